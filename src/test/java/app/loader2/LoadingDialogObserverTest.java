/*
 * Checks LoadingDialogObserver with a fake load whose callbacks come from a worker thread,
 * recording each listener call and whether the dialog was showing at the time. The first test
 * shows that reports wait for the main looper, that progress arrives while the dialog shows, and
 * that the result arrives after it closes. It also shows that a finished observer no longer
 * cancels on destroy. The second test covers an error closing the dialog and a still-running load
 * being cancelled when its activity is destroyed.
 */
package app.loader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import app.core.Dispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogObserverTest {

    /** A load that reports from a worker thread, as the app's loads do. */
    static class WorkerLoad implements LoadHandle {
        final boolean fail;
        boolean cancelled;

        WorkerLoad(boolean fail) {
            this.fail = fail;
        }

        @Override
        public void load(Dispatcher callback) {
            // The callbacks are made off the main thread, so the observer itself has to bring them
            // to the main thread.
            Thread worker = new Thread(() -> {
                callback.onProgress(0.5f);
                if (fail) {
                    callback.onError(new IllegalStateException("no frames"));
                } else {
                    callback.onResult("frames");
                }
            });
            worker.start();
            try {
                // Joining means every report has been made by the time load returns, leaving only
                // the main looper to deliver them.
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    static final class Recorder implements LoadCallback {
        final List<String> calls = new ArrayList<>();
        boolean dialogShownAtProgress;
        Dialog dialog;

        @Override
        public void onProgress(float progress) {
            calls.add("progress " + progress);
            // Keeps the dialog state at the moment of the progress call, for the test to check
            // afterwards.
            dialogShownAtProgress = dialog.isShowing();
        }

        @Override
        public void onResult(Object obj) {
            calls.add("result " + obj + ", dialog showing " + dialog.isShowing());
        }

        @Override
        public void onError(Exception exc) {
            calls.add("error " + exc.getMessage() + ", dialog showing " + dialog.isShowing());
        }

        @Override
        public void onComplete() {
            calls.add("complete");
        }
    }

    @Test
    public void dialogShowsProgressAndClosesOnTheResult() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        WorkerLoad load = new WorkerLoad(false);
        // With a null dialog argument the observer still has a dialog on observer.dialog, which
        // start shows.
        LoadingDialogObserver observer = new LoadingDialogObserver(activity, activity, load, null);
        Recorder recorder = new Recorder();
        recorder.dialog = observer.dialog;
        observer.listener = recorder;

        observer.start();
        // The worker's reports wait for the main thread.
        assertTrue(observer.dialog.isShowing());
        // Nothing has reached the listener yet, though the worker has already finished.
        assertTrue(recorder.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is dismissed before onResult runs, and this exact list shows onComplete is
        // not passed on to the listener here.
        assertEquals(List.of("progress 0.5", "result frames, dialog showing false"), recorder.calls);
        assertTrue(recorder.dialogShownAtProgress);
        // The observer has let go of the activity, so destroying it no longer cancels the load.
        controller.destroy();
        assertFalse(load.cancelled);
    }

    @Test
    public void anErrorClosesTheDialogAndDestroyingTheOwnerCancelsARunningLoad() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        WorkerLoad failing = new WorkerLoad(true);
        // Here the caller supplies its own Dialog.
        LoadingDialogObserver observer = new LoadingDialogObserver(activity, activity, failing, new Dialog(activity));
        Recorder recorder = new Recorder();
        recorder.dialog = observer.dialog;
        observer.listener = recorder;
        observer.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("progress 0.5", "error no frames, dialog showing false"), recorder.calls);

        // This load never reports, so the observer is still waiting when the activity is
        // destroyed.
        WorkerLoad running = new WorkerLoad(false) {
            @Override
            public void load(Dispatcher callback) {
            }
        };
        new LoadingDialogObserver(activity, activity, running, null).start();
        controller.destroy();
        // Together with the first test: destroying the owner cancels only a load that has not
        // finished.
        assertTrue(running.cancelled);
    }
}
