package app.holder;

import android.app.Activity;
import android.graphics.Bitmap;

import app.imageseq.FrameProvider;
import app.media6.BitmapSource;
import app.minovan.ui.OnMenuClickListener;
import app.sticker.MultiCallbackHandler;
import app.stickers.ui.PageLoadCallback;

import java.lang.ref.WeakReference;

/**
 * Two roles, chosen by the constructor. What the landing list's create menu (ContentSixMenus)
 * reports its clicks to: the landing activity, held weakly so the list does not keep a finished
 * screen alive, and the page callback that opens the picker pages; MenuItemClickListener reads
 * both and does the work. And the motion editor's frame provider when borders are on: each stored
 * frame is drawn over the outline (MultiCallbackHandler kind 4, built on frame "0") in the border
 * size and colour last set here.
 */
public final class CategoryAdapter implements OnMenuClickListener, FrameProvider {

    /**
     * get() returns null once the activity has been collected, so readers must check the result.
     */
    public final WeakReference<Activity> activityRef;
    public final PageLoadCallback pageCallback;
    public final BitmapSource storage;
    public final MultiCallbackHandler outline;
    /**
     * Volatile so that a size or colour set on one thread is seen by the thread drawing frames.
     */
    public volatile int borderSize;
    public volatile int borderColor;

    public CategoryAdapter(Activity activity, PageLoadCallback pageCallback) {
        this.activityRef = new WeakReference<>(activity);
        this.pageCallback = pageCallback;
        // In this role storage and outline are null, so getFrame throws a NullPointerException.
        this.storage = null;
        this.outline = null;
    }

    public CategoryAdapter(BitmapSource storage, MultiCallbackHandler outline) {
        this.activityRef = null;
        this.pageCallback = null;
        this.storage = storage;
        this.outline = outline;
    }

    /** The frame stored under its number, with the border; null when it cannot be read. */
    @Override
    public Bitmap getFrame(int index) {
        // Frames are stored under their decimal index, e.g. frame 12 under "12".
        Bitmap frame = storage.loadBitmapFromFile(String.valueOf(index));
        return frame == null ? null : outline.addOutline(borderSize, borderColor, frame);
    }
}
