package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.galdafen.droid.minovan.activity.BrushActivity;

/**
 * Follows an undo (kind 0) or redo (kind 1) count of the eraser: the button is enabled and fully
 * shown while there is a step to take, dimmed and disabled when the count is 0.
 */
public final class ButtonStateObserver implements Observer<Integer> {
    public final View button;
    public final BrushActivity activity;
    public final int kind;

    public ButtonStateObserver(View button, BrushActivity activity, int kind) {
        this.button = button;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Integer count) {
        // A null count is treated as 0.
        boolean enabled = count != null && count > 0;
        button.setEnabled(enabled);
        // Half alpha shows a disabled button.
        button.setAlpha(enabled ? 1.0f : 0.5f);
    }
}
