/*
 * Click handler for the video preview screen's permission and storage dialogs, with the branch
 * picked by the action code given at construction. Action 0 opens the app's system settings page,
 * 1 leaves the screen, 2 asks for photo and video media permissions through the activity's result
 * launcher, and any other code closes the permission dialog and leaves the screen.
 */
package app.sticker.callbacks;

import android.view.View;

import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;

import app.permission.media.MediaPermissions;

import app.util3.AppUtils;

import java.util.HashSet;

public final class NewVideoPreviewClickListener implements View.OnClickListener {
    public final NewVideoPreviewActivity activity;
    public final int action;

    public NewVideoPreviewClickListener(NewVideoPreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        var activity = this.activity;
        switch (action) {
            case 0 -> {
                // The settings page is opened before the permission dialog is dismissed, using the
                // activity's own package name to pick the page.
                AppUtils.openAppSettings(activity, activity.getPackageName());
                activity.permissionDialog.dismiss();
            }
            case 1 -> {
                activity.storageDialog.dismiss();
                activity.finish();
            }
            case 2 -> {
                var launcher = activity.activityResultLauncher;
                // A set drops any name that appears in both the photo and the video permission
                // lists, so each permission is requested once in the array handed to the launcher.
                HashSet<String> permissions = new HashSet<>();
                permissions.addAll(MediaPermissions.photosPermission().getNames());
                permissions.addAll(MediaPermissions.videosPermission().getNames());
                launcher.launch(permissions.toArray(new String[0]));
                // The flag is set on the activity right after the system prompt is launched and
                // before the storage dialog closes.
                activity.permissionPromptShown = true;
                activity.storageDialog.dismiss();
            }
            default -> {
                activity.permissionDialog.dismiss();
                activity.finish();
            }
        }
    }
}
