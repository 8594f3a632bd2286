/*
 * Handles taps on the animated text editor, with the action code fixed at construction choosing
 * the behaviour. Code 0 closes the screen, or only hides the settings panel when it is open. Code
 * 1 opens or hides that panel. Any other code exports the animation. The listener keeps no state
 * of its own; it reads and writes the activity's public fields, such as panelVisible, startTime
 * and dialog. An export shows a loading dialog, pauses the animator and runs a WebpExportTask on a
 * new cached thread pool, passing a MultiHandler built from this listener and the target file.
 */
package app.sticker.callbacks;

import android.os.SystemClock;
import android.view.View;

import app.dispatch.MultiHandler;
import app.media.PayloadHolder;
import app.state.ObjectHolder;
import app.util3.AppUtils;
import app.minovan.ui.LoadingDialog;
import provider.GlideManagerProvider;
import app.tasks.BackgroundTask;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.AnimatedTextEditActivity;
import webp.WebpExportTask;

import java.io.File;
import java.util.concurrent.Executors;

public final class AnimatedTextEditClickListener implements View.OnClickListener
{
    public final int action;
    public final AnimatedTextEditActivity activity;

    public AnimatedTextEditClickListener(AnimatedTextEditActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    { // 0=back, 1=toggle-panel, others=export-save
        switch (action) {
            case 0: {
                // Back closes an open panel first, and finishes the activity only while the panel
                // is hidden; the slide transition is set right after finish.
                if (!activity.panelVisible) {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_out_to_up);
                } else if (activity.panelVisible) activity.hideSettingsPanel();
                break;
            }
            case 1: {
                // Taps less than 500 ms after the last accepted one are dropped. For example, with
                // startTime 1000, a tap at 1300 is ignored, while a tap at 1600 is handled and
                // becomes the new startTime.
                if (SystemClock.elapsedRealtime() - activity.startTime >= 500L) {
                    activity.startTime = SystemClock.elapsedRealtime();
                    if (!activity.panelVisible) {
                        activity.toggleButton.setSelected(true);
                        AppUtils.fadeIn(activity.controlsPanel);
                        activity.panelVisible = true;
                        activity.controlsPanel.setVisibility(View.VISIBLE);
                    } else activity.hideSettingsPanel();
                }
                break;
            }
            default: { // export/save
                // A dialog that is still showing is dismissed before its reference is overwritten,
                // so it is not left on screen with no handle.
                if (activity.dialog != null && activity.dialog.isShowing()) activity.dialog.dismiss();
                activity.dialog = LoadingDialog.create(activity);
                activity.dialog.show();

                // The name comes from the current time in milliseconds, so each export writes a
                // new file in the cache directory.
                File tempFile = new File(activity.getCacheDir(), System.currentTimeMillis() + ".webp");
                WebpExportTask imageTask = new WebpExportTask(tempFile, new ObjectHolder(new PayloadHolder(GlideManagerProvider.get(activity), activity.totalCount), 480, 23));
                // The frame delay is in milliseconds and uses integer division: a progress of 10
                // gives 100 ms, and 3 gives 333 ms.
                imageTask.frameDelay = 1_000 / activity.speedSeekbar.getProgress();

                MultiHandler handler = new MultiHandler(this, tempFile, 5, false);
                activity.animator.pause();
                Executors.newCachedThreadPool().execute(new BackgroundTask(activity.uiExecutor, imageTask, handler, 27, false));
                break;
            }
        }
    }
}
