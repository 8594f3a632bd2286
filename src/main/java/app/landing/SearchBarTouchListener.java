/*
 * Opens the landing search bar when the search field is touched. It sets the static open flag,
 * shows the search bar and Cancel text, pushes the header down with a 120 top margin and re-links
 * the constraint that hideSearch later restores. Every touch event runs these steps, not only the
 * first down event. Returning false lets the view go on handling the touch.
 */
package app.landing;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.model.LandingPageSearchBarOpen;

import utils.AppUtils;

/**
 * Kind 0: a touch on the landing search field opens the search bar. The library kinds that R8
 * merged into this class are in SearchBarTouchListener.library.java.
 */
public final class SearchBarTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public SearchBarTouchListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                LandingPageSearchBarOpen.setSearchBarOpen(true);
                LandingHeader landingHeader = (LandingHeader) this.target;
                landingHeader.searchOpenCount++;
                landingHeader.searchBar.setVisibility(View.VISIBLE);
                landingHeader.clearButton.setVisibility(View.VISIBLE);
                // Only the first event after hideSearch resets the count fades the Cancel text in.
                // Later events of the same gesture, and later touches, skip the animation.
                if (landingHeader.searchOpenCount == 1) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(landingHeader.context, com.galdafen.droid.minovan.R.anim.fade_in);
                    landingHeader.clearButton.startAnimation(loadAnimation);
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) landingHeader.rootLayout.findViewById(2131362503).getLayoutParams();
                // Set in place on the existing params, the same margin selectTab uses when it
                // restores search.
                marginLayoutParams.topMargin = 120;
                int clearButtonId = 2131362883;
                AppUtils.clearConstraint(clearButtonId, 7, (ConstraintLayout) landingHeader.rootLayout.findViewById(2131363149));
                AppUtils.connectConstraint(clearButtonId, 7, 2131362067, 6, (ConstraintLayout) landingHeader.rootLayout.findViewById(2131363149));
                break;
            default:
                break;
        }
        return false;
    }
}
