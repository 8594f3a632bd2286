/*
 * Holds a placeholder download event that takes no arguments and fills every field with empty
 * values.
 */
package download.result;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import java.io.File;

public final class Unknown extends MediaStateEvent {
    public final Uri input;
    public final Uri outputUri;
    public final File outputFile;

    /**
     * Both Uris are Uri.EMPTY and the file is new File(""), so all Unknown instances are equal to
     * one another and share a hash code.
     */
    public Unknown() {
        Uri empty = Uri.EMPTY;
        File emptyFile = new File("");
        Intrinsics.checkNotNullParameter(empty, "input");
        Intrinsics.checkNotNullParameter(empty, "outputUri");
        this.input = empty;
        // outputUri reuses the same instance as input.
        this.outputUri = this.input;
        this.outputFile = emptyFile;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Unknown)) {
            return false;
        }
        Unknown that = (Unknown) other;
        if (!Intrinsics.areEqual(input, that.input)) return false;
        if (!Intrinsics.areEqual(outputUri, that.outputUri)) return false;
        if (!Intrinsics.areEqual(outputFile, that.outputFile)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = input.hashCode();
        result = result * 31 + outputUri.hashCode();
        result = result * 31 + outputFile.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Unknown(input=" + input + ", outputUri=" + outputUri + ", outputFile=" + outputFile + ")";
    }
}
