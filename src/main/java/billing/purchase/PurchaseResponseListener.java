/*
 * Receives Play Billing purchase updates and purchase-query results and routes them into
 * BillingConnection. Purchase updates are switched on the response code: OK hands the list to
 * processPurchases, and known failures are logged and forwarded as a ResultTask posted to
 * BillingConnection.handler(). Query results are split by the type given at construction, 0 for
 * in-app purchases and any other value for subscriptions, and both reach processPurchases on
 * success.
 */
package billing.purchase;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class PurchaseResponseListener implements PurchasesUpdatedListener, PurchasesResponseListener {
    /**
     * Chooses the branch in onQueryPurchasesResponse: 0 means an in-app query and any other value
     * a subscription query; onPurchasesUpdated does not read it.
     */
    public final int type;
    public final BillingConnection client;

    public PurchaseResponseListener(BillingConnection client, int type) {
        this.type = type;
        this.client = client;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List list) {
        BillingConnection client = this.client;
        client.getClass();

        Log.e("xyz", "purchase response code " + result.getResponseCode() + ", " + result.getDebugMessage());

        switch (result.getResponseCode()) {
            // BillingResponseCode SERVICE_TIMEOUT (-3) and SERVICE_DISCONNECTED (-1) are only
            // logged; no task is posted and no reconnect call is made here.
            case -3:
            case -1:
                client.log("Initialization error: service disconnected/timeout. Trying to reconnect...");
                return;
            case 0:
                Log.e("xyz", "init ok. call process purchase if purchases != null " + (list != null));
                // The library may deliver OK with a null list, in which case processPurchases is
                // skipped; the arguments 3 and false set this path apart from the query paths,
                // which pass 1 or 2 and true.
                if (list != null) {
                    this.client.processPurchases(list, 3, false);
                }
                return;
            case 1:
                client.log("User pressed back or canceled a dialog. Response code: " + result.getResponseCode());
                // Each failure code maps to a fixed ResultTask code: 1 to 8, 2 to 9, 3 to 10, 4 to
                // 0, 5 to 1, 6 to 2, 7 to 3 and 8 to 4; ResultTask handles 10 in its default
                // branch.
                BillingConnection.handler().post(new ResultTask(client, result, 8));
                return;
            case 2:
                client.log("Network connection is down. Response code: " + result.getResponseCode());
                BillingConnection.handler().post(new ResultTask(client, result, 9));
                return;
            case 3:
                client.log("Billing API version is not supported for the type requested. Response code: " + result.getResponseCode());
                BillingConnection.handler().post(new ResultTask(client, result, 10));
                return;
            case 4:
                client.log("Requested product is not available for purchase. Response code: " + result.getResponseCode());
                BillingConnection.handler().post(new ResultTask(client, result, 0));
                return;
            case 5:
                client.log("Invalid arguments provided to the API. Response code: " + result.getResponseCode());
                BillingConnection.handler().post(new ResultTask(client, result, 1));
                return;
            case 6:
                client.log("Fatal error during the API action. Response code: " + result.getResponseCode());
                BillingConnection.handler().post(new ResultTask(client, result, 2));
                return;
            case 7:
                client.log("Failure to purchase since item is already owned. Response code: " + result.getResponseCode());
                BillingConnection.handler().post(new ResultTask(client, result, 3));
                return;
            case 8:
                client.log("Failure to consume since item is not owned. Response code: " + result.getResponseCode());
                BillingConnection.handler().post(new ResultTask(client, result, 4));
                return;
            // Codes not listed above, such as FEATURE_NOT_SUPPORTED (-2), are logged with the
            // whole result and nothing is posted.
            default:
                client.log("Initialization error: " + result);
                return;
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List list) {
        switch (type) {
            case 0:
                BillingConnection client = this.client;
                client.getClass();
                if (result.getResponseCode() == 0) {
                    // An empty list only changes the log line; processPurchases still runs, with 1
                    // for in-app and true as the last argument.
                    if (list.isEmpty()) {
                        client.log("Query IN-APP Purchases: the list is empty");
                    } else {
                        client.log("Query IN-APP Purchases: data found and progress");
                    }
                    client.processPurchases(list, 1, true);
                } else {
                    // A failed query is only logged and processPurchases is not called, on both
                    // the in-app and the subscription side.
                    client.log("Query IN-APP Purchases: failed");
                    return;
                }
                return;
            default:
                client = this.client;
                client.getClass();
                if (result.getResponseCode() == 0) {
                    if (list.isEmpty()) {
                        client.log("Query SUBS Purchases: the list is empty");
                    } else {
                        client.log("Query SUBS Purchases: data found and progress " + list.size());
                    }
                    Log.e("xyz", "process subs purchases");
                    Log.e("abc", "purchased product size " + list.size());
                    client.processPurchases(list, 2, true);
                } else {
                    client.log("Query SUBS Purchases: failed");
                }
        }
    }
}
