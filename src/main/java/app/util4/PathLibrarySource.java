/*
 * A LibrarySource backed only by a path string: it is never marked, and it equals another
 * PathLibrarySource exactly when their paths are equal, with toString and hashCode taken from the
 * path.
 */
package app.util4;

public final class PathLibrarySource implements LibrarySource {
    public final String value;

    public PathLibrarySource(String str) {
        // getClass rejects a null path here with NullPointerException, so value is never null in
        // the other methods.
        str.getClass();
        this.value = str;
    }

    @Override // app.util4.LibrarySource
    public final boolean isMarked() {
        return false;
    }

    @Override // app.util4.LibrarySource
    public final String getPath() {
        return this.value;
    }

    @Override // app.util4.LibrarySource
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PathLibrarySource)) {
            return false;
        }
        PathLibrarySource pathLibrarySource = (PathLibrarySource) obj;
        return this.value.equals(pathLibrarySource.value);
    }

    @Override // app.util4.LibrarySource
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
