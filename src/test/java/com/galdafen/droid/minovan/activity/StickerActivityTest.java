/*
 * Builds the sticker screen, checks that its tab layout holds five tabs, and checks that selecting
 * a tab moves the view pager to the same index.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galdafen.droid.minovan.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sticker screen starts with a tab for each of its pages; the fourth takes a message. */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    @Test
    public void startsWithItsFiveTabs() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        // Index 3 is the fourth tab; once its page is current, the message input is looked up by
        // id across the whole activity.
        tabs.getTabAt(3).select();
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertNotNull(activity.findViewById(R.id.msg_input));
    }
}
