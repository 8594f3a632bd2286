/*
 * Robolectric tests of PreferenceStore over the app's shared preferences. A pack unlock is a time
 * stored under the pack's key. It counts only within a day, and a lapsed one is removed when
 * checked. Pack emoji indexes are saved as a list and read back, and an unreadable stored value
 * reads as an empty list.
 */
package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsPackUnlocksAndPackIndexes() {
        // A pack is unlocked by storing the time under its code, as the sticker screen does.
        PreferenceStore.getPreferences(context).edit().putLong("pack_42", System.currentTimeMillis()).commit();
        assertTrue(PreferenceStore.isWithinLastDay(context, "pack_42"));
        assertFalse(PreferenceStore.isWithinLastDay(context, "pack_7"));

        // The loaded list is copied before adding, so the test edits its own list.
        ArrayList<Integer> indexes = new ArrayList<>(PreferenceStore.loadEmojiIndex(context));
        assertTrue(indexes.isEmpty());
        indexes.add(0);
        indexes.add(3);
        PreferenceStore.saveEmojiIndex(context, indexes);
        // The second save holds the full list, so 0, 3, 4 shows that each save replaces what was
        // stored.
        ArrayList<Integer> next = new ArrayList<>(PreferenceStore.loadEmojiIndex(context));
        next.add(4);
        PreferenceStore.saveEmojiIndex(context, next);
        assertEquals(List.of(0, 3, 4), PreferenceStore.loadEmojiIndex(context));
    }

    @Test
    public void anUnlockOlderThanADayLapsesAndIsForgotten() {
        // Two days is 172800000 ms, past the one-day window of 86400000 ms.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 86400000L;
        PreferenceStore.getPreferences(context).edit().putLong("pack_old", twoDaysAgo).commit();
        assertFalse(PreferenceStore.isWithinLastDay(context, "pack_old"));
        // The check itself deletes the lapsed key.
        assertFalse(PreferenceStore.getPreferences(context).contains("pack_old"));
    }

    @Test
    public void unreadablePackIndexesCountAsNone() {
        // A value that cannot be parsed as a list.
        PreferenceStore.getPreferences(context).edit().putString("MY_PACK_EMOJI_INDEX", "{not a list").commit();
        assertTrue(PreferenceStore.loadEmojiIndex(context).isEmpty());
    }
}
