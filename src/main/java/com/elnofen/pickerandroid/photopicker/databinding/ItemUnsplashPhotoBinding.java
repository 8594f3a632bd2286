/*
 * Binds one item_unsplash_photo layout: five child views plus the root ConstraintLayout. inflate
 * builds the tree from the layout, and bind verifies each child by id in a fixed order. It returns
 * a holder or throws with the first absent id. The photo view is an AspectRatioImageView, so the
 * layout must declare that class under its id.
 */
package com.elnofen.pickerandroid.photopicker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.AspectRatioImageView;

/** @noinspection ALL*/
public final class ItemUnsplashPhotoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Held as a plain View, whatever widget the layout uses for it.
     */
    @NonNull
    public final View guideline;

    @NonNull
    public final ImageView itemUnsplashPhotoCheckedImageView;

    /**
     * Needs an AspectRatioImageView or a subclass; any other ImageView under this id fails the
     * assignment in bind.
     */
    @NonNull
    public final AspectRatioImageView itemUnsplashPhotoImageView;

    @NonNull
    public final View itemUnsplashPhotoOverlay;

    @NonNull
    public final TextView itemUnsplashPhotoTextView;

    private ItemUnsplashPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull View guideline,
                                     @NonNull ImageView itemUnsplashPhotoCheckedImageView,
                                     @NonNull AspectRatioImageView itemUnsplashPhotoImageView,
                                     @NonNull View itemUnsplashPhotoOverlay,
                                     @NonNull TextView itemUnsplashPhotoTextView) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.itemUnsplashPhotoCheckedImageView = itemUnsplashPhotoCheckedImageView;
        this.itemUnsplashPhotoImageView = itemUnsplashPhotoImageView;
        this.itemUnsplashPhotoOverlay = itemUnsplashPhotoOverlay;
        this.itemUnsplashPhotoTextView = itemUnsplashPhotoTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUnsplashPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Given a parent such as a list container, the parent shapes the root's layout parameters,
     * while attachToParent false leaves adding the row to the caller.
     */
    @NonNull
    public static ItemUnsplashPhotoBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater so it returns the row root rather than the parent. Any
        // attach is done separately below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_unsplash_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also accepts a row view that already exists, as long as its subtree holds all five ids. The
     * root is cast to ConstraintLayout only after they are found.
     */
    @NonNull
    public static ItemUnsplashPhotoBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.guideline;
            View guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.item_unsplash_photo_checked_image_view;
            ImageView itemUnsplashPhotoCheckedImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoCheckedImageView == null) {
                break missingId;
            }

            id = R.id.item_unsplash_photo_image_view;
            AspectRatioImageView itemUnsplashPhotoImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoImageView == null) {
                break missingId;
            }

            id = R.id.item_unsplash_photo_overlay;
            View itemUnsplashPhotoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoOverlay == null) {
                break missingId;
            }

            id = R.id.item_unsplash_photo_text_view;
            TextView itemUnsplashPhotoTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemUnsplashPhotoTextView == null) {
                break missingId;
            }

            // All five lookups passed. The arguments follow the constructor's parameter order,
            // which matters because three of them are View-compatible and a swap would still
            // compile.
            return new ItemUnsplashPhotoBinding((ConstraintLayout) rootView, guideline,
                    itemUnsplashPhotoCheckedImageView, itemUnsplashPhotoImageView,
                    itemUnsplashPhotoOverlay, itemUnsplashPhotoTextView);
        }
        // Example: if item_unsplash_photo_overlay is missing, the three earlier lookups pass, id
        // holds the overlay's id, and the thrown message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
