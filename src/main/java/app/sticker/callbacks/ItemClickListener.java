/*
 * A single click listener shared by several screens. target holds the object to act on, and
 * actionId decides both its type and the action, so each branch casts target to its own class.
 * Action 0 dismisses a dialog on the created-pack screen, and actions 2 and 3 open or close a
 * BorderController or a MotionImageController. Actions 8 and 10 remove a color fragment from its
 * fragment manager, and action 18 finishes a list activity with a back animation. Any other id
 * does nothing.
 */
package app.sticker.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity;

import app.stickers.ui.ColorPickerFragment;
import app.textsticker.edit.ColorGradientFragment;
import helpers.StickerUtils;
import app.motion.MotionImageController;
import motionedit.BorderController;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Must be an instance of the type that actionId's branch casts to; a mismatch throws
     * ClassCastException when the view is clicked.
     */
    public final Object target;
    public final int actionId;

    public ItemClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0 -> {
                CreatedNewPackActivity activity = (CreatedNewPackActivity) target;
                activity.dialog.dismiss();
            }

            case 2 -> {
                BorderController section = (BorderController) target;
                // The enabled flag decides the direction, so repeated taps alternate between
                // expand and close.
                if (!section.enabled) {
                    section.expand();
                } else {
                    section.close();
                }
            }

            case 3 -> {
                MotionImageController controller = (MotionImageController) target;
                // The visible flag works the same way as enabled in case 2, so taps alternate
                // between show and hide.
                if (!controller.visible) {
                    controller.show();
                } else {
                    controller.hide();
                }
            }

            case 8 -> {
                Fragment fragment = (ColorGradientFragment) target;
                // The fragment removes itself through a transaction on the manager it is attached
                // to. commit only schedules the removal, so it does not happen synchronously.
                if (fragment.getParentFragmentManager() != null) {
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                }
            }

            case 10 -> {
                Fragment fragment = (ColorPickerFragment) target;
                // This is the same self-removal as case 8, but through getFragmentManager; a
                // detached fragment returns null here, and then nothing is done.
                if (fragment.getFragmentManager() != null) {
                    FragmentManager fragmentManager = fragment.getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                }
            }

            case 18 -> {
                Activity activity = (AnimListActivity) target;
                activity.finish();
                // animateBack is applied to the same activity immediately after finish is
                // requested.
                StickerUtils.animateBack(activity);
            }
        }
    }
}

