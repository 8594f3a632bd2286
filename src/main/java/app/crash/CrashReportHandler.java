/*
 * Handles a crash report in one of two ways, picked by the int passed to the constructor. Mode 0
 * records when the crash happened, and any other mode only logs a warning that reports will not be
 * sent. Both b and reportCrash branch on the same field, so the mode fixed at construction decides
 * every outcome.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import org.acra.ACRA;

public final class CrashReportHandler implements Wg.a_2 {
    public final int mode;

    public CrashReportHandler(int mode) {
        this.mode = mode;
    }

    /**
     * True only for mode 0; every other value answers false.
     */
    @Override
    public final boolean a() {
        switch (mode) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void b(Context context, org.acra.data.a_2 reportData) {
        switch (mode) {
            case 0:
                reportCrash(context);
                return;
            default:
                reportCrash(context);
                return;
        }
    }

    public final void reportCrash(Context context) {
        switch (mode) {
            case 0:
                // Stores the current wall-clock time in milliseconds since the epoch under the key
                // _crash_report_time_, and commits before returning.
                bd.a_2.q(context).edit().putLong("_crash_report_time_", System.currentTimeMillis()).commit();
                return;
            default:
                Sg.a_2 logger = ACRA.log;
                String logTag = ACRA.LOG_TAG;
                String packageName = context.getPackageName();
                ((Sa.r_2) logger).getClass();
                Log.w(logTag, packageName + " reports will NOT be sent - no valid ReportSender was found!");
                return;
        }
    }
}
