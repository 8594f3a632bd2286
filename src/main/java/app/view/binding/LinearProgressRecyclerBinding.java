/*
 * Binds a ConstraintLayout holding two FrameLayouts, a LinearProgressIndicator and a RecyclerView,
 * with the layout as the root.
 */
package app.view.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class LinearProgressRecyclerBinding implements androidx.viewbinding.ViewBinding
{

  public final FrameLayout frameOne;

  public final FrameLayout frameTwo;

  public final LinearProgressIndicator progress;

  public final RecyclerView recyclerView;

  public LinearProgressRecyclerBinding(
    ConstraintLayout paramConstraintLayout,
    FrameLayout paramFrameLayout1,
    FrameLayout paramFrameLayout2,
    LinearProgressIndicator paramLinearProgressIndicator,
    RecyclerView paramRecyclerView)
  {
    // The two FrameLayout parameters share a type, so only their position decides which becomes
    // frameOne and which frameTwo; a swapped call still compiles.
    this.root = paramConstraintLayout;frameOne=paramFrameLayout1;frameTwo=paramFrameLayout2;progress=paramLinearProgressIndicator;recyclerView=paramRecyclerView;
  }

  public final ConstraintLayout root;

  @Override
  public final View getRoot()
  {
    // Returns the ConstraintLayout given first to the constructor.
    return root;
  }
}
