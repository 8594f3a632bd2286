package com.galdafen.droid.minovan.utils.addToWhatsApp.sticker_writer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Images as the messenger takes them: square bitmaps of a given size with the picture scaled to
 * fit in the middle on a transparent ground, and the frames of an animated (GIF) file.
 */
public final class StickerBitmaps {
    /** How far apart the frames of an animation are taken, in milliseconds. */
    public static final int FRAME_STEP_MS = 100;

    private StickerBitmaps() {
    }

    public static Bitmap pad(Bitmap source, int size) {
        // ARGB_8888 keeps the padding around the picture transparent.
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Fits the longer side, e.g. 200x100 into 512 gives scale 2.56, a 512x256 picture with top
        // at 128.
        float scale = Math.min((float) size / source.getWidth(), (float) size / source.getHeight());
        float width = source.getWidth() * scale, height = source.getHeight() * scale;
        float left = (size - width) / 2f, top = (size - height) / 2f;
        new Canvas(square).drawBitmap(source, null, new RectF(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return square;
    }

    public static Bitmap fromStream(InputStream in, int size) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        // decodeStream returns null for data it cannot decode, which is turned into an IOException
        // here.
        if (bitmap == null) throw new IOException("not an image");
        return pad(bitmap, size);
    }

    /** Fails with an unchecked exception when the image cannot be read. */
    public static Bitmap fromUri(Context context, Uri uri, int size) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return fromStream(in, size);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + uri, e);
        }
    }

    /**
     * The frames of an animated GIF, one every FRAME_STEP_MS, each with that duration; a still
     * image gives one frame.
     */
    public static List<Pair<Bitmap, Long>> frames(String path) {
        List<Pair<Bitmap, Long>> frames = new ArrayList<>();
        Movie movie = Movie.decodeFile(path);
        // A file Movie cannot play, or one with no duration or width, is read as a still instead.
        if (movie == null || movie.duration() <= 0 || movie.width() <= 0) {
            Bitmap still = BitmapFactory.decodeFile(path);
            // An unreadable file gives an empty list.
            if (still != null) frames.add(new Pair<>(still, (long) FRAME_STEP_MS));
            return frames;
        }
        // One frame per step from time 0, e.g. a 250 ms GIF gives frames at 0, 100 and 200; the
        // last keeps a full 100 ms.
        for (int time = 0; time < movie.duration(); time += FRAME_STEP_MS) {
            // Frames keep the GIF's own size; they are not padded square here.
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(frame), 0, 0);
            frames.add(new Pair<>(frame, (long) FRAME_STEP_MS));
        }
        return frames;
    }
}
