package app.sticker.callbacks;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.ScannerActivity;
import com.galdafen.droid.minovan.application.MyApplication;

import androidx.activity.result.ActivityResultCallback;

import app.api.ApiService;
import app.minovan.ui.LoadingDialog;
import app.support.MultiRoleHolder;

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
     * A scanned code is looked up once per scan, on the main thread, under the progress dialog;
     * MultiRoleHolder answers: the pack found opens the import screen, anything else the overlay's error.
     */
    @Override
    public void onDecoded(String text) {
        if (!activity.getScanActive().compareAndSet(false, true)) return;
        activity.runOnUiThread(() -> {
            activity.setProgressDialog(LoadingDialog.show(activity, "", false, 0));
            ((MyApplication) activity.getApplication()).remoteData.create(ApiService.class)
                    .importPack(activity.getString(R.string.pack_api_key), text)
                    .enqueue(new MultiRoleHolder(activity, text, 0, false));
        });
    }

    /** A failed scan is no longer active; a tap on the view restarts the preview. */
    @Override
    public void onError(Throwable error) {
        activity.getScanActive().set(false);
    }
}
