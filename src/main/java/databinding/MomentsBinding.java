package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.galdafen.droid.minovan.R;

/**
 * The moments screen's views. The activity inflates moments_activity (its fragment container);
 * the moments fragment inflates moments_fragment (the list holder and the close button). Each
 * field is the view of that id in the inflated layout, null where the layout has none.
 */
public final class MomentsBinding implements ViewBinding {
    public final View root;
    public final FrameLayout container;
    public final FrameLayout momentListView;
    public final ImageView closeButton;

    /**
     * Looks up all three ids in whichever layout was inflated, so the ids that layout lacks stay
     * null.
     */
    public MomentsBinding(View root) {
        this.root = root;
        this.container = root.findViewById(R.id.container);
        this.momentListView = root.findViewById(R.id.momentListView);
        this.closeButton = root.findViewById(R.id.closeButton);
    }

    /** The activity's layout. */
    public static MomentsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout's root layout attributes have no parent to apply
        // to.
        return new MomentsBinding(inflater.inflate(R.layout.moments_activity, null, false));
    }

    /** The fragment's layout. */
    public static MomentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, root is parent and the lookups search parent's whole tree.
        return new MomentsBinding(inflater.inflate(R.layout.moments_fragment, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
