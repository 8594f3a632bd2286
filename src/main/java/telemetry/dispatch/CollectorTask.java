package telemetry.dispatch;

import O9.f_2;

import R9.h_2;
import R9.i_2;

import Y7.e_2;

import Y9.j;

import android.app.job.JobParameters;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import e2.g_2;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.acra.ACRA;
import org.acra.collector.Collector;
import org.acra.collector.CollectorException;
import org.acra.sender.JobSenderService;

public final class CollectorTask implements Runnable {
    public final int type;
    /**
     * The meaning of intercept, read, write and extra depends on type; each branch casts them to
     * its own types.
     */
    public final Object intercept;
    public final Object read;
    public final Object write;
    public final Object extra;

    public CollectorTask(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.intercept = first;
        this.read = second;
        this.write = third;
        this.extra = fourth;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TransportDispatcher transportDispatcher = (TransportDispatcher) this.intercept;
                transportDispatcher.getClass();
                Logger logger = TransportDispatcher.LOGGER;
                f_2 callback = (f_2) this.write;
                i_2 transportContext = (i_2) this.read;
                h_2 event = (h_2) this.extra;
                try {
                    // The backend is found by the name held in transportContext.a.
                    S9.f_2 backend = transportDispatcher.backend.a(transportContext.a);
                    // An unregistered name is logged and reported to the callback as an
                    // IllegalArgumentException, and nothing is scheduled.
                    if (backend == null) {
                        String str = "Transport backend '" + transportContext.a + "' is not registered";
                        logger.warning(str);
                        callback.e(new IllegalArgumentException(str));
                        return;
                    }
                    h_2 decorated = ((P9.b_2) backend).a(event);
                    Z9.b_2 scheduler = transportDispatcher.scheduler;
                    T1.h_2 persistTask = new T1.h_2(transportDispatcher, transportContext, decorated, 1);
                    ((j) scheduler).o(persistTask);
                    // A null argument reports success; failure paths pass the exception instead.
                    callback.e(null);
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.e(e);
                    return;
                }
            case 1:
                int i = JobSenderService.g;
                JobSenderService jobSenderService = (JobSenderService) this.intercept;
                new e_2(jobSenderService, (Pg.c_2) this.read, 17).I(false, Yg.b_2.d((PersistableBundle) this.write));
                // The false argument tells the system the job needs no rescheduling.
                jobSenderService.jobFinished((JobParameters) this.extra, false);
                return;
            case 2:
                // intercept is read as a list twice: iterated here and passed whole to e2.i_2.b
                // below.
                Iterator it = ((List) this.intercept).iterator();
                while (it.hasNext()) {
                    g_2 scheduler = (g_2) it.next();
                    scheduler.e(((m2.i_2) this.read).a);
                }
                // Runs only after every scheduler in the list has received e with the a field of
                // read.
                e2.i_2.b((d2.a_2) this.write, (WorkDatabase) this.extra, (List) this.intercept);
                return;
            default:
                Collector collector = (Collector) this.read;
                try {
                    // DEV_LOGGING gates the debug lines, so class-name lookups and logging are
                    // skipped when it is off.
                    if (ACRA.DEV_LOGGING) {
                        String str2 = ACRA.LOG_TAG;
                        StringBuilder sb = new StringBuilder("Calling collector ");
                        sb.append(collector.getClass().getName());
                        Log.d(str2, sb.toString());
                    }
                    // The collector gets both fields of the org.acra.data.b_2 in intercept, plus
                    // the write and extra slots.
                    collector.collect(((org.acra.data.b_2) this.intercept).a, ((org.acra.data.b_2) this.intercept).b, (Ng.c_2) this.write, (org.acra.data.a_2) this.extra);
                    if (ACRA.DEV_LOGGING) {
                        String str3 = ACRA.LOG_TAG;
                        StringBuilder sb2 = new StringBuilder("Collector ");
                        sb2.append(collector.getClass().getName());
                        sb2.append(" completed");
                        Log.d(str3, sb2.toString());
                    }
                    return;
                } catch (CollectorException collectorException) {
                    String str4 = ACRA.LOG_TAG;
                    android.util.Log.w(str4, collectorException);
                    return;
                } catch (Exception exception) {
                    String str5 = ACRA.LOG_TAG;
                    StringBuilder sb3 = new StringBuilder("Error in collector ");
                    sb3.append(collector.getClass().getSimpleName());
                    android.util.Log.e(str5, sb3.toString(), exception);
                    return;
                }
        }
    }
}
