/*
 * Inflates the selection sheet and gathers its list, two dividers and button into one object.
 * inflate is the usual way in: it inflates the layout and looks up each child by id under the
 * result, while the constructor only stores views that are already found.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

/**
 * Binding of the selection sheet (layout media_selection): the list of selected media between two
 * dividers, and the button that hands the selection on.
 */
public final class MediaSelectionBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final MaterialDivider divider;
    public final MaterialDivider secondDivider;
    public final MaterialButton button;

    public MediaSelectionBinding(LinearLayout root, RecyclerView recyclerView, MaterialDivider divider,
            MaterialDivider secondDivider, MaterialButton button) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.secondDivider = secondDivider;
        this.button = button;
    }

    /**
     * The inflated view must be a LinearLayout, or the cast throws ClassCastException. An id that
     * is not found leaves its field null, because findViewById returns null. When attachToParent
     * is true, LayoutInflater.inflate returns parent instead of the layout's root, so parent is
     * what gets cast and searched.
     */
    public static MediaSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.media_selection, parent, attachToParent);
        return new MediaSelectionBinding((LinearLayout) view, view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.divider), view.findViewById(R.id.secondDivider), view.findViewById(R.id.button));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
