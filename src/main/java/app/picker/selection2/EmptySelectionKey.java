/*
 * Sentinel key for no selection, with a fixed key string and Integer.MAX_VALUE as its position.
 */
package app.picker.selection2;

import androidx.annotation.NonNull;

import selection.SelectionKey;

public final class EmptySelectionKey extends SelectionKey {
    @Override
    public int getPosition() {
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public String getKey() {
        return "__media_details_empty_selection_key__";
    }
}
