package app.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import app.sticker.ui.FontHelper;

/**
 * Decodes a sticker file in the background, scaled down to at most 512 pixels a side, and shows
 * it in the preview dialog: the progress view goes, the image shows.
 */
public final class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Upper bound for the sample size only: the loop below can leave the longest side anywhere
     * from 512 up to just under 1024.
     */
    public static final int MAX_SIDE = 512;
    public final FontHelper helper;
    public final Context context;

    public ThumbnailTask(FontHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size, not the pixels. If the file can't be decoded, neither size is
        // positive, the loop does not run and the second decode returns null.
        BitmapFactory.decodeFile(paths[0], bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave at least MAX_SIDE.
        // Example: 3000 x 2000 gives 4, decoded at 750 x 500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(paths[0], options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread, and the bitmap may be null when decoding failed.
        helper.currentImage = bitmap;
        helper.imageView.setImageBitmap(bitmap);
        helper.progressView.setVisibility(View.GONE);
        helper.contentView.setVisibility(View.VISIBLE);
    }
}
