/*
 * Holds a completed-download event with its source Uri, output Uri and output file, all required
 * and compared by value.
 */
package download.result;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import java.io.File;

public final class Success extends MediaStateEvent {
    public final Uri input;
    public final Uri outputUri;
    public final File outputFile;

    /**
     * All three arguments must be non-null, so hashCode needs no null handling.
     */
    public Success(Uri input, Uri outputUri, File outputFile) {
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(outputUri, "outputUri");
        Intrinsics.checkNotNullParameter(outputFile, "outputFile");
        this.input = input;
        this.outputUri = outputUri;
        this.outputFile = outputFile;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Success)) {
            return false;
        }
        Success that = (Success) other;
        if (!Intrinsics.areEqual(input, that.input)) return false;
        if (!Intrinsics.areEqual(outputUri, that.outputUri)) return false;
        if (!Intrinsics.areEqual(outputFile, that.outputFile)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is ((h(input) * 31) + h(outputUri)) * 31 + h(outputFile), which keeps the field
        // order significant.
        int result = input.hashCode();
        result = result * 31 + outputUri.hashCode();
        result = result * 31 + outputFile.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Success(input=" + input + ", outputUri=" + outputUri + ", outputFile=" + outputFile + ")";
    }
}
