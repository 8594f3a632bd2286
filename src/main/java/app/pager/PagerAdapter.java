/*
 * Base adapter that supplies page count, titles and page objects to a pager. Subclasses implement
 * the abstract methods, while the remaining hooks default to doing nothing.
 */
package app.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /**
     * Observers register on this; the base notifyDataSetChanged body is empty.
     */
    public final DataSetObservable observable = new DataSetObservable();
    public void notifyDataSetChanged() {
    }
    public abstract void destroyItem(ViewGroup container, int position, Object object);
    public abstract int getCount();
    public abstract CharSequence getPageTitle(int i);
    public abstract Object instantiateItem(ViewGroup container, int position);
    public abstract boolean isViewFromObject(View view, Object object);
    public void onPrimaryItemChanged(Object obj) {
    }

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    public Parcelable saveState() {
        // Null means the adapter has no state of its own to save.
        return null;
    }

    public void startUpdate(ViewGroup viewGroup) {
    }

    /**
     * The empty synchronized block only acquires and releases this adapter's monitor, so it
     * returns once any thread holding that lock leaves.
     */
    public final void waitForUpdates() {
        synchronized (this) {
        }
    }
}
