/*
 * Immutable pairing of a work spec id and its progress; the constructor passes both to
 * ParamChecks.checkParameter before storing them.
 */
package app.holder;

import lang.ParamChecks;

import workdata.ProgressData;

public final class WorkSpecProgress {
    public final String workSpecId;
    public final ProgressData progress;

    public WorkSpecProgress(String workSpecId, ProgressData progress) {
        super();
        ParamChecks.checkParameter(workSpecId, "workSpecId");
        ParamChecks.checkParameter(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
