/*
 * Renders the part of rootView behind blurView into a downscaled bitmap, blurs it through blurImpl
 * and draws it stretched back over the view with an optional overlay color. initBitmap sizes the
 * bitmap and calls updateBlur, and drawBlur paints the result. The prepared flag gates both steps:
 * it is set only once a bitmap exists and is cleared by destroy. setBlurEnabled adds or removes
 * preDrawListener on rootView's ViewTreeObserver.
 */
package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.common.widget.blurview.BlurView;

import listener.EditorMode;

public final class BlurViewHelper implements BlurController {

    public final int[] downLocation = new int[2];
    public final int[] targetLocation = new int[2];
    public final ViewGroup rootView;
    public final View blurView; // 显示模糊效果的视图
    public final int overlayColor; // 绘制在模糊结果之上的叠加颜色
    public final BlurImpl blurImpl;
    public boolean prepared;
    public float blurRadius = 16f;
    public Bitmap blurredBitmap;
    public BitmapCanvas blurCanvas;
    public Drawable overlayDrawable;
    public final EditorMode preDrawListener = new EditorMode(this, 1);

    public BlurViewHelper(BlurView view, ConstraintLayout rootView, int overlayColor, BlurImpl impl) {
        this.rootView = rootView;
        this.blurView = view;
        this.overlayColor = overlayColor;
        this.blurImpl = impl;

        // RenderEffectBlur 在软件绘制时需要 Context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && impl instanceof RenderEffectBlur)
            ((RenderEffectBlur) impl).context = view.getContext();
        initBitmap(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public final void initBitmap(int viewWidth, int viewHeight) {
        setBlurEnabled(true);
        int downscaleFactor = 6;
        // Each side is divided by 6 and rounded up: a 1080x600 view gives 180x100.
        int width = (int) Math.ceil(viewWidth / (float) downscaleFactor);
        int height = (int) Math.ceil(viewHeight / (float) downscaleFactor);

        // A zero side means there is no measured size; drawing is turned off, and prepared and any
        // earlier bitmap are left unchanged.
        if (height == 0 || width == 0) {
            blurView.setWillNotDraw(true);
            return;
        }

        blurView.setWillNotDraw(false);

        // 扩大位图宽度，使其为 64 的倍数
        int blurMultiplier = 64;
        int blurAdjustedWidth = width % blurMultiplier;
        // Width 180 leaves remainder 52, so it becomes 180 - 52 + 64 = 192.
        if (blurAdjustedWidth != 0) width = width - blurAdjustedWidth + blurMultiplier;

        // Height is scaled by the same factor to keep the aspect ratio: 600 / (1080 / 192) =
        // 106.67, rounded up to 107.
        float heightF = (float) viewHeight / (viewWidth / (float) width);

        blurredBitmap = Bitmap.createBitmap(width, (int) Math.ceil(heightF), blurImpl.getConfig());
        blurCanvas = new BitmapCanvas(blurredBitmap);
        prepared = true;
        updateBlur();
    }

    public final void updateBlur() {
        if (!prepared) {
            return;
        }

        if (overlayDrawable == null) {
            blurredBitmap.eraseColor(Color.TRANSPARENT);
        } else {
            overlayDrawable.draw(blurCanvas);
        }
        blurCanvas.save();

        rootView.getLocationOnScreen(downLocation);
        blurView.getLocationOnScreen(targetLocation);
        int left = targetLocation[0] - downLocation[0];
        int top = targetLocation[1] - downLocation[1];

        float heightScaleFactor = blurView.getHeight() / (float) blurredBitmap.getHeight();
        float widthScaleFactor = blurView.getWidth() / (float) blurredBitmap.getWidth();

        // Translate then scale maps a root point (x, y) to ((x - left) / widthScale, (y - top) /
        // heightScale), which puts blurView's top-left at the bitmap origin; for example, top 200
        // with heightScale 600/107 gives an offset of -35.7.
        blurCanvas.translate(-left / widthScaleFactor, -top / heightScaleFactor);
        blurCanvas.scale(1 / widthScaleFactor, 1 / heightScaleFactor);
        // drawBlur returns false and draws nothing for a BitmapCanvas like this one.
        rootView.draw(blurCanvas);
        blurCanvas.restore();
        blurredBitmap = blurImpl.blurBitmap(blurredBitmap, blurRadius);
    }

    @Override
    public final BlurController setBlurEnabled(boolean enabled) {
        // Removing first makes repeated enabling register the listener only once.
        rootView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (enabled) rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        return this;
    }

    @Override
    public final void destroy() {
        setBlurEnabled(false);

        blurImpl.destroy();
        prepared = false;
    }

    @Override
    public final void updateSize() {
        initBitmap(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
    }

    @Override
    public final boolean drawBlur(Canvas canvas) {
        if (!prepared) {
            // Before a bitmap exists or after destroy, nothing is drawn and true is returned.
            return true;
        }

        if (canvas instanceof BitmapCanvas) {
            return false; // 绘制到模糊画布时不绘制自身
        }
        float heightScaleFactor = blurView.getHeight() / (float) blurredBitmap.getHeight();
        float widthScaleFactor = blurView.getWidth() / (float) blurredBitmap.getWidth();

        canvas.save();
        // Stretches the small bitmap over the view; for example, 192 wide onto 1080 is a 5.625x
        // scale.
        canvas.scale(widthScaleFactor, heightScaleFactor);
        blurImpl.drawBlurred(canvas, blurredBitmap);
        canvas.restore();
        // Drawn after restore, so the overlay is unscaled and covers the blur.
        if (overlayColor != Color.TRANSPARENT) {
            canvas.drawColor(overlayColor);
        }
        return true;
    }
}
