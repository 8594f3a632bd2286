/*
 * Runs one of four deferred actions on the landing pack screen, picked by the action code: an ad
 * unless purchased, a toast asking to reload after a pack update, initAds, or a low-storage
 * warning dialog. The warning's OK button is a LandingClickListener with action 2, which goes back
 * and dismisses the same loadingDialog stored on the activity.
 */
package app.sticker.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import app.delegates.ComponentDelegate;

import config.AdConfig;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;

import app.util3.AppUtils;

public final class LandingRunnable implements Runnable {
    public final int action;
    public final LandingSingleItemActivity activity;

    public LandingRunnable(LandingSingleItemActivity landingSingleItemActivity, int i) {
        this.action = i;
        this.activity = landingSingleItemActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean premium;
        LandingSingleItemActivity landingSingleItemActivity = this.activity;
        switch (this.action) {
            case 0:
                // Purchased users get no ad, and the premium flag passed to showAd is read again
                // from AdConfig.
                if (!AdConfig.getInstance().purchased) {
                    ComponentDelegate adManager = ComponentDelegate.getInstance();
                    premium = AdConfig.getInstance().purchased;
                    adManager.showAd(this.activity, null, 3, null, 1, premium);
                    return;
                }
                return;
            case 1:
                Toast.makeText(landingSingleItemActivity, "Pack updated. Please reload your application.", 0).show();
                return;
            case 2:
                String str = LandingSingleItemActivity.cachedVersion;
                landingSingleItemActivity.initAds();
                return;
            default:
                Dialog dialog = landingSingleItemActivity.loadingDialog;
                // A new dialog is built only when none is showing, so repeated posts of this
                // action don't stack warnings; the new dialog replaces loadingDialog on the
                // activity.
                if (dialog == null || !dialog.isShowing()) {
                    landingSingleItemActivity.loadingDialog = AppUtils.createDialog(landingSingleItemActivity);
                    AppUtils.showDialog(landingSingleItemActivity.loadingDialog, "Storage Space Running Low!", "Free up some storage space on your device or some features of the app may not be available.", new LandingClickListener(landingSingleItemActivity, 2), null, landingSingleItemActivity.getString(R.string.tv_ok), null, landingSingleItemActivity.getResources().getColor(R.color.aurora_yellow), 0);
                    return;
                }
                return;
        }
    }
}
