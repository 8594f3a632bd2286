/*
 * Runnable that carries one BillingResult from the purchase listeners to the BillingManager behind
 * client.billing, choosing a branch by its type code. Every branch reads the result's debug
 * message and casts client.billing to BillingManager; the branches differ only by code.
 */
package billing.purchase;

import com.android.billingclient.api.BillingResult;

public final class ResultTask implements Runnable {
    /**
     * Codes come from the posting callbacks: 0 to 4 for purchase-update failures (item
     * unavailable, developer error, error, already owned, not owned), 6 for a failed
     * acknowledgement, 7 for a failed consume, 8 for user cancel, 9 for service unavailable, and
     * 10, handled by default, for billing unavailable.
     */
    public final int type;
    public final BillingConnection client;
    public final BillingResult result;

    public ResultTask(BillingConnection client, BillingResult result, int type) {
        this.type = type;
        this.client = client;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                BillingCallbacks callbacks = this.client.billing;
                String message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
            case 1:
                callbacks = this.client.billing;
                message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
            case 2:
                callbacks = this.client.billing;
                message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
            case 3:
                callbacks = this.client.billing;
                message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
            case 4:
                callbacks = this.client.billing;
                message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
            case 5:
                callbacks = this.client.billing;
                message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
            case 6:
                callbacks = this.client.billing;
                message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
            case 7:
                callbacks = this.client.billing;
                message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
            case 8:
                callbacks = this.client.billing;
                message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
            case 9:
                callbacks = this.client.billing;
                message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
            default:
                callbacks = this.client.billing;
                message = this.result.getDebugMessage();
                ((BillingManager) callbacks).getClass();
                return;
        }
    }
}
