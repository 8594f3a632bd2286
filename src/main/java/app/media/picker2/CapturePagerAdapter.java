/*
 * Feeds a ViewPager2 a single page, which is whatever fragment the host PagerBindingFragment
 * returns from getFragmentCore. Pages are managed through the host's child fragment manager and
 * its view lifecycle.
 */
package app.media.picker2;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class CapturePagerAdapter extends FragmentStateAdapter {
    public final PagerBindingFragment host;

    public CapturePagerAdapter(PagerBindingFragment pagerBindingFragment) {
        // Reads the host's view lifecycle, so the adapter can only be built while the host has a
        // view. getViewLifecycleOwner throws outside that window.
        super(pagerBindingFragment.getChildFragmentManager(), pagerBindingFragment.getViewLifecycleOwner().getLifecycle());
        this.host = pagerBindingFragment;
    }

    @Override
    public final int getItemCount() {
        // With a count of 1, createFragment is only asked for position 0.
        return 1;
    }

    @Override
    public final Fragment createFragment(int i) {
        // Ignores the position and returns the host's core as is.
        return this.host.getFragmentCore();
    }
}
