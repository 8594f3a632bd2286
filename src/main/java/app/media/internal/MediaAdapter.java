/*
 * Backs a RecyclerView of media file rows and also exposes those rows as a read-only List. Rows
 * live in a lazily created ArrayList: addMediaFileEntries appends to it and clear empties it,
 * while the List mutators throw. Each bound MediaItemViewHolder is indexed under its file's uri in
 * holdersByUri, and the latest state event for each uri is kept in uriStates. This lets
 * updateUriState animate the rows now showing a uri, and lets onBindViewHolder replay the stored
 * state when a row is bound later. onViewRecycled takes holders out of the index again, so the
 * index only holds rows that are still bound.
 */
package app.media.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import items.ItemAccess;

import download.result.MediaStateEvent;
import download.result.Unknown;

import selection.adapter.SelectionAdapterDelegate;
import app.image.decode.AdapterBinding;

import app.ui.holder.BoundViewHolder;
import app.ui.holder.HolderState;

import app.nativeload.NativeLoaderUtil;

import app.view.binding.ItemBinding;

import app.picker.item.MediaItemViewHolder;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galdafen.droid.common.widget.button.IconButton;
import com.galdafen.droid.common.widget.utils.corner.data.CornerRadius;
import com.galdafen.droid.picker.provider.media.MediaFile;
import com.galdafen.droid.picker.ui.data.config.MediaSelectionConfig;
import com.galdafen.droid.picker.ui.data.theme.MediaTheme;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.UnaryOperator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class MediaAdapter extends RecyclerView.Adapter implements ItemAccess, List, KMappedMarker {

    /**
     * Backing list of rows, created as an empty ArrayList on the first getItems call; every read
     * method of the adapter and of the List view goes through it.
     */
    public final Lazy items;

    // Media item holders currently bound, grouped by the uri of their item.
    public final Lazy holdersByUri;

    // Last state event received for each uri.
    public final Lazy uriStates;

    /**
     * Delegate whose bindHolder and unbindHolder are called on each bind and recycle; built lazily
     * from an AdapterBinding that receives this adapter.
     */
    public final Lazy holderTracker;

    /**
     * Public and mutable; the constructor fills in a default that callers may replace.
     */
    public MediaSelectionConfig selectionConfig;

    /**
     * Starts as the MediaTheme default and may be replaced by callers.
     */
    public MediaTheme theme;

    /**
     * Attached in onAttachedToRecyclerView and detached in onDetachedFromRecyclerView, so a helper
     * assigned while the adapter is already attached takes effect only on the next attach.
     */
    public ItemTouchHelper touchHelper;

    public MediaAdapter() {
        this.items = LazyKt.lazy(ArrayList::new);
        AdapterBinding adapterBinding = new AdapterBinding(this, 18);
        this.holderTracker = LazyKt.lazy(adapterBinding);

        Bundle bundle = new Bundle();
        Bundle bundle2 = bundle.isEmpty() ? null : bundle;

        // coerceIn returns 0.1 unchanged because the value already lies in the range 0 to 1.
        CornerRadius cornerRadius = new CornerRadius(false, RangesKt.coerceIn(0.1F, 0.0F, 1.0F),
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

        this.selectionConfig = new MediaSelectionConfig(bundle2, null, cornerRadius, 0.3f, false, true, true);

        this.theme = MediaTheme.Companion.getDEFAULT();
        // Both maps are HashMaps from LazyValueFactory kinds 0 and 1 and are created on first
        // access.
        this.holdersByUri = LazyKt.lazy(new LazyValueFactory(0));
        this.uriStates = LazyKt.lazy(new LazyValueFactory(1));
    }


    /**
     * The List view is read-only: this method and the other add, remove, removeAll, set, sort,
     * replaceAll and retainAll variants throw UnsupportedOperationException, while reads delegate
     * to the backing list.
     */
    @Override
    public final void add(int index, Object obj) {

        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int index, Collection collection) {

        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Unlike the List mutators, clear does empty the rows. The size is read before clearing so
     * notifyItemRangeRemoved reports the old rows, e.g. 4 rows give the range (0, 4); an already
     * empty list sends no notification.
     */
    @Override
    public final void clear() {

        int size = getItems().size();
        getItems().clear();
        if (size > 0) {
            super.notifyItemRangeRemoved(0, size);
            getHolderTracker().getClass();
        }
    }

    @Override
    public final boolean contains(Object obj) {

        // A null argument returns false without searching the list.
        if (obj == null) return false;
        return getItems().contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {

        // A null collection fails this check with an exception before the list is searched.
        Intrinsics.checkNotNullParameter(collection, "elements");
        return getItems().containsAll(collection);
    }

    @Override
    public final Object getItem(int index) {
        // Unlike get, an index outside the list yields null instead of throwing, because any
        // exception from the lookup is swallowed.
        Object obj = null;
        try {
            obj = getItems().get(index);
        } catch (Exception unused) {
        }
        return obj;
    }

    @Override
    public final Object get(int index) {

        // Throws IndexOutOfBoundsException for an index below 0 or at or beyond size().
        return getItems().get(index);
    }

    @Override
    public final int getItemCount() {

        // The row count is the backing list's size, so it always matches size().
        return getItems().size();
    }

    @Override
    public final int indexOf(Object obj) {

        // Null yields -1 without searching; lastIndexOf below handles null the same way.
        if (obj == null) return -1;
        return getItems().indexOf(obj);
    }

    @Override
    public final int size() {
        return getItems().size();
    }

    @Override
    public final boolean isEmpty() {

        return getItems().isEmpty();
    }

    @Override
    public final Iterator iterator() {

        return getItems().iterator();
    }

    @Override
    public final int lastIndexOf(Object obj) {

        if (obj == null) return -1;
        return getItems().lastIndexOf(obj);
    }

    @Override
    public final ListIterator listIterator() {

        return getItems().listIterator();
    }

    /**
     * Map from uri to the list of MediaItemViewHolders currently bound to a file with that uri.
     */
    public final HashMap getHoldersByUri() {

        return (HashMap) this.holdersByUri.getValue();
    }

    public final SelectionAdapterDelegate getHolderTracker() {

        return (SelectionAdapterDelegate) this.holderTracker.getValue();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {

        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        getHolderTracker().getClass();
        // The touch helper is attached only if one was set before this call.
        ItemTouchHelper helper = this.touchHelper;
        if (helper != null) helper.attachToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List list) {

        // Payloads are not used here; the base implementation forwards to the two-argument
        // onBindViewHolder, which does the actual binding and uri bookkeeping.
        BoundViewHolder holder = (BoundViewHolder) viewHolder;

        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        getHolderTracker().getClass();
        super.onBindViewHolder(holder, position, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        int mode = MediaItemViewHolder.DEFAULT_MODE;
        // viewType is ignored, so every row is inflated from the same layout and becomes a
        // MediaItemViewHolder.
        View view = NativeLoaderUtil.getLayoutInflater(viewGroup).inflate(2131558756, viewGroup, false);

        // missingId holds the id of the child currently being looked up, so if a lookup returns
        // null, the exception below names that id's resource.
        int missingId = 2131362217;
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362217);
        if (materialTextView != null) {

            missingId = 2131362266;
            MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362266);
            if (materialTextView2 != null) {

                missingId = 2131362456;
                ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(view, 2131362456);
                if (imageFilterView != null) {

                    missingId = 2131362797;
                    CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131362797);
                    if (circularProgressIndicator != null) {

                        missingId = 2131362818;
                        IconButton iconButton = (IconButton) ViewBindings.findChildViewById(view, 2131362818);
                        if (iconButton != null) {

                            // The root of the inflated layout is cast to ConstraintLayout; a root
                            // of another type fails here with ClassCastException.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            missingId = 2131363217;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363217);
                            if (appCompatImageView != null) {

                                ItemBinding itemBinding = new ItemBinding(constraintLayout, materialTextView, materialTextView2, imageFilterView, circularProgressIndicator, iconButton, appCompatImageView);

                                return new MediaItemViewHolder(itemBinding);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the six child lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {

        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        getHolderTracker().getClass();
        ItemTouchHelper helper = this.touchHelper;
        // Passing null detaches the helper from the RecyclerView it was attached to.
        if (helper != null) helper.attachToRecyclerView(null);
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {

        BoundViewHolder holder = (BoundViewHolder) viewHolder;

        Intrinsics.checkNotNullParameter(holder, "holder");
        // The base result is returned unchanged.
        boolean onFailedToRecycleView = super.onFailedToRecycleView(holder);
        getHolderTracker().getClass();
        return onFailedToRecycleView;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {

        BoundViewHolder holder = (BoundViewHolder) viewHolder;

        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        getHolderTracker().getClass();
        // The state check makes onShow run once per transition, so a holder that is already
        // ENABLED is not shown a second time.
        if (holder.targetState != HolderState.ENABLED) {
            holder.targetState = HolderState.ENABLED;
            holder.onShow();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {

        BoundViewHolder holder = (BoundViewHolder) viewHolder;

        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewDetachedFromWindow(holder);
        getHolderTracker().getClass();
        // Mirrors the attach case: onRecycle runs only when the holder moves from another state to
        // DISABLED.
        if (holder.targetState != HolderState.DISABLED) {
            holder.targetState = HolderState.DISABLED;
            holder.onRecycle();
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

        BoundViewHolder holder = (BoundViewHolder) viewHolder;

        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
        // The delegate is told first, then the holder is taken out of the uri index.
        getHolderTracker().unbindHolder(holder);

        BoundViewHolder boundViewHolder = null;
        if (holder instanceof MediaItemViewHolder) {
            boundViewHolder = (MediaItemViewHolder) holder;
        }

        if (boundViewHolder != null) {

            // The uri comes from the item the holder was bound to, not from a lookup by position.
            MediaFile item = (MediaFile) boundViewHolder.item;

            if (item != null) {

                ArrayList arrayList = (ArrayList) getHoldersByUri().get(item.getUri());

                if (arrayList != null) {

                    // Removing the last holder drops the uri key, so holdersByUri keeps entries
                    // only for uris with at least one bound holder; otherwise the shortened list
                    // is stored back.
                    arrayList.remove(holder);

                    if (arrayList.isEmpty()) getHoldersByUri().remove(item.getUri());
                    else getHoldersByUri().put(item.getUri(), arrayList);
                }
            }
        }
    }

    @Override
    public final Object remove(int index) {

        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {

        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void replaceAll(UnaryOperator unaryOperator) {

        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {

        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int index, Object obj) {

        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void sort(Comparator comparator) {

        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {

        // Returns the backing ArrayList's subList view rather than a copy.
        return getItems().subList(fromIndex, toIndex);
    }

    @Override
    public final Object[] toArray() {

        // CollectionToArray builds the array from this adapter's size and iterator, which both
        // read the backing list.
        return CollectionToArray.toArray(this);
    }

    public final List getItems() {

        return (List) this.items.getValue();
    }

    /** Appends the media files to the sheet's list and tells the list which rows are new. */
    public final void addMediaFileEntries(List mediaFiles) {
        // The old size is taken first because it is the index of the first new row: with 5 rows
        // and 3 new files, the notification covers positions 5 to 7, and an empty input notifies a
        // range of 0.
        int start = getItems().size();
        getItems().addAll(mediaFiles);
        notifyItemRangeInserted(start, mediaFiles.size());
    }

    public final void updateUriState(Uri uri, MediaStateEvent mediaStateEvent) {

        Intrinsics.checkNotNullParameter(uri, "uri");
        ((HashMap) this.uriStates.getValue()).put(uri, mediaStateEvent);
        // The event was stored before this lookup, so it is kept even when no row shows the uri
        // and is replayed when a row for it is bound later.
        ArrayList arrayList = (ArrayList) getHoldersByUri().get(uri);

        // No bound holder for this uri means there is nothing to animate now.
        if (arrayList == null) return;
        // Every holder indexed under the uri animates, so a file shown in two rows updates both.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) ((MediaItemViewHolder) it.next()).animateState(mediaStateEvent);
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final ListIterator listIterator(int index) {
        return getItems().listIterator(index);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        Intrinsics.checkNotNullParameter(objArr, "array");
        return CollectionToArray.toArray(this, objArr);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BoundViewHolder holder = (BoundViewHolder) viewHolder;

        Intrinsics.checkNotNullParameter(holder, "holder");
        // The tracker binds every holder type; the uri bookkeeping below applies only to
        // MediaItemViewHolder.
        getHolderTracker().bindHolder(holder, position);

        MediaItemViewHolder boundViewHolder = null;

        if (holder instanceof MediaItemViewHolder) {
            boundViewHolder = (MediaItemViewHolder) holder;
        }
        if (boundViewHolder == null) return;

        // getOrNull gives null for a position outside the list, and in that case the holder is
        // neither indexed nor animated.
        MediaFile mediaFile = (MediaFile) CollectionsKt.getOrNull(this, position);

        if (mediaFile != null) {
            ArrayList arrayList = (ArrayList) getHoldersByUri().get(mediaFile.getUri());

            // Holders are appended, so one uri can map to several holders; onViewRecycled removes
            // them again.
            if (arrayList == null) arrayList = new ArrayList();
            arrayList.add(boundViewHolder);
            getHoldersByUri().put(mediaFile.getUri(), arrayList);

            MediaFile mediaFile2 = (MediaFile) CollectionsKt.getOrNull(this, position);

            // A uri with no stored event falls back to a new Unknown, e.g. a freshly added file
            // shows Unknown until updateUriState reports an event for its uri.
            MediaStateEvent mediaStateEvent = mediaFile2 != null ? (MediaStateEvent) ((HashMap) this.uriStates.getValue()).get(mediaFile2.getUri()) : new Unknown();

            if (mediaStateEvent == null) mediaStateEvent = new Unknown();
            boundViewHolder.animateState(mediaStateEvent);
        }
    }
}
