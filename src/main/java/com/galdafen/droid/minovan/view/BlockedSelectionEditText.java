/*
 * Edit field whose cursor is hidden and whose selection is always forced back to the end, so text
 * can only be added or removed at the end.
 */
package com.galdafen.droid.minovan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BlockedSelectionEditText extends AppCompatEditText {
    public BlockedSelectionEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setCursorVisible(false);
        // Solid background color for this field.
        setBackgroundColor(-65536);
    }

    // Keeps the cursor pinned to the end of the text.
    @Override
    public final void onSelectionChanged(int i, int i2) {
        setSelection(length());
    }
}
