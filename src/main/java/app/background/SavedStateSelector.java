package app.background;

import q3.a_2;

/**
 * Stateless, so the single shared instance can serve every caller.
 */
public final class SavedStateSelector implements Oe.b_2 {
    public static final SavedStateSelector instance = new SavedStateSelector();

    @Override
    public final Object invoke(Object obj) {
        // Throws ClassCastException if the argument is not of the expected state type.
        a_2 state = (a_2) obj;
        return state.e();
    }
}
