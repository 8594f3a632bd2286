/*
 * Builds the binding for one cell of the staggered media grid. inflate inflates layout
 * media_staggered_item, casts the root to ConstraintLayout and finds the image and its five labels
 * by id, and the constructor stores them. The labels are selection count, duration, GIF, title and
 * sample. rootView and rootConstraintLayout hold the same root, which getRoot returns.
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
 * One cell of the staggered media grid: the image, whose ratio follows the media, with its selection number, duration, GIF, title and sample labels.
 */
public final class PackHolder implements androidx.viewbinding.ViewBinding
{
  public final ConstraintLayout rootView;
  public final ConstraintLayout rootConstraintLayout;
  public final ImageFilterView imageView;
  public final MaterialTextView selectionCountTextView;
  public final MaterialTextView durationTextView;
  public final MaterialTextView gifTextView;
  public final MaterialTextView titleTextView;
  public final MaterialTextView sampleTextView;

  public PackHolder(ConstraintLayout rootView, ImageFilterView imageView, MaterialTextView selectionCountTextView, MaterialTextView durationTextView, MaterialTextView gifTextView, MaterialTextView titleTextView, MaterialTextView sampleTextView)
  {
    this.rootView = rootView;
    // rootConstraintLayout is the same object as rootView, so either field reaches the cell's
    // root.
    this.rootConstraintLayout = rootView;
    this.imageView = imageView;
    this.selectionCountTextView = selectionCountTextView;
    this.durationTextView = durationTextView;
    this.gifTextView = gifTextView;
    this.titleTextView = titleTextView;
    this.sampleTextView = sampleTextView;
  }

  @Override
  public final View getRoot()
  {
    return rootView;
  }

  public static PackHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // The cast throws if the root is not a ConstraintLayout. With attachToParent true,
    // LayoutInflater returns parent, so parent must be one. An id that is not found leaves its
    // field null.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.media_staggered_item, parent, attachToParent);
    return new PackHolder(root, root.findViewById(R.id.imageView), root.findViewById(R.id.selectionCountTextView), root.findViewById(R.id.durationTextView), root.findViewById(R.id.gifTextView), root.findViewById(R.id.titleTextView), root.findViewById(R.id.sampleTextView));
  }
}
