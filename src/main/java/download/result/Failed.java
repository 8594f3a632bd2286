/*
 * Holds a failed-download event: its source Uri and the failure cause, compared by value.
 */
package download.result;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import java.io.File;

public final class Failed extends MediaStateEvent {
    public final Uri input;
    public final Throwable throwable;

    /**
     * input must be non-null; throwable may be null.
     */
    public Failed(Uri input, Throwable throwable) {
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullExpressionValue(Uri.EMPTY, "EMPTY");
        new File("");
        this.input = input;
        this.throwable = throwable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Failed)) {
            return false;
        }
        Failed that = (Failed) other;
        if (!Intrinsics.areEqual(input, that.input)) return false;
        // Throwable keeps identity equality, so two Failed events with distinct exception
        // instances are unequal even when the messages match.
        if (!Intrinsics.areEqual(throwable, that.throwable)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = input.hashCode();
        // A null throwable contributes 0 to the hash.
        result = result * 31 + (throwable == null ? 0 : throwable.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "Failed(input=" + input + ", throwable=" + throwable + ")";
    }
}
