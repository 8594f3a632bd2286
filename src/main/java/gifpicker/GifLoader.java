package gifpicker;

import android.content.Context;

/**
 * Owner of a GIF load started from a screen (the landing screen's shared GIF): the screen's
 * context, which shows the load and receives its frames.
 */
public final class GifLoader {
    public final Context context;

    public GifLoader(Context context) {
        this.context = context;
    }
}
