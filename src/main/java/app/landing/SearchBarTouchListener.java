package app.landing;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.model.LandingPageSearchBarOpen;
import com.google.android.gms.internal.ads.v4_2;

import p.C0_2;
import touch.TouchHost;
import utils.AppUtils;

/**
 * One touch listener serves three unrelated targets; kind picks the behaviour and decides what
 * target is cast to, so a mismatched pair fails with a ClassCastException on the first touch.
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
                // The counter is reset to 0 only in hideSearch, so the clear-button animation
                // plays on the first touch after each hide, not on every touch.
                landingHeader.searchOpenCount++;
                landingHeader.searchBar.setVisibility(0);
                landingHeader.clearButton.setVisibility(0);
                if (landingHeader.searchOpenCount == 1) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(landingHeader.context, 2130772001);
                    landingHeader.clearButton.startAnimation(loadAnimation);
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) landingHeader.rootLayout.findViewById(2131362503).getLayoutParams();
                // Pushes the content down by 120 pixels to make room for the search bar;
                // hideSearch and showEmptyResult set it back to 0.
                marginLayoutParams.topMargin = 120;
                int clearButtonId = 2131362883;
                AppUtils.clearConstraint(clearButtonId, 7, (ConstraintLayout) landingHeader.rootLayout.findViewById(2131363149));
                // Re-anchors the clear button's end to the start side of the other view;
                // hideSearch restores the end-to-end link, so the two must stay paired.
                AppUtils.connectConstraint(clearButtonId, 7, 2131362067, 6, (ConstraintLayout) landingHeader.rootLayout.findViewById(2131363149));
                break;
            case 1:
                v4_2 tracker = ((TouchHost) this.target).touchTracker;
                if (tracker != null) {
                    tracker.b.f(motionEvent);
                    break;
                }
                break;
            default:
                // A press inside the showing popup schedules the delayed runnable; releasing cancels it
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                C0_2 popupController = (C0_2) this.target;
                if (action == 0) {
                    PopupWindow popupWindow = popupController.g0;
                    // Only presses that land within the popup's width and height start the timer;
                    // presses outside, or with no popup showing, fall through.
                    if (popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupController.g0.getWidth() && y >= 0 && y < popupController.g0.getHeight()) {
                        // If no release arrives within 250 ms, the runnable fires, giving a
                        // press-and-hold action.
                        popupController.c0.postDelayed(popupController.Y, 250L);
                        break;
                    }
                }
                if (action == 1) {
                    popupController.c0.removeCallbacks(popupController.Y);
                    break;
                }
                break;
        }
        // Always returns false, so the view's own touch handling still runs after these side
        // effects.
        return false;
    }
}
