/*
 * Inflates one gallery cell from single_image_item and keeps its image view and duration text, so
 * the grid's adapter can set a picture and, for a video, its duration without searching by id
 * again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.galdafen.droid.minovan.R;

/**
 * One cell of the gallery grid: the image and a video's duration.
 */
public final class SingleImageItemBinding implements androidx.viewbinding.ViewBinding
{
  public final FrameLayout rootView;
  public final ImageFilterView singleImageItemView;
  public final TextView durationView;

  public SingleImageItemBinding(FrameLayout rootView, ImageFilterView singleImageItemView, TextView durationView)
  {
    this.rootView = rootView;
    this.singleImageItemView = singleImageItemView;
    this.durationView = durationView;
  }

  @Override
  public final View getRoot()
  {
    return rootView;
  }

  public static SingleImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // The cast needs a FrameLayout root; with attachToParent true, inflate returns parent instead,
    // which then must be a FrameLayout.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.single_image_item, parent, attachToParent);
    // Both children are looked up under the returned view; an id absent there gives null.
    return new SingleImageItemBinding(root, root.findViewById(R.id.singleImageItemView), root.findViewById(R.id.durationView));
  }
}
