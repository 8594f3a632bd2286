/*
 * Wraps one untyped target and treats it differently per method. checkStoragePermission treats it
 * as the video preview activity and, after a permission request, either shows a storage dialog or
 * starts the editor. onChanged treats it as a gradient fragment, stores the value and passes it to
 * a parent host. Each method casts target without checking, so calling one on a holder built for
 * the other kind of object throws ClassCastException.
 */
package app.delegate;

import android.app.Dialog;

import androidx.core.content.ContextCompat;

import app.minovan.ui.ProgressCallback;
import app.sticker.callbacks.NewVideoPreviewClickListener;
import app.permission.media.MediaPermissions;
import app.textsticker.edit.ColorGradientFragment;

import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;

import edit.ColorGradientHost;

import java.util.Map;

import app.util3.AppUtils;

/**
 * Adapter whose behaviour depends on the object it wraps in {@link #target}. The library
 * callbacks that R8 merged into this class are in DelegateHolder.library.java.
 */
public class DelegateHolder implements ProgressCallback {

    /**
     * Read on every call and never cached, so reassigning it changes which object later calls act
     * on.
     */
    public Object target;

    public DelegateHolder(Object target) {
        this.target = target;
    }

    /**
     * Editing goes ahead when either the photo or the video media permission is granted, since
     * both are queried again here; only when both are denied is a dialog considered.
     */
    public void checkStoragePermission(Object o) {
        Map<String, PermissionResult> permissionResults = (Map<String, PermissionResult>) o;
        var activity = (NewVideoPreviewActivity) target;
        var android12storagePermissionData = app.util3.AppUtils.checkPermissionResult(activity, MediaPermissions.photosPermission());
        var android13storagePermissionData = app.util3.AppUtils.checkPermissionResult(activity, MediaPermissions.videosPermission());
        if (!android12storagePermissionData.isGranted() && !android13storagePermissionData.isGranted()) {
            var dialogStorage = activity.storagePermissionDialog;
            // A new dialog is built only when an earlier one exists and is hidden; if the field is
            // null, nothing is shown and the editor is not started.
            if (dialogStorage != null && !dialogStorage.isShowing()) {
                // The new dialog goes into both activity fields, so later checks see this
                // instance.
                Dialog dialog = activity.storagePermissionDialog = activity.permissionDialog = AppUtils.createDialog(activity);
                var message = "\n" + activity.getResources().getString(2131951661)
                        + " needs permission to access files from your gallery. To begin editing, please allow us to access your storage."
                        + activity.getResources().getString(2131951746);
                AppUtils.showDialog(
                        dialog,
                        "Enable Storage Permission",
                        message,
                        new NewVideoPreviewClickListener(activity, 3),
                        new NewVideoPreviewClickListener(activity, 0),
                        activity.getResources().getString(2131952052),
                        activity.getResources().getString(2131951663),
                        ContextCompat.getColor(activity, 2131099753),
                        ContextCompat.getColor(activity, 2131099753)
                );
            }
        } else {
            // With access granted, the prompt flag is cleared before the editor is set up.
            activity.permissionPromptShown = false;
            activity.initEditor();
        }
    }

    @Override
    public void onChanged(int value) {
        // The value is kept on the fragment even when no host is notified, which happens when the
        // parent fragment does not implement ColorGradientHost.
        var fragment = (ColorGradientFragment) this.target;
        fragment.selectedValue = value;
        if (fragment.getParentFragment() instanceof ColorGradientHost) {
            ((ColorGradientHost) fragment.getParentFragment()).onColorChanged(fragment.selectedValue);
        }
    }
}
