/*
 * Links the first onboarding page's checkbox to navigation. The checked state is copied into the
 * page's PageState and turns swiping on the activity's pager on or off. The content layout is set
 * fully opaque when checked and half transparent when not.
 */
package app.boarding;

import android.widget.CompoundButton;

import com.galdafen.droid.minovan.onboarding.OnBoardingActivity;

import player.PageState;

public final class OnBoardingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OnBoardingPageFragment owner;

    public OnBoardingCheckListener(OnBoardingPageFragment onBoardingPageFragment) {
        this.owner = onBoardingPageFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PageState pageState = this.owner.state;
        // ClickListener reads this flag to choose between advancing and shaking the description.
        pageState.enabled = isChecked;
        OnBoardingPageFragment onBoardingPageFragment = this.owner;
        if (isChecked) {
            ((OnBoardingActivity) onBoardingPageFragment.pageCallback).pager.setUserInputEnabled(true);
        } else {
            ((OnBoardingActivity) onBoardingPageFragment.pageCallback).pager.setUserInputEnabled(false);
        }
        if (isChecked) {
            this.owner.contentLayout.setAlpha(1.0f);
        } else {
            this.owner.contentLayout.setAlpha(0.5f);
        }
    }
}
