/*
 * Handles results for a MediaFragmentCore and, depending on kind, either finishes a media capture
 * or resumes one that was waiting for a permission. Kind 0 expects a Map from a permission request
 * and runs the code after the switch. Any other kind expects a Boolean success flag and passes it,
 * with the fragment's pending CapturedMedia, to handleCaptureResult.
 */
package app.media.picker2;

import reflect.FragmentSlot;

import intrinsics.Intrinsics;

import errors.ArrayUtils;

import app.background.ToastHelper;
import app.util3.AppUtils;

import parcel.creators.ResultListener;

import com.galdafen.droid.common.permission.data.Permission;
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia;

import app.permission.media.MediaPermissions;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class CaptureResultHandler implements ResultListener {

    public final int kind;
    public final MediaFragmentCore fragment;

    public CaptureResultHandler(MediaFragmentCore mediaFragmentCore, int n) {
        this.kind = n;
        this.fragment = mediaFragmentCore;
    }

    @Override
    public final void onResult(Object object) {
        MediaFragmentCore mediaFragmentCore = this.fragment;
        // Kind 1 and every kind other than 0 run the same capture-result code; case 0 has no body
        // and falls out of the switch into the permission path below.
        switch (this.kind) {
            default: {
                Boolean success = (Boolean)object;
                FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(success, "success");
                CapturedMedia capturedMedia = mediaFragmentCore.getCapturedMedia();
                // Nothing happens without a pending capture; storeCapturedMedia(null) follows the
                // handling call on both success and failure.
                if (capturedMedia != null) {
                    mediaFragmentCore.handleCaptureResult(success, capturedMedia);
                    mediaFragmentCore.storeCapturedMedia(null);
                }
                return;
            }
            case 1: {
                Boolean success = (Boolean)object;
                FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(success, "success");
                CapturedMedia capturedMedia = mediaFragmentCore.getCapturedMedia();
                if (capturedMedia != null) {
                    mediaFragmentCore.handleCaptureResult(success, capturedMedia);
                    mediaFragmentCore.storeCapturedMedia(null);
                }
                return;
            }
            case 0: 
        }
        Map map = (Map)object;
        FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
        Intrinsics.checkNotNullParameter(map, "it");
        // Only a parent media fragment may hold a capture that waits for a permission; in any
        // other fragment this path logs and ends.
        if (mediaFragmentCore.isParentFragment() ^ true) {
            // Does not return; the following throw only satisfies the compiler.
            ArrayUtils.logError("Can not hold captureAfterPermissionGranted if this media fragment is not parent", "bcl_file_picker");
            throw null;
        }
        CapturedMedia capturedMedia = (CapturedMedia)mediaFragmentCore.getSavedStateHandle().get("media_fragment_core_saved_key_captured_after_permission_granted");
        if (capturedMedia != null) {
            // storeCaptureAfterPermission(null) runs before the permission check, so it runs
            // whether or not the permission turns out to be granted.
            mediaFragmentCore.storeCaptureAfterPermission(null);
            Permission permission;
            // Images need the photos permission and videos need the videos permission; a
            // CapturedMedia of any other subtype throws NoWhenBranchMatchedException.
            if (capturedMedia instanceof CapturedMedia.Image) {
                permission = MediaPermissions.photosPermission();
            } else {
                if (!(capturedMedia instanceof CapturedMedia.Video)) {
                    throw new NoWhenBranchMatchedException();
                }
                permission = MediaPermissions.videosPermission();
            }
            // The permission is checked again through the context instead of being read from the
            // result map. If it is granted the capture starts; otherwise a toast string resource
            // is shown.
            if (AppUtils.checkPermissionResult(mediaFragmentCore.getContext(), permission).isGranted()) {
                mediaFragmentCore.captureMedia(capturedMedia);
            } else {
                ToastHelper.showToast(mediaFragmentCore.getContext(), 2131951960);
            }
        }
    }
}
