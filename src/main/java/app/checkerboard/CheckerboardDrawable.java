/*
 * Fills the drawable's bounds with a two-color checkerboard by painting the cells once into an
 * offscreen bitmap the size of the bounds, then copying that bitmap to the bounds' top-left corner
 * on each draw. The bitmap is rebuilt only when the bounds' width or height changes or the
 * recorded cell size isn't 24. One lazily created Paint is shared by cell filling, bitmap drawing,
 * setAlpha and setColorFilter.
 */
package app.checkerboard;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class CheckerboardDrawable extends Drawable {

    /**
     * The cell size the cached bitmap was built for; it starts at 0, which forces a build on the
     * first non-empty draw.
     */
    public int tileSize;
    public Bitmap tileCache;
    public final CheckerConfig config;
    /**
     * Holds a Paint that is created on the first getValue and reused after that.
     */
    public final Lazy paintHolder;

    public CheckerboardDrawable(CheckerConfig config) {
        super();

        this.config = config;
        this.paintHolder = LazyKt.lazy(Paint::new);
    }

    @Override
    public void draw(Canvas canvas) {
        int boundsWidth = getBounds().width();
        int boundsHeight = getBounds().height();
        // Empty bounds draw nothing and keep the old cache, since a bitmap needs a positive width
        // and height.
        if (boundsWidth <= 0 || boundsHeight <= 0) {
            return;
        }
        Bitmap cache = tileCache;
        Lazy paintHolder = this.paintHolder;
        CheckerConfig config = this.config;

        if (cache == null ||
                cache.getWidth() != boundsWidth ||
                cache.getHeight() != boundsHeight ||
                tileSize != 24
        ) {
            // Create a new bitmap and draw the checkerboard pattern onto it
            cache = Bitmap.createBitmap(boundsWidth, boundsHeight, Bitmap.Config.ARGB_8888);
            Canvas cacheCanvas = new Canvas(cache);

            // Cells are stretched so that whole columns fill the width: a width of 100 gives 4
            // columns of 25.0 pixels each, and rows are sized the same way.
            int columns = boundsWidth / 24;
            float widthPerColumn = (float) boundsWidth / columns;
            int rows = boundsHeight / 24;
            float heightPerRow = (float) boundsHeight / rows;

            if (columns >= 0) {
                int column = 0;
                float left = 0.0F;

                while (true) {
                    float right = left + widthPerColumn;
                    // Colors alternate down a column, and each column starts on its index's
                    // parity, so neighbouring cells across columns differ too.
                    boolean even = column % 2 == 0;
                    if (rows >= 0) {
                        int row = 0;
                        float top = 0.0F;
                        while (true) {
                            float bottom = top + heightPerRow;
                            ((Paint) paintHolder.getValue()).setColor(even ? config.evenColor : config.oddColor);
                            cacheCanvas.drawRect(left, top, right, bottom, (Paint) paintHolder.getValue());
                            even = !even;
                            if (row == rows) {
                                break;
                            }
                            row++;
                            top = bottom;
                        }
                    }
                    if (column == columns) {
                        break;
                    }
                    column++;
                    left = right;
                }
            }

            // Recording 24 alongside the new bitmap lets later draws at the same size skip the
            // rebuild.
            tileSize = 24;
            tileCache = cache;

        }

        float drawX = getBounds().left;
        float drawY = getBounds().top;

        // Saving here and calling restoreToCount in finally keeps the translation from leaking to
        // the caller's canvas, even if drawing throws.
        int checkpoint = canvas.save();
        canvas.translate(drawX, drawY);
        try {
            canvas.drawBitmap(cache, 0.0F, 0.0F, (Paint) paintHolder.getValue());
        } finally {
            canvas.restoreToCount(checkpoint);
        }

    }

    @Override
    public void setAlpha(int alpha) {
        ((Paint) paintHolder.getValue()).setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ((Paint) paintHolder.getValue()).setColorFilter(colorFilter);
    }
}
