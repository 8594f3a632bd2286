/*
 * BlurImpl that blurs at draw time. blurBitmap records the bitmap into a reused RenderNode,
 * attaches a platform blur RenderEffect and returns the same bitmap unchanged. drawBlurred draws
 * that node on hardware-accelerated canvases. On software canvases it falls back to a lazily
 * created SoftwareBlur, which needs context set beforehand.
 */
package blur;

import effectapi.RenderEffectApi;

import renderapi.RenderNodeApi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;

public final class RenderEffectBlur implements BlurImpl {
    public Context context;
    public final RenderNode renderNode;
    public SoftwareBlur blurPaint;
    public int bitmapHeight;
    public int bitmapWidth;
    /**
     * Last radius given to blurBitmap, reused by the software fallback.
     */
    public float radius = 1.f;

    public RenderEffectBlur() {
        renderNode = RenderNodeApi.create();
    }

    @Override
    public final Bitmap.Config getConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public final void drawBlurred(Canvas canvas, Bitmap blurredBitmap) {
        if (canvas.isHardwareAccelerated()) {
            // The hardware path ignores blurredBitmap and draws whatever blurBitmap last recorded.
            canvas.drawRenderNode(renderNode);
        } else {
            // 软件画布无法绘制 RenderNode，改用位图模糊
            if (blurPaint == null) blurPaint = new SoftwareBlur(context);
            blurPaint.blurBitmap(blurredBitmap, radius);
            canvas.drawBitmap(blurredBitmap, 0, 0, (Paint) blurPaint.paint);
        }
    }

    @Override
    public final Bitmap blurBitmap(Bitmap bitmap, float radius) {
        this.radius = radius;
        // The node is resized only when the bitmap dimensions change from the last call.
        if (bitmap.getHeight() != bitmapHeight || bitmap.getWidth() != bitmapWidth) {
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
            RenderNodeApi.setSize(renderNode, bitmapWidth, bitmapHeight);
        }
        RecordingCanvas canvas = renderNode.beginRecording();
        canvas.drawBitmap(bitmap, 0, 0, null);
        renderNode.endRecording();
        // MIRROR tiling samples mirrored pixels beyond the edges.
        RenderEffectApi.setRenderEffect(renderNode, RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.MIRROR));
        return bitmap;
    }

    @Override
    public final void destroy() {
        renderNode.discardDisplayList();
        if (blurPaint != null) blurPaint.destroy();
    }
}
