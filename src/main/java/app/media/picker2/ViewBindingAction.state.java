// Kinds 4 and 5 of ViewBindingAction, moved here verbatim: saved-state builders of app.state.SavedStateBuilder, which
// exists nowhere, and nothing builds these kinds; and kind 2's inlined copy of the Material progress indicator's
// show(), which kind 2 now calls. This file stays out.
import app.state.SavedStateBuilder;

    /**
     * Shared kind 4 instance, whose branch only checks its argument and returns null.
     */
    public static final ViewBindingAction savedStatesHook = new ViewBindingAction(4);
    /**
     * Shared kind 5 instance, handled by the default branch that builds the saved state.
     */
    public static final ViewBindingAction savedStateSupplier = new ViewBindingAction(5);

                // Shows the indicator, waiting for its show delay when one is set.
                Ab.b_2 delayedRunnable = circularProgressIndicator.R;
                int i = circularProgressIndicator.B;
                // A positive delay first removes any pending post of the same runnable, so
                // repeated calls leave only one scheduled show; with no delay the runnable runs at
                // once.
                if (i > 0) {
                    circularProgressIndicator.removeCallbacks(delayedRunnable);
                    circularProgressIndicator.postDelayed(delayedRunnable, i);
                } else {
                    delayedRunnable.run();
                }
            case 4:
                /**
                 * A cast of null succeeds, so a null argument gets past the cast and throws at the
                 * check below, which reports the parameter name.
                 */
                SavedStateBuilder savedStateBuilder = (SavedStateBuilder) obj;
                Intrinsics.checkNotNullParameter(savedStateBuilder, "$this$savedStates");
                // Kind 4 only checks that its argument is non-null and returns null.
                return null;
            default:
                SavedStateBuilder savedStateBuilder2 = (SavedStateBuilder) obj;
                Intrinsics.checkNotNullParameter(savedStateBuilder2, "$this$SavedState");
                // Every kind not handled above, including 5, builds and returns the saved state.
                return savedStateBuilder2.build();
