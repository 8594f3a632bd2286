/*
 * Declares one hook that loads a native library by name and returns a boolean result.
 */
package app.nativeload;

public interface NativeLibraryDelegate {
    boolean loadLibrary(String name);
}
