/*
 * Drives page-by-page loading for a LandingFragment's list as the user scrolls near its end.
 * previousTotal and loading work together: a load starts a busy period, and a later growth in the
 * item count ends it. A page is requested only when the list is near its end and the network is
 * available. It then updates the wrapper's ad placement and calls showLoadingState with the new
 * page number. A change in purchase status resets this bookkeeping to the wrapper's current item
 * count.
 */
package app.stickers.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.delegates.ComponentDelegate;
import config.AdConfig;
import app.loadmore.LoadMoreState;
import app.util3.AppUtils;

public final class PackScrollListener extends RecyclerView.OnScrollListener {
    public final LandingFragment host2;
    public final LinearLayoutManager layoutManager;
    public int previousTotal = 0;
    /**
     * Starts true, so the first scroll only records the item count and does not request a page.
     */
    public boolean loading = true;
    public int currentPage = 0;
    public final Context context;
    public final LandingFragment hostAlias;
    /**
     * Last seen purchase flag, compared on each scroll to notice a change.
     */
    public boolean isPremium;

    public PackScrollListener(LandingFragment activity, LinearLayoutManager layoutManager, Context context) {
        host2 = activity;
        hostAlias = activity;
        this.layoutManager = layoutManager;
        this.context = context;
        isPremium = AdConfig.getInstance().purchased;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

        // When the purchase flag changes, the wrapper's item count may change. The baseline is
        // therefore reset to the wrapper's count, or 0 without a wrapper, and loading is cleared.
        if (isPremium != AdConfig.getInstance().purchased) {
            isPremium = AdConfig.getInstance().purchased;
            loading = false;
            if (hostAlias.adapterWrapper != null) {
                totalItemCount = hostAlias.adapterWrapper.getItemCount();
            } else {
                totalItemCount = 0;
            }
            previousTotal = totalItemCount;
        }

        // While loading, any growth past the baseline ends the load. When the first visible and
        // last fully visible positions match, loading stays or becomes true.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
            if (firstVisibleItem == lastVisibleItem) {
                loading = true;
            }
        }
        // For example, 20 items, 5 children and first visible position 12 give 15 <= 16. If
        // previousTotal is 20 and position 19 is fully visible, page currentPage+1 is requested.
        if (!loading && totalItemCount - visibleItemCount
                <= firstVisibleItem + 4 && previousTotal == lastVisibleItem + 1
                && firstVisibleItem != lastVisibleItem && AppUtils.isNetworkAvailable(context)) {
            int page = ++currentPage;
            loading = true;
            LandingFragment activity = this.host2;
            // Placement is enabled only when canShowAd(1) is true and nothing was purchased.
            // Otherwise it is turned off.
            if (activity.recyclerView.getAdapter() != null) {
                boolean canShowAd = ComponentDelegate.getInstance().canShowAd(1);
                if (canShowAd) {
                    activity.adapterWrapper.setPlacementEnabled(!AdConfig.getInstance().purchased);
                } else {
                    activity.adapterWrapper.setPlacementEnabled(canShowAd);
                }
            }

            if (activity.recyclerView.getAdapter() != null) {
                boolean canShowAd = ComponentDelegate.getInstance().canShowAd(1);
                boolean c = canShowAd
                        ? !AdConfig.getInstance().purchased : canShowAd;
                // If the computed value differs from the enabled flag of the wrapper's first
                // entry, the host listener's baseline becomes items.size() - 1.
                if (c != ((LoadMoreState) activity.adapterWrapper.first).enabled) {
                    if (activity.scrollListener != null) {
                        activity.scrollListener.previousTotal = activity.items.size() - 1;
                    }
                }
            }
            activity.showLoadingState(page);


        }
    }
}
