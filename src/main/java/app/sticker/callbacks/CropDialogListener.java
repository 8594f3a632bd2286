/*
 * Handles the buttons of dialogs on the crop screen, with the action chosen by actionId. Actions 0
 * and 2 dismiss the dialog and finish the activity. Action 1 clears permissionRequested and opens
 * the app settings. Any other value asks for the photo and video media permissions together
 * through the activity's launcher and then sets permissionRequested.
 */
package app.sticker.callbacks;

import android.app.Dialog;
import android.view.View;

import com.galdafen.droid.minovan.activity.BclCropActivity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import androidx.activity.result.ActivityResultLauncher;
import app.permission.media.MediaPermissions;
import app.util3.AppUtils;

public final class CropDialogListener implements View.OnClickListener {
    public final BclCropActivity activity;
    public final Dialog dialog;
    public final int actionId;

    public CropDialogListener(BclCropActivity activity, Dialog dialog, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0 -> {
                dialog.dismiss();
                activity.finish();
            }
            case 1 -> {
                // The flag is cleared before the user leaves for settings. The default branch sets
                // it to true only when an in-app request is launched.
                activity.permissionRequested = false;
                AppUtils.openAppSettings(activity, activity.getPackageName());
                dialog.dismiss();
            }
            case 2 -> {
                dialog.dismiss();
                activity.finish();
            }
            default -> {
                ActivityResultLauncher<String[]> requester = activity.permissionRequester;
                // Using a set merges the photo and video permission names, so a name that appears
                // in both lists is requested only once.
                Set<String> set = new HashSet<>();

                set.addAll((Collection) MediaPermissions.photosPermission().getNames());
                set.addAll((Collection) MediaPermissions.videosPermission().getNames());
                requester.launch(set.toArray(new String[0]));
                // The flag is set after launch() returns. The launcher delivers its result later
                // through its callback, so while the flag is true it marks a request that is still
                // pending.
                activity.permissionRequested = true;
                dialog.dismiss();
            }
        }
    }
}
