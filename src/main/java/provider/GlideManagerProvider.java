package provider;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import app.media6.BitmapSource;

/**
 * Hands out the one frame store of the app: a BitmapSource that keeps an animation's frames as
 * numbered PNG files in the cache folder "frames", where the loaders write them and the players
 * read them back.
 */
public final class GlideManagerProvider {

    private GlideManagerProvider() {
    }

    public static BitmapSource getInstance(Context context) {
        // The unlocked read skips the lock once the store exists; the second read inside stops two
        // threads building it.
        BitmapSource store = BitmapSource.instance;
        if (store == null) {
            synchronized (GlideManagerProvider.class) {
                store = BitmapSource.instance;
                if (store == null) {
                    // Only the application context's cache folder is used, so any context works.
                    File dir = new File(context.getApplicationContext().getCacheDir(), "frames");
                    dir.mkdirs();
                    // PNG is lossless, so the quality value of 100 has no effect.
                    store = BitmapSource.instance = new BitmapSource(dir, Bitmap.CompressFormat.PNG, 100, 0);
                }
            }
        }
        return store;
    }

    public static BitmapSource get(Context context) {
        return getInstance(context);
    }
}
