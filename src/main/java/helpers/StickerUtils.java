package helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.galdafen.droid.minovan.R;

import graphics.BitmapUtils;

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
        // A size of at least 1 is used because createBitmap throws on a zero width or height, as
        // happens before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Trims the bitmap to the box of its non-transparent pixels and scales that box to fit a
     * transparent 512 x 512 square, centred, as large as its proportions allow. A fully transparent
     * bitmap is fitted whole.
     */
    public static Bitmap prepareBitmap(Bitmap source) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] pixels = BitmapUtils.toPixelArray(source);
        // The box starts inverted (left at the width, right at 0), so the first visible pixel sets
        // all four edges.
        Rect box = new Rect(sourceWidth, sourceHeight, 0, 0);
        for (int y = 0; y < sourceHeight; y++) {
            for (int x = 0; x < sourceWidth; x++) {
                // Any alpha above 0 counts, even an almost transparent pixel.
                if (Color.alpha(pixels[x + y * sourceWidth]) != 0) {
                    // right and bottom are exclusive, hence x + 1 and y + 1.
                    box.set(Math.min(box.left, x), Math.min(box.top, y), Math.max(box.right, x + 1), Math.max(box.bottom, y + 1));
                }
            }
        }
        // With no visible pixel the box stays inverted, and isEmpty reports that.
        if (box.isEmpty()) {
            box.set(0, 0, sourceWidth, sourceHeight);
        }
        Bitmap sticker = Bitmap.createBitmap(STICKER_SIZE, STICKER_SIZE, Bitmap.Config.ARGB_8888);
        // A 100 x 50 box gives a scale of 5.12, which makes it 512 x 256, placed 128 px from the
        // top.
        float scale = Math.min((float) STICKER_SIZE / box.width(), (float) STICKER_SIZE / box.height());
        int width = Math.round(box.width() * scale);
        int height = Math.round(box.height() * scale);
        int left = (STICKER_SIZE - width) / 2;
        int top = (STICKER_SIZE - height) / 2;
        new Canvas(sticker).drawBitmap(source, box, new Rect(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return sticker;
    }

    /** Writes the bitmap as a PNG in the app's pictures folder; null when it can't be written. */
    public static Uri saveToUri(Bitmap bitmap, Context context) {
        // getExternalFilesDir gives null when shared storage is unavailable, so internal files are
        // used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The file is named by the millisecond, so two saves in the same millisecond write the
        // same file.
        File file = new File(dir, "sticker_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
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
