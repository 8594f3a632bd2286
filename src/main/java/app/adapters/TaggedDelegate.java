package app.adapters;

import android.view.View;
import app.landing2.AnimatedItemViewHolder;

import imageloader.ImageRequest;

import app.textsticker.fonts.FontSelectListener;

import android.graphics.Typeface;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.feature.textsticker.TextStickerActivity;

import app.textsticker.edit.FontListAdapter;
import app.textsticker.edit.FontPickerFragment;

import java.util.HashSet;

import app.permission.media.MediaPermissions;

import app.util3.AppUtils;

import app.sticker.callbacks.BaseActivity;

import app.fragment.CenteredSmoothScroller;

import kotlin.jvm.internal.Intrinsics;

import tasks.TaskRunnable;

/**
 * One class serving many roles; kind picks the role and target holds the object that role works
 * on, so each method casts target to the type its role expects. The app's kinds: 4, the landing
 * screen's camera result; 5, the text sticker screen's font list; 6, the thumbnail load of a
 * search result row; 24 and 27, plain boxes. The library kinds that R8 merged into this class are
 * in TaggedDelegate.library.java.
 */
public final class TaggedDelegate implements
    ActivityResultCallback, ImageRequest.Callback, FontSelectListener {

    public final int kind;

    public Object target;

    public TaggedDelegate(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Kind 4: the camera result of the landing screen; true when a photo was taken into its
     * capture Uri.
     */
    @Override
    public void onActivityResult(Object obj) {
        boolean granted = ((Boolean) obj).booleanValue();
        LandingActivity landingActivity = (LandingActivity) this.target;
        if (granted) {
            Intrinsics.checkNotNullParameter(landingActivity, "context");
            boolean cameraGranted = ContextCompat.checkSelfPermission(landingActivity, "android.permission.CAMERA") == 0;
            PermissionResult mediaStatus = AppUtils.checkPermissionResult(landingActivity, MediaPermissions.photosPermission());
            PermissionResult storageStatus = AppUtils.checkPermissionResult(landingActivity, MediaPermissions.videosPermission());
            // Camera is required, plus either media or storage access; if any is missing, all of
            // them are requested again in one launch.
            if (!cameraGranted || (!mediaStatus.isGranted() && !storageStatus.isGranted())) {
                ActivityResultLauncher permissionResult = landingActivity.permissionLauncher;
                HashSet hashSet = new HashSet();
                hashSet.add("android.permission.CAMERA");
                hashSet.addAll(MediaPermissions.photosPermission().getNames());
                hashSet.addAll(MediaPermissions.videosPermission().getNames());
                permissionResult.launch((String[]) hashSet.toArray(new String[0]));
            } else {
                Uri uri = landingActivity.cameraUri;
                if (uri != null) {
                    BaseActivity.startCrop(landingActivity, uri, false);
                }
            }
        } else if (landingActivity.cameraUri != null) {
            landingActivity.getContentResolver().delete(landingActivity.cameraUri, null, null);
        }
    }

    @Override
    public void onFontSelected(String fontName, Typeface typeface, int alignFlag) {
        TextStickerActivity activity = (TextStickerActivity) this.target;
        activity.editText.setTypeface(typeface);
        activity.textStyle.font = fontName;

        FontPickerFragment fontPicker = (FontPickerFragment) activity.pagerAdapter.getItem(1);
        fontPicker.selectedFont = fontName;
        ((FontListAdapter) fontPicker.recyclerView.getAdapter()).notifyDataSetChanged();
        // The scroll is posted after 100 ms, presumably so the adapter refresh above has been laid
        // out first.
        fontPicker.recyclerView.postDelayed(new TaskRunnable(fontPicker, 3, fontName), 100L);

        RecyclerView.SmoothScroller smoothScroller = new CenteredSmoothScroller(activity, 2);
        smoothScroller.setTargetPosition(alignFlag);
        activity.fontLayoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        ((AnimatedItemViewHolder) this.target).loading.setVisibility(View.GONE);
    }

    public TaggedDelegate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
