/*
 * Provides the text alignment and spacing controls for the sticker text editor: three alignment
 * buttons and two seekbars, one for line spacing and one for letter spacing. onCreateView reads
 * the starting spacing and alignment from the arguments, turns them into seekbar progress and
 * marks the matching alignment icon. A button click swaps the three icons and sends an alignment
 * key to the host activity's stickerFragment. Seekbar moves go to two SpacingSeekListener
 * instances, which reach the same host through this fragment's callbacks field. That field is set
 * in onAttach and cleared in onDetach, so edits made while detached have no effect.
 */
package app.stickers.ui;

import app.minovan.ui.TextEditorFragment;

import app.clicks.EditorHost;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.EditActivity;

public class AlignmentFragment extends Fragment implements View.OnClickListener {
   /**
    * Stays null when the host is not an EditorHost, because onAttach swallows the failed cast.
    * Every use checks it for null before casting it on to EditActivity.
    */
   public EditorHost callbacks;
   public float lineSpacing;
   public float letterSpacing;
   public String alignment;
   public ImageView leftButton;
   public ImageView centerButton;
   public ImageView rightButton;
   public SeekBar lineSeekBar;
   public SeekBar letterSeekBar;

   /**
    * One listener per seekbar. SpacingSeekListener switches on the id, so 0 drives line spacing
    * and 1 drives letter spacing.
    */
   public final SpacingSeekListener lineListener;
   public final SpacingSeekListener letterListener;

   public AlignmentFragment() {
      // These defaults stay in place only when no arguments bundle is supplied.
      this.lineSpacing = 0.9f;
      this.letterSpacing = 0.0f;
      this.alignment = "leftAdjust";
      this.lineListener = new SpacingSeekListener(this, 0);
      this.letterListener = new SpacingSeekListener(this, 1);
   }

   @Override
   public final void onAttach(Context ctx) {
      super.onAttach(ctx);

      try {
         this.callbacks = (EditorHost) ctx;
      } catch (ClassCastException e) {
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInsta) {
      final View root = inflater.inflate(R.layout.fragment_alignment, parent, false);
      Bundle bnd = this.getArguments();
      if (bnd != null) {
         // The argument is a line-spacing multiplier, and 100*x-90 turns it into seekbar progress.
         // This is the inverse of SpacingSeekListener's 0.01*(90+progress): 0.9 gives 0 and 1.5
         // gives 60. From here on the field holds progress, not a multiplier.
         this.lineSpacing = 100.0f * bnd.getFloat("_line_progress_", 0.9f) - 90.0f;
         // The letter spacing is kept raw here and scaled by 250 below, which undoes the
         // listener's 0.004 factor. For example, 0.1 becomes progress 25.
         this.letterSpacing = bnd.getFloat("_letter_progress_", 0.0f);
         this.alignment = bnd.getString("_adjust_", "leftAdjust");
      }

      leftButton = root.findViewById(R.id.left_layout);
      centerButton = root.findViewById(R.id.center_layout);
      rightButton = root.findViewById(R.id.right_layout);

      lineSeekBar = root.findViewById(R.id.simpleSeekBar);
      letterSeekBar = root.findViewById(R.id.simpleSeekBar2);

      // The int cast drops any fractional part of the computed progress.
      lineSeekBar.setProgress((int) lineSpacing);
      letterSeekBar.setProgress((int) (250 * letterSpacing));

      // A value matching none of the three keys leaves the layout's own icons unchanged.
      if (alignment.contentEquals("leftAdjust")) {
         leftButton.setImageResource(R.drawable.left_adjust_02_ic);
         centerButton.setImageResource(R.drawable.center_adjust_ic);
         rightButton.setImageResource(R.drawable.right_adjust_ic);

      } else if (alignment.contentEquals("middleAdjust")) {
         leftButton.setImageResource(R.drawable.left_adjust_ic);
         centerButton.setImageResource(R.drawable.center_adjust_01_ic);
         rightButton.setImageResource(R.drawable.right_adjust_ic);

      } else if (alignment.contentEquals("rightAdjust")) {
         leftButton.setImageResource(R.drawable.left_adjust_ic);
         centerButton.setImageResource(R.drawable.center_adjust_ic);
         rightButton.setImageResource(R.drawable.right_adjust_02_ic);
      }

      // Listeners are attached only after setProgress, so restoring the saved progress does not
      // fire them or push spacing back into the editor.
      lineSeekBar.setOnSeekBarChangeListener(lineListener);
      letterSeekBar.setOnSeekBarChangeListener(letterListener);
      leftButton.setOnClickListener(this);
      centerButton.setOnClickListener(this);
      rightButton.setOnClickListener(this);
      return root;
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      // After this, clicks and seekbar moves still update the icons but no longer reach the
      // editor.
      this.callbacks = null;
   }

   @Override
   public final void onClick(View source) {
      // Compares identities against the three views this fragment registered itself on.
      if (source == leftButton) {
         leftButton.setImageResource(R.drawable.left_adjust_02_ic);
         centerButton.setImageResource(R.drawable.center_adjust_ic);
         rightButton.setImageResource(R.drawable.right_adjust_ic);

         if (this.callbacks != null) {
            // The host is cast to EditActivity to reach its stickerFragment, which may be null and
            // is checked before use.
            final TextEditorFragment f = ((EditActivity) this.callbacks).stickerFragment;
            if (f != null) {
               f.setAlignment("leftAdjust");
            }
         }

      } else if (source == centerButton) {
         // Only the center button gets its alternate drawable, and the other two are reset.
         leftButton.setImageResource(R.drawable.left_adjust_ic);
         centerButton.setImageResource(R.drawable.center_adjust_01_ic);
         rightButton.setImageResource(R.drawable.right_adjust_ic);

         if (this.callbacks != null) {
            final TextEditorFragment f = ((EditActivity) this.callbacks).stickerFragment;
            if (f != null) {
               f.setAlignment("middleAdjust");
            }
         }

      } else if (source == rightButton) {
         // Only the right button gets its alternate drawable, and the other two are reset.
         leftButton.setImageResource(R.drawable.left_adjust_ic);
         centerButton.setImageResource(R.drawable.center_adjust_ic);
         rightButton.setImageResource(R.drawable.right_adjust_02_ic);

         if (this.callbacks != null) {
            final TextEditorFragment f = ((EditActivity) this.callbacks).stickerFragment;
            if (f != null) {
               f.setAlignment("rightAdjust");
            }
         }
      }
   }
}
