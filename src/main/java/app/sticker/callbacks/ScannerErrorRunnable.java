/*
 * Shows a scan failure on the scanner screen: each action code makes the status text and overlay
 * visible with a message, dismisses the progress dialog and clears the scan-active flag. Codes 0
 * and 1 show "Invalid", while code 2 and any other code show "Response Error!"; apart from the
 * text, the branches are identical. It changes views, so it has to run on the main thread.
 */
package app.sticker.callbacks;

import android.view.View;
import android.widget.TextView;

import com.galdafen.droid.minovan.activity.ScannerActivity;

public final class ScannerErrorRunnable implements Runnable {

    public final ScannerActivity activity;
    public final int action;

    public ScannerErrorRunnable(ScannerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        var activity = this.activity;
        switch (action) {
            case 0 -> {
                var statusText = ((TextView) activity.scannerBinding.statusText);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("Invalid");

                activity.scannerBinding.overlay.setVisibility(View.VISIBLE);
                activity.getProgressDialog().dismiss();
                // Without this reset every later decode would be dropped, because
                // ScannerResultCallback.onDecoded returns early unless it can switch the flag from
                // false to true.
                activity.getScanActive().set(false);
            }
            case 1 -> {
                var statusText = ((TextView) activity.scannerBinding.statusText);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("Invalid");

                activity.scannerBinding.overlay.setVisibility(View.VISIBLE);
                activity.getProgressDialog().dismiss();
                activity.getScanActive().set(false);
            }
            case 2 -> {
                var statusText = ((TextView) activity.scannerBinding.statusText);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("Response Error!");

                activity.scannerBinding.overlay.setVisibility(View.VISIBLE);
                activity.getProgressDialog().dismiss();
                activity.getScanActive().set(false);
            }
            default -> {
                var statusText = ((TextView) activity.scannerBinding.statusText);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("Response Error!");

                activity.scannerBinding.overlay.setVisibility(View.VISIBLE);
                activity.getProgressDialog().dismiss();
                activity.getScanActive().set(false);
            }
        }
    }
}
