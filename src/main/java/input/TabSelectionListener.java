package input;

import com.google.android.material.tabs.TabLayout;
import com.privizo.animation.AnimationType;

/**
 * Listener of the animated text editor's tab row; it also keeps the animation the user picked
 * (the editor sets animationType on each pick). The pages themselves follow the tabs through the
 * pager the row is set up with.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final TabLayout tabLayout;
    /**
     * Null until the editor stores a first pick.
     */
    public AnimationType animationType;

    public TabSelectionListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * Left empty: the pager follows the tabs itself, and animationType is set by the editor, not
     * here.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
