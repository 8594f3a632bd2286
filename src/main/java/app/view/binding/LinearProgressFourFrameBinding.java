/*
 * Binds a ConstraintLayout holding a LinearProgressIndicator and three FrameLayouts, exposing each
 * as a field and the layout as the root.
 */
package app.view.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class LinearProgressFourFrameBinding implements androidx.viewbinding.ViewBinding
{

  public final LinearProgressIndicator progress;

  public final FrameLayout frameOne;

  public final FrameLayout frameTwo;

  public final FrameLayout frameThree;

  public LinearProgressFourFrameBinding(
    ConstraintLayout paramConstraintLayout,
    LinearProgressIndicator paramLinearProgressIndicator,
    FrameLayout paramFrameLayout1,
    FrameLayout paramFrameLayout2,
    FrameLayout paramFrameLayout3)
  {
    // The three FrameLayout parameters share a type, so only their order decides which becomes
    // frameOne, frameTwo and frameThree; a swapped call still compiles but binds the wrong frame.
    this.root = paramConstraintLayout;progress=paramLinearProgressIndicator;frameOne=paramFrameLayout1;frameTwo=paramFrameLayout2;frameThree=paramFrameLayout3;
  }

  public final ConstraintLayout root;

  @Override
  public final View getRoot()
  {
    return root;
  }
}
