package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.galdafen.droid.minovan.R;
import com.yalantis.ucrop.util.FlipDirection;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;
import com.yalantis.ucrop.view.widget.RulerView;

import app.holder.DispatchHolder;
import app.minovan.ui.LoadingDialog;
import app.permission.media.MediaPermissions;
import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.BclCropClickListener;
import app.sticker.callbacks.BclCropTransformListener;
import app.sticker.callbacks.RulerChangeListener;
import app.tasks2.DeferredAction;
import app.util3.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The crop step between picking a photo and the erase screen, written from its handlers:
 * BaseActivity.startCrop starts it with the input and output Uris under the crop library's extra
 * keys. The picture lies under a crop frame (the crop library's view, a stand-in in stubs/);
 * BclCropClickListener turns (2, 3), mirrors (0, default), picks an aspect ratio (1), goes back (4)
 * and crops (5); RulerChangeListener turns by the ruler's degrees; BclCropTransformListener shows the
 * angle and scale and ends the loading; CropResultListener opens the erase screen with the crop.
 * It needs photo or video access first (DispatchHolder kind 3 takes the permission result); Back
 * asks before discarding (DeferredAction kind 5).
 */
public class BclCropActivity extends BaseActivity {

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    public Uri inputUri;
    public Uri outputUri;
    public GestureCropImageView cropImageView;
    public View cropContainer;
    public View blockingView;
    public View doneButton;
    public TextView rotationText;
    public TextView scaleText;
    public Dialog loadingDialog;
    public boolean showLoader;
    public final List<ViewGroup> aspectRatioViews = new ArrayList<>();
    public long lastClickTime;
    public boolean permissionRequested;
    public ActivityResultLauncher<String[]> permissionRequester;
    public android.graphics.Bitmap.CompressFormat compressFormat = android.graphics.Bitmap.CompressFormat.JPEG;
    public int compressQuality = 90;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcl_crop);
        inputUri = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        outputUri = getIntent().getParcelableExtra(EXTRA_OUTPUT_URI);
        cropImageView = findViewById(R.id.crop_image);
        cropContainer = findViewById(R.id.crop_container);
        blockingView = findViewById(R.id.crop_blocking);
        doneButton = findViewById(R.id.crop_done);
        rotationText = findViewById(R.id.crop_rotation_text);
        scaleText = findViewById(R.id.crop_scale_text);
        RulerView ruler = findViewById(R.id.crop_ruler);
        ruler.setOnValueChangeListener(new RulerChangeListener(this, ruler));
        cropImageView.setTransformImageListener(new BclCropTransformListener(this));
        findViewById(R.id.crop_back).setOnClickListener(new BclCropClickListener(this, 4));
        findViewById(R.id.crop_rotate_left).setOnClickListener(new BclCropClickListener(this, 3));
        findViewById(R.id.crop_rotate_right).setOnClickListener(new BclCropClickListener(this, 2));
        findViewById(R.id.crop_flip).setOnClickListener(new BclCropClickListener(this, 6));
        findViewById(R.id.crop_flip_vertical).setOnClickListener(new BclCropClickListener(this, 0));
        doneButton.setOnClickListener(new BclCropClickListener(this, 5));
        addAspectRatios(findViewById(R.id.crop_aspect_ratios));

        // The crop fades in when the picture has loaded (BclCropTransformListener.onLoadComplete).
        cropContainer.setAlpha(0f);
        // Clickable, so it takes the touches that land on it while the picture loads.
        blockingView.setClickable(true);
        showLoader = true;
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        // Registered in onCreate, since a result launcher has to be registered before the activity
        // is started.
        permissionRequester = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), new DispatchHolder(this, 3));

        // Either photo or video access is enough to load the picture.
        if (AppUtils.checkPermissionResult(this, MediaPermissions.photosPermission()).isGranted()
                || AppUtils.checkPermissionResult(this, MediaPermissions.videosPermission()).isGranted()) {
            onPermissionGranted();
        } else {
            // A set, so a permission name that is in both lists is asked for only once.
            Set<String> names = new HashSet<>(MediaPermissions.photosPermission().getNames());
            names.addAll(MediaPermissions.videosPermission().getNames());
            permissionRequested = true;
            permissionRequester.launch(names.toArray(new String[0]));
        }
    }

    /** The options: the picture's own ratio (selected first), 1:1, 3:4 and 16:9. */
    private void addAspectRatios(LinearLayout row) {
        AspectRatioTextView[] options = {
                new AspectRatioTextView(this, getString(R.string.crop_original), 0, 0),
                new AspectRatioTextView(this, null, 1, 1),
                new AspectRatioTextView(this, null, 3, 4),
                new AspectRatioTextView(this, null, 16, 9)};
        for (AspectRatioTextView option : options) {
            option.setTextColor(getResources().getColorStateList(R.color.crop_ratio_text));
            // The text follows the pressed and selected state of the frame around it, so selecting
            // a frame colours its text.
            option.setDuplicateParentStateEnabled(true);
            FrameLayout frame = new FrameLayout(this);
            // -1 is MATCH_PARENT: the option fills its frame.
            frame.addView(option, new FrameLayout.LayoutParams(-1, -1));
            frame.setOnClickListener(new BclCropClickListener(this, 1));
            // Only the first frame added starts selected, since the list is empty only then.
            frame.setSelected(aspectRatioViews.isEmpty());
            aspectRatioViews.add(frame);
            // Zero width with weight 1 shares the row equally among the four options.
            row.addView(frame, new LinearLayout.LayoutParams(0, -1, 1f));
        }
    }

    /** Loads the picture to crop; one that can't be read ends the screen (onLoadFailure). */
    public void onPermissionGranted() {
        cropImageView.setImageUri(inputUri, outputUri);
    }

    public static void rotateImage(BclCropActivity activity, int degrees) {
        activity.cropImageView.postRotate(degrees);
        // A turn can leave the crop frame partly uncovered. This moves and scales the picture back
        // so it fills the frame.
        activity.cropImageView.setImageToWrapCropBounds();
    }

    public static void flipImage(BclCropActivity activity, FlipDirection direction) {
        // Brings the picture back over the crop frame after the flip, as a turn does.
        activity.cropImageView.flip(direction);
        activity.cropImageView.setImageToWrapCropBounds();
    }

    /** The crop library's error result. */
    public void setResultError(Throwable t) {
        // The Throwable goes under the crop library's error key, so a caller reads it the way that
        // library's errors are read.
        setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", t));
        showError(t);
    }

    public void showError(Throwable t) {
        Toast.makeText(this, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Asks whether to discard the crop; the dialog's button finishes the screen.
        new DeferredAction(this, 5).run();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
