/*
 * Holds an in-progress download event: its source Uri, target Uri and optional target file, with
 * value equality over all three.
 */
package download.result;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import java.io.File;

public final class Downloading extends MediaStateEvent {
    public final Uri input;
    public final Uri outputUri;
    public final File outputFile;

    /**
     * input and outputUri must be non-null; outputFile may be null.
     */
    public Downloading(Uri input, Uri outputUri, File outputFile) {
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(outputUri, "outputUri");
        this.input = input;
        this.outputUri = outputUri;
        this.outputFile = outputFile;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Downloading)) {
            return false;
        }
        Downloading that = (Downloading) other;
        if (!Intrinsics.areEqual(input, that.input)) return false;
        if (!Intrinsics.areEqual(outputUri, that.outputUri)) return false;
        if (!Intrinsics.areEqual(outputFile, that.outputFile)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = input.hashCode();
        result = result * 31 + outputUri.hashCode();
        // A null outputFile contributes 0, so it hashes without throwing.
        result = result * 31 + (outputFile == null ? 0 : outputFile.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "Downloading(input=" + input + ", outputUri=" + outputUri + ", outputFile=" + outputFile + ")";
    }
}
