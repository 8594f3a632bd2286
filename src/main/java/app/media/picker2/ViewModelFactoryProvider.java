/*
 * Supplies a ViewModelProvider.Factory on demand. It resolves the ViewModelStoreOwner from the
 * Lazy and returns that owner's default factory when the owner implements
 * HasDefaultViewModelProviderFactory and that factory is non-null. Otherwise it falls back to the
 * fragment's own default factory. All three branches of kind run the same code, so kind never
 * changes the result.
 */
package app.media.picker2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final int kind;
    public final Fragment fragment;
    /**
     * The owner is read on every invoke. The first getValue runs the Lazy's initialiser.
     */
    public final Lazy owner;

    public ViewModelFactoryProvider(Fragment fragment, Lazy lazy, int i) {
        super(0);
        this.kind = i;
        this.fragment = fragment;
        this.owner = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the Lazy yields something that is not a
                // ViewModelStoreOwner.
                ViewModelStoreOwner value = (ViewModelStoreOwner) this.owner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                // If the owner is, for example, a parent Fragment, its own default factory is
                // returned. If the owner implements only ViewModelStoreOwner, this.fragment's
                // default factory is used instead.
                return (factoryOwner == null || (defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory()) == null) ? this.fragment.getDefaultViewModelProviderFactory() : defaultViewModelProviderFactory;
            case 1:
                ViewModelStoreOwner value2 = (ViewModelStoreOwner) this.owner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner2 = value2 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value2 : null;
                ViewModelProvider.Factory defaultViewModelProviderFactory2;
                return (factoryOwner2 == null || (defaultViewModelProviderFactory2 = factoryOwner2.getDefaultViewModelProviderFactory()) == null) ? this.fragment.getDefaultViewModelProviderFactory() : defaultViewModelProviderFactory2;
            default:
                ViewModelStoreOwner value3 = (ViewModelStoreOwner) this.owner.getValue();
                HasDefaultViewModelProviderFactory factoryOwner3 = value3 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value3 : null;
                ViewModelProvider.Factory defaultViewModelProviderFactory3;
                return (factoryOwner3 == null || (defaultViewModelProviderFactory3 = factoryOwner3.getDefaultViewModelProviderFactory()) == null) ? this.fragment.getDefaultViewModelProviderFactory() : defaultViewModelProviderFactory3;
        }
    }
}
