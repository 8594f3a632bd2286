package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One sticker on a StickerView: its own content, placed by its matrix, optionally mirrored.
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    public boolean flippedHorizontally;
    public boolean flippedVertically;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in its own coordinates (0, 0 to width, height). */
    public abstract void drawContent(Canvas canvas);

    /** Draws the sticker where its matrix puts it, mirrored about its centre as flagged. */
    public void draw(Canvas canvas) {
        // The save and restore pair keeps this sticker's matrix and flip from reaching the next
        // sticker drawn.
        canvas.save();
        canvas.concat(matrix);
        // Mirrors about the content's centre after the matrix, so a flip keeps the sticker in
        // place; at width 200, x = 50 maps to x = 150.
        canvas.scale(flippedHorizontally ? -1f : 1f, flippedVertically ? -1f : 1f, getWidth() / 2f, getHeight() / 2f);
        drawContent(canvas);
        canvas.restore();
    }
}
