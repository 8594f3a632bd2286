/*
 * Checks, under Robolectric, that the font provider lists Impact first and every other name in
 * sorted order. It also checks that each listed name loads a typeface other than the platform
 * default, that getTypeface returns the same instance loadTypeface gave, and that an unknown name
 * falls back to Typeface.DEFAULT.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadedFontProviderTest {

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyListedFontLoadsFromTheAssets() {
        DownloadedFontProvider fonts = new DownloadedFontProvider(resources);
        List<String> names = fonts.sortedTextProviders;
        assertEquals("Impact", names.get(0));
        List<String> rest = new ArrayList<>(names.subList(1, names.size()));
        // sort(null) uses natural String order, which is case-sensitive, so an uppercase name
        // sorts before any lowercase one.
        rest.sort(null);
        assertEquals(rest, names.subList(1, names.size()));
        for (String name : names) {
            assertNotSame(name, Typeface.DEFAULT, fonts.loadTypeface(name));
        }
        assertSame(fonts.loadTypeface("Abel"), fonts.getTypeface("Abel"));
        // An unknown name gets the default typeface back rather than null or an exception.
        assertSame(Typeface.DEFAULT, fonts.loadTypeface("No Such Font"));
    }
}
