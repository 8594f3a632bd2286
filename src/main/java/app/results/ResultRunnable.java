package app.results;

import android.widget.Toast;

import app.sticker.callbacks.DispatchRunnable;
import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity;

import helpers.ListUtils;

/**
 * The end of a cartoonify run (DispatchRunnable's model kind), on the main thread: kind 0 hands the
 * saved image to the screen's result, which opens the editor; kind 1 closes the progress dialog and
 * says that the style failed.
 */
public final class ResultRunnable implements Runnable {
    public final DispatchRunnable task;
    public final int kind;

    public ResultRunnable(DispatchRunnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The owner is cast to AnimListActivity, so this only works for tasks started from that
        // screen; any other owner throws ClassCastException.
        AnimListActivity activity = (AnimListActivity) task.owner;
        if (kind == 0) {
            activity.resultViewModel.setCartoonifiedResultLiveData(activity.outputUri);
        } else {
            // Any kind other than 0 takes this failure path.
            ListUtils.dismissProgress();
            Toast.makeText(activity, "Cartoonify failed.", Toast.LENGTH_SHORT).show();
        }
    }
}
