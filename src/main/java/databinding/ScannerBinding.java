package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galdafen.droid.minovan.R;

/**
 * View binding of the scanner screen (layout scanner): its root, the back button, the flash
 * button, the gallery button, and the overlay and status text of a failed scan.
 */
public final class ScannerBinding implements ViewBinding {
    public final View root;
    public final ImageView backButton;
    public final ImageView flashButton;
    public final View galleryButton;
    public final View overlay;
    public final TextView statusText;

    /**
     * Private, so inflate is the only way to build one. A missing id leaves its field null.
     */
    private ScannerBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.backButton);
        this.flashButton = root.findViewById(R.id.flashButton);
        this.galleryButton = root.findViewById(R.id.galleryButton);
        this.overlay = root.findViewById(R.id.overlay);
        this.statusText = root.findViewById(R.id.statusText);
    }

    public static ScannerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout attributes are not resolved against a
        // parent.
        return new ScannerBinding(inflater.inflate(R.layout.scanner, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
