package giphy.ui.util;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.google.android.material.tabs.TabLayout;

/**
 * Styling shared by the editors' tab rows.
 */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    /** Icons of the selected tab show in full colour, the others greyed; no indicator line is drawn. */
    public static void styleTabs(TabLayout tabLayout) {
        // The selected entry comes first because a ColorStateList takes the first state set that
        // matches. The empty set catches every other state.
        tabLayout.setTabIconTint(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.parseColor("#FF7C4DFF"), Color.parseColor("#FF9E9E9E")}));
        // A height of 0 hides the indicator line.
        tabLayout.setSelectedTabIndicatorHeight(0);
    }
}
