package helpers;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Log;

/**
 * The cartoonify screen's helpers: the one progress dialog shown while a style model runs, and the
 * input scaling.
 */
public final class ListUtils {
    /**
     * Only one dialog is held, so dismiss the current one before another is assigned.
     */
    public static Dialog progressDialog;

    private ListUtils() {
    }

    public static Bitmap scaleBitmap(int width, int height, Bitmap bitmap) {
        // Passing true turns on bilinear filtering, which smooths the scaled pixels.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void dismissProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so the next dialog starts
        // fresh.
        progressDialog = null;
    }

    /** Called off the main thread when a style model gave no output. */
    public static void reportEmpty() {
        Log.w("ListUtils", "The style model gave no output.");
    }
}
