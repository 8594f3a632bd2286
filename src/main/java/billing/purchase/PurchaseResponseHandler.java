/*
 * Receives the Play Billing results of acknowledging or consuming one PurchaseRecord and turns
 * each into a task posted on BillingConnection.handler(): a ClientTask on success, or a ResultTask
 * carrying the BillingResult on failure.
 */
package billing.purchase;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import billing.model.PurchaseRecord;

public final class PurchaseResponseHandler implements AcknowledgePurchaseResponseListener, ConsumeResponseListener {
    public final BillingConnection client;
    public final PurchaseRecord purchase;

    public PurchaseResponseHandler(BillingConnection client, PurchaseRecord purchase) {
        this.client = client;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        BillingConnection client = this.client;
        client.getClass();
        // Response code 0 is OK; success posts ClientTask code 4, and any other code is logged and
        // posted as ResultTask code 6.
        if (result.getResponseCode() == 0) {
            BillingConnection.handler().post(new ClientTask(client, this.purchase, 4));
        } else {
            client.log("Handling acknowledges: error during acknowledgment attempt: " + result.getDebugMessage());
            BillingConnection.handler().post(new ResultTask(client, result, 6));
        }
    }

    @Override
    public void onConsumeResponse(BillingResult result, String token) {
        BillingConnection client = this.client;
        client.getClass();
        if (result.getResponseCode() == 0) {
            // The record leaves client.consumables here, on the callback thread, before the code 3
            // task is posted, so it is already gone when that task runs; a failed consume
            // (ResultTask code 7) leaves it in the list.
            client.consumables.remove(this.purchase);
            BillingConnection.handler().post(new ClientTask(client, this.purchase, 3));
        } else {
            client.log("Handling consumables: error during consumption attempt: " + result.getDebugMessage());
            BillingConnection.handler().post(new ResultTask(client, result, 7));
        }
    }
}
