/*
 * Holds role data in untyped fields whose use depends on which methods are called. For saveBitmap
 * and loadBitmapFromFile, source is a directory File; saveBitmap also takes target as the
 * compression format and count as the quality. The list constructor sets up frame reading: source
 * is a list of Uris, target a weak reference to a Context, and count the next index. Each
 * nextFrame call loads the next Uri and fits it into a new 720x720 bitmap.
 */
package app.media6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Size;

import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapSource {
    public static volatile BitmapSource instance;
    // Selects which role this instance plays; the meaning of source, target and count depends on it.
    public final int kind;
    public Object source, target;
    public int count;

    /**
     * Writes the image into the source directory. Any exception, including a bad cast of source or
     * target, is swallowed, so the caller gets no sign of failure.
     */
    public void saveBitmap(String fileName, Bitmap image) {
        try {
            File file = new File((File)this.source, fileName);
            OutputStream fOut = new BufferedOutputStream(new FileOutputStream(file), 8192);
            image.compress((Bitmap.CompressFormat)this.target, this.count, fOut);
            fOut.close();
        }
        catch(Exception ignored) {
        }
    }

    /**
     * Each call consumes one Uri by advancing count, so frames come out in list order. Once count
     * reaches the list size, every call throws. Glide's get() blocks until decoding ends.
     */
    public Bitmap nextFrame() throws Exception {
        List uris = (List)this.source;
        if(this.count >= uris.size()) {
            throw new IllegalStateException("all frames adjusted!");
        }

        Object context = ((WeakReference)this.target).get();
        // Throws NullPointerException if the Context behind the weak reference has been collected.
        Intrinsics.checkNotNull(context);
        // Glide decodes the image down to about the frame size on this (background) thread.
        Bitmap frame = Glide.with((Context) context).asBitmap().load((Uri) uris.get(this.count++)).submit(720, 720).get();

        Bitmap result = Bitmap.createBitmap(720, 720, Bitmap.Config.RGB_565);
        // Despite their names, these hold the decoded frame's own size, the source rectangle for
        // the matrix.
        float dstWidth = frame.getWidth();
        float dstHeight = frame.getHeight();
        float dstHeight2 = 720;
        float dstWidth2 = 720;
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        // CENTER scales uniformly by the smaller ratio and centres the result. For example, a
        // 720x480 frame gets scale min(720/720, 720/480) = 1 and is shifted 120 px down, leaving
        // bands above and below.
        matrix.setRectToRect(new RectF(0f, 0f, dstWidth, dstHeight), new RectF(0f,  0f, dstWidth2, dstHeight2), Matrix.ScaleToFit.CENTER);
        // Bitmap filtering smooths the scaled pixels.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(frame, matrix, paint);

        return result;
    }

    /**
     * Decodes a file from the source directory. Returns null if the file cannot be opened, since
     * the IOException is only printed, or if BitmapFactory cannot decode the data.
     */
    public Bitmap loadBitmapFromFile(String fileName) {
        Bitmap bitmap = null;
        BufferedInputStream in = null;
        InputStream fis = null;

        try {
            File file = new File((File)this.source, fileName);
            fis = new FileInputStream(file);
            in = new BufferedInputStream(fis, 8192);
            bitmap = BitmapFactory.decodeStream(in);
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        try {
            if(fis != null) {
                fis.close();
            }

            if(in != null) {
                in.close();
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Sets kind 18, count 0, the Uri list and a weak Context reference before any I/O. It then
     * compares each image's aspect ratio with the first one's and returns at the first mismatch.
     * The fields are the same whether or not a mismatch is found.
     */
    public BitmapSource(Context context, List uris) {
        this.kind = 18;
        try {
            this.source = uris;
            Reference reference = new WeakReference<Context>(context);
            this.target = reference;
            Context referencedContext = (Context) reference.get();
            if (referencedContext != null) {
                // An empty list throws IndexOutOfBoundsException here, which is rethrown below.
                Uri uri = (Uri) uris.get(0);
                InputStream input = referencedContext.getContentResolver().openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only outWidth and outHeight are filled in; no pixel memory is allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(input, null, options);
                if (input != null) {
                    input.close();
                }
                Size firstMediaSize = new Size(options.outWidth, options.outHeight);
                // The ratio is compared exactly as a float. For example, 1920x1080 and 1280x720
                // both give 1.7777778, so they match.
                float firstMediaAspectRatio = (float) firstMediaSize.getWidth() / firstMediaSize.getHeight();
                for (int i = 1; i < uris.size(); ++i) {
                    Uri nextMediaUri = (Uri) uris.get(i);
                    input = referencedContext.getContentResolver().openInputStream(nextMediaUri);
                    BitmapFactory.Options nextOptions = new BitmapFactory.Options();
                    nextOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(input, null, nextOptions);
                    if (input != null) {
                        input.close();
                    }
                    Size nextMediaSize = new Size(nextOptions.outWidth, nextOptions.outHeight);
                    float nextMediaAspectRatio = (float) nextMediaSize.getWidth() / nextMediaSize.getHeight();
                    if (firstMediaAspectRatio != nextMediaAspectRatio) {
                        return;
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself. Its return type only lets this line end the branch for
            // the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds any role directly from the given fields, without the I/O checks of the list
     * constructor.
     */
    public BitmapSource(Object source, Object target, int count, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.count = count;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates unchanged.
        throw (T) thrown;
    }
}
