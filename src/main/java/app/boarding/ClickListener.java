/*
 * Sends a button click to one of three onboarding targets, picked by id. Ids 0 and 1 advance the
 * pager through OnBoardingActivity.goToNextPage. Both share AppUtils.lastClickTime as a debounce,
 * so a click less than 200 ms after the last accepted one is dropped. Id 0 shakes the page's
 * description instead of advancing when the page state is not enabled. Any other id calls
 * handleContinue(false) on the activity.
 */
package app.boarding;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.util3.AppUtils;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.onboarding.OnBoardingActivity;

public final class ClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ClickListener(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                OnBoardingPageFragment onBoardingPageFragment = (OnBoardingPageFragment) this.target;
                // Page 0 starts with enabled false and only becomes enabled through its checkbox,
                // so this branch decides between advancing and giving feedback.
                if (onBoardingPageFragment.state.enabled) {
                    // Example: the last accepted click was at 1000 ms and now is 1150 ms; 150 <
                    // 200, so the click is ignored and the timestamp stays 1000. At 1200 ms the
                    // click passes and the timestamp moves to 1200.
                    if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime >= 200) {
                        AppUtils.lastClickTime = SystemClock.elapsedRealtime();
                        ((OnBoardingActivity) onBoardingPageFragment.callback).goToNextPage(onBoardingPageFragment.position);
                    }
                } else {
                    // The disabled path is not debounced, so every click replays the shake.
                    onBoardingPageFragment.descriptionView.startAnimation(AnimationUtils.loadAnimation(onBoardingPageFragment.getContext(), R.anim.shake));
                }
                break;
            case 1:
                if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime >= 200) {
                    AppUtils.lastClickTime = SystemClock.elapsedRealtime();
                    SubscriptionPageFragment subscriptionPage = (SubscriptionPageFragment) this.target;
                    ((OnBoardingActivity) subscriptionPage.host).goToNextPage(subscriptionPage.pagePosition);
                }
                break;
            default:
                OnBoardingActivity onBoardingActivity = (OnBoardingActivity) this.target;
                int defaultPosition = OnBoardingActivity.DEFAULT_POSITION;
                onBoardingActivity.handleContinue(false);
                break;
        }
    }
}
