/*
 * Wraps a Play Billing client for the app's subscriptions. connect starts it; when setup succeeds,
 * it queries the product details and then the owned subscriptions. Product details become
 * ProductEntry objects, which are swapped into products on the main thread and then handed to a
 * PurchaseTask. Purchase results arrive through PurchaseResponseListener into processPurchases,
 * which builds PurchaseRecords, acknowledges unacknowledged purchases and posts the records to the
 * main thread. products, purchasesFetched and BillingManager's pendingPurchases are written only
 * in posted tasks, through one shared main-thread Handler.
 */
package billing.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import billing.model.ProductEntry;
import billing.model.PurchaseRecord;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The connection to Play Billing for the subscriptions in BillingManager.subscriptionSkus: it
 * fetches the products and the owned purchases, acknowledges new purchases and hands records to its
 * BillingManager on the main thread.
 */
public final class BillingConnection implements BillingClientStateListener {
    /**
     * Created lazily on first use and static, so every connection posts through the same
     * main-looper Handler.
     */
    private static Handler mainHandler;

    public final BillingCallbacks billing;
    public final BillingClient client;
    public final List consumables = new ArrayList();
    public final List<ProductEntry> products = new ArrayList<>();
    /**
     * Stays false until the first query result is posted; until then, purchaseState answers 4 for
     * every product.
     */
    public boolean purchasesFetched;

    public BillingConnection(Context context, BillingCallbacks billing) {
        this.billing = billing;
        // The listener built with type 0 receives purchase updates; refresh passes type 1 for
        // query results.
        this.client = BillingClient.newBuilder(context)
                .setListener(new PurchaseResponseListener(this, 0))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    /**
     * synchronized, so that two threads asking for the first time cannot each create a Handler.
     */
    public static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void connect() {
        client.startConnection(this);
    }

    public void log(String message) {
        Log.d("BillingConnection", message);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // On any response other than OK, it only logs and returns. products then stays empty, and
        // launchBillingFlow answers ITEM_UNAVAILABLE.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            log("Initialization error: " + result);
            return;
        }
        queryProducts();
        refresh();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logs. client.isReady() turns false, so purchaseState returns 1 until connect
        // succeeds again.
        log("Initialization error: service disconnected");
    }

    public void queryProducts() {
        ArrayList<QueryProductDetailsParams.Product> query = new ArrayList<>();
        for (Object sku : BillingManager.subscriptionSkus) {
            query.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId((String) sku).setProductType(BillingClient.ProductType.SUBS).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(query).build(),
                (result, details) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        log("Query products: failed " + result);
                        return;
                    }
                    ArrayList entries = new ArrayList();
                    for (ProductDetails detail : details) {
                        // The index is the product id's position in subscriptionSkus, or -1 if the
                        // id is not in the list. For example, with skus ["a","b"], a detail for
                        // "b" gets index 1.
                        entries.add(new ProductEntry(BillingManager.subscriptionSkus.indexOf(detail.getProductId()), detail));
                    }
                    // The async callback may run off the main thread, so the swap is posted.
                    // Clearing the list first means a repeated query replaces the entries instead
                    // of adding duplicates.
                    handler().post(() -> {
                        products.clear();
                        products.addAll(entries);
                        new PurchaseTask(this, entries, 0).run();
                    });
                });
    }

    /** Asks again for the owned subscriptions; the answer goes to processPurchases. */
    public void refresh() {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                new PurchaseResponseListener(this, 1));
    }

    /**
     * Turns purchased purchases into records and acknowledges the new ones. Records from a query
     * (fetched) reach the listener as one list, records of a purchase just made one by one.
     */
    public void processPurchases(List purchases, int type, boolean fetched) {
        ArrayList records = new ArrayList();
        for (Purchase purchase : (List<Purchase>) purchases) {
            // A pending purchase is not paid yet.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Adds one record per product id of the purchase that matches a fetched entry. Ids
            // that are not yet in products are dropped, so purchases processed before the product
            // query lands produce no records.
            for (String productId : purchase.getProducts()) {
                ProductEntry entry = productEntry(productId);
                if (entry != null) {
                    records.add(new PurchaseRecord(entry, purchase));
                }
            }
            if (!purchase.isAcknowledged()) {
                // The acknowledgement handler gets the most recent record built so far, or null
                // when none exists yet.
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new PurchaseResponseHandler(this, records.isEmpty() ? null : (PurchaseRecord) records.get(records.size() - 1)));
            }
        }
        if (fetched) {
            handler().post(() -> {
                purchasesFetched = true;
                BillingManager manager = (BillingManager) billing;
                // Each title is kept once; the listener gets the whole list.
                for (Object record : records) {
                    boolean found = false;
                    for (Object pending : manager.pendingPurchases) {
                        if (((PurchaseRecord) pending).title.contentEquals(((PurchaseRecord) record).title)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        manager.pendingPurchases.add(record);
                    }
                }
                // The listener may be null, for example before a screen registers, in which case
                // the records are only stored.
                if (manager.listener != null) {
                    manager.listener.onPurchases(records);
                }
            });
        } else {
            // Records from a purchase just made go to a PurchaseTask with type 1, on the main
            // thread.
            handler().post(new PurchaseTask(this, records, 1));
        }
    }

    /** 1: not connected, 4: purchases not fetched yet, 3: owned, 2: not owned. */
    public int purchaseState(ProductEntry entry) {
        // The checks run in order, so a disconnected client answers 1 even before any fetch. A
        // ready client answers 4 until purchases are fetched, then 3 if a pending record's title
        // equals entry.title, else 2.
        if (!client.isReady()) {
            return 1;
        }
        if (!purchasesFetched) {
            return 4;
        }
        for (Object pending : ((BillingManager) billing).pendingPurchases) {
            if (((PurchaseRecord) pending).title.contentEquals(entry.title)) {
                return 3;
            }
        }
        return 2;
    }

    /** Starts the purchase of a product; a product that was not fetched is not offered. */
    public BillingResult launchBillingFlow(Activity activity, String productId) {
        ProductEntry entry = productEntry(productId);
        // It refuses when the client is not ready, when the product was never loaded, or when the
        // product has no offers. Each case logs and returns ITEM_UNAVAILABLE without contacting
        // Play.
        if (!client.isReady() || entry == null || entry.items == null || entry.items.isEmpty()) {
            log("Billing flow: " + productId + " is not available");
            return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE).build();
        }
        // Only the first offer's token is used, so the purchase always starts with that offer.
        String offerToken = ((ProductDetails.SubscriptionOfferDetails) entry.items.get(0)).getOfferToken();
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(entry.query).setOfferToken(offerToken).build();
        return client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    /**
     * A linear search that returns the first entry whose title equals the id, or null if products
     * has not been loaded or lacks the id.
     */
    private ProductEntry productEntry(String productId) {
        for (ProductEntry entry : products) {
            if (entry.title.equals(productId)) {
                return entry;
            }
        }
        return null;
    }
}
