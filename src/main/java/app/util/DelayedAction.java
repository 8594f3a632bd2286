package app.util;

import app.stickers.ui.FontListFragment;

/**
 * A step posted with a delay; kind 10 scrolls a font list to the font that is chosen, once the
 * list has had time to lay out.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int position;
    public final int kind;

    public DelayedAction(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing; for kind 10 the target must be a FontListFragment or the cast
        // throws.
        if (kind == 10) {
            FontListFragment fragment = (FontListFragment) target;
            // The list is null when there is no view, so the scroll is skipped.
            if (fragment.fontList != null) {
                fragment.fontList.scrollToPosition(position);
            }
        }
    }
}
