package app.sticker.callbacks;

import com.galdafen.droid.minovan.activity.ScannerActivity;

import androidx.activity.result.ActivityResultCallback;

import giphy.ui.util.GiphyUtils;

public final class ScannerResultCallback implements ActivityResultCallback<Boolean> {
    public final ScannerActivity activity;

    public ScannerResultCallback(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean result) {
        // Unboxing assumes a non-null Boolean; a null result would throw.
        boolean isGranted = (Boolean) result;
        var activity = this.activity;

        // A granted permission needs no action here; only a denial shows the dialog.
        if (!isGranted) GiphyUtils.showCameraPermissionDialog(activity);
    }
}
