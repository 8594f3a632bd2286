/*
 * Starts a ConstraintsTrackingTask for an item, a predicate and a listener on the given
 * dispatcher. The job created here is combined with the dispatcher to form the task's scope and is
 * then returned. The caller therefore holds the job tied to the started task.
 */
package constraints;

import Cg.m_2;

import Pe.k_2;

import holder.PackHolder;
import keyframe.KeyframeSource;
import work.WorkLogger;

import hg.D_2;
import hg.V_2;
import hg.h0_2;

public abstract class WorkConstraintsTrackerKt {

    /**
     * Starts tracking the constraints of the given item on the dispatcher and reports changes to the listener.
     */
    public static final h0_2 listen(
        final KeyframeSource predicate,
        final PackHolder group,
        final V_2 dispatcher,
        final ConstraintsListener listener
    ) {
        k_2.f(predicate, "<this>");
        k_2.f(dispatcher, "dispatcher");
        k_2.f(listener, "listener");

        final h0_2 job = D_2.c();
        D_2.v(
            D_2.b(
                m_2.j(dispatcher, job)
            ),
            null,
            null,
            new ConstraintsTrackingTask(predicate, group, listener, null),
            3
        );
        return job;
    }

    public static final String TAG = WorkLogger.tagWithPrefix("WorkConstraintsTracker");
}
