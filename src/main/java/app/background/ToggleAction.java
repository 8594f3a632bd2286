package app.background;

import app.input.C_2;
import app.input.L_2;

/**
 * Runs the action only when the condition returns false for this instance, toggling the enabled
 * flag around it.
 */
public final class ToggleAction extends C_2 {
    public final Oe.b_2 condition;
    public final L_2 action;

    public ToggleAction(boolean z, Oe.b_2 function1, L_2 backAction) {
        super(z);
        this.condition = function1;
        this.action = backAction;
    }

    @Override
    public final void b() {
        // The condition receives this instance itself, so it can read the current state before
        // deciding.
        if (!((Boolean) this.condition.invoke(this)).booleanValue()) {
            // stays disabled while the action runs, then is enabled again
            this.a = false;
            // The listener is notified on both transitions, before and after the action runs.
            Oe.a_2 supplier = this.c;
            if (supplier != null) {
                supplier.invoke();
            }
            this.action.d();
            this.a = true;
            Oe.a_2 supplier2 = this.c;
            if (supplier2 != null) {
                supplier2.invoke();
            }
        }
    }
}
