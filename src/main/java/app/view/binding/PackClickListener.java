/*
 * Builds the binding for one row of the media list. inflate inflates layout media_list_item, casts
 * its root to ConstraintLayout, finds the five child views by id and passes them to the
 * constructor, which stores them. rootView and rootLayout both hold that same root, so either
 * field reaches the row, and getRoot returns rootView.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

import com.galdafen.droid.minovan.R;

/**
 * One row of the media list: the image with its selection number, title, subtitle and sample labels.
 */
public final class PackClickListener implements androidx.viewbinding.ViewBinding
{
  public final ConstraintLayout rootView;
  public final ConstraintLayout rootLayout;
  public final ImageFilterView imageView;
  public final MaterialTextView selectionCountTextView;
  public final MaterialTextView titleTextView;
  public final MaterialTextView subtitleTextView;
  public final MaterialTextView sampleTextView;

  public PackClickListener(ConstraintLayout rootView, ImageFilterView imageView, MaterialTextView selectionCountTextView, MaterialTextView titleTextView, MaterialTextView subtitleTextView, MaterialTextView sampleTextView)
  {
    this.rootView = rootView;
    // rootLayout is the same object as rootView, not a separate child, so a change made through
    // either field shows in both.
    this.rootLayout = rootView;
    this.imageView = imageView;
    this.selectionCountTextView = selectionCountTextView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.sampleTextView = sampleTextView;
  }

  @Override
  public final View getRoot()
  {
    return rootView;
  }

  public static PackClickListener inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // The root must be a ConstraintLayout, or the cast throws. With attachToParent true,
    // LayoutInflater returns parent itself, so parent must then be a ConstraintLayout. Ids that
    // are not found leave their fields null.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.media_list_item, parent, attachToParent);
    return new PackClickListener(root, root.findViewById(R.id.imageView), root.findViewById(R.id.selectionCountTextView), root.findViewById(R.id.titleTextView), root.findViewById(R.id.subtitleTextView), root.findViewById(R.id.sampleTextView));
  }
}
