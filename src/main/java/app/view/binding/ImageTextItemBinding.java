/*
 * Binds a ConstraintLayout row holding an AppCompatImageView and a MaterialTextView, each exposed
 * as a field.
 */
package app.view.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ImageTextItemBinding implements androidx.viewbinding.ViewBinding
{


  public final AppCompatImageView image;

  public final MaterialTextView text;

  public ImageTextItemBinding(
    ConstraintLayout paramConstraintLayout,
    AppCompatImageView paramAppCompatImageView,
    MaterialTextView paramMaterialTextView)
  {
    // Parameters go in root, image, text order; the three differ in type, so a swapped call would
    // not compile.
    this.root = paramConstraintLayout;image=paramAppCompatImageView;text=paramMaterialTextView;
  }

  public final ConstraintLayout root;

  @Override
  public final View getRoot()
  {
    // Returns the ConstraintLayout passed first to the constructor.
    return root;
  }
}
