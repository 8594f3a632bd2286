/*
 * Links scrolling of an ImageListView to its ZalveVelView, found through the list's new-data
 * listener cast to ZalveVelNewDataListener. A drag start marks the list as dragging and pauses the
 * preview. Coming to rest from any moving state clears dragging and resumes the preview. Every
 * scroll step refreshes the fast scroller, the progress bar data and the trim data.
 */
package app.zalvevel;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.zalvevel.ImageListView;
import com.galdafen.droid.zalvevel.ZalveVelView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageListScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Previous scroll state, starting at 0, so an idle event acts only after movement.
     */
    public int scrollState;
    public final ImageListView imageListView;

    public ImageListScrollListener(ImageListView imageListView) {
        this.imageListView = imageListView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

        ImageListView listView = imageListView;
        // RecyclerView states are 0 idle, 1 dragging and 2 settling. A fling goes 1, 2, 0: it
        // pauses at 1, does nothing at 2 and resumes at 0.
        if (newState == 0 && scrollState != 0) {
            listView.setDragging(false);
            ImageListListener onNewDataListener = listView.getOnNewDataListener();

            if (onNewDataListener != null) {
                ZalveVelChangeListener onZalveVelChangeListener = ((ZalveVelNewDataListener) onNewDataListener).zalveVel.getOnZalveVelChangeListener();

                if (onZalveVelChangeListener != null) {
                    onZalveVelChangeListener.resumePreview();
                }
            }
        } else if (newState == 1) {
            listView.setDragging(true);
            ImageListListener onNewDataListener2 = listView.getOnNewDataListener();

            ZalveVelNewDataListener ZalveVelNewDataListener = (ZalveVelNewDataListener) onNewDataListener2;

            if (ZalveVelNewDataListener != null) {
                ZalveVelChangeListener onZalveVelChangeListener2 = ZalveVelNewDataListener.zalveVel.getOnZalveVelChangeListener();

                if (onZalveVelChangeListener2 != null) {
                    onZalveVelChangeListener2.pausePreview();
                }
            }
        }

        // Saved last so the next call compares against this one.
        scrollState = newState;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        ImageListListener onNewDataListener = imageListView.getOnNewDataListener();

        ZalveVelNewDataListener ZalveVelNewDataListener = (ZalveVelNewDataListener) onNewDataListener;
        if (ZalveVelNewDataListener != null) {
            ZalveVelView zalveVel = ZalveVelNewDataListener.zalveVel;
            zalveVel.updateFastScroller();
            zalveVel.updateProgressBarData();
            zalveVel.updateTrimDataFromBars();
        }
    }
}
