package files;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders under the app's external pictures directory, where downloaded packs are kept.
 */
public final class FileHelper {

    /**
     * Creates the folder named by relativePath under the external pictures directory, with its
     * parents; true when it exists afterwards.
     */
    public static boolean createFolder(Context context, String relativePath) {
        // When external storage is unavailable, getExternalFilesDir gives null and relativePath is
        // then taken on its own.
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), relativePath);
        // isDirectory comes first because mkdirs returns false for a folder that already exists.
        return folder.isDirectory() || folder.mkdirs();
    }
}
