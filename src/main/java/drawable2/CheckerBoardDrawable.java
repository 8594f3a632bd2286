/*
 * Paints either a two-color checkerboard or an action bar container's background drawables. Which
 * constructor ran fixes the kind field, and every override branches on it. The checkerboard mode
 * builds one shader tile up front and only clips and fills on each draw. The container mode reads
 * the container's background fields on every call, so it reflects their current values. Alpha and
 * color filter changes reach only the checkerboard Paint.
 */
package drawable2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

import kotlin.jvm.internal.Intrinsics;

public final class CheckerBoardDrawable extends Drawable {
    // Kind 0 holds the checkerboard Paint, kind 1 the ActionBarContainer whose backgrounds are drawn.
    public final Object content;
    public final int kind;

    /**
     * Builds one square tile, 2×cellSize on a side: firstColor fills the top-left and bottom-right
     * cells and secondColor the other two, and a BitmapShader repeats the tile in both directions.
     * With cellSize 8 the bitmap is 16×16 and each color covers two 8×8 squares.
     */
    public CheckerBoardDrawable(int cellSize, int firstColor, int secondColor) {
        this.kind = 0;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the same flag is used for the drawing paint below.
        Paint paint = new Paint(1);
        int tileSize = cellSize * 2;
        Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, cellSize, cellSize);
        paint2.setColor(firstColor);
        canvas.drawRect(rect, paint2);
        // Moves the cell from (0,0)-(c,c) to (c,c)-(2c,2c). The next offsets walk it to
        // bottom-left and then top-right, so each offset depends on the position the previous one
        // left.
        rect.offset(cellSize, cellSize);
        canvas.drawRect(rect, paint2);
        paint2.setColor(secondColor);
        rect.offset(-cellSize, 0);
        canvas.drawRect(rect, paint2);
        rect.offset(cellSize, -cellSize);
        canvas.drawRect(rect, paint2);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        this.content = paint;
    }

    private final void applyFilter(ColorFilter filter) {
    }

    private final void applyAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                Rect bounds = getBounds();
                Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
                // drawPaint fills the whole clip, so clipping to bounds is what keeps the pattern
                // inside this drawable. Restoring in finally undoes the clip even if drawing
                // throws. The shader tiles are anchored at the canvas origin, not at the corner of
                // bounds.
                int saveCount = canvas.save();
                canvas.clipRect(bounds);
                try {
                    canvas.drawPaint((Paint) this.content);
                } finally {
                    canvas.restoreToCount(saveCount);
                }
                return;
            default:
                ActionBarContainer actionBarContainer = (ActionBarContainer) this.content;
                // Split mode draws only the split background. Otherwise the main background is
                // drawn first, and the stacked background is layered over it when it is present
                // and the container is stacked.
                if (!actionBarContainer.mIsSplit) {
                    Drawable drawable = actionBarContainer.mBackground;
                    if (drawable != null) {
                        drawable.draw(canvas);
                    }
                    Drawable drawable2 = actionBarContainer.mStackedBackground;
                    if (drawable2 != null && actionBarContainer.mIsStacked) {
                        drawable2.draw(canvas);
                    }
                } else {
                    Drawable drawable3 = actionBarContainer.mSplitBackground;
                    if (drawable3 != null) {
                        drawable3.draw(canvas);
                    }
                }
                return;
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        switch (this.kind) {
            case 0:
                // -1 and 0 are the PixelFormat values OPAQUE and UNKNOWN.
                return -1;
            default:
                return 0;
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void getOutline(Outline outline) {
        switch (this.kind) {
            // The outline comes from the same background the draw path paints first, and the
            // stacked layer does not contribute. The checkerboard falls back to Drawable's default
            // outline.
            case 1:
                ActionBarContainer actionBarContainer = (ActionBarContainer) this.content;
                if (!actionBarContainer.mIsSplit) {
                    Drawable drawable = actionBarContainer.mBackground;
                    if (drawable != null) {
                        drawable.getOutline(outline);
                    }
                } else if (actionBarContainer.mSplitBackground != null) {
                    actionBarContainer.mSplitBackground.getOutline(outline);
                }
                break;
            default:
                super.getOutline(outline);
                break;
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        // Only the checkerboard Paint takes alpha; the container kind drops the call.
        switch (this.kind) {
            case 0:
                ((Paint) this.content).setAlpha(alpha);
                break;
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        // Same rule as setAlpha: the container kind ignores filters.
        switch (this.kind) {
            case 0:
                ((Paint) this.content).setColorFilter(colorFilter);
                break;
        }
    }

    /**
     * Keeps a reference to the container, not a snapshot, so changes to its background fields show
     * on the next draw.
     */
    public CheckerBoardDrawable(ActionBarContainer actionBarContainer) {
        this.kind = 1;
        this.content = actionBarContainer;
    }
}
