/*
 * Click listener whose action depends on mode. Mode 0 asks for the camera permission through the
 * fragment's launcher. Any other mode sends the host activity a back press.
 */
package app.mediapicker;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

public final class ClickHandler implements View.OnClickListener {
    public final PickerFragment fragment;
    public final View view;
    public final int mode;

    public ClickHandler(ImageView imageView, PickerFragment fragment, int mode) {
        this.mode = mode;
        this.view = imageView;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View clicked) {
        switch (mode) {
            case 0: {
                ImageView imageView = (ImageView) this.view;
                ActivityResultLauncher<String> cameraResultLauncher = this.fragment.cameraResultLauncher;
                // The launcher is a late-set property of the fragment. A click before it is
                // assigned throws UninitializedPropertyAccessException instead of launching.
                if (cameraResultLauncher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cameraResultLauncher");
                    throw null;
                }
                // The launcher takes the permission name string as its input.
                cameraResultLauncher.launch("android.permission.CAMERA");
                break;
            }
            default: {
                ImageView imageView = (ImageView) this.view;
                this.fragment.requireActivity().onBackPressed();
            }
        }
    }
}
