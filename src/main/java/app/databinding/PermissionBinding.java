/*
 * Inflates the permission sheet layout and keeps its root together with the title, message and
 * action text views, each looked up once by id, so callers reach them as fields; getRoot hands
 * back the inflated root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galdafen.droid.minovan.R;

/**
 * The storage permission sheet (layout permission_sheet): its title, message and the button that
 * asks for the permission.
 */
public final class PermissionBinding implements ViewBinding {
    public final View root;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView actionView;

    public PermissionBinding(View root, TextView titleView, TextView messageView, TextView actionView) {
        this.root = root;
        this.titleView = titleView;
        this.messageView = messageView;
        this.actionView = actionView;
    }

    public static PermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.permission_sheet, parent, attachToParent);
        // Each field comes from findViewById on the new root, so an id absent from the layout
        // leaves that field null instead of failing here.
        return new PermissionBinding(root, root.findViewById(R.id.permissionTitle), root.findViewById(R.id.permissionMessage), root.findViewById(R.id.permissionAction));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
