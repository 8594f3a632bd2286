/*
 * Library entry with a path, a marked flag, and value equality.
 */
package app.util4;

public interface LibrarySource {
    @Override
    boolean equals(Object obj);

    String getPath();

    @Override
    int hashCode();

    boolean isMarked();
}
