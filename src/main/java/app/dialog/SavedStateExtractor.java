package app.dialog;

import app.state.SavedStateHolder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function1 reading the state of a SavedStateHolder. Both kinds, and so DEFAULT and ALTERNATE,
 * behave the same way.
 */
public final class SavedStateExtractor implements Function1 {

    public static final SavedStateExtractor DEFAULT;
    public static final SavedStateExtractor ALTERNATE;
    static {
        DEFAULT = new SavedStateExtractor(0);
        ALTERNATE = new SavedStateExtractor(1);
    }

    public final int kind;

    /**
     * Throws if the holder is null; otherwise returns whatever getState returns.
     */
    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 1: {
                SavedStateHolder<?> savedStateHolder = (SavedStateHolder<?>) obj;
                Intrinsics.checkNotNullParameter(savedStateHolder, "$this$SavedState");
                return savedStateHolder.getState();
            }
            default: {
                SavedStateHolder<?> savedStateHolder2 = (SavedStateHolder<?>) obj;
                Intrinsics.checkNotNullParameter(savedStateHolder2, "$this$SavedState");
                return savedStateHolder2.getState();
            }
        }
    }

    public SavedStateExtractor(int n) {
        this.kind = n;
    }
}
