package app.view.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the root layout with six frames, two cards, two circular progress indicators and two
 * labels.
 */
public final class ProgressCardGridBinding implements androidx.viewbinding.ViewBinding
{

  public final FrameLayout frameOne;

  public final FrameLayout frameTwo;

  public final CircularProgressIndicator progressOne;

  public final MaterialTextView labelOne;

  public final FrameLayout frameThree;

  public final MaterialCardView cardOne;

  public final FrameLayout frameFour;

  public final MaterialCardView cardTwo;

  public final CircularProgressIndicator progressTwo;

  public final MaterialTextView labelTwo;

  public final FrameLayout frameFive;

  public final FrameLayout frameSix;

  /**
   * The image argument is accepted but not stored, so only the root and the twelve other views can
   * be reached from this binding.
   */
  public ProgressCardGridBinding(
    ConstraintLayout paramConstraintLayout,
    FrameLayout paramFrameLayout1,
    FrameLayout paramFrameLayout2,
    CircularProgressIndicator paramCircularProgressIndicator1,
    MaterialTextView paramMaterialTextView1,
    FrameLayout paramFrameLayout3,
    MaterialCardView paramMaterialCardView1,
    AppCompatImageView paramAppCompatImageView,
    FrameLayout paramFrameLayout4,
    MaterialCardView paramMaterialCardView2,
    CircularProgressIndicator paramCircularProgressIndicator2,
    MaterialTextView paramMaterialTextView2,
    FrameLayout paramFrameLayout5,
    FrameLayout paramFrameLayout6)
  {
    // Arguments are stored in order, skipping the image. Reordering the parameters would silently
    // swap the views of the same type, such as the frames.
    this.root = paramConstraintLayout;frameOne=paramFrameLayout1;frameTwo=paramFrameLayout2;progressOne=paramCircularProgressIndicator1;labelOne=paramMaterialTextView1;frameThree=paramFrameLayout3;cardOne=paramMaterialCardView1;frameFour=paramFrameLayout4;cardTwo=paramMaterialCardView2;progressTwo=paramCircularProgressIndicator2;labelTwo=paramMaterialTextView2;frameFive=paramFrameLayout5;frameSix=paramFrameLayout6;
  }

  public final ConstraintLayout root;

  @Override
  public final View getRoot()
  {
    return root;
  }
}
