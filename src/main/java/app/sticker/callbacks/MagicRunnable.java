/*
 * Runs deferred UI work on the MagicActivity screen, chosen by the action code. Action 0 starts
 * background processing of sourceBitmap behind a loading dialog, action 1 simulates a tap on the
 * erase mode control, and action 2 or any higher value opens the tools panel with erase or restore
 * highlighted.
 */
package app.sticker.callbacks;

import android.view.View;
import android.app.Dialog;
import android.content.res.ColorStateList;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.MagicActivity;

import app.minovan.ui.LoadingDialog;

public final class MagicRunnable implements Runnable {
    public final int action;
    public final MagicActivity activity;

    public MagicRunnable(MagicActivity magicActivity, int i) {
        this.action = i;
        this.activity = magicActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MagicActivity magicActivity = this.activity;
                Dialog dialog = magicActivity.dialog;
                // Any dialog already showing is dismissed first, so only the newly created loading
                // dialog stays on screen and the old one is not left open without a reference.
                if (dialog != null && dialog.isShowing()) {
                    magicActivity.dialog.dismiss();
                }
                magicActivity.dialog = LoadingDialog.create(magicActivity);
                magicActivity.dialog.show();
                // The ResultDispatcher (action 1) is attached to the view model's result before
                // process is called, with the activity as the lifecycle owner of that observer.
                magicActivity.viewModel.result.observe(magicActivity, new ResultDispatcher(this, 1));
                magicActivity.viewModel.process(magicActivity, magicActivity.sourceBitmap);
                return;
            case 1:
                // performClick runs eraseMode's own click handler, so the same code path as a real
                // tap runs.
                this.activity.eraseMode.performClick();
                return;
            case 2:
                MagicActivity magicActivity2 = this.activity;
                magicActivity2.slideUp(magicActivity2.toolsPanel);
                magicActivity2.toolsPanel.setVisibility(View.VISIBLE);
                // The active tool is tinted aurora_yellow and the other aurora_lightgrey; the
                // default branch mirrors this with restore active.
                magicActivity2.eraseIcon.setImageTintList(ColorStateList.valueOf(magicActivity2.getResources().getColor(R.color.aurora_yellow)));
                magicActivity2.eraseLabel.setTextColor(magicActivity2.getResources().getColor(R.color.aurora_yellow));
                magicActivity2.restoreIcon.setImageTintList(ColorStateList.valueOf(magicActivity2.getResources().getColor(R.color.aurora_lightgrey)));
                magicActivity2.restoreLabel.setTextColor(magicActivity2.getResources().getColor(R.color.aurora_lightgrey));
                return;
            default:
                MagicActivity magicActivity3 = this.activity;
                magicActivity3.slideUp(magicActivity3.toolsPanel);
                magicActivity3.toolsPanel.setVisibility(View.VISIBLE);
                magicActivity3.restoreIcon.setImageTintList(ColorStateList.valueOf(magicActivity3.getResources().getColor(R.color.aurora_yellow)));
                magicActivity3.restoreLabel.setTextColor(magicActivity3.getResources().getColor(R.color.aurora_yellow));
                magicActivity3.eraseIcon.setImageTintList(ColorStateList.valueOf(magicActivity3.getResources().getColor(R.color.aurora_lightgrey)));
                magicActivity3.eraseLabel.setTextColor(magicActivity3.getResources().getColor(R.color.aurora_lightgrey));
                return;
        }
    }
}
