/*
 * Layout-change listener that, for kind 0, tells the target PlayerView to recompute its layout
 * size each time the observed view is laid out.
 */
package app.minovan.ui;

import android.view.View;

import com.galdafen.droid.minovan.view.PlayerView;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;

    public final Object target;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Any kind other than 0 ignores the event.
        switch (kind) {
            case 0: {
                int i = PlayerView.DEFAULT_FLAGS;
                ((PlayerView) target).updateLayoutSize();
                return;
            }
        }
    }

    public LayoutChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
