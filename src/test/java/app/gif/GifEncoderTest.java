/*
 * Encodes two frames of random colours with GifEncoder, decodes the bytes with Glide's GIF
 * decoder, and compares every decoded pixel with the palette colour the encoder chose for it. The
 * first frame is big enough to run past the full LZW code table. The second, smaller frame checks
 * that a later frame decodes with its own palette on the first frame's canvas size.
 */
package app.gif;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEncoderTest {

    static Bitmap noise(int width, int height, Random random) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Opaque alpha with any of the 2^24 RGB values, so neighbouring pixels rarely
                // repeat and LZW finds few runs to reuse.
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0x1000000));
            }
        }
        return bitmap;
    }

    /** The colours the encoder chose for the frame it just wrote, one per pixel. */
    static int[] paletteColours(GifEncoder encoder) {
        int[] colours = new int[encoder.indexedPixels.length];
        for (int n = 0; n < colours.length; n++) {
            // Each palette entry is three bytes, R, G and B; the index byte is masked to 0..255
            // because Java bytes are signed.
            int i = (encoder.indexedPixels[n] & 255) * 3;
            // Rebuilds an opaque ARGB int so it compares directly with Bitmap.getPixel values.
            colours[n] = 0xff000000 | (encoder.palette[i] & 255) << 16 | (encoder.palette[i + 1] & 255) << 8 | encoder.palette[i + 2] & 255;
        }
        return colours;
    }

    @Test
    public void noisyFramesOutlastTheCodeTableAndALaterSmallerFrameKeepsItsOwnPalette() throws Exception {
        Random random = new Random(7);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.sampleFactor = 10;
        encoder.start(out);
        // 14,400 random pixels fill the 4,096 LZW codes several times over.
        encoder.addFrame(noise(120, 120, random));
        int[] first = paletteColours(encoder);
        // A smaller frame is drawn at the top left of the first frame's size.
        encoder.addFrame(noise(60, 40, random));
        int[] second = paletteColours(encoder);
        encoder.finish();

        byte[] data = out.toByteArray();
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), header, ByteBuffer.wrap(data));
        assertEquals(2, decoder.getFrameCount());
        // Both frames decode 120 wide, so the second frame's colour list must also hold 120 × 120
        // entries, the 60x40 noise plus the canvas around it.
        for (int[] expected : new int[][]{first, second}) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            assertEquals(120, frame.getWidth());
            int[] pixels = new int[120 * 120];
            frame.getPixels(pixels, 0, 120, 0, 0, 120, 120);
            for (int n = 0; n < pixels.length; n++) {
                // Hex strings make a mismatch readable, and the pixel number locates it.
                assertEquals("pixel " + n, Integer.toHexString(expected[n]), Integer.toHexString(pixels[n]));
            }
        }
        // Outside the smaller frame its canvas stays black.
        assertEquals(0xff000000, second[120 * 120 - 1] & 0xffe0e0e0);
    }
}
