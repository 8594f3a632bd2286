/*
 * Binds the activity_picker layout: twelve child views found by id plus the root ConstraintLayout,
 * all kept as final fields. Both inflate overloads end in bind, which looks the children up in a
 * fixed order. It either returns a complete holder or throws, naming the first id it could not
 * find. No view is optional, so a layout that drops any of these ids cannot be bound at all.
 */
package com.elnofen.pickerandroid.photopicker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.galdafen.droid.minovan.R;

/** @noinspection ALL*/
public final class ActivityPickerBinding implements ViewBinding {
    /**
     * Returned by getRoot and kept private, so callers reach the root only through that method.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout notInternetText;

    @NonNull
    public final ConstraintLayout searchView;

    @NonNull
    public final ConstraintLayout topConstraintLayout;

    @NonNull
    public final TextView topText;

    @NonNull
    public final TextView unsplashPickerCancelTextView;

    @NonNull
    public final ImageView unsplashPickerClearImageView;

    @NonNull
    public final EditText unsplashPickerEditText;

    /**
     * Despite its name, this field is an ImageView. bind assigns the lookup result to that type,
     * so the view under this id must be an ImageView or a subclass of it.
     */
    @NonNull
    public final ImageView unsplashPickerProgressBarLayout;

    @NonNull
    public final RecyclerView unsplashPickerRecyclerView;

    @NonNull
    public final ImageView unsplashPickerSearchImageView;

    @NonNull
    public final TextView unsplashPickerTitleTextView;

    @NonNull
    public final RelativeLayout unsplashTitle;

    /**
     * Private, so instances come only from bind, which supplies every argument non-null.
     */
    private ActivityPickerBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull LinearLayout notInternetText, @NonNull ConstraintLayout searchView,
                                  @NonNull ConstraintLayout topConstraintLayout, @NonNull TextView topText,
                                  @NonNull TextView unsplashPickerCancelTextView,
                                  @NonNull ImageView unsplashPickerClearImageView,
                                  @NonNull EditText unsplashPickerEditText,
                                  @NonNull ImageView unsplashPickerProgressBarLayout,
                                  @NonNull RecyclerView unsplashPickerRecyclerView,
                                  @NonNull ImageView unsplashPickerSearchImageView,
                                  @NonNull TextView unsplashPickerTitleTextView,
                                  @NonNull RelativeLayout unsplashTitle) {
        this.rootView = rootView;
        this.notInternetText = notInternetText;
        this.searchView = searchView;
        this.topConstraintLayout = topConstraintLayout;
        this.topText = topText;
        this.unsplashPickerCancelTextView = unsplashPickerCancelTextView;
        this.unsplashPickerClearImageView = unsplashPickerClearImageView;
        this.unsplashPickerEditText = unsplashPickerEditText;
        this.unsplashPickerProgressBarLayout = unsplashPickerProgressBarLayout;
        this.unsplashPickerRecyclerView = unsplashPickerRecyclerView;
        this.unsplashPickerSearchImageView = unsplashPickerSearchImageView;
        this.unsplashPickerTitleTextView = unsplashPickerTitleTextView;
        this.unsplashTitle = unsplashTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout parameters from the
        // layout file get no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPickerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed whatever attachToParent says. With attachToRoot true the inflater
        // returns the parent rather than the inflated root, which bind could not use. Here the
        // parent, if any, only shapes the root's layout parameters, and the attach happens on the
        // next lines.
        View root = inflater.inflate(R.layout.activity_picker, parent, false);
        // attachToParent true with a null parent throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the twelve ids, such as an already inflated layout.
     * The root is cast to ConstraintLayout only after every lookup succeeds, so a wrong root type
     * surfaces as ClassCastException only when all children are present.
     */
    @NonNull
    public static ActivityPickerBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its id.
        int id;
        // id always holds the id most recently tried. Each failed lookup breaks out of this block
        // with id still set to that value, skipping the return.
        missingId: {
            id = R.id.not_internet_text;
            LinearLayout notInternetText = ViewBindings.findChildViewById(rootView, id);
            if (notInternetText == null) {
                break missingId;
            }

            id = R.id.searchView;
            ConstraintLayout searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.topConstraintLayout;
            ConstraintLayout topConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (topConstraintLayout == null) {
                break missingId;
            }

            id = R.id.top_text;
            TextView topText = ViewBindings.findChildViewById(rootView, id);
            if (topText == null) {
                break missingId;
            }

            id = R.id.unsplash_picker_cancel_text_view;
            TextView unsplashPickerCancelTextView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerCancelTextView == null) {
                break missingId;
            }

            id = R.id.unsplash_picker_clear_image_view;
            ImageView unsplashPickerClearImageView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerClearImageView == null) {
                break missingId;
            }

            id = R.id.unsplash_picker_edit_text;
            EditText unsplashPickerEditText = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerEditText == null) {
                break missingId;
            }

            id = R.id.unsplash_picker_progress_bar_layout;
            ImageView unsplashPickerProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerProgressBarLayout == null) {
                break missingId;
            }

            id = R.id.unsplash_picker_recycler_view;
            RecyclerView unsplashPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerRecyclerView == null) {
                break missingId;
            }

            id = R.id.unsplash_picker_search_image_view;
            ImageView unsplashPickerSearchImageView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerSearchImageView == null) {
                break missingId;
            }

            id = R.id.unsplash_picker_title_text_view;
            TextView unsplashPickerTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (unsplashPickerTitleTextView == null) {
                break missingId;
            }

            id = R.id.unsplash_title;
            RelativeLayout unsplashTitle = ViewBindings.findChildViewById(rootView, id);
            if (unsplashTitle == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null. The arguments must follow
            // the constructor's parameter order, because several share a type and a swap would
            // still compile.
            return new ActivityPickerBinding((ConstraintLayout) rootView, notInternetText,
                    searchView, topConstraintLayout, topText, unsplashPickerCancelTextView,
                    unsplashPickerClearImageView, unsplashPickerEditText,
                    unsplashPickerProgressBarLayout, unsplashPickerRecyclerView,
                    unsplashPickerSearchImageView, unsplashPickerTitleTextView, unsplashTitle);
        }
        // Example: if the layout has everything up to unsplash_picker_edit_text but lacks
        // unsplash_picker_progress_bar_layout, id holds that id at the break. getResourceName
        // turns it into its full resource name for the message, and later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
