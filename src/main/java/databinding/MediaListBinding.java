/*
 * Holds the album's media list views handed in by the caller (the root frame, the RecyclerView and
 * a container frame) without any inflation of its own.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The media list of one album: a frame holding the list.
 */
public final class MediaListBinding implements androidx.viewbinding.ViewBinding
{
  public final FrameLayout rootView;
  public final RecyclerView recyclerView;
  public final FrameLayout mediaListContainer;

  public MediaListBinding(FrameLayout rootView, RecyclerView recyclerView, FrameLayout mediaListContainer)
  {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.mediaListContainer = mediaListContainer;
  }

  /**
   * Declared as View, so ViewBinding callers see the root frame only as a View.
   */
  @Override
  public final View getRoot()
  {
    return rootView;
  }
}
