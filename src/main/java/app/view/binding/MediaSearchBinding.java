package app.view.binding;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The media search bar's views: the motion root (also the overlay that shows and hides with the
 * search), its button, the edit text and the text field around it.
 */
public final class MediaSearchBinding implements ViewBinding {
    public final MotionLayout root;
    public final MaterialButton button;
    public final TextInputEditText searchEditText;
    public final TextInputLayout layout;
    public final MotionLayout searchOverlay;

    /**
     * Stores the views as passed, with no lookup. root and searchOverlay are separate arguments,
     * and only root is returned as the binding's root.
     */
    public MediaSearchBinding(MotionLayout root, MaterialButton button, TextInputEditText searchEditText, TextInputLayout layout, MotionLayout searchOverlay) {
        this.root = root;
        this.button = button;
        this.searchEditText = searchEditText;
        this.layout = layout;
        this.searchOverlay = searchOverlay;
    }

    @Override
    public MotionLayout getRoot() {
        return root;
    }
}
