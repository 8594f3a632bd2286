/*
 * Inflates or wraps the activity_image_show layout and holds typed references to its views. Both
 * inflate overloads funnel into bind, which checks the single required child, image_show_view, and
 * builds the holder. The root ConstraintLayout doubles as imageShowLayout.
 */
package com.elnofen.pickerandroid.photopicker.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.galdafen.droid.minovan.R;

/** @noinspection ALL*/
public final class ActivityImageShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root, because bind passes the root view for both fields.
   */
  @NonNull
  public final ConstraintLayout imageShowLayout;

  @NonNull
  public final ImageView imageShowView;

  private ActivityImageShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageShowLayout, @NonNull ImageView imageShowView) {
    this.rootView = rootView;
    this.imageShowLayout = imageShowLayout;
    this.imageShowView = imageShowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The parent only supplies layout parameters,
    // and attaching happens below via addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind casts the root to ConstraintLayout before any lookup, so a root of another type fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityImageShowBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    ConstraintLayout _rootView = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.image_show_view;
      ImageView imageShowView = ViewBindings.findChildViewById(rootView, id);
      if (imageShowView == null) {
        break missingId;
      }

      return new ActivityImageShowBinding(_rootView, _rootView, imageShowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
