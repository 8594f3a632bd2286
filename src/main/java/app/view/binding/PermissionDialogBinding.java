/*
 * Stores the permission sheet's views for callers. It has no inflate method, so the caller finds
 * the views and passes them in. getRoot narrows its return type to ConstraintLayout, so callers
 * get the concrete root without a cast.
 */
package app.view.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The media permission sheet (layout giphy_sheets_permission_dialog): icon, grant button,
 * description and title.
 */
public final class PermissionDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView icon;
    public final MaterialButton button;
    public final MaterialTextView description;
    public final MaterialTextView title;

    public PermissionDialogBinding(ConstraintLayout root, AppCompatImageView icon, MaterialButton button, MaterialTextView description, MaterialTextView title) {
        this.root = root;
        this.icon = icon;
        this.button = button;
        this.description = description;
        this.title = title;
    }

    /**
     * Java allows this covariant return: the method still satisfies ViewBinding's View getRoot()
     * while exposing ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
