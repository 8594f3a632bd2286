/*
 * Maps a LoaderItem to the simple name of its runtime class. Callers can share the one INSTANCE.
 */
package constraints;

import Pe.k_2;
import Pe.m_2;

import loader.LoaderItem;

public final class SimpleNameMapper extends m_2 implements Oe.b_2 {
    public static final SimpleNameMapper INSTANCE = new SimpleNameMapper(1);

    public SimpleNameMapper(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for objects that are not LoaderItem.
        LoaderItem loaderItem = (LoaderItem) obj;
        k_2.f(loaderItem, "it");
        return loaderItem.getClass().getSimpleName();
    }
}
