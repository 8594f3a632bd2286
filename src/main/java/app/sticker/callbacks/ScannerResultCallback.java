package app.sticker.callbacks;

import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity;
import com.galdafen.droid.minovan.activity.ScannerActivity;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import giphy.ui.util.GiphyUtils;
import scanner.CodeScanner;

public final class ScannerResultCallback implements ActivityResultCallback<Boolean>, CodeScanner.DecodeCallback, CodeScanner.ErrorCallback {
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

    /**
     * A scanned code is a pack key: the import screen opens with it (under the extra it reads),
     * once per scan, on the main thread.
     */
    @Override
    public void onDecoded(String text) {
        if (!activity.getScanActive().compareAndSet(false, true)) return;
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, ImportPackWebViewActivity.class);
            intent.putExtra("bcl_imported_pack_key", text);
            activity.startActivity(intent);
            activity.finish();
        });
    }

    /** A failed scan is no longer active; a tap on the view restarts the preview. */
    @Override
    public void onError(Throwable error) {
        activity.getScanActive().set(false);
    }
}
