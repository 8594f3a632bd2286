/*
 * Invisible zero-width popup that resizes with the soft keyboard and watches its own visible
 * frame. Each global layout records the frame, keeps the largest bottom edge seen in maxBottom,
 * and reschedules updateRunnable, so a burst of layout changes triggers a single update.
 */
package app.sticker.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import runnables.UpdateRunnable;

import tasks.TaskRunnable;

public final class KeyboardHeightPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final View anchorView;
    public final Rect visibleFrame = new Rect();
    public int maxBottom;
    public KeyboardListener listener;
    public final UpdateRunnable updateRunnable = new UpdateRunnable(this, 9);

    public KeyboardHeightPopup(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        anchorView = new View(activity);
        setContentView(anchorView);
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public void showAtDecorView() {
        // Showing is posted to the decor view's message queue and is skipped if the popup is
        // already showing.
        if (!isShowing()) {
            View view = activity.getWindow().getDecorView();
            view.post(new TaskRunnable(this, 17, view));
        }
    }

    @Override
    public void onGlobalLayout() {
        anchorView.getWindowVisibleDisplayFrame(visibleFrame);
        int bottom = visibleFrame.bottom;
        // maxBottom starts at 0 and only grows, so it keeps the tallest frame bottom seen so far.
        if (bottom > maxBottom) {
            maxBottom = bottom;
        }
        anchorView.removeCallbacks(updateRunnable);
        // Removing the pending runnable before reposting debounces it, so the update runs once,
        // 100 ms after the last layout in a burst.
        anchorView.postDelayed(updateRunnable, 100L);
    }
}
