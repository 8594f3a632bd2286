/*
 * Turns billing callbacks into one unlock step. A purchased product update, a new purchase record
 * or a non-empty purchase list each set the global ad-config purchased flag, mark every item as
 * bought and refresh the activity's adapter. Loaded products and subscription checks change
 * nothing.
 */
package anims;

import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity;
import com.galdafen.droid.minovan.tfliteCartoonify.models.AnimItem;

import java.util.List;

import billing.ResultListener;
import billing.model.ProductEntry;
import billing.model.PurchaseRecord;
import config.AdConfig;

/**
 * Billing's answers for the cartoonify list: once an owned subscription is found, the user counts
 * as paid and every style shows as bought.
 */
public final class AnimPurchaseListener implements ResultListener {
    public final AnimListActivity activity;
    public final List<AnimItem> items;

    public AnimPurchaseListener(AnimListActivity activity, List<AnimItem> items) {
        this.activity = activity;
        this.items = items;
    }

    private void unlock() {
        AdConfig.getInstance().purchased = true;
        for (AnimItem item : items) {
            item.setPurchased(true);
        }
        // The adapter may still be null when billing answers. The flags on the items are set
        // either way.
        if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void updateProduct(boolean purchased, ProductEntry product) {
        if (purchased) unlock();
    }

    @Override
    public void addRecord(PurchaseRecord record) {
        unlock();
    }

    @Override
    public void onPurchases(List records) {
        // Any non-empty list unlocks, whatever its records hold.
        if (!records.isEmpty()) unlock();
    }

    @Override
    public void onProductsLoaded(List products) {
    }

    @Override
    public void onSubscriptionChecked(boolean success, PurchaseRecord record) {
    }
}
