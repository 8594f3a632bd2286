package permissions;

import android.content.Context;

import com.galdafen.droid.common.permission.data.Permission;

import java.util.LinkedHashSet;
import java.util.Set;

import app.permission.media.MediaPermissions;
import app.util3.AppUtils;

/**
 * Media access for opening shared items: access to photos or to videos is enough.
 */
public final class MediaAccess {
    private MediaAccess() {
    }

    public static boolean hasMediaPermission(Context context) {
        // Either grant is enough; the video check is skipped when photos are already granted.
        return AppUtils.checkPermissionResult(context, MediaPermissions.photosPermission()).isGranted()
                || AppUtils.checkPermissionResult(context, MediaPermissions.videosPermission()).isGranted();
    }

    /** The photo and video permissions of the running SDK level, each once. */
    public static String[] requiredPermissions() {
        Set<String> names = new LinkedHashSet<>();
        Permission.Photos photos = MediaPermissions.photosPermission();
        Permission.Videos videos = MediaPermissions.videosPermission();
        // The LinkedHashSet keeps the photo names first and drops any name both permissions share.
        names.addAll(photos.getNames());
        names.addAll(videos.getNames());
        return names.toArray(new String[0]);
    }
}
