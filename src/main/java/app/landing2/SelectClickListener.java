/*
 * Handles taps on ColorPickerAdapter rows, with action 0 for type 100 and actions 1 to 3 for types
 * 101 to 103. Every action first stores the position and type in TextEditorFragment's static
 * fields, clears the adapter's selection, asks the editor to reset its adapters, and then selects
 * the tapped row and rebinds. It next applies the row's color to the StyleOptionsFragment behind
 * the editor, resets its progress to 185, and passes both to EditActivity when a callback host is
 * set. The exception is action 0 at position 0, which opens a color picker instead.
 */
package app.landing2;

import app.minovan.ui.TextEditorFragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdafen.droid.minovan.activity.EditActivity;

import app.stickers.ui.ColorPickerFragment;
import app.stickers.ui.StyleOptionsFragment;
import app.clicks.EditorHost;
import app.dispatch3.BrushEditorView;

public final class SelectClickListener implements View.OnClickListener {


    public final ColorPickerAdapter owner;  public final int position;
    /**
     * Chooses the branch; action 1, action 2 and the default all run the same steps.
     */
    public final int action;

    public SelectClickListener(ColorPickerAdapter owner, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                TextEditorFragment.colorPosition = position;
                TextEditorFragment.lineColor = owner.type;
                // selectedIndex stays -1 while resetAdapters runs and is set to the tapped
                // position only afterwards, so anything that reads it during the reset sees no
                // selection here.
                owner.selectedIndex = -1;
                owner.editor.resetAdapters();
                owner.selectedIndex = position;
                owner.notifyDataSetChanged();
                if (position != 0) {
                    // the first item opens the color picker, the rest are offset by one
                    BrushEditorView editor = owner.editor;
                    // A tapped position of 4 reads colors.get(3), which matches the offset used in
                    // the adapter's bind.
                    int color = (Integer) owner.colors.get(position - 1);
                    // editor.target must be a StyleOptionsFragment, or the cast throws.
                    StyleOptionsFragment options = (StyleOptionsFragment) editor.target;
                    options.color = color;
                    // Progress is stored on the fragment and mirrored on its bar before it is
                    // sent, so this color always goes out with 185.
                    options.progress = 185;
                    options.progressBar.setProgress(185);
                    EditorHost host = options.callbacks;
                    // With no callbacks, the fragment keeps the new color and progress but nothing
                    // is forwarded; when callbacks are set, they must be an EditActivity.
                    if (host != null) {
                        int progress = options.progress;
                        ((EditActivity) host).applyTextColor(color, progress);
                    }
                } else {
                    // Opens a type-100 picker seeded with the current static text color, adds it
                    // without a tag, and commits the transaction, which runs asynchronously.
                    ColorPickerFragment cp = ColorPickerFragment.newInstance(100, TextEditorFragment.textColor);
                    FragmentManager fragmentManager = owner.fragmentManager;
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(2131362227, cp, (String) null);
                    fragmentTransaction.commit();
                }
                break;
            case 1: {
                TextEditorFragment.colorPosition = position;
                TextEditorFragment.lineColor = owner.type;
                owner.selectedIndex = -1;
                owner.editor.resetAdapters();
                owner.selectedIndex = position;
                owner.notifyDataSetChanged();
                BrushEditorView editor = owner.editor;
                // Positions map to colors one to one here, with no leading picker item.
                int color = (Integer) owner.colors.get(position);
                StyleOptionsFragment options = (StyleOptionsFragment) editor.target;
                options.color = color;
                options.progress = 185;
                options.progressBar.setProgress(185);
                EditorHost host = options.callbacks;
                if (host != null) {
                    int progress = options.progress;
                    ((EditActivity) host).applyTextColor(color, progress);
                }
                break;
            }
            case 2: {
                TextEditorFragment.colorPosition = position;
                TextEditorFragment.lineColor = owner.type;
                owner.selectedIndex = -1;
                owner.editor.resetAdapters();
                owner.selectedIndex = position;
                owner.notifyDataSetChanged();
                BrushEditorView editor = owner.editor;
                int color = (Integer) owner.colors.get(position);
                StyleOptionsFragment options = (StyleOptionsFragment) editor.target;
                options.color = color;
                options.progress = 185;
                options.progressBar.setProgress(185);
                EditorHost host = options.callbacks;
                if (host != null) {
                    int progress = options.progress;
                    ((EditActivity) host).applyTextColor(color, progress);
                }
                break;
            }
            // Reached for action 3 and for any other value.
            default: {
                TextEditorFragment.colorPosition = position;
                TextEditorFragment.lineColor = owner.type;
                owner.selectedIndex = -1;
                owner.editor.resetAdapters();
                owner.selectedIndex = position;
                owner.notifyDataSetChanged();
                BrushEditorView editor = owner.editor;
                int color = (Integer) owner.colors.get(position);
                StyleOptionsFragment options = (StyleOptionsFragment) editor.target;
                options.color = color;
                options.progress = 185;
                options.progressBar.setProgress(185);
                EditorHost host = options.callbacks;
                if (host != null) {
                    int progress = options.progress;
                    ((EditActivity) host).applyTextColor(color, progress);
                }
            }
        }
    }
}
