package app.work;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The app's working folders. */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Images in the making (a crop's output): in the app's cache, and cleared when the user goes
     * back to the landing screen. Callers create it.
     */
    public static File getTempDirectory(Context context) {
        // Returns the path only. The folder is not created here.
        return new File(context.getCacheDir(), "temp");
    }

    /** Whether path names a file or folder under the app's pictures folder (where packs and emoji live). */
    public static boolean exists(Context context, String path) {
        // getExternalFilesDir can return null. File then resolves path against the working
        // directory.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), path).exists();
    }
}
