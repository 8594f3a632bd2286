/*
 * Runnable posted with a list that it applies to the BillingManager behind client.billing. Code 0
 * treats the list as ProductEntry items, sorts them and reports each one to the listener; any
 * other code treats it as PurchaseRecords and merges them into pendingPurchases by title.
 */
package billing.purchase;

import billing.ResultListener;

import billing.model.ProductEntry;
import billing.model.PurchaseRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PurchaseTask implements Runnable {
    public final int type;
    public final BillingConnection client;
    public final List purchases;

    public PurchaseTask(BillingConnection client, ArrayList arrayList, int type) {
        this.type = type;
        this.client = client;
        this.purchases = arrayList;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                BillingManager manager = (BillingManager) this.client.billing;
                manager.getClass();
                // Collections.sort reorders the caller's list in place, ascending by index, so
                // entries with index 2, 0, 1 are reported as 0, 1, 2.
                List purchases = this.purchases;
                // In the order of BillingManager.subscriptionSkus.
                Collections.sort(purchases, (a, b) -> Integer.compare(((ProductEntry) a).index, ((ProductEntry) b).index));
                for (ProductEntry entry : (List<ProductEntry>) purchases) {
                    ResultListener listener = manager.listener;
                    boolean selected = true;
                    // Only purchase state 3 keeps selected true; states 4 and 1 and any other
                    // value all give false, so the extra purchaseState calls do not change the
                    // outcome.
                    if (manager.client.purchaseState(entry) != 3) {
                        if (manager.client.purchaseState(entry) != 4 && manager.client.purchaseState(entry) != 1) {
                            manager.client.purchaseState(entry);
                        }
                        selected = false;
                    }
                    listener.updateProduct(selected, entry);
                    manager.processedPurchases.add(entry);
                }
                return;
            default:
                manager = (BillingManager) this.client.billing;
                manager.getClass();
                for (PurchaseRecord record : (List<PurchaseRecord>) this.purchases) {
                    // On a title match the loop breaks without adding, otherwise it appends, and
                    // either way addRecord runs once per incoming record; with pending [A] and
                    // records [A, B], pending becomes [A, B] and addRecord is called twice.
                    Iterator iterator2 = manager.pendingPurchases.iterator();
                    while (true) {
                        if (iterator2.hasNext()) {
                            if (!((PurchaseRecord) iterator2.next()).title.contentEquals(record.title)) {
                                continue;
                            }
                        } else {
                            manager.pendingPurchases.add(record);
                        }
                        manager.listener.addRecord(record);
                        break;
                    }
                }
                return;
        }
    }
}
