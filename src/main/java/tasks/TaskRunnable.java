/*
 * Packs a deferred action into a Runnable so it can be posted to an executor or handler; run
 * switches on kind and casts target and payload to the types that kind needs. Kinds 3 and 5 adjust
 * fragment UI. Kind 11 stores frames from a bitmap source and reports to a LoadCallback, kind 16
 * passes an exported File on, and every other kind shows a KeyboardHeightPopup.
 */
package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media6.BitmapSource;

import app.loader2.LoadCallback;

import app.delegates.ComponentDelegate;

import app.textsticker.edit.FontPickerFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import params.LoaderParams;

import app.stickers.ui.PackListFragment;

import app.sticker.ui.KeyboardHeightPopup;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.CenteredSmoothScroller;

import config.AdConfig;

import app.tasks.BackgroundTask;

import app.dispatch.MultiHandler;

// Runs one of several deferred actions; kind selects which one. The library kinds that R8 merged
// into this class are in TaskRunnable.library.java.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 11 only: loader becomes target and the callback becomes payload; the Kotlin null check
     * rejects a null loader.
     */
    public TaskRunnable(LoadCallback listener, LoaderParams loader) {
        this.kind = 11;
        Intrinsics.checkNotNullParameter(loader, "this$0");
        this.payload = listener;
        this.target = loader;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                FontPickerFragment fontPickerFragment = (FontPickerFragment) this.target;
                // indexOf gives the font name's position in the sorted provider list, and the
                // centered scroller smooth-scrolls the list there.
                int indexOf = ((ArrayList) fontPickerFragment.fontProvider.sortedTextProviders).indexOf((String) this.payload);
                RecyclerView.SmoothScroller centeredSmoothScroller = new CenteredSmoothScroller(fontPickerFragment.recyclerView.getContext(), 0);
                centeredSmoothScroller.setTargetPosition(indexOf);
                fontPickerFragment.recyclerView.getLayoutManager().startSmoothScroll(centeredSmoothScroller);
                return;
            case 5:
                boolean adsHidden = AdConfig.getInstance().purchased;
                PackListFragment packListFragment = (PackListFragment) this.target;
                if (adsHidden) {
                    packListFragment.frame.setVisibility(View.GONE);
                } else {
                    // Heights are divided by density to get dp; for example 1000 px at density 2
                    // gives position 500, and a 600 px list gives 300.
                    packListFragment.position = (int) (((View) this.payload).getMeasuredHeight() / packListFragment.context.getResources().getDisplayMetrics().density);
                    Context context = packListFragment.context;
                    int recyclerHeight = (int) (packListFragment.recyclerView.getMeasuredHeight() / context.getResources().getDisplayMetrics().density);
                    int i = packListFragment.position;
                    packListFragment.getClass();
                    // Continuing the example, 500 - 300 = 200 exceeds 70 * 2 = 140, so the ad
                    // frame is shown if canShowAd(1) allows; otherwise the frame is hidden.
                    if (i - recyclerHeight > 70.0F * packListFragment.context.getResources().getDisplayMetrics().density) {
                        if (ComponentDelegate.getInstance().canShowAd(1)) {
                            packListFragment.frame.setVisibility(View.VISIBLE);
                            ComponentDelegate.getInstance().showAdDelayed(packListFragment.context, packListFragment.frame, 1, null, 2, AdConfig.getInstance().purchased);
                        } else {
                            packListFragment.frame.setVisibility(View.GONE);
                        }
                    } else {
                        packListFragment.frame.setVisibility(View.GONE);
                    }
                }
                return;
            case 11:
                LoaderParams loader = (LoaderParams) this.target;
                LoadCallback loadCallback = (LoadCallback) this.payload;
                // Progress starts at 0, and the loop makes no further onProgress call.
                loadCallback.onProgress(0.0f);
                int count = 0;
                boolean failed = false;
                try {
                    // The loop stops on thread interrupt, when the source's count reaches its list
                    // size, or on the first exception from nextFrame or saveBitmap.
                    while (!Thread.currentThread().isInterrupted()) {
                        BitmapSource source = (BitmapSource) loader.mediaSource;
                        if (source.count >= ((List) source.source).size()) {
                            break;
                        }
                        Bitmap bitmap = ((BitmapSource) loader.mediaSource).nextFrame();
                        ((BitmapSource) loader.glideManager).saveBitmap(String.valueOf(count), bitmap);
                        count++;
                    }
                } catch (Exception e) {
                    // Only Exception is caught; an Error leaves failed false, so unless the load
                    // is cancelled onResult still runs before the Error propagates.
                    failed = true;
                    loadCallback.onError(e);
                } finally {
                    // a cancelled load always ends with onComplete and drops any pending throwable
                    if (loader.cancelled) {
                        loadCallback.onComplete();
                        return;
                    }
                    // onResult gets the number of bitmaps stored; a failed load reports only
                    // through onError.
                    if (!failed) {
                        loadCallback.onResult(count);
                    }
                }
                return;
            case 16:
                // The animated-text export's file (BackgroundTask kind 27) reaches its handler on
                // the main thread.
                ((MultiHandler) ((BackgroundTask) this.target).extra).onExported((File) this.payload);
                return;
            default:
                ((KeyboardHeightPopup) this.target).showAtLocation((View) this.payload, 0, 0, 0);
                return;
        }
    }
}
