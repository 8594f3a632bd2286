/*
 * Text watcher reused by three inputs, with kind choosing the reaction inside onTextChanged. The
 * other two TextWatcher callbacks and the private helpers have empty bodies. Kind 0 tints the text
 * editor's apply button, kind 1 shows or hides a landing header's close icon, and kind 2 tidies a
 * text sticker field. Any other kind does nothing. The target must have the type its kind casts it
 * to.
 */
package app.minovan.ui;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.feature.textsticker.TextStickerActivity;

import app.landing.LandingHeader;

/**
 * Text watcher shared by several inputs; {@code kind} selects which one it serves.
 */
public final class TextChangeWatcher implements TextWatcher {

    /**
     * Cast per kind to a TextEditorFragment, a LandingHeader or a TextStickerActivity.
     */
    public final Object target;

    private void onEditableUpdated(Editable editable) {
    }

    private void onEditableReset(Editable editable) {
    }

    private void onEditableCleared(Editable editable) {
    }

    private void onEditableSaved(Editable editable) {
    }

    private void onTextReplaced(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onTextInserted(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onTextRemoved(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void onTextCommitted(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            // The apply button is fully opaque while there is text and faded when there is none.
            case 0:
                if (charSequence.length() > 0) {
                    TextEditorFragment textEditorFragm = (TextEditorFragment) this.target;
                    textEditorFragm.applyButton.setColorFilter(ContextCompat.getColor(textEditorFragm.context, R.color.alpha_100));
                    return;
                } else {
                    TextEditorFragment textEditorFragm2 = (TextEditorFragment) this.target;
                    textEditorFragm2.applyButton.setColorFilter(ContextCompat.getColor(textEditorFragm2.context, R.color.alpha_40));
                    return;
                }
            case 1:
                if (charSequence.length() > 0) {
                    ((LandingHeader) this.target).closeIcon.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((LandingHeader) this.target).closeIcon.setVisibility(View.INVISIBLE);
                    return;
                }
            case 2:
                // Collapse runs of spaces and tabs; a blank text is cleared.
                TextStickerActivity textStickerActivity = (TextStickerActivity) this.target;
                // The watcher detaches itself first because clear, append and setText would call
                // onTextChanged again and recurse. Both branches reattach it once the edit is
                // done.
                textStickerActivity.editText.removeTextChangedListener(this);
                // substring from 0 to the full length copies the whole text into a String before
                // the field is cleared.
                String substring = charSequence.toString().substring(0, charSequence.length());
                textStickerActivity.editText.getText().clear();
                // Example: "a \t  b " becomes "a b ", which trims to "a b". The untrimmed form is
                // what gets appended, so one leading or trailing space can remain.
                String replaceAll = substring.replaceAll("[\\t ]+", " ");
                String trim = replaceAll.trim();
                // Text made only of spaces and tabs trims to empty, so the field is emptied and
                // the keyboard toggle is faded instead of white.
                if (trim.length() > 0) {
                    textStickerActivity.editText.append(replaceAll);
                    // Places the cursor at the end of the rewritten text.
                    textStickerActivity.editText.setSelection(replaceAll.length());
                    textStickerActivity.editText.addTextChangedListener(this);
                    textStickerActivity.keyboardToggle.setColorFilter(ContextCompat.getColor(textStickerActivity, R.color.white));
                } else {
                    textStickerActivity.editText.setText(trim);
                    textStickerActivity.editText.setSelection(trim.length());
                    textStickerActivity.editText.addTextChangedListener(this);
                    textStickerActivity.keyboardToggle.setColorFilter(ContextCompat.getColor(textStickerActivity, R.color.alpha_40));
                }
                return;
        }
    }

    public TextChangeWatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
    /**
     * Selects the reaction; it is set once, in the constructor.
     */
    public final int kind;
}
