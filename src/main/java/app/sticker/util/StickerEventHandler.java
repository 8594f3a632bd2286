/*
 * Routes ad and activity-result callbacks back into the screen that created this handler. The ad
 * callbacks cast the target to LandingSingleItemActivity and the result callback casts it to
 * CreatedNewPackActivity, so each instance must only receive callbacks matching the activity it
 * was built with, or the cast throws. After a permission request, a photo or video grant leads on
 * to the picker or the moments screen, and a refusal shows a settings dialog. An earned reward
 * unlocks the item and stores when it was unlocked.
 */
package app.sticker.util;

import android.view.View;
import app.minovan.ui.DismissClickListener;

import app.sticker.callbacks.CreatedPackDialogListener;

import app.delegates.ComponentDelegate;
import app.dispatch3.PreferenceStore;
import app.permission.media.MediaPermissions;
import app.util3.AppUtils;
import app.dialog.DialogUtils;

import android.app.Dialog;
import android.content.Intent;
import java.util.Map;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;
import com.galdafen.droid.minovan.activity.PickerActivity;
import com.galdafen.droid.minovan.feature.moments.MomentsActivity;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;

import adevents.AdEventListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * The library members that R8 merged into this class are in StickerEventHandler.library.java; the
 * app's members that nothing constructs it for yet are in StickerEventHandler.ui.java.
 */
public class StickerEventHandler implements AdEventListener, ActivityResultCallback {
    /**
     * Held untyped so one class can serve both screens; each callback casts it to the activity it
     * expects.
     */
    public Object target;

    public StickerEventHandler(Object target) {
        this.target = target;
    }

    /** After a rewarded ad closes, the next one is loaded. */
    @Override
    public void onAdClosed() {
        // Uses the application context rather than the activity and passes this same handler along
        // with the load request.
        ComponentDelegate.getInstance().loadAdForType(((LandingSingleItemActivity) target).getApplicationContext(), null, 2, this);
    }

    @Override
    public void onActivityResult(Object result) {
        Map map = (Map) result;
        CreatedNewPackActivity activity = (CreatedNewPackActivity) this.target;
        Intrinsics.checkNotNullParameter(activity, "context");
        // Permission state is read again from the system instead of from the result map, so a
        // grant for either photos or videos is enough to continue.
        PermissionResult photosResult = AppUtils.checkPermissionResult(activity, MediaPermissions.photosPermission());
        PermissionResult videosResult = AppUtils.checkPermissionResult(activity, MediaPermissions.videosPermission());
        if (photosResult.isGranted() || videosResult.isGranted()) {
            // The pack id is saved before either navigation branch.
            StickerSaveFromLanding.setPackId(activity, activity.packId);
            // Only a pendingOption of 1 opens the picker in video mode; any other value falls
            // through to the moments screen.
            if (activity.pendingOption == 1) {
                Intent intent = new Intent(activity, PickerActivity.class);
                intent.putExtra("GALLERY_ITEM_TYPE", "GALLERY_ITEM_VIDEO");
                activity.startActivity(intent);
                return;
            }
            PreferenceStore.setCreatedStickerShown(activity, 0);
            activity.startActivity(new Intent(activity, MomentsActivity.class));
            return;
        }
        // Both permissions are denied here, so a dialog offers a settings button and a cancel
        // button.
        Dialog createDialog = DialogUtils.createDialog(activity);
        DismissClickListener dismissClickListener = new DismissClickListener(createDialog, 1);
        CreatedPackDialogListener createdPackDialogListener = new CreatedPackDialogListener(activity, createDialog, 0);
        String appName = activity.getResources().getString(R.string.app_name);
        String permissionMessage = activity.getResources().getString(R.string.aos_tv_photo_permission_message);
        // The message is a newline, then the app name and fixed text, followed directly by the
        // localized permission message.
        DialogUtils.showDialog(createDialog, "Enable Storage Permission", "\n" + appName + " needs permission to access files from your gallery. To begin editing, please allow us to access your storage." + permissionMessage, dismissClickListener, createdPackDialogListener, activity.getResources().getString(R.string.go_to_settings), activity.getResources().getString(R.string.cancel), ContextCompat.getColor(activity, R.color.white), ContextCompat.getColor(activity, R.color.white));
    }

    @Override
    public void onRewardEarned() {
        LandingSingleItemActivity landingSingleItemActivity = (LandingSingleItemActivity) this.target;
        landingSingleItemActivity.premiumBadge.setVisibility(View.GONE);
        landingSingleItemActivity.isFreeItem = true;
        String itemCode = landingSingleItemActivity.getItemCode();
        // Stores the unlock time in milliseconds under the item's code; commit writes
        // synchronously before returning.
        PreferenceStore.getPreferences(landingSingleItemActivity).edit().putLong(itemCode, System.currentTimeMillis()).commit();
    }
}
