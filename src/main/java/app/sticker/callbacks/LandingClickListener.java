/*
 * Handles the three kinds of click on the landing pack screen, chosen by the action code given at
 * construction: the main get-or-share button, a close button, and the OK button of the low-storage
 * dialog that LandingRunnable builds. Every branch reads and writes the activity's own fields, so
 * the listener keeps no state beyond the activity and the code.
 */
package app.sticker.callbacks;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;
import com.galdafen.droid.minovan.activity.ShareActivity;

import com.galdafen.droid.common.extension.log.ToastUtils;

import utils.AppUtils;

public final class LandingClickListener implements View.OnClickListener {
    /**
     * Action code: 0 is the get/share button, 1 closes the screen, and any other value goes back
     * and dismisses loadingDialog.
     */
    public final int action;
    public final LandingSingleItemActivity activity;

    public LandingClickListener(LandingSingleItemActivity landingSingleItemActivity, int i) {
        this.action = i;
        this.activity = landingSingleItemActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LandingSingleItemActivity landingSingleItemActivity = this.activity;
        switch (this.action) {
            case 0:
                // Ignore clicks that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - landingSingleItemActivity.lastClickTime >= 1000) {
                    // The time is stamped before any branch runs, so even a tap that only shows a
                    // toast starts a new one-second window; for example, taps at 0 ms and 700 ms
                    // act once, and a tap at 1000 ms acts again.
                    landingSingleItemActivity.lastClickTime = SystemClock.elapsedRealtime();
                    if (!landingSingleItemActivity.isFreeItem) {
                        // Paid items: a visibility of 0 is View.VISIBLE, so while the loading view
                        // shows, only a toast appears; otherwise the purchase dialog opens.
                        if (landingSingleItemActivity.loadingView.getVisibility() == 0) {
                            ToastUtils.show(landingSingleItemActivity, "Data loading, Please wait...");
                            return;
                        } else {
                            landingSingleItemActivity.showPurchaseDialog();
                            return;
                        }
                    } else if (landingSingleItemActivity.stickersLoaded) {
                        // Free items reach sharing only after the adapter reports all stickers
                        // loaded; the pack is then saved among the user's packs.
                        landingSingleItemActivity.savePack();
                        if (AppUtils.canShare(landingSingleItemActivity)) {
                            Intent intent = new Intent(landingSingleItemActivity, (Class<?>) ShareActivity.class);
                            intent.putExtra("itemCode", landingSingleItemActivity.getItemCode());
                            intent.putExtra("author", landingSingleItemActivity.packAuthor);
                            intent.putExtra("animated_sticker", landingSingleItemActivity.animatedFlag);
                            // The thumbnail extra is the first name returned for the folder
                            // LandingStickers/<packName>_<itemCode>, so that folder must list at
                            // least one file.
                            intent.putExtra("thumbPosition", (String) AppUtils.getFileNames(landingSingleItemActivity, "LandingStickers/" + landingSingleItemActivity.packName + "_" + landingSingleItemActivity.getItemCode(), false).get(0));
                            intent.putExtra("name", landingSingleItemActivity.packName);
                            landingSingleItemActivity.startActivity(intent);
                            return;
                        }
                        landingSingleItemActivity.initAds();
                        return;
                    } else {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(landingSingleItemActivity, "Please wait until all stickers are visible.", 0).show();
                        return;
                    }
                }
                return;
            case 1:
                String str = LandingSingleItemActivity.cachedVersion;
                // Posts LandingRunnable action 0 (an ad unless purchased) to the recycler view's
                // queue, then returns RESULT_OK (-1) with an empty intent before finishing.
                landingSingleItemActivity.recyclerView.post(new LandingRunnable(landingSingleItemActivity, 0));
                landingSingleItemActivity.setResult(-1, new Intent());
                landingSingleItemActivity.finish();
                return;
            default:
                // Reached from the OK button of the storage warning dialog.
                landingSingleItemActivity.onBackPressed();
                landingSingleItemActivity.loadingDialog.dismiss();
                return;
        }
    }
}
