/*
 * Applies one pick or unpick to the fragment's selection list, run as a callback that receives the
 * fragment's view binding. The fragment's selectionManager adapter holds the selected items: this
 * callback appends or removes the item, sends the matching insert or remove notification, and on
 * an add passes the item's URI back to the fragment. It compares the item count before and after,
 * and when the list grew it reports the new last index to the fragment.
 */
package app.picker.selection;

import com.galdafen.droid.picker.provider.media.MediaFile;
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment;

import app.media.internal.MediaAdapter;
import androidx.viewbinding.ViewBinding;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSelectionUpdate implements Function1<ViewBinding, Unit> {
    public final MediaSelectionFragment fragment;
    public final boolean add;
    public final MediaFile item;
    public final String key;

    public MediaSelectionUpdate(MediaSelectionFragment fragment, boolean z, MediaFile mediaFile, String str) {
        this.fragment = fragment;
        this.add = z;
        this.item = mediaFile;
        this.key = str;
    }

    @Override
    public final Unit invoke(ViewBinding viewBindingHolder) {
        Intrinsics.checkNotNullParameter(viewBindingHolder, "$this$doOnViewBinding");
        MediaAdapter selectionManager = this.fragment.selectionManager;
        // With no adapter attached yet, nothing changes and Unit is still returned.
        if (selectionManager != null) {
            // This is the size before the change; comparing it with the size afterwards decides
            // whether the fragment hears about the new count.
            int beginSize = selectionManager.getItemCount();
            if (add) {
                // A null item throws NullPointerException here, before the list is touched.
                Intrinsics.checkNotNullParameter(item, "item");
                selectionManager.getItems().add(item);
                // The item was just appended, so its position is the last index; a list growing
                // from 2 to 3 items reports an insert at 2.
                selectionManager.notifyItemInserted(CollectionsKt.getLastIndex(selectionManager.getItems()));
                selectionManager.getHolderTracker().getClass();
                fragment.processSelectedUri(item.getUri());
            } else {
                Intrinsics.checkNotNullParameter(item, "item");
                // Removal goes by equals() and drops only the first match; an item not in the list
                // gives -1 and is skipped with no notification.
                int index = selectionManager.getItems().indexOf(item);
                Integer found = index;
                if (index < 0) {
                    found = null;
                }
                if (found != null) {
                    int position = found;
                    selectionManager.getItems().remove(position);
                    selectionManager.notifyItemRemoved(position);
                    selectionManager.getHolderTracker().getClass();
                }
            }
            int onSelectionUpdate = selectionManager.getItemCount();
            Intrinsics.checkNotNullParameter(item, "media");
            Intrinsics.checkNotNullParameter(key, "key");
            // Only net growth reaches the fragment, and only the add branch causes it; removals
            // never call onSelectionLimitChanged.
            if (onSelectionUpdate > beginSize) {
                // n is the new last index: growing from 2 to 3 items passes 2.
                int n = onSelectionUpdate - 1;
                if (n < 0) {
                    n = 0;
                }
                fragment.onSelectionLimitChanged(n);
            }
        }
        return Unit.INSTANCE;
    }
}
