/*
 * Holds a shared list of TimedEntry objects and reports when one has outlived its lifetime.
 * getInstance builds the static registry on first use, with one fresh entry. add and addAll append
 * to the list. checkExpired restamps the first entry it finds expired and returns whether it found
 * one.
 */
package app.timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class TimerRegistry {

    public static TimerRegistry instance;

    /**
     * This is a raw list, but checkExpired casts every element to TimedEntry, so any other object
     * added makes that loop throw ClassCastException.
     */
    public ArrayList items;

    /**
     * This constructor leaves items null. Calling add on a registry built this way throws until
     * items is assigned.
     */
    public TimerRegistry() {

    }

    public static TimerRegistry getInstance() {
        if (instance == null) {
            synchronized (TimerRegistry.class) {
                var registry = new TimerRegistry();
                registry.items = new ArrayList<>();
                instance = registry;
                // Initialize with a default item.
                instance.add(new TimedEntry());
            }
        }
        return instance;
    }

    public TimerRegistry(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public void add(Object item) {
        items.add(item);
    }

    /**
     * A null argument is ignored. Arrays, Collections, other Iterables and Iterators are appended
     * in their own order, and any other type throws. Collection is tested before Iterable so it
     * uses the bulk addAll.
     */
    public void addAll(Object items) {
        if (items == null) return;
        if (items instanceof Object[]) {
            Object[] arr = (Object[]) items;
            if (arr.length > 0) {
                this.items.ensureCapacity(this.items.size() + arr.length);
                Collections.addAll(this.items, arr);
            }
        } else if (items instanceof Collection) {
            // Use addAll for collections
            this.items.addAll((Collection) items);
        } else if (items instanceof Iterable) {
            // Directly iterate over Iterable objects
            for (Object item : (Iterable<?>) items) {
                this.items.add(item);
            }
        } else if (items instanceof Iterator) {
            // Directly iterate over Iterator objects
            Iterator<?> it = (Iterator<?>) items;
            while (it.hasNext()) {
                this.items.add(it.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + items.getClass());
        }
    }

    public boolean checkExpired() {
        boolean anyExpired = false;
        for (TimedEntry item : (ArrayList<TimedEntry>) items) {
            long currentTime = System.currentTimeMillis();
            long lastTime = item.lastTime;
            // The first call sees lastTime 0, so now minus 0 exceeds 60000. The entry is stamped
            // and true is returned, and a second call within 60 s returns false.
            if (currentTime - lastTime > item.lifetime) {
                item.lastTime = currentTime;
                anyExpired = true;
            } else if (lastTime == 0L) {
                item.lastTime = currentTime;
                anyExpired = true;
            }
            if (anyExpired) {
                // Only the first expired entry is restamped per call. Later entries keep their old
                // times until a later call reaches them.
                break; // Exit the loop as soon as we find an expired timer.
            }
        }
        return anyExpired;
    }

}
