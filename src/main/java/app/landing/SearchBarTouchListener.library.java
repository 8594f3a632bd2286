package app.landing;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.google.android.gms.internal.ads.v4_2;

import p.C0_2;
import touch.TouchHost;

/**
 * The library kinds (an ads touch tracker, a popup's press-and-hold) that R8 merged into
 * SearchBarTouchListener; kind 0, the landing search field, is in SearchBarTouchListener.java.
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
            case 1:
                // Kind 1 needs a TouchHost target; without a tracker the touch does nothing here.
                v4_2 tracker = ((TouchHost) this.target).touchTracker;
                if (tracker != null) {
                    // Every event, down, move and up alike, is passed on to the tracker.
                    tracker.b.f(motionEvent);
                    break;
                }
                break;
            default:
                // A press inside the showing popup schedules the delayed runnable; releasing cancels it
                int action = motionEvent.getAction();
                // The coordinates are relative to the touched view.
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Every kind other than 1 needs a C0_2 target, or this cast throws.
                C0_2 popupController = (C0_2) this.target;
                // 0 is ACTION_DOWN; getAction keeps the pointer-index bits, so only a first-finger
                // press equals 0.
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
                // 1 is ACTION_UP; removing the runnable stops a hold that ended within 250 ms.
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
