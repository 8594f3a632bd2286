package keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import input.KeyboardStateHandler;

/**
 * Watches the content root's layouts: the soft keyboard counts as open while the window's visible
 * frame leaves out more than 15% of the root's height. Each change is told to the handler once.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View root;
    public final KeyboardStateHandler handler;
    /**
     * Starts closed, so a keyboard already open at the first layout is reported and a closed one
     * is not.
     */
    public boolean wasOpen = false;

    public KeyboardLayoutListener(View root, KeyboardStateHandler handler) {
        this.root = root;
        this.handler = handler;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        int screenHeight = root.getRootView().getHeight();
        // Example: root view 2000 px tall, content top at 80, visible frame 1100 tall. 2000 - 1100
        // - 80 = 820, which is over 300, so the keyboard counts as open.
        boolean open = screenHeight - visible.height() - location[1] > screenHeight * 0.15f;
        // Layouts run often; only a change of state reaches the handler.
        if (open == wasOpen) {
            return;
        }
        wasOpen = open;
        handler.onVisibilityChanged(open);
    }
}
