package app.media.internal;

import app.background.PeriodicCacheTask;
import app.background.SharedLazyHolder;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Creates the initial value of a lazily initialized property; the kind selects which value.
 * Unused static reads below only make sure the owning class is initialized first.
 */
public final class LazyValueFactory implements Function0 {
    /**
     * Selects the value invoke() returns; a kind without a case here falls to the default branch and
     * yields an empty ArrayList.
     */
    public final int kind;

    public LazyValueFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Each call builds a new object, so two LazyValue instances given the same kind never
        // share state.
        switch (this.kind) {
            case 0:
                return new HashMap();
            case 1:
                return new HashMap();
            case 7: {
                // An async handler on the main looper posts messages that are not held back by
                // sync barriers; the check makes a null result fail here instead of at first use.
                Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
                Intrinsics.checkNotNullExpressionValue(handler, "createAsync(...)");
                return handler;
            }
            case 8: {
                // The local is never read; the static access only forces its owner to load before
                // 200L is handed out.
                Lazy sharedLazy = SharedLazyHolder.sharedLazy;
                return 200L;
            }
            case 9:
                return new PeriodicCacheTask(0);
            case 13:
                return new HashMap();
            default:
                return new ArrayList();
        }
    }
}
