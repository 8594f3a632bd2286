package base;

import android.view.View;

import com.galdafen.droid.minovan.activity.SubscriptionActivity;

import app.delegates.ComponentDelegate;
import billing.model.PurchaseRecord;
import billing.purchase.BillingManager;

/**
 * The subscription screen's "manage" link: checks the subscription that billing found owned and
 * hands the result to the screen, which opens the store's management page for it.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final SubscriptionActivity activity;
    public final int kind;

    public ActionClickListener(SubscriptionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BillingManager billing = ComponentDelegate.getInstance().billing(activity);
        // Only the first owned record is checked; an empty list reports not owned with a null
        // record.
        PurchaseRecord owned = billing.pendingPurchases.isEmpty() ? null : (PurchaseRecord) billing.pendingPurchases.get(0);
        activity.onSubscriptionChecked(owned != null, owned);
    }
}
