package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the animated text editor's layout: the animated main text, the edit field and the
 * animated preview shown while the field is empty.
 */
public final class AnimatedTextBinding implements ViewBinding {
    public final RelativeLayout root;
    public final View mainText;
    public final View editText;
    public final View previewText;

    /**
     * The caller finds the views and passes them in, and none is checked for null here.
     */
    public AnimatedTextBinding(RelativeLayout root, View mainText, View editText, View previewText) {
        this.root = root;
        this.mainText = mainText;
        this.editText = editText;
        this.previewText = previewText;
    }

    /**
     * Returns the root narrowed to RelativeLayout.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
