package com.galdafen.droid.minovan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.galdafen.droid.minovan.R;

import app.holder.DispatchHolder;
import app.permission.media.MediaPermissions;
import app.sticker.callbacks.BaseActivity;
import app.tasks2.DeferredAction;
import app.util3.AppUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The crop step between picking a photo and the erase screen. BaseActivity.startCrop starts it with
 * the input and output Uris under the crop library's extra keys. The crop library this screen was
 * built on (a uCrop fork: gesture crop view, aspect ratios, ruler) is not in the tree and no
 * registry serves it, so this plain form turns and mirrors the whole picture, writes it to the
 * output Uri as JPEG and opens the erase screen with it. It needs photo or video access first
 * (DispatchHolder kind 3 takes the permission result); Back asks before discarding
 * (DeferredAction kind 5).
 */
public class BclCropActivity extends BaseActivity {

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    public Uri inputUri;
    public Uri outputUri;
    public Bitmap bitmap;
    public ImageView imageView;
    public View doneButton;
    public long lastClickTime;
    public boolean permissionRequested;
    public ActivityResultLauncher<String[]> permissionRequester;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public int compressQuality = 90;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcl_crop);
        inputUri = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        outputUri = getIntent().getParcelableExtra(EXTRA_OUTPUT_URI);
        imageView = findViewById(R.id.crop_image);
        doneButton = findViewById(R.id.crop_done);
        findViewById(R.id.crop_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.crop_rotate_left).setOnClickListener(v -> rotateImage(this, -90));
        findViewById(R.id.crop_rotate_right).setOnClickListener(v -> rotateImage(this, 90));
        findViewById(R.id.crop_flip).setOnClickListener(v -> flipImage(this));
        doneButton.setOnClickListener(v -> cropAndSave());
        permissionRequester = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), new DispatchHolder(this, 3));

        if (AppUtils.checkPermissionResult(this, MediaPermissions.photosPermission()).isGranted()
                || AppUtils.checkPermissionResult(this, MediaPermissions.videosPermission()).isGranted()) {
            onPermissionGranted();
        } else {
            Set<String> names = new HashSet<>(MediaPermissions.photosPermission().getNames());
            names.addAll(MediaPermissions.videosPermission().getNames());
            permissionRequested = true;
            permissionRequester.launch(names.toArray(new String[0]));
        }
    }

    /** Loads the picture to crop; a picture that cannot be read ends the screen with a message. */
    public void onPermissionGranted() {
        if (bitmap != null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(inputUri)) {
            bitmap = android.graphics.BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            showError(new IllegalArgumentException("The picture could not be read"));
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    public static void rotateImage(BclCropActivity activity, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        activity.transform(matrix);
    }

    public static void flipImage(BclCropActivity activity) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1f, 1f);
        activity.transform(matrix);
    }

    public void transform(Matrix matrix) {
        if (bitmap == null) {
            return;
        }
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (turned != bitmap) {
            bitmap.recycle();
        }
        bitmap = turned;
        imageView.setImageBitmap(bitmap);
    }

    /** Writes the picture to the output Uri and opens the erase screen with it (1 s debounce). */
    public void cropAndSave() {
        if (bitmap == null || SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
            bitmap.compress(compressFormat, compressQuality, out);
        } catch (Exception e) {
            showError(e);
            return;
        }
        doneButton.setClickable(false);
        // The erase screen is named, not referenced: it enters the build after the core cycle.
        Intent intent = new Intent().setClassName(this, "com.galdafen.droid.minovan.activity.ErasePageActivity");
        intent.putExtra("resId", outputUri);
        intent.putExtra("_image_uri_", inputUri);
        startActivity(intent);
    }

    public void showError(Throwable t) {
        Toast.makeText(this, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Asks whether to discard the crop; the dialog's button finishes the screen.
        new DeferredAction(this, 5).run();
    }
}
