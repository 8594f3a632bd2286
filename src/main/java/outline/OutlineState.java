package outline;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Size;

/**
 * The source bitmap that MultiCallbackHandler.addOutline draws an outline around, the size of the
 * canvas it draws on (the source's own size) and the paint it reuses.
 */
public final class OutlineState {
    public final Object source;
    public final Object size;
    public final Object paint;

    public OutlineState(Bitmap source) {
        this.source = source;
        // The size is taken once, from the source as it is at construction; source is not null.
        this.size = new Size(source.getWidth(), source.getHeight());
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
