package app.imaging;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Turns a style model's output back into an image. */
public final class BitmapTools {
    private BitmapTools() {
    }

    /**
     * values are size x size pixels, channels-last RGB, each in -1..1 (the model's input range);
     * -1 becomes 0 and 1 becomes 255.
     */
    public static Bitmap createGradientBitmap(float[] values, int size) {
        // values must hold at least size * size * 3 floats, or the loop runs past its end.
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(toChannel(values[i * 3]), toChannel(values[i * 3 + 1]), toChannel(values[i * 3 + 2]));
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    private static int toChannel(float value) {
        // Values outside -1..1 are clamped, e.g. 0 gives round(127.5) = 128, and 1.2 gives 255.
        return Math.max(0, Math.min(255, Math.round((value + 1.0f) * 127.5f)));
    }
}
