package billing;

import billing.model.ProductEntry;
import billing.model.PurchaseRecord;

import java.util.List;

/**
 * What a screen hears from billing: each subscription product with whether it is owned, each
 * completed purchase, the owned purchases found by a query, the loaded products and the result of a
 * subscription check.
 */
public interface ResultListener {

    /**
     * purchased is true when the product is among the owned subscriptions.
     */
    void updateProduct(boolean purchased, ProductEntry product);

    void addRecord(PurchaseRecord record);

    /**
     * records is the whole query result; only pendingPurchases drops repeated titles.
     */
    void onPurchases(List records);

    void onProductsLoaded(List products);

    void onSubscriptionChecked(boolean success, PurchaseRecord record);
}
