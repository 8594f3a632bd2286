/*
 * Runs one of three actions on a ShareActivity, chosen by type: type 0 applies a dialog theme and
 * hides the overlay layout, type 1 reloads the activity, and any other type shows a delayed ad
 * only while the purchase flag is unset.
 */
package app.sticker.callbacks;

import android.view.View;
import com.galdafen.droid.minovan.activity.ShareActivity;

import config.AdConfig;
import app.delegates.ComponentDelegate;
import theme.DialogThemeBuilder;

public final class ShareRunnable implements Runnable {
    public final int type;
    public final ShareActivity activity;

    public ShareRunnable(ShareActivity activity, int variant) {
        type = variant;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ShareActivity activity = this.activity;
        switch (type) {
            case 0: {
                new DialogThemeBuilder(activity, (byte) 0).setTheme(2131099771, 2131099771);
                // INVISIBLE hides the overlay but keeps its space in the layout.
                activity.overlayLayout.setVisibility(View.INVISIBLE);
                return;
            }
            case 1: {
                int reloadCount = ShareActivity.DEFAULT_FLAG;
                activity.reload();
                return;
            }
            default: {
                // The ad request is skipped entirely once purchased is true.
                if (!AdConfig.getInstance().purchased) {
                    ComponentDelegate.getInstance().showAdDelayed(this.activity, null, 3, null, 1, AdConfig.getInstance().purchased);
                }
                return;
            }
        }
    }
}
