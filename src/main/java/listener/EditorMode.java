package listener;

import android.view.ViewTreeObserver;

import blur.BlurViewHelper;

/**
 * Pre-draw listener of a blur (kind 1): before each frame the helper captures and blurs the
 * content behind its view again.
 */
public final class EditorMode implements ViewTreeObserver.OnPreDrawListener {
    public final Object target;
    public final int kind;

    public EditorMode(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onPreDraw() {
        ((BlurViewHelper) target).updateBlur();
        // True lets this frame draw; false would cancel it.
        return true;
    }
}
