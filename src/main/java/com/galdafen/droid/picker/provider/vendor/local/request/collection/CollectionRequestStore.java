package com.galdafen.droid.picker.provider.vendor.local.request.collection;

import lazy.LazyValue;

import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalVirtualCollection;

import config.LocalCollectionConfig;

import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

import factory.PaintFactory;

/**
 * Holds lazily built collection sets; each LazyValue creates its contents on first getValue, so
 * unused sets are never built.
 */
public final class CollectionRequestStore {

    public final LazyValue localCollections = new LazyValue(new PaintFactory(1));
    public final LazyValue virtualCollections = new LazyValue(new PaintFactory(2));
    public final LazyValue recentCollections = new LazyValue(new PaintFactory(3));







    public LocalMediaCollectionRequest.OrderBy orderBy;

    // Drops any existing recent collection before adding a new one, so at most one stays in the set.
    public static void addRecentCollection(CollectionRequestStore store, String str) {
        LinkedHashSet set = (LinkedHashSet)store.recentCollections.getValue();
        Intrinsics.checkNotNullParameter((Iterable)set, "<this>");
        Iterator iterator = ((Iterable) set).iterator();
        // Every Recent entry is removed, not just the first, so the set holds at most one after
        // the add below.
        while (iterator.hasNext()) {
            LocalCollectionConfig item = (LocalCollectionConfig) iterator.next();
            Intrinsics.checkNotNullParameter(item, "it");
            if (item instanceof LocalVirtualCollection.Recent) {
                iterator.remove();
            }
        }
        ((LinkedHashSet) store.recentCollections.getValue()).add(new LocalVirtualCollection.Recent(str, null));
    }
}
