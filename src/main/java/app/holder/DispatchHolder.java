/*
 * Routes permission results, image-load completions and colour picks to a screen or row object,
 * each callback casting target to the type it needs. onColorSelected applies a picked colour to
 * the text sticker editor and scrolls the colour list to the picked position. onActivityResult
 * re-queries photo and video access after a request, then either continues on the crop or landing
 * screen or handles refusal. onSuccess hides a row's loading view once its image arrives.
 */
package app.holder;

import android.view.View;
import android.app.Dialog;
import android.graphics.Color;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.CenteredSmoothScroller;
import imageloader.ImageRequest;
import app.landing2.OwnedItemViewHolder;
import app.permission.media.MediaPermissions;
import app.sticker.callbacks.CropDialogListener;
import app.textsticker.edit.RvColorPickerFragment;
import app.util3.AppUtils;

import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.feature.textsticker.TextStickerActivity;
import com.galdafen.droid.minovan.feature.textsticker.view.RvColorPickerView;

import colorpicker.ColorSelectionListener;

import common.ColorUtils;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * One holder that serves many interfaces; kind selects which role it plays and target holds the
 * object for that role. Each method casts target to the type its role expects, so calling a method
 * from another role fails with a ClassCastException. The app's kinds: 3 and 4, the media permission
 * results of the crop and landing screens; 5, the text sticker screen's colour list; 7, the thumbnail
 * load of a category item row. The library kinds that R8 merged into this class are in
 * DispatchHolder.library.java.
 */
public final class DispatchHolder implements
        ActivityResultCallback,
        ImageRequest.Callback,
        ColorSelectionListener {

    /**
     * Only onActivityResult reads kind: 3 takes the crop branch, and every other value, not just
     * 4, falls into the landing branch.
     */
    public final int kind;
    /**
     * Not final, and each callback casts it at call time, so reassigning it changes which object
     * later calls act on.
     */
    public Object target;

    public DispatchHolder(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public void onColorSelected(final int n, final int n2) {
        // n is the colour int and n2 the colour's position in the list, used only as the scroll
        // target.
        final TextStickerActivity activity = (TextStickerActivity) this.target;
        activity.textStyle.textColor = n;
        // The hint gets the same colour passed to ColorUtils.withAlpha with 70, and the result is
        // fed to Color.parseColor, so it must be a colour string parseColor accepts or an
        // IllegalArgumentException is thrown.
        activity.editText.setHintTextColor(Color.parseColor(ColorUtils.withAlpha(n, 70)));
        activity.editText.setTextColor(n);
        // Page 2 of the pager must be an RvColorPickerFragment, otherwise this cast throws
        // ClassCastException.
        final RvColorPickerFragment rvColorPickerFragment = (RvColorPickerFragment) activity.pagerAdapter.getItem(2);
        rvColorPickerFragment.selectedColor = n;
        rvColorPickerFragment.userPicked = true;
        final RvColorPickerView colorView = rvColorPickerFragment.colorView;
        // When colorView is null only the highlight is skipped; selectedColor and userPicked are
        // already set on the fragment.
        if (colorView != null) {
            colorView.setSelectedColor(n);
        }
        // The layout manager scrolls smoothly to position n2 using a CenteredSmoothScroller built
        // with the activity and 2.
        final RecyclerView.SmoothScroller m_2 = new CenteredSmoothScroller(activity, 2);
        m_2.setTargetPosition(n2);
        activity.colorLayoutManager.startSmoothScroll(m_2);
    }

    @Override
    public void onActivityResult(final Object o) {
        switch (this.kind) {
            case 3:
                {
                    // Grant state is not taken from the result; both permissions are queried again
                    // through AppUtils.checkPermissionResult.
                    final Map map = (Map) o;
                    final BclCropActivity cropActivity = (BclCropActivity) this.target;
                    Intrinsics.checkNotNullParameter(cropActivity, "context");
                    final PermissionResult photosResult = AppUtils.checkPermissionResult(
                            cropActivity,
                            MediaPermissions.photosPermission()
                    );
                    final PermissionResult videosResult = AppUtils.checkPermissionResult(
                            cropActivity,
                            MediaPermissions.videosPermission()
                    );
                    // Access counts as given when either permission is granted; with photos
                    // granted and videos denied the else branch runs and the screen continues.
                    if (!photosResult.isGranted() && !videosResult.isGranted()) {
                        final Dialog dialog = AppUtils.createDialog(cropActivity);
                        // One listener class serves both buttons of the same dialog, told apart by
                        // the third argument: 0 for the positive listener, 1 for the negative.
                        final CropDialogListener positiveListener = new CropDialogListener(cropActivity, dialog, 0);
                        final CropDialogListener negativeListener = new CropDialogListener(cropActivity, dialog, 1);
                        // The message wraps a fixed sentence in string resources, and both button
                        // colours come from the same colour resource.
                        AppUtils.showDialog(dialog, "Enable Storage Permission",
                                "\n" + cropActivity.getResources().getString(2131951661)
                                + " needs permission to access files from your gallery. To begin editing, please allow us to access your storage."
                                + cropActivity.getResources().getString(2131951746), positiveListener, negativeListener,
                                cropActivity.getResources().getString(2131952052), cropActivity.getResources().getString(2131951663),
                                ContextCompat.getColor(cropActivity, 2131099753), ContextCompat.getColor(cropActivity, 2131099753));
                    } else {
                        // permissionRequested is cleared only on this grant path; after a refusal
                        // it keeps its value.
                        cropActivity.permissionRequested = false;
                        cropActivity.onPermissionGranted();
                    }
                    return;
                }
            default:
                {
                    final Map map = (Map) o;
                    final LandingActivity landingActivity = (LandingActivity) this.target;
                    Intrinsics.checkNotNullParameter(landingActivity, "context");
                    final PermissionResult photosResult = AppUtils.checkPermissionResult(
                            landingActivity,
                            MediaPermissions.photosPermission()
                    );
                    final PermissionResult videosResult = AppUtils.checkPermissionResult(
                            landingActivity,
                            MediaPermissions.videosPermission()
                    );
                    // When both are denied, the landing screen deletes the photo row it had
                    // reserved for the camera, if any, and does not proceed.
                    if (!photosResult.isGranted() && !videosResult.isGranted()) {
                        if (landingActivity.cameraUri != null) {
                            landingActivity.getContentResolver().delete(landingActivity.cameraUri, null, null);
                        }
                    } else {
                        landingActivity.onPermissionGranted();
                    }
                    return;
                }
        }
    }

    @Override
    public void onError() {

    }

    /**
     * Casts target to OwnedItemViewHolder; GONE also removes the loading view from layout.
     */
    @Override
    public void onSuccess() {
        ((OwnedItemViewHolder) this.target).loading.setVisibility(View.GONE);
    }
}
