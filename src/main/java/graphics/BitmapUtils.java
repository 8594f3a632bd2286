/*
 * Static helpers for bitmaps and UI plumbing. They cover pixel-array round trips,
 * aspect-preserving scaling, mask building, EXIF rotation, dp conversion, application-context
 * access and thread-aware LiveData updates. toPixelArray and applyPixels share one row-major
 * layout whose row stride equals the width. toMask relies on that layout, and isEmpty reads
 * through it.
 */
package graphics;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.util.Size;
import android.util.TypedValue;

import androidx.lifecycle.MutableLiveData;

import appstate.AppHolder;

public abstract class BitmapUtils {
    public static final int DEFAULT_INDEX = 0;

    static {
        int color = Color.parseColor("#B861FF");
    }
    public static Bitmap scaleToFit(Bitmap $this$scaleToFit, Size size) {
        Intrinsics.checkNotNullParameter(size, "size");
        var bitmap = $this$scaleToFit;
        int maxWidth = size.getWidth();
        int maxHeight = size.getHeight();
        // A size with zero or negative width or height skips scaling and returns the same bitmap
        // instance.
        if (maxWidth > 0 && maxHeight > 0) {
            var bitmapRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            int newWidth;
            int newHeight;
            // For a 100x50 box (ratio 2), a 400x400 bitmap (ratio 1) is limited by height and
            // becomes 50x50. A 400x100 bitmap (ratio 4) becomes 100x25. Sizes are truncated, and
            // smaller bitmaps are scaled up.
            if (1 * ((float) maxWidth) / ((float) maxHeight) > bitmapRatio) {
                newWidth = (int) ((float) maxHeight * bitmapRatio);
                newHeight = maxHeight;
            } else {
                newHeight = (int) ((float) maxWidth / bitmapRatio);
                newWidth = maxWidth;
            }

            var scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            Intrinsics.checkNotNullExpressionValue(scaled, "createScaledBitmap(...)");

            return scaled;
        }
        return $this$scaleToFit;
    }

    public static final void applyPixels(Bitmap $this$applyPixels, int[] pixels) {
        Intrinsics.checkNotNullParameter($this$applyPixels, "<this>");
        Intrinsics.checkNotNullParameter(pixels, "pixels");

        // pixels needs width*height entries and the bitmap must be mutable, or setPixels throws.
        $this$applyPixels.setPixels(pixels, 0, $this$applyPixels.getWidth(), 0, 0, $this$applyPixels.getWidth(), $this$applyPixels.getHeight());
    }

    public static final int[] toPixelArray(Bitmap $this$toPixelArray) {
        Intrinsics.checkNotNullParameter($this$toPixelArray, "<this>");
        // Costs four bytes per pixel: a 1000x1000 bitmap gives a 1,000,000-entry array.
        var size = $this$toPixelArray.getWidth() * $this$toPixelArray.getHeight();
        var pIntArr = new int[size];

        $this$toPixelArray.getPixels(pIntArr, 0, $this$toPixelArray.getWidth(), 0, 0, $this$toPixelArray.getWidth(), $this$toPixelArray.getHeight());
        return pIntArr;
    }

    public static final PointF copy(PointF $this$copy) {
        Intrinsics.checkNotNullParameter($this$copy, "<this>");
        // Returns a new PointF, so later edits to either point leave the other unchanged.
        return new PointF($this$copy.x, $this$copy.y);
    }

    public static final Context getAppContext() {
        AppHolder holder = AppHolder.instance;
        // AppHolder.instance must be set before this is called.
        Intrinsics.checkNotNull(holder);
        Context applicationContext = holder.application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");

        return applicationContext;
    }

    public static final float dpToPx(Context $this$dpToPx, Integer dp) {
        Intrinsics.checkNotNullParameter($this$dpToPx, "<this>");
        // Unit 1 is COMPLEX_UNIT_DIP: 16 dp at a density of 2.0 gives 32.0 px. A null dp throws
        // when unboxed.
        return TypedValue.applyDimension(1, dp.floatValue(), $this$dpToPx.getResources().getDisplayMetrics());
    }

    public static final void postValueSafely(MutableLiveData $this$postValueSafely, Integer value) {
        Intrinsics.checkNotNullParameter($this$postValueSafely, "<this>");
        // An equal value is dropped, so observers are not notified again when nothing changed.
        if (Intrinsics.areEqual(value, $this$postValueSafely.getValue())) {
            return;
        }
        var main = Looper.getMainLooper().getThread() == Thread.currentThread();

        // setValue is allowed only on the main thread; from other threads, postValue queues the
        // update to it.
        if (main) {
            $this$postValueSafely.setValue(value);
        } else {
            $this$postValueSafely.postValue(value);
        }
    }


    /** True when the bitmap is missing or has no pixel that is not fully transparent. */
    public static boolean isEmpty(Bitmap bitmap) {
        // A recycled bitmap is reported empty before its pixels would be read.
        if (bitmap == null || bitmap.isRecycled()) return true;
        int[] pixels = toPixelArray(bitmap);
        for (int pixel : pixels) {
            if (Color.alpha(pixel) != 0) return false;
        }
        return true;
    }

    /** A mutable ARGB_8888 copy, the form the sticker renderers draw on. */
    public static Bitmap normalize(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Turns a segmentation result into a cut-out mask: each pixel's alpha is its red level times
     * its own alpha, so white keeps the subject and black or transparent drops it.
     */
    public static Bitmap toMask(Bitmap output) {
        int[] pixels = toPixelArray(output);
        for (int i = 0; i < pixels.length; i++) {
            // For example, red 255 with alpha 128 gives alpha 128, fully opaque red 128 gives 128,
            // and red 0 gives 0; green and blue are ignored.
            int alpha = Color.red(pixels[i]) * Color.alpha(pixels[i]) / 255;
            pixels[i] = Color.argb(alpha, 0, 0, 0);
        }
        // createBitmap returns a mutable bitmap, which applyPixels needs.
        Bitmap mask = Bitmap.createBitmap(output.getWidth(), output.getHeight(), Bitmap.Config.ARGB_8888);
        applyPixels(mask, pixels);
        return mask;
    }

    /**
     * Turns a decoded image upright by the EXIF orientation of the file behind uri; an image
     * without one, or one that cannot be read, is returned as it is.
     */
    public static Bitmap adjustBitmap(Context context, String uri, Bitmap bitmap) {
        if (bitmap == null) return null;
        int degrees;
        try (java.io.InputStream in = context.getContentResolver().openInputStream(android.net.Uri.parse(uri))) {
            if (in == null) return bitmap;
            int orientation = new android.media.ExifInterface(in).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled. Any other orientation, mirrored ones
            // included, maps to 0, and the input is returned unchanged.
            degrees = orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception e) {
            // Any failure opening or parsing the stream returns the bitmap unrotated;
            // try-with-resources closes the stream in both cases.
            return bitmap;
        }
        if (degrees == 0) return bitmap;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        // At 90 and 270 degrees the result has width and height swapped; the input bitmap itself
        // is not changed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
