/*
 * Holds the seven views of one selection-sheet item so that callers reach each one through a
 * field. The constructor only stores the views it is given, and getRoot returns the container.
 * There is no inflate method, so whoever builds this binding must find the views itself and pass
 * them in, in the constructor's order.
 */
package app.view.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.common.widget.button.IconButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of one item of the selection sheet (layout media_selection_item): the thumbnail, its
 * type icon, duration, download progress and error, and the remove button.
 */
public final class ItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout container;
    public final MaterialTextView durationTextView;
    public final MaterialTextView errorTextView;
    public final ImageFilterView imageView;
    public final CircularProgressIndicator progressIndicator;
    public final IconButton removeButton;
    public final AppCompatImageView typeImageView;

    public ItemBinding(ConstraintLayout container, MaterialTextView durationTextView, MaterialTextView errorTextView,
            ImageFilterView imageView, CircularProgressIndicator progressIndicator, IconButton removeButton,
            AppCompatImageView typeImageView) {
        this.container = container;
        this.durationTextView = durationTextView;
        this.errorTextView = errorTextView;
        this.imageView = imageView;
        this.progressIndicator = progressIndicator;
        this.removeButton = removeButton;
        this.typeImageView = typeImageView;
    }

    /**
     * Returns the ConstraintLayout passed as the first constructor argument, which ViewBinding
     * callers use as the item's top view.
     */
    @Override
    public final View getRoot() {
        return container;
    }
}
