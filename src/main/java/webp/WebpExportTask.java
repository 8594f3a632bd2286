package webp;

import android.graphics.Bitmap;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.animation2.BitmapIterator;

/**
 * The animated-text export: every frame the iterator gives is written into one animated WebP file,
 * each shown for frameDelay milliseconds.
 */
public final class WebpExportTask {
    public final File file;
    public final BitmapIterator frames;
    public long frameDelay = 100L;

    public WebpExportTask(File file, BitmapIterator frames) {
        this.file = file;
        this.frames = frames;
    }

    /** Encodes the frames into file (run off the main thread) and returns it. */
    public File export() throws IOException {
        List<Pair<Bitmap, Long>> list = new ArrayList<>();
        // Every frame is held in memory until writing, so memory grows with frame count and size.
        while (frames.hasNext()) {
            list.add(new Pair<>(frames.next(), frameDelay));
        }
        // Any file already at this path is overwritten.
        AnimatedWebpWriter.write(file.getPath(), list);
        return file;
    }
}
