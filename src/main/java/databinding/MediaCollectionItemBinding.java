/*
 * Inflates one album row from media_collection_item and looks up its title and bottom divider by
 * id once, so the album list's adapter reaches them directly on every bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galdafen.droid.minovan.R;
import com.google.android.material.divider.MaterialDivider;

/**
 * One row of the album list: the album's title, and a divider under the chosen album.
 */
public final class MediaCollectionItemBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView title;
    public final MaterialDivider bottomDivider;

    /**
     * Private, so rows come only from inflate().
     */
    private MediaCollectionItemBinding(LinearLayout root, TextView title, MaterialDivider bottomDivider) {
        this.root = root;
        this.title = title;
        this.bottomDivider = bottomDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MediaCollectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns parent rather than the row, so the cast and
        // lookups below then act on parent.
        View view = inflater.inflate(R.layout.media_collection_item, parent, attachToParent);
        // The cast needs a LinearLayout, or it throws ClassCastException; an id missing from the
        // layout leaves that field null.
        return new MediaCollectionItemBinding((LinearLayout) view, view.findViewById(R.id.title), view.findViewById(R.id.bottom_divider));
    }
}
