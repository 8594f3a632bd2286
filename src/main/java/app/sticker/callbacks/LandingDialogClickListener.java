/*
 * Click listener for dialogs on the landing screen. Each type first resets the header UI and
 * finishes by dismissing the dialog it was given. Types 0 and 2 do nothing more. Type 1 requests
 * camera, photo and video permissions through the activity's permission launcher. Other types open
 * the system settings page for this app.
 */
package app.sticker.callbacks;

import android.app.Dialog;
import android.view.View;

import com.galdafen.droid.minovan.activity.LandingActivity;

import java.util.Collection;
import java.util.HashSet;

import androidx.activity.result.ActivityResultLauncher;

import app.util3.AppUtils;
import app.permission.media.MediaPermissions;

public final class LandingDialogClickListener
    implements View.OnClickListener
{
    public final int type;
    public final LandingActivity activity;
    public final Dialog dialog;

    public LandingDialogClickListener(LandingActivity instance, Dialog dialog, int type)
    {
        this.type = type;
        this.activity = instance;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        LandingActivity activity;
        switch (type) {
            case 0:
                activity = this.activity;
                activity.header.reset_ui();
                this.dialog.dismiss();
                return;
            case 1:
                activity = this.activity;
                activity.header.reset_ui();
                ActivityResultLauncher<String[]> launcher2 = activity.permissionLauncher;
                // A set drops duplicates when the photo and video lists share a name, so each
                // permission is requested once.
                HashSet permissions = new HashSet();
                permissions.add("android.permission.CAMERA");

                Collection photos = (Collection) MediaPermissions.photosPermission()
                        .getNames();
                permissions.addAll(photos);
                Collection videos = (Collection) MediaPermissions.videosPermission().getNames();
                permissions.addAll(videos);

                // toArray with String[0] returns a String[] sized to the set, as the launcher
                // needs. The order follows HashSet iteration and is not fixed.
                Object[] requested = permissions.toArray(new String[0]);
                launcher2.launch((String[]) requested);
                // The dialog is dismissed after launch, so the permission prompt replaces it on
                // screen.
                this.dialog.dismiss();
                return;
            case 2:
                activity = this.activity;
                activity.header.reset_ui();
                this.dialog.dismiss();
                return;
            default:
                activity = this.activity;
                activity.header.reset_ui();
                // The package name makes the settings page open for this app rather than a general
                // list.
                String pkgName = activity.getPackageName();
                AppUtils.openAppSettings(activity, pkgName);
                this.dialog.dismiss();
                return;
        }
    }
}
