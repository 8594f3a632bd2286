/*
 * Lets a Kotlin caller pass an InsetsComponent and get back the result of its
 * viewModelLifecycle().
 */
package app.dialog;

import component.InsetsComponent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function1 reading the saved state of an InsetsComponent (as app.background.SavedStateSelector does). Both kinds, and so DEFAULT and ALTERNATE,
 * behave the same way.
 */
public final class SavedStateExtractor implements Function1 {

    /**
     * These shared instances are built once in the static block, so callers can reuse them rather
     * than create new ones.
     */
    public static final SavedStateExtractor DEFAULT;
    public static final SavedStateExtractor ALTERNATE;
    static {
        DEFAULT = new SavedStateExtractor(0);
        ALTERNATE = new SavedStateExtractor(1);
    }

    public final int kind;

    @Override
    public Object invoke(Object obj) {
        // obj must be an InsetsComponent, or the cast throws ClassCastException.
        switch (kind) {
            case 1: {
                InsetsComponent savedStateHolder = (InsetsComponent) obj;
                // This throws on a null argument before viewModelLifecycle is called.
                Intrinsics.checkNotNullParameter(savedStateHolder, "$this$SavedState");
                return savedStateHolder.viewModelLifecycle();
            }
            default: {
                InsetsComponent savedStateHolder2 = (InsetsComponent) obj;
                Intrinsics.checkNotNullParameter(savedStateHolder2, "$this$SavedState");
                return savedStateHolder2.viewModelLifecycle();
            }
        }
    }

    public SavedStateExtractor(int n) {
        this.kind = n;
    }
}
