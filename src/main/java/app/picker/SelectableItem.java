/*
 * Base type for pickable items, which ItemDiffCallback diffs by id. Subclasses supply getId and
 * getSelectionKey and must implement Parcelable.
 */
package app.picker;

import android.os.Bundle;
import android.os.Parcelable;

public abstract class SelectableItem implements Parcelable {
    private final String id;
    private final String selectionKey;
    private final Bundle extras;

    public SelectableItem(String id, String selectionKey, Bundle extras) {
        this.id = id;
        this.selectionKey = selectionKey;
        this.extras = extras;
    }

    public abstract String getId();

    public abstract String getSelectionKey();
}
