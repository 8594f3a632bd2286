/*
 * Click handler for the scanner screen, chosen by action code: 0 finishes the screen and runs the
 * back-navigation helper, 1 opens the picker in scanner gallery mode and then closes the scanner,
 * and any other code restarts the camera preview and hides the status text and overlay.
 */
package app.sticker.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdafen.droid.minovan.activity.PickerActivity;
import com.galdafen.droid.minovan.activity.ScannerActivity;

import app.util3.AppUtils;

public final class ScannerClickListener implements View.OnClickListener {
    public final ScannerActivity activity;
    public final int action;

    public ScannerClickListener(ScannerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        var activity = this.activity;
        switch (action) {
            case 0 -> {
                activity.finish();
                AppUtils.onBackNavigation(activity);
            }
            case 1 -> {
                var intent = new Intent(activity, PickerActivity.class);
                // Both the extra's key and its value are plain strings, so a typo here is not
                // caught at compile time.
                intent.putExtra("GALLERY_ITEM_TYPE", "GALLERY_ITEM_SCANNER");

                activity.startActivity(intent);
                activity.finish();
                AppUtils.onActivityLaunched(activity);
            }
            default -> {
                // Undoes what ScannerErrorRunnable shows: that runnable makes the status text and
                // overlay visible, and this branch hides them again once the preview restarts.
                activity.codeScanner.startPreview();
                ((TextView) activity.scannerBinding.statusText).setVisibility(View.INVISIBLE);
                activity.scannerBinding.overlay.setVisibility(View.INVISIBLE);
            }
        }
    }
}
