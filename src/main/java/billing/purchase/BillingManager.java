/*
 * Holds the purchase lists, listener and connection that the posted tasks reach through
 * BillingConnection.billing, plus a fixed list of three subscription product ids filled once at
 * class load.
 */
package billing.purchase;

import android.content.Context;

import billing.ResultListener;

import java.util.ArrayList;

public final class BillingManager implements BillingCallbacks {
    public static BillingManager instance = null;
    /**
     * PurchaseTask appends PurchaseRecords here, keeping one record per distinct title.
     */
    public final ArrayList pendingPurchases = new ArrayList();
    public final ArrayList processedPurchases = new ArrayList();
    public ResultListener listener;
    public BillingConnection client;
    public Context context;

    public static final ArrayList subscriptionSkus = new ArrayList();

    static {
        subscriptionSkus.add("bcl_droid_sticker_maker_weekly");
        subscriptionSkus.add("bcl_droid_sticker_maker_monthly");
        subscriptionSkus.add("bcl_droid_sticker_maker_yearly");
    }
}
