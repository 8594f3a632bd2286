/*
 * Creates the media fragment core view from its layout resource and keeps typed references to its
 * children, so callers use fields instead of ID lookups. inflate is the entry point: it inflates
 * the layout, finds each child by ID and passes them to the constructor in a fixed order that must
 * match the parameter list.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * The media fragment core's view: its content, empty-state, permission, preview and selection-sheet containers, the
 * progress indicator and message, the powered-by card, and the loading overlay with its progress card.
 */
public final class ProgressCardGridBinding implements androidx.viewbinding.ViewBinding
{

  public final FrameLayout contentContainer;

  public final FrameLayout emptyMediaContainer;

  /**
   * Indicator for the main area, separate from progressCardIndicator inside the progress card.
   */
  public final CircularProgressIndicator progressIndicator;

  public final MaterialTextView messageTextView;

  public final FrameLayout permissionContainer;

  public final MaterialCardView poweredByCardView;

  public final FrameLayout previewMediaContainer;

  public final MaterialCardView progressCardView;

  public final CircularProgressIndicator progressCardIndicator;

  /**
   * Text shown inside the progress card, separate from messageTextView in the main area.
   */
  public final MaterialTextView progressCardTextView;

  public final FrameLayout loadingOverlay;

  public final FrameLayout selectionContainerFrameLayout;

  /**
   * Six FrameLayouts, two cards, two circular indicators and two text views share types, so the
   * compiler cannot catch a swapped pair; keep this order in step with inflate.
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
    this.root = paramConstraintLayout;contentContainer=paramFrameLayout1;emptyMediaContainer=paramFrameLayout2;progressIndicator=paramCircularProgressIndicator1;messageTextView=paramMaterialTextView1;permissionContainer=paramFrameLayout3;poweredByCardView=paramMaterialCardView1;previewMediaContainer=paramFrameLayout4;progressCardView=paramMaterialCardView2;progressCardIndicator=paramCircularProgressIndicator2;progressCardTextView=paramMaterialTextView2;loadingOverlay=paramFrameLayout5;selectionContainerFrameLayout=paramFrameLayout6;
  }

  public final ConstraintLayout root;

  @Override
  public final View getRoot()
  {
    return root;
  }

  public static ProgressCardGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // With attachToParent true and a non-null parent, LayoutInflater returns the parent rather
    // than the inflated root, so the cast below then needs the parent to be a ConstraintLayout.
    View view = inflater.inflate(R.layout.media_fragment_core, parent, attachToParent);
    // findViewById returns null for an ID not in the view tree, and that null is stored as the
    // field value; the arguments follow the constructor's parameter order, powered_by_image_view
    // included.
    return new ProgressCardGridBinding((ConstraintLayout) view, view.findViewById(R.id.content_container),
      view.findViewById(R.id.empty_media_container), view.findViewById(R.id.progress_indicator),
      view.findViewById(R.id.message_text_view), view.findViewById(R.id.permission_container),
      view.findViewById(R.id.powered_by_card_view), view.findViewById(R.id.powered_by_image_view),
      view.findViewById(R.id.preview_media_container), view.findViewById(R.id.progress_card_view),
      view.findViewById(R.id.progress_card_indicator), view.findViewById(R.id.progress_card_text_view),
      view.findViewById(R.id.loading_overlay), view.findViewById(R.id.selection_container_frame_layout));
  }
}
