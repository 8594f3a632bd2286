package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image from a uri at no more than about the size asked for, halving it while it stays
 * at least that large.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    public static Bitmap load(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Bounds only: no pixels are decoded, just outWidth and outHeight. That is why the uri
            // is opened a second time.
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        // For 4000x3000 with a maximum of 1000x1000: 2000x1500 passes, 1000x750 fails on height,
        // so sample is 2 and the result is 2000x1500.
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The result is null when the stream cannot be decoded.
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
