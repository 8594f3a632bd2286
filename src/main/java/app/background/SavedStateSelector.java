package app.background;

import androidx.lifecycle.SavedStateHandle;

import component.InsetsComponent;

import kotlin.jvm.functions.Function1;

/**
 * Stateless, so the single shared instance can serve every caller.
 */
public final class SavedStateSelector implements Function1<InsetsComponent, SavedStateHandle> {
    public static final SavedStateSelector instance = new SavedStateSelector();

    @Override
    public final SavedStateHandle invoke(InsetsComponent state) {
        // The saved state of the fragment or screen whose property is read.
        return state.viewModelLifecycle();
    }
}
