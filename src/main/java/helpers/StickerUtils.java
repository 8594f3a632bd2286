package helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.galdafen.droid.minovan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers of the sticker editor's save step: the canvas is captured, fitted into a 512 x 512
 * sticker (the size sticker packs take) and written as PNG; and the screen transitions that go
 * with it.
 */
public final class StickerUtils {
    public static final int STICKER_SIZE = 512;

    private StickerUtils() {
    }

    /** Draws the view as it is laid out now into a bitmap of its size. */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Scales the bitmap to fit a transparent 512 x 512 square, centred, keeping its proportions. */
    public static Bitmap prepareBitmap(Bitmap source) {
        Bitmap sticker = Bitmap.createBitmap(STICKER_SIZE, STICKER_SIZE, Bitmap.Config.ARGB_8888);
        float scale = Math.min((float) STICKER_SIZE / source.getWidth(), (float) STICKER_SIZE / source.getHeight());
        int width = Math.round(source.getWidth() * scale);
        int height = Math.round(source.getHeight() * scale);
        int left = (STICKER_SIZE - width) / 2;
        int top = (STICKER_SIZE - height) / 2;
        new Canvas(sticker).drawBitmap(source, null, new Rect(left, top, left + width, top + height), null);
        return sticker;
    }

    /** Writes the bitmap as a PNG in the app's pictures folder; null when it can't be written. */
    public static Uri saveToUri(Bitmap bitmap, Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, "sticker_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /** The transition of a screen opened on top. */
    public static void animateForward(Activity activity) {
        activity.overridePendingTransition(R.anim.screen_enter_forward, R.anim.screen_exit_forward);
    }

    /** The transition of a screen that closes. */
    public static void animateBack(Activity activity) {
        activity.overridePendingTransition(R.anim.screen_enter_back, R.anim.screen_exit_back);
    }
}
