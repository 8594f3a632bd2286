/*
 * Stateless singleton function that casts its argument to SavedStateScope and returns that scope's
 * getValue() result; any other argument type throws ClassCastException.
 */
package app.mediapreview;

import savedstate.SavedStateScope;

public final class SavedStateSelector implements Oe.b_2 {
    public static final SavedStateSelector INSTANCE;

    static {
        INSTANCE = new SavedStateSelector();
    }

    @Override
    public final Object invoke(Object value) {
        SavedStateScope scope = (SavedStateScope) value;
        return scope.getValue();
    }
}
