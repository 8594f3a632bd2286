/*
 * Saves three 4x4 frames of different colours into a BitmapSource under the names 0, 1 and 2. It
 * then reads them back through PayloadHolder as an iterator and checks their colour, their order
 * and the end of the sequence.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.media6.BitmapSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayloadHolderTest {

    @Test
    public void framesSavedUnderTheirNumbersComeBackInOrderAndAMissingOneIsNull() {
        // PNG is lossless, so the saved colours come back exact for the pixel checks.
        BitmapSource frameStore = new BitmapSource(RuntimeEnvironment.getApplication().getCacheDir(), Bitmap.CompressFormat.PNG, 100, 0);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colours[i]);
            frameStore.saveBitmap(String.valueOf(i), frame);
        }
        // Given the count of 3, PayloadHolder yields the frames saved as 0, 1 and 2, in that
        // order.
        PayloadHolder frames = new PayloadHolder(frameStore, colours.length);
        for (int colour : colours) {
            assertTrue(frames.hasNext());
            assertEquals(colour, frames.next().getPixel(1, 1));
        }
        assertFalse(frames.hasNext());
        // Nothing was saved under 3, so loading it gives null rather than throwing.
        assertNull(frameStore.loadBitmapFromFile("3"));
    }
}
