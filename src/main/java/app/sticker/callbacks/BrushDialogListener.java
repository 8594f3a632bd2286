/*
 * Handles clicks on a dialog over the brush screen, with the action chosen by the actionId given
 * at construction. Every branch first sets the activity's lastClickTime to 0 and dismisses the
 * dialog. Action 0 also resets the brush editor: it resets the canvas when a bitmap is loaded,
 * clears the stacks held in EraserState and puts the invert toggle back to its normal state. Other
 * actions stop after dismissing.
 */
package app.sticker.callbacks;

import android.app.Dialog;
import android.view.View;

import com.galdafen.droid.minovan.activity.BrushActivity;

import app.eraser.EditorCanvasView;
import kotlinx.coroutines.CoroutineScope;
import app.editor.state.EraserState;

public final class BrushDialogListener implements View.OnClickListener {
    public final BrushActivity activity;
    public final Dialog dialog;
    /**
     * Selects the onClick branch; any value other than 0 or 1 falls to the default branch, which
     * behaves like 1.
     */
    public final int actionId;

    public BrushDialogListener(BrushActivity activity, Dialog dialog, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0 -> {
                activity.lastClickTime = 0L;
                dialog.dismiss();
                EditorCanvasView editorView = activity.brushEraserView;
                if (editorView.bitmap != null) {
                    // resetEditor runs only when the view holds a bitmap, so an editor with no
                    // image is left untouched.
                    EditorCanvasView.resetEditor(editorView, 0, 0, true, true, 3);
                }
                CoroutineScope editorScope = EraserState.editorScope;
                // The stacks are static state in EraserState rather than part of the view, so they
                // are cleared here separately from the view reset.
                EraserState.clearStacks();
                // The icon is swapped only if the view was inverted. inverted is false
                // afterwards either way.
                if (activity.inverted) {
                    activity.invertIcon.setImageDrawable(activity.getResources().getDrawable(2131231200));
                }
                activity.inverted = false;
            }
            case 1 -> {
                activity.lastClickTime = 0L;
                dialog.dismiss();
            }
            default -> {
                activity.lastClickTime = 0L;
                dialog.dismiss();
            }
        }
    }
}
