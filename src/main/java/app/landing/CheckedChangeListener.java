/*
 * Routes a checkbox toggle to one of two targets picked by kind. Kind 0 stores the state in
 * PackCreatorState.isChecked, which PackSaveClickListener later reads as part of a new pack's
 * public flag. Any other kind forwards it to a ColorPaletteFragment's opacity listener.
 */
package app.landing;

import android.widget.CompoundButton;

import app.textsticker.edit.ColorPaletteFragment;
import app.textsticker.edit.FlagListener;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                ((PackCreatorState) this.target).isChecked = isChecked;
                return;
            default:
                // When the fragment has no opacity listener set, the toggle is dropped.
                FlagListener flagListener = ((ColorPaletteFragment) this.target).opacityListener;
                if (flagListener != null) {
                    flagListener.onToggled(isChecked);
                    return;
                }
                return;
        }
    }
}
