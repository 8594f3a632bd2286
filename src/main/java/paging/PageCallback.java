package paging;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.galdafen.droid.minovan.onboarding.OnBoardingActivity;

/** Fills the onboarding progress bars up to the selected page; the later ones stay dimmed. */
public final class PageCallback extends ViewPager2.OnPageChangeCallback {
    public final OnBoardingActivity activity;

    public PageCallback(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int index = 0; index < activity.indicatorViews.size(); index++) {
            View indicator = activity.indicatorViews.get(index);
            // With page 1 selected, bars 0 and 1 are full and the later ones sit at 0.3.
            indicator.setAlpha(index <= position ? 1.0f : 0.3f);
        }
    }
}
