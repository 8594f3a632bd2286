/*
 * Draws a bitmap over a colored, blurred silhouette of itself, with a blur radius that follows a
 * seek bar. renderShadow turns progress into a radius and keeps the silhouette in blurredBitmap.
 * It rebuilds the silhouette with updateBlur, or recolors it with applyTint, only when the mode,
 * radius or color differ from the cached shadowEnabled, blurRadius and tintColor. The constructor
 * binds a type-0 SeekBarListener that calls renderShadow and shows the result in imageView, so
 * imageView must be set before the bar moves.
 */
package app.landing;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.widget.ImageView;

public final class ShadowRenderer {
    public Bitmap blurredBitmap;
    public float blurRadius;
    public final SeekBarListener seekListener;
    public Bitmap sourceBitmap;
    public int tintColor;
    public boolean dirty = false;
    public boolean shadowEnabled = false;
    public final Paint paint = new Paint(1);
    public static int noColorValue = -1;
    public ImageView imageView = null;

    public ShadowRenderer(Bitmap bitmap) {
        this.tintColor = 0;
        this.blurRadius = 1.0f;
        this.seekListener = new SeekBarListener(this, 0);
        this.sourceBitmap = bitmap;
        bitmap.setHasAlpha(true);
    }

    public final Bitmap renderShadow(Bitmap bitmap, int progress, int colorValue, boolean masked) {
        // The radius grows by 0.3 per progress step: progress 10 gives 3.0, and progress 0 or
        // below skips the shadow.
        float f = (progress * 1.0f - 0.0f) * 0.3f + 0.0f;
        if (f <= 0.0f) {
            Paint plainPaint = new Paint(1);
            // With no shadow, the bitmap is drawn twice onto a fresh ARGB_8888 bitmap of its own
            // size, and the cached blur state is left untouched.
            Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(copy);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, (Rect) null, rect, plainPaint);
            canvas.drawBitmap(bitmap, (Rect) null, rect, plainPaint);
            return copy;
        }
        // A mode change rebuilds and retints, then records the new radius, so the radius check
        // below does not rebuild again on this call.
        if (this.shadowEnabled != masked) {
            updateBlur(f, colorValue);
            applyTint(colorValue);
            this.shadowEnabled = masked;
            this.blurRadius = f;
            this.tintColor = colorValue;
        }
        // A radius change of at least 0.1 rebuilds the blur. updateBlur already paints in
        // colorValue, so tintColor is recorded without a separate tint.
        if (this.blurredBitmap == null || Math.abs(this.blurRadius - f) >= 0.1f) {
            updateBlur(f, colorValue);
            this.blurRadius = f;
            this.tintColor = colorValue;
        }
        if (this.tintColor != colorValue) {
            applyTint(colorValue);
            this.tintColor = colorValue;
        }
        // The output takes blurredBitmap's size. Both layers are stretched to fill it, with the
        // silhouette drawn first and the given bitmap on top.
        Bitmap createBitmap = Bitmap.createBitmap(this.blurredBitmap.getWidth(), this.blurredBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap);
        canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paint = this.paint;
        paint.setMaskFilter(null);
        Rect rect2 = new Rect(0, 0, createBitmap.getWidth(), createBitmap.getHeight());
        canvas2.drawBitmap(this.blurredBitmap, (Rect) null, rect2, paint);
        canvas2.drawBitmap(bitmap, (Rect) null, rect2, paint);
        return createBitmap;
    }

    public final void updateBlur(float f, int i) {
        Paint paint = this.paint;
        paint.setColor(i);
        paint.setMaskFilter(new BlurMaskFilter(f, BlurMaskFilter.Blur.NORMAL));
        Bitmap bitmap = this.blurredBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            this.blurredBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(this.blurredBitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        int[] iArr = new int[2];
        // extractAlpha applies the blur and fills iArr with the offset that lines the spread-out
        // mask up with the source.
        Bitmap extractAlpha = this.sourceBitmap.extractAlpha(paint, iArr);
        canvas.drawBitmap(extractAlpha, iArr[0] * 1.0f, iArr[1] * 1.0f, paint);
        extractAlpha.recycle();
        Bitmap bitmap2 = this.blurredBitmap;
        int width = bitmap2.getWidth();
        int height = bitmap2.getHeight();
        // Each call allocates two full-size int arrays; for a 1000 by 1000 silhouette, that is two
        // arrays of one million ints, about 4 MB each.
        int[] iArr2 = new int[width * height];
        bitmap2.getPixels(iArr2, 0, width, 0, 0, width, height);
        // every non-transparent pixel takes the given color
        int[] iArr3 = new int[width * height];
        // A pixel with alpha 1 and a pixel with alpha 255 both become i, so the blur's soft
        // falloff turns into a solid fill out to the blur's reach.
        for (int i2 = 0; i2 < width * height; i2++) {
            iArr3[i2] = iArr2[i2] == 0 ? 0 : i;
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, height, bitmap2.getConfig());
        createBitmap.setPixels(iArr3, 0, width, 0, 0, width, height);
        // The canvas is moved to the new bitmap, so the second blur pass below draws onto it.
        this.blurredBitmap = createBitmap;
        canvas = new Canvas(this.blurredBitmap);
        // A light radius-1 pass softens the hard edge left by the recoloring. The mask filter is
        // then cleared so that later draws with this paint are not blurred.
        paint.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
        Bitmap bitmap3 = this.blurredBitmap;
        int[] iArr4 = new int[2];
        Bitmap extractAlpha2 = bitmap3.extractAlpha(paint, iArr4);
        canvas.drawBitmap(extractAlpha2, iArr4[0] * 1.0f, iArr4[1] * 1.0f, paint);
        extractAlpha2.recycle();
        paint.setMaskFilter(null);
    }

    public final void applyTint(int i) {
        Bitmap bitmap = this.blurredBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Canvas canvas = new Canvas(this.blurredBitmap);
        Paint paint = new Paint(1);
        // For an opaque i, SRC_ATOP replaces each pixel's color with i while keeping its alpha,
        // and the result is drawn back over the same bitmap.
        paint.setColorFilter(new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(this.blurredBitmap, 0.0f, 0.0f, paint);
    }
}
