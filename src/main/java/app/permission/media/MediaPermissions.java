/*
 * Builds the set of runtime permission strings needed to read photos or videos at the running SDK
 * level and wraps it in the matching Permission type.
 */
package app.permission.media;

import app.background.BuildInfo;

import com.galdafen.droid.common.permission.data.Permission;

import java.util.HashSet;

public final class MediaPermissions {

    public static Permission.Photos photosPermission() {
        HashSet<String> permissions = new HashSet<>();
        // On SDK 34 and up the partial-access permission is added on top of the media one, giving
        // two entries. On 33 only the media one is added. Below 33 the two legacy storage
        // permissions replace both.
        if (BuildInfo.isSdkAtLeast(34)) {
            permissions.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        }
        if (BuildInfo.isSdkAtLeast(33)) {
            permissions.add("android.permission.READ_MEDIA_IMAGES");
        } else {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return new Permission.Photos(permissions);
    }

    public static Permission.Videos videosPermission() {
        HashSet<String> permissions = new HashSet<>();
        if (BuildInfo.isSdkAtLeast(34)) {
            permissions.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        }
        // Same SDK split as for photos, with the video media permission in place of the image one.
        if (BuildInfo.isSdkAtLeast(33)) {
            permissions.add("android.permission.READ_MEDIA_VIDEO");
        } else {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return new Permission.Videos(permissions);
    }
}
