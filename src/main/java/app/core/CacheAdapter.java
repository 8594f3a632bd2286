/*
 * Adapts the base cache class to two separate uses, picked by the kind field that each constructor
 * sets. Kind 0 holds SizedBitmapEntry values for an E1_2 owner. It weighs each entry by its byte
 * size and hands old entries to the owner's r field, cast to SizedBitmapCache. Kind 1 answers
 * lookups by name for an AnalyticsComponent. Every case that an override does not handle falls
 * through to the base class.
 */
package app.core;

import lrucache.BaseAdapter;

import app.events.AnalyticsComponent;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.internal.measurement.N0_2;
import com.google.android.gms.internal.measurement.w_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CacheAdapter extends BaseAdapter {
    /**
     * Set once by the constructor: 0 for the bitmap use, 1 for the analytics use. The owner casts
     * in each override only hold for the matching kind.
     */
    public final int kind;
    public final Object owner;

    public CacheAdapter(int maxSize, E1_2 owner) {
        super(maxSize);
        this.kind = 0;
        this.owner = owner;
    }

    /**
     * The analytics use always gets a fixed capacity of 20.
     */
    public CacheAdapter(AnalyticsComponent component) {
        super(20);
        this.kind = 1;
        this.owner = component;
    }

    @Override
    public Object get(Object key) {
        switch (this.kind) {
            case 1: {
                String name = (String) key;
                // Throws for a null or empty name before the component is touched.
                Preconditions.checkNotEmpty(name);
                AnalyticsComponent component = (AnalyticsComponent) this.owner;
                component.ensureReady();
                Preconditions.checkNotEmpty(name);
                if (!TextUtils.isEmpty(name)) {
                    N0_2 event = (N0_2) component.eventsByName.get(name);
                    // Only a present event whose r() is nonzero leads to a cache read; otherwise
                    // the result is null.
                    if (event != null && event.r() != 0) {
                        // Refreshes the component's measurement if the name still maps to an
                        // event, or removes it if not, before the cache is read.
                        if (component.eventsByName.containsKey(name) && component.eventsByName.get(name) != null) {
                            component.updateMeasurement(name, (N0_2) component.eventsByName.get(name));
                        } else {
                            component.removeMeasurement(name);
                        }

                        BaseAdapter cache = component.cache;
                        LinkedHashMap snapshot;
                        // Copies every entry of the component's cache map while holding its lock,
                        // so the lookup below reads a copy that later writers cannot change.
                        synchronized ((callbacks.AppSetCallback) cache.lock) {
                            Set entries = ((LinkedHashMap) ((holders.MapHolder) cache.store).map).entrySet();
                            Intrinsics.checkNotNullExpressionValue(entries, "map.entries");
                            snapshot = new LinkedHashMap(entries.size());
                            Set currentEntries = ((LinkedHashMap) ((holders.MapHolder) cache.store).map).entrySet();
                            Intrinsics.checkNotNullExpressionValue(currentEntries, "map.entries");

                            for (Map.Entry entry : (Set<Map.Entry>) currentEntries) {
                                snapshot.put(entry.getKey(), entry.getValue());
                            }
                        }

                        return (w_2) snapshot.get(name);
                    }

                    return null;
                }

                return null;
            }
            default:
                return super.get(key);
        }
    }

    @Override
    public void put(Object key, Object oldValue, Object newValue) {
        switch (this.kind) {
            case 0:
                CacheKey cacheKey = (CacheKey) key;
                SizedBitmapEntry removed = (SizedBitmapEntry) oldValue;
                SizedBitmapEntry replacement = (SizedBitmapEntry) newValue;
                ((SizedBitmapCache) ((E1_2) this.owner).r).put(cacheKey, removed.bitmap, removed.extras, removed.byteSize);
                break;
            default:
                super.put(key, oldValue, newValue);
        }
    }

    @Override
    public int sizeOf(Object key, Object value) {
        switch (this.kind) {
            case 0:
                CacheKey cacheKey = (CacheKey) key;
                // The base class weighs each entry by its byteSize, so for kind 0 the maxSize is a
                // budget in those units. For example, entries of 4096 and 8192 count as 12288.
                return ((SizedBitmapEntry) value).byteSize;
            default:
                return super.sizeOf(key, value);
        }
    }
}
