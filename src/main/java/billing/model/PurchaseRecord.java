/*
 * Pairs a billing Purchase with the ProductEntry it belongs to, copying that entry's title and
 * index into fields of its own at construction.
 */
package billing.model;

import com.android.billingclient.api.Purchase;

public final class PurchaseRecord {
    public final ProductEntry entry;
    public final Purchase     purchase;

    public final String title;
    public final int    index;

    public PurchaseRecord(final ProductEntry entry, final Purchase purchase) {
        this.entry    = entry;
        this.purchase = purchase;

        this.title    = entry.title;
        this.index    = entry.index;
    }
}
