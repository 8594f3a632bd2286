package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.galdafen.droid.minovan.R;

/**
 * View binding of the scanner screen (layout scanner): its root, the back button and the flash
 * button.
 */
public final class ScannerBinding implements ViewBinding {
    public final View root;
    public final ImageView backButton;
    public final ImageView flashButton;

    private ScannerBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.backButton);
        this.flashButton = root.findViewById(R.id.flashButton);
    }

    public static ScannerBinding inflate(LayoutInflater inflater) {
        return new ScannerBinding(inflater.inflate(R.layout.scanner, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
