/*
 * Turns a tracked value into a constraint state and pushes it to a sink. The controller evaluates
 * the value, and each report call emits one state.
 */
package app.loader;

import constraints.ConstraintState;
import constraints.ConstraintsMet;
import constraints.ConstraintsNotMet;

import flows.ConstraintStateFlow;
import flows.ConstraintStateSink;

public final class ConstraintStateReporter {
    public final ConstraintController controller;
    public final ConstraintStateSink output;

    public ConstraintStateReporter(ConstraintController controller, ConstraintStateSink output) {
        this.controller = controller;
        this.output = output;
    }

    /**
     * output must actually be a ConstraintStateFlow, because it is cast before emitting; any other
     * sink throws ClassCastException.
     */
    public final void report(Object value) {
        ConstraintState state;
        // A true result from isSatisfied yields ConstraintsNotMet carrying the controller's limit;
        // false yields the shared ConstraintsMet instance.
        if (this.controller.isSatisfied(value)) {
            state = new ConstraintsNotMet(this.controller.getLimit());
        } else {
            state = ConstraintsMet.INSTANCE;
        }
        ((ConstraintStateFlow) this.output).emit(state);
    }
}
