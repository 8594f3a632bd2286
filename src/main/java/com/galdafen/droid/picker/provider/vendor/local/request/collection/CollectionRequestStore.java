package com.galdafen.droid.picker.provider.vendor.local.request.collection;

import app.picker.query.NamedQuery;

import com.galdafen.droid.common.database.query.clause.where.WhereClause;
import com.galdafen.droid.picker.provider.media.params.MediaType;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalVirtualCollection$Recent;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * What a collection request is built from: the media types left out, the filters of each type, the
 * virtual collections and the order.
 */
public final class CollectionRequestStore {

    public final LinkedHashSet<MediaType> excludedTypes = new LinkedHashSet<>();
    public final EnumMap<MediaType, List<WhereClause.Pair>> typeFilters = new EnumMap<>(MediaType.class);
    public final LinkedHashSet<NamedQuery> collections = new LinkedHashSet<>();







    public LocalMediaCollectionRequest.OrderBy orderBy;

    // Drops any existing recent collection before adding a new one, so at most one stays in the set.
    public static void addRecentCollection(CollectionRequestStore store, String str) {
        LinkedHashSet set = store.collections;
        Intrinsics.checkNotNullParameter((Iterable)set, "<this>");
        Iterator iterator = ((Iterable) set).iterator();
        // Every Recent entry is removed, not just the first, so the set holds at most one after
        // the add below.
        while (iterator.hasNext()) {
            NamedQuery item = (NamedQuery) iterator.next();
            Intrinsics.checkNotNullParameter(item, "it");
            if (item instanceof LocalVirtualCollection$Recent) {
                iterator.remove();
            }
        }
        store.collections.add(new LocalVirtualCollection$Recent(str, null));
    }
}
