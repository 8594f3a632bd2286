package input;

import android.view.View;

import com.galdafen.droid.minovan.activity.LandingActivity;

/**
 * The landing screen's answer to the soft keyboard: the bottom card with the gallery, camera and
 * Unsplash buttons steps aside while the keyboard is open.
 */
public final class KeyboardStateHandler {
    public final LandingActivity activity;

    public KeyboardStateHandler(LandingActivity activity) {
        this.activity = activity;
    }

    public void onVisibilityChanged(boolean open) {
        // GONE rather than INVISIBLE, so the card gives up its space while the keyboard is open.
        activity.bottomCard.setVisibility(open ? View.GONE : View.VISIBLE);
    }
}
