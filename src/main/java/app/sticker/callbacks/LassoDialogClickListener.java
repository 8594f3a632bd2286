/*
 * Handles the two buttons of a dialog on the lasso screen: action 0 clears the lasso outline on
 * the canvas, and any other action only closes the dialog. Both paths zero the activity's
 * lastClickTime before dismissing, so a click time recorded earlier doesn't carry past the dialog.
 */
package app.sticker.callbacks;

import android.app.Dialog;
import android.view.View;

import com.galdafen.droid.minovan.activity.LassoActivity;

public final class LassoDialogClickListener implements View.OnClickListener {
    public final int action;
    public final LassoActivity activity;
    public final Dialog dialog;

    public LassoDialogClickListener(LassoActivity lassoActivity, Dialog dialog, int i) {
        this.action = i;
        this.activity = lassoActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LassoActivity lassoActivity = this.activity;
                lassoActivity.lastClickTime = 0L;
                lassoActivity.lassoCanvas.resetLasso();
                this.dialog.dismiss();
                return;
            default:
                this.activity.lastClickTime = 0L;
                this.dialog.dismiss();
                return;
        }
    }
}
