/*
 * Tells DiffUtil how to compare list items of one of two kinds, chosen by mode: 0 for
 * SelectableItem and any other value for Media. Two items are the same entry when their ids match.
 * They have the same contents when they are equal as whole objects. Each method throws on null
 * arguments before comparing.
 */
package app.picker;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

import com.galdafen.droid.picker.provider.media.Media;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    /**
     * 0 selects SelectableItem, and every other value falls to the Media branch, so a list of the
     * other type fails on the cast.
     */
    public final int mode;

    public ItemDiffCallback(int i) {
        this.mode = i;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                SelectableItem oldItem = (SelectableItem) obj;
                SelectableItem newItem = (SelectableItem) obj2;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Intrinsics.areEqual is a null-safe equals, so whether contents match is decided
                // by the item type's equals method.
                return Intrinsics.areEqual(oldItem, newItem);
            default:
                Media oldItem2 = (Media) obj;
                Media newItem2 = (Media) obj2;
                Intrinsics.checkNotNullParameter(oldItem2, "oldItem");
                Intrinsics.checkNotNullParameter(newItem2, "newItem");
                return Intrinsics.areEqual(oldItem2, newItem2);
        }
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                SelectableItem oldItem = (SelectableItem) obj;
                SelectableItem newItem = (SelectableItem) obj2;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Only ids decide identity: an item whose other fields changed but whose id stayed
                // the same is treated as the same entry, then checked by areContentsTheSame.
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
            default:
                Media oldItem2 = (Media) obj;
                Media newItem2 = (Media) obj2;
                Intrinsics.checkNotNullParameter(oldItem2, "oldItem");
                Intrinsics.checkNotNullParameter(newItem2, "newItem");
                return Intrinsics.areEqual(oldItem2.getId(), newItem2.getId());
        }
    }
}
