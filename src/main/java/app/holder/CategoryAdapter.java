package app.holder;

import android.app.Activity;

import app.minovan.ui.OnMenuClickListener;
import app.stickers.ui.PageLoadCallback;

import java.lang.ref.WeakReference;

/**
 * What the landing list's create menu (ContentSixMenus) reports its clicks to: the landing activity,
 * held weakly so the list does not keep a finished screen alive, and the page callback that opens
 * the picker pages. MenuItemClickListener reads both and does the work.
 */
public final class CategoryAdapter implements OnMenuClickListener {

    public final WeakReference<Activity> activityRef;
    public final PageLoadCallback pageCallback;

    public CategoryAdapter(Activity activity, PageLoadCallback pageCallback) {
        this.activityRef = new WeakReference<>(activity);
        this.pageCallback = pageCallback;
    }
}
