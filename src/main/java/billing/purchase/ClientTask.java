/*
 * Runnable posted to BillingConnection.handler() that picks one action by its type code: code 5
 * calls client.refresh(), and every other code only reaches client.billing.
 */
package billing.purchase;

public final class ClientTask implements Runnable {
    public final int type;
    public final BillingConnection client;

    public ClientTask(BillingConnection client, int type) {
        this.type = type;
        this.client = client;
    }

    public ClientTask(BillingConnection client, Object o, int type) {
        this.type = type;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((BillingManager) this.client.billing).getClass();
                return;
            case 1:
                ((BillingManager) this.client.billing).getClass();
                return;
            case 2:
                ((BillingManager) this.client.billing).getClass();
                return;
            case 3:
                ((BillingManager) this.client.billing).getClass();
                return;
            // Posted with code 4 by PurchaseResponseHandler after a successful acknowledgement;
            // unlike the other codes, this branch skips the cast.
            case 4:
                this.client.billing.getClass();
                return;
            case 5:
                this.client.refresh();
                return;
            case 6:
                ((BillingManager) this.client.billing).getClass();
                return;
            default:
                ((BillingManager) this.client.billing).getClass();
                return;
        }
    }
}
