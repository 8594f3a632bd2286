/*
 * Wraps a map and presents it as if any entry with a null key were absent. Key lookups, the key
 * and entry views, size, emptiness, hash and value search all adjust for the null key, with the
 * two views filtered by NonNullPredicate through ListUtil.filter. Writes pass straight to the
 * delegate, so a null key put through this view is stored but stays hidden.
 */
package app.io;

import app.base.Predicate;
import app.collect.EntryIterator;
import app.collect.ListUtil;
import app.collect.PeekingIterator;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NullKeyFilteredMap implements Map {
    public final Map delegate;

    public NullKeyFilteredMap(Map map) {
        this.delegate = map;
    }

    /**
     * Walks the filtered entries through EntryIterator, matching null elements for a null argument
     * and using equals otherwise, so the search is linear in size.
     */
    public final boolean containsEntryValue(Object obj) {
        PeekingIterator peekingIterator = new EntryIterator(entrySet().iterator());
        if (obj == null) {
            while (peekingIterator.hasNext()) {
                if (peekingIterator.next() == null) {
                    return true;
                }
            }

            return false;
        } else {
            while (peekingIterator.hasNext()) {
                if (obj.equals(peekingIterator.next())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final boolean containsKey(Object obj) {
        return obj != null ? this.delegate.containsKey(obj) : false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return containsEntryValue(obj);
    }

    @Override
    public final Set entrySet() {
        Predicate predicate = new NonNullPredicate(0);
        return ListUtil.filter(delegate.entrySet(), predicate);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && ListUtil.equalsImpl(obj, this);
    }

    @Override
    public final Object get(final Object key) {
        // A null key is never looked up, so a null-key entry in the delegate is not returned; the
        // value for a non-null key must be a List or the cast throws ClassCastException.
        if (key == null) {
            return null;
        }
        return (List) this.delegate.get(key);
    }

    @Override
    public final int hashCode() {
        return ListUtil.hashCodeImpl(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        // Also reports empty when the delegate's only entry has the null key, e.g. a delegate
        // holding just {null=x}.
        return this.delegate.isEmpty() || (this.delegate.size() == 1 && this.delegate.containsKey(null));
    }

    @Override
    public final Set keySet() {
        Predicate predicate = new NonNullPredicate(1);
        return ListUtil.filter(delegate.keySet(), predicate);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        return this.delegate.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        this.delegate.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        return this.delegate.remove(obj);
    }

    @Override
    public final int size() {
        Map map = this.delegate;
        // Discounts the hidden null-key entry: a delegate of 3 entries, one keyed by null, reports
        // 2.
        return map.size() - (map.containsKey(null) ? 1 : 0);
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Collection values() {
        return this.delegate.values();
    }
}
