/*
 * Inflates the picker fragment layout and holds its root, both icons and the container frame as
 * fields found once by id; getRoot returns that inflated root for the fragment to show.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.galdafen.droid.minovan.R;

/**
 * The gallery picker fragment (layout fragment_media_picker): its back and camera icons and the
 * frame that the picker's pager fills.
 */
public final class PickerBinding implements ViewBinding {
    public final View root;
    public final ImageView headerIcon;
    public final ImageView cameraIcon;
    public final FrameLayout pickerFragContainer;

    public PickerBinding(View root, ImageView headerIcon, ImageView cameraIcon, FrameLayout pickerFragContainer) {
        this.root = root;
        this.headerIcon = headerIcon;
        this.cameraIcon = cameraIcon;
        this.pickerFragContainer = pickerFragContainer;
    }

    public static PickerBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false the root comes back detached, and layout
        // attributes on the layout's root element are not turned into layout parameters, so
        // whichever parent later receives it supplies defaults.
        View root = inflater.inflate(R.layout.fragment_media_picker, null, false);
        return new PickerBinding(root, root.findViewById(R.id.pickerHeaderIcon), root.findViewById(R.id.pickerCameraIcon), root.findViewById(R.id.pickerFragContainer));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
