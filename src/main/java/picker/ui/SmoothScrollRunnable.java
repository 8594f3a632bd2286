/*
 * Deferred smooth scroll of a RecyclerView to one adapter position. When run, it checks the layout
 * manager, the adapter and the position, then builds a CenterSmoothScroller with the stored
 * alignment, vector callback and speed and starts it. A position out of range is logged as a
 * warning and no scroll starts.
 */
package picker.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.common.extension.log.LogPriority;

import kotlin.jvm.functions.Function2;

import logging.Logging;
import scroll.SnapAlignment;

public final class SmoothScrollRunnable implements Runnable {
    public final SnapAlignment alignment;
    public final int position;
    public final RecyclerView recyclerView;
    public final float speed;
    public final View view;
    public final Function2 vectorCallback;

    public SmoothScrollRunnable(View view, RecyclerView recyclerView, int position, SnapAlignment alignment, Function2 vectorCallback, float speed) {
        this.view = view;
        this.recyclerView = recyclerView;
        this.position = position;
        this.alignment = alignment;
        this.vectorCallback = vectorCallback;
        this.speed = speed;
    }

    @Override
    public final void run() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // With no layout manager or no adapter, the run silently does nothing and logs nothing.
        if (layoutManager == null) {
            return;
        }
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int targetPosition = this.position;
        // Valid positions run from 0 to itemCount - 1: with 5 items, position 4 scrolls, while 5
        // or -1 reaches the warning.
        if (targetPosition >= 0 && targetPosition < itemCount) {
            Context context = this.recyclerView.getContext();
            float speed = this.speed;
            SnapAlignment alignment = this.alignment;
            Function2 vectorCallback = this.vectorCallback;
            // The speed field becomes the scroller's milliseconds per inch, so a larger value
            // scrolls slower.
            LinearSmoothScroller smoothScroller = new CenterSmoothScroller(alignment, vectorCallback, layoutManager, speed, context);
            // The scroller receives the target position before the scroll starts.
            smoothScroller.setTargetPosition(this.position);
            layoutManager.startSmoothScroll(smoothScroller);
            return;
        }
        // The warning reports the current item count and the rejected position.
        StringBuilder replacementParams = new StringBuilder("Smooth scroll ignored. Position should be within 0 >= position < ");
        replacementParams.append(adapter.getItemCount());
        replacementParams.append(", but found ");
        replacementParams.append(this.position);
        replacementParams.append('.');
        String message = replacementParams.toString();
        Logging.log(LogPriority.WARNING, "bcl_user_interface", message, null);
    }
}
