/*
 * Inflates the media preview layout and looks up its ten child views by id under a FrameLayout
 * root. Unlike the other bindings, the constructor does the lookups itself from one view, and
 * inflate only inflates the layout and passes the result in. getRoot returns that FrameLayout.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.ui.PlayerView;

import com.galdafen.droid.common.widget.blurview.BlurView;
import com.galdafen.droid.minovan.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

/**
 * The media preview's view (layout simple_media_preview): a blurred backdrop and a dimming overlay, the image of an
 * image preview, and the card of an audio or video preview with its player, thumbnail, visualizer and controls.
 */
public final class SimpleMediaPreviewBinding implements androidx.viewbinding.ViewBinding {

  public final FrameLayout root;

  public final BlurView blurView;

  public final View overlayView;

  public final AppCompatImageView imageView;

  public final MaterialCardView audioVideoCardView;

  public final PlayerView playerView;

  public final AppCompatImageView audioThumbnailImageView;

  /**
   * visualizer is typed as plain View, so the lookup accepts whatever view class the layout puts
   * under that id.
   */
  public final View visualizer;

  public final LinearLayout controlView;

  public final AppCompatImageView playButton;

  public final Slider progressSlider;

  public SimpleMediaPreviewBinding(View view) {
    // The view must be a FrameLayout, or this cast throws ClassCastException. Each lookup that
    // finds no view with its id leaves that field null, with no error.
    root = (FrameLayout) view;
    blurView = view.findViewById(R.id.blur_view);
    overlayView = view.findViewById(R.id.overlay_view);
    imageView = view.findViewById(R.id.image_view);
    audioVideoCardView = view.findViewById(R.id.audio_video_card_view);
    playerView = view.findViewById(R.id.player_view);
    audioThumbnailImageView = view.findViewById(R.id.audio_thumbnail_image_view);
    visualizer = view.findViewById(R.id.visualizer);
    controlView = view.findViewById(R.id.control_view);
    playButton = view.findViewById(R.id.play_button);
    progressSlider = view.findViewById(R.id.progress_slider);
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * With attachToParent true, LayoutInflater.inflate returns parent, so parent is what the
   * constructor casts to FrameLayout and searches.
   */
  public static SimpleMediaPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new SimpleMediaPreviewBinding(inflater.inflate(R.layout.simple_media_preview, parent, attachToParent));
  }
}
