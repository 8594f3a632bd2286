package app.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.border.BorderChangeHandler;
import app.landing2.SelectionListener;
import app.minovan.ui.OnValueChangedListener;
import com.galdafen.droid.minovan.view.BorderView;

/**
 * Receiver of a border colour picked in a BorderView's colour list (kind 3): the view keeps the
 * colour, its listener gets colour and size, and the list scrolls to the picked entry.
 */
public final class ColorSelectListener implements SelectionListener {
    public final Object owner;
    public final int kind;
    public final Object extra;

    public ColorSelectListener(Object owner, int kind, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onColorPicked(int color) {
        // Only kind 3 acts; other kinds ignore both callbacks.
        if (kind == 3) {
            BorderView borderView = (BorderView) owner;
            // Stored before the listener runs, so the view already reports the new colour inside
            // the callback.
            borderView.currentBorderColor = color;
            // The listener must be a BorderChangeHandler, or the cast below throws.
            OnValueChangedListener listener = borderView.valueChangedListener;
            if (listener != null) {
                ((BorderChangeHandler) listener).onBorderChanged(borderView.currentBorderSize, color);
            }
        }
    }

    @Override
    public void onPositionChanged(int position) {
        // Kind 3 expects extra to be the colour list's RecyclerView.
        if (kind == 3) {
            ((RecyclerView) extra).smoothScrollToPosition(position);
        }
    }
}
