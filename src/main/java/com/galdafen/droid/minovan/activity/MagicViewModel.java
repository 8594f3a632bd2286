package com.galdafen.droid.minovan.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The background-removal step of the magic screen. The segmentation model the app used is not in
 * the tree, so this is the plainest working form of that step: the background colour is the mean
 * of the four corner pixels, and every pixel within a fixed distance of it becomes transparent.
 * The cut-out (source pixels, background alpha 0) is posted to result, off the main thread.
 */
public final class MagicViewModel extends ViewModel {
    /** Squared RGB distance under which a pixel counts as background. */
    public static final int THRESHOLD = 48 * 48;

    public final MutableLiveData<Bitmap> result = new MutableLiveData<>();

    public void process(Context context, Bitmap source) {
        // Each call starts a new thread. postValue hands the bitmap to the main thread, and when
        // two posts come close together only the last may reach observers.
        new Thread(() -> result.postValue(removeBackground(source))).start();
    }

    public static Bitmap removeBackground(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // One ARGB int per pixel: a 1000x1000 photo takes 4 MB here, plus 4 MB for the cut-out.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // The corners are top-left, top-right, bottom-left and bottom-right. A 1x1 image uses its
        // single pixel four times.
        int[] corners = {pixels[0], pixels[width - 1], pixels[(height - 1) * width], pixels[width * height - 1]};
        int red = 0, green = 0, blue = 0;
        for (int corner : corners) {
            red += Color.red(corner);
            green += Color.green(corner);
            blue += Color.blue(corner);
        }
        // The integer mean truncates: corner reds of 10, 11, 11 and 11 give 10.
        red /= 4;
        green /= 4;
        blue /= 4;
        for (int i = 0; i < pixels.length; i++) {
            int dr = Color.red(pixels[i]) - red;
            int dg = Color.green(pixels[i]) - green;
            int db = Color.blue(pixels[i]) - blue;
            // Strict less-than with alpha ignored. A pixel 48 away on one channel (2304) is kept,
            // and one 47 away (2209) is cleared.
            if (dr * dr + dg * dg + db * db < THRESHOLD) {
                // Only matched pixels become fully transparent. Every other pixel keeps its own
                // alpha.
                pixels[i] = Color.TRANSPARENT;
            }
        }
        Bitmap cutOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cutOut.setPixels(pixels, 0, width, 0, 0, width, height);
        return cutOut;
    }
}
