package app.media.picker2;

import androidx.fragment.app.Fragment;

public final class CapturePagerAdapter extends Z1.c_2 {
    public final PagerBindingFragment host;

    public CapturePagerAdapter(PagerBindingFragment pagerBindingFragment) {
        // Uses the child fragment manager and the view lifecycle, so the host's view must already
        // exist when this adapter is built.
        super(pagerBindingFragment.getChildFragmentManager(), pagerBindingFragment.getViewLifecycleOwner().getLifecycle());
        this.host = pagerBindingFragment;
    }

    @Override // Z1.c_2
    public final int getItemCount() {
        // Always exactly one page.
        return 1;
    }

    @Override // Z1.c_2
    public final Fragment u(int i) {
        // Every position returns the host's fragment core, so the index is ignored.
        return this.host.getFragmentCore();
    }
}
