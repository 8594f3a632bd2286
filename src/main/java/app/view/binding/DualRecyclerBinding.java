/*
 * Binds a view made of two RecyclerViews; the first is the root that the binding hands out.
 */
package app.view.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DualRecyclerBinding implements androidx.viewbinding.ViewBinding
{


  public final RecyclerView recyclerTwo;

  public DualRecyclerBinding(RecyclerView paramRecyclerView1, RecyclerView paramRecyclerView2)
  {
    // Argument order matters: the first becomes root and the second recyclerTwo.
    this.root = paramRecyclerView1;recyclerTwo=paramRecyclerView2;
  }

  public final RecyclerView root;

  @Override
  public final View getRoot()
  {
    return root;
  }
}
