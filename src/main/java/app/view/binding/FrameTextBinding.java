/*
 * Binds a FrameLayout root and the MaterialTextView label inside it.
 */
package app.view.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.textview.MaterialTextView;

public final class FrameTextBinding implements androidx.viewbinding.ViewBinding
{

  public final MaterialTextView label;

  public FrameTextBinding(FrameLayout paramFrameLayout, MaterialTextView paramMaterialTextView)
  {
    // Both parameters differ in type, so a swapped call would not compile.
    this.root = paramFrameLayout;label=paramMaterialTextView;
  }

  public final FrameLayout root;

  @Override
  public final View getRoot()
  {
    // Returns the FrameLayout itself, typed as a plain View for ViewBinding callers.
    return root;
  }
}
