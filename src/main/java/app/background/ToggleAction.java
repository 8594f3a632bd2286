package app.background;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.functions.Function1;

/**
 * Runs the action only when the condition returns false for this instance, toggling the enabled
 * flag around it.
 */
public final class ToggleAction extends OnBackPressedCallback {
    public final Function1 condition;
    public final OnBackPressedDispatcher action;

    public ToggleAction(boolean z, Function1 function1, OnBackPressedDispatcher backAction) {
        super(z);
        this.condition = function1;
        this.action = backAction;
    }

    @Override
    public final void handleOnBackPressed() {
        // The condition receives this instance itself, so it can read the current state before
        // deciding.
        if (!((Boolean) this.condition.invoke(this)).booleanValue()) {
            // stays disabled while the action runs, then is enabled again; setEnabled tells the
            // listener on both transitions, before and after the action runs.
            setEnabled(false);
            this.action.onBackPressed();
            setEnabled(true);
        }
    }
}
