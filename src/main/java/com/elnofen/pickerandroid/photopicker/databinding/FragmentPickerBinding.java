/*
 * Binds the fragment_picker layout: nine child views by id plus the root ConstraintLayout. The
 * inflate overloads build the view tree and hand it to bind, which checks each id in turn and
 * builds the holder only when every one is present. Otherwise it throws, naming the first absent
 * id. Unlike the activity picker holder, it carries a line view and has no cancel, title or search
 * container views.
 */
package com.elnofen.pickerandroid.photopicker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.galdafen.droid.minovan.R;

/** @noinspection ALL*/
public final class FragmentPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any widget may carry this id, and callers get no narrower type.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout notInternetText;

    @NonNull
    public final ConstraintLayout topConstraintLayout;

    @NonNull
    public final TextView topText;

    @NonNull
    public final ImageView unsplashPickerClearImageView;

    @NonNull
    public final EditText unsplashPickerEditText;

    /**
     * An ImageView despite its name; the assignment in bind requires the view under this id to be
     * an ImageView or a subclass of it.
     */
    @NonNull
    public final ImageView unsplashPickerProgressBarLayout;

    @NonNull
    public final RecyclerView unsplashPickerRecyclerView;

    @NonNull
    public final ImageView unsplashPickerSearchImageView;

    private FragmentPickerBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
                                  @NonNull LinearLayout notInternetText,
                                  @NonNull ConstraintLayout topConstraintLayout,
                                  @NonNull TextView topText,
                                  @NonNull ImageView unsplashPickerClearImageView,
                                  @NonNull EditText unsplashPickerEditText,
                                  @NonNull ImageView unsplashPickerProgressBarLayout,
                                  @NonNull RecyclerView unsplashPickerRecyclerView,
                                  @NonNull ImageView unsplashPickerSearchImageView) {
        this.rootView = rootView;
        this.line = line;
        this.notInternetText = notInternetText;
        this.topConstraintLayout = topConstraintLayout;
        this.topText = topText;
        this.unsplashPickerClearImageView = unsplashPickerClearImageView;
        this.unsplashPickerEditText = unsplashPickerEditText;
        this.unsplashPickerProgressBarLayout = unsplashPickerProgressBarLayout;
        this.unsplashPickerRecyclerView = unsplashPickerRecyclerView;
        this.unsplashPickerSearchImageView = unsplashPickerSearchImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation: nothing is attached, and there are no parent layout parameters for
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPickerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed whatever attachToParent says, since attaching through the inflater would
        // make it return the parent instead of the inflated root that bind needs. The parent only
        // shapes layout parameters here.
        View root = inflater.inflate(R.layout.fragment_picker, parent, false);
        // attachToParent true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on a view inflated elsewhere, such as one a fragment already holds. The cast to
     * ConstraintLayout waits until all nine lookups pass.
     */
    @NonNull
    public static FragmentPickerBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its id.
        int id;
        // id is reassigned before each lookup, so when a lookup returns null the break leaves the
        // block with id naming exactly that view.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.not_internet_text;
            LinearLayout notInternetText = ViewBindings.findChildViewById(rootView, id);
            if (notInternetText == null) {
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

            // All nine lookups returned non-null. The arguments must stay in the constructor's
            // parameter order, since several share a type and a swap would still compile.
            return new FragmentPickerBinding((ConstraintLayout) rootView, line, notInternetText,
                    topConstraintLayout, topText, unsplashPickerClearImageView,
                    unsplashPickerEditText, unsplashPickerProgressBarLayout,
                    unsplashPickerRecyclerView, unsplashPickerSearchImageView);
        }
        // Example: a layout without line fails on the first lookup, so id is R.id.line and the
        // message names it, even if other ids are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
