/*
 * Stand-in for the crop library's (a uCrop fork, not served) save step: writes the cropped picture
 * to the output Uri through the content resolver.
 */
package com.yalantis.ucrop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

public class BitmapSaveTask {
    private final Context context;

    public BitmapSaveTask(Context context) {
        this.context = context;
    }

    public void save(Bitmap bitmap, Bitmap.CompressFormat format, int quality, Uri output) throws IOException {
        try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
            if (out == null || !bitmap.compress(format, quality, out)) {
                throw new IOException("Could not write " + output);
            }
        }
    }
}
