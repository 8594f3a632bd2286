/*
 * Chooses the media read permissions by SDK level and checks them. hasPermissions calls
 * getRequiredPermissions each time, so both agree on the running level.
 */
package permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The media permissions that the pickers need: images and videos from Android 13 on, the storage
 * permission before it.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static String[] getRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static boolean hasPermissions(Context context) {
        // Every listed permission must be granted, so on level 33 and up, images without videos
        // gives false.
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
