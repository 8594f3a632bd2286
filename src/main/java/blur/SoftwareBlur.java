package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Blurs a bitmap in place on the CPU (three box-blur passes each way, close to a Gaussian), for
 * canvases that cannot draw a RenderNode.
 */
public final class SoftwareBlur {
    public final Context context;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SoftwareBlur(Context context) {
        this.context = context;
    }

    public Bitmap blurBitmap(Bitmap bitmap, float radius) {
        // Three box passes of radius r approach a blur of about 3r. Radius 12 gives r = 4 and a
        // window of 9; any radius under 4.5 gives r = 1.
        int r = Math.max(1, Math.round(radius / 3f));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Two arrays of width * height ints per call; a 1000 x 1000 bitmap takes 8 MB.
        int[] pixels = new int[width * height];
        int[] buffer = new int[pixels.length];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            // Rows go into buffer and columns come back into pixels, so every pass ends in pixels.
            boxBlur(pixels, buffer, width, height, r, 1, width);
            boxBlur(buffer, pixels, height, width, r, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with r neighbours on either side along one axis (edges repeat), reading
     * lines of length pixels step apart from each other, lineStep apart between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                // Indices before the start repeat the first pixel of the line.
                int p = in[base + Math.min(Math.max(i, 0), length - 1) * step];
                // The unsigned shift keeps alpha at 0 to 255; a signed shift would turn alpha
                // above 127 negative.
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates, so a channel can lose up to one level per pass.
                out[base + i * step] = (a / window) << 24 | (red / window) << 16 | (green / window) << 8 | blue / window;
                // The window drops the pixel at i - r and adds the one at i + r + 1, clamped to
                // the line, so a line costs the same whatever r is.
                int leaving = in[base + Math.max(i - r, 0) * step];
                int entering = in[base + Math.min(i + r + 1, length - 1) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                green += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                blue += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    public void destroy() {
    }
}
