/*
 * Gives shared access to a Handler and to checks of the running Android API level. The Handler is
 * created by the LazyValueFactory made with 7 the first time getMainHandler reads it, and that one
 * value is returned on every later read.
 */
package app.background;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.os.Build;
import android.os.Handler;

import app.media.internal.LazyValueFactory;

public abstract class BuildInfo {
    public static final Lazy mainHandler = LazyKt.lazy(new LazyValueFactory(7));

    public static final Handler getMainHandler() {
        return (Handler) mainHandler.getValue();
    }

    public static final boolean isSdkAtLeast(int i) {
        return Build.VERSION.SDK_INT >= i;
    }

    public static final boolean isBeforeSdk31() {
        return Build.VERSION.SDK_INT < 31;
    }
}
