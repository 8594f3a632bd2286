/*
 * Shared vector callback that always returns null, so CenterSmoothScroller falls back to its base
 * scroll direction; it still requires a non-null layout manager argument.
 */
package picker.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpScrollCallback implements Function2 {
    public static final NoOpScrollCallback instance = new NoOpScrollCallback();

    @Override
    public final Object invoke(Object first, Object second) {
        ((Number) second).intValue();
        Intrinsics.checkNotNullParameter((RecyclerView.LayoutManager) first, "<unused var>");
        return null;
    }
}
