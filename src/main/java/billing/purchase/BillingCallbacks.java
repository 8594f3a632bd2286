package billing.purchase;

/**
 * The owner that a BillingConnection reports to; BillingManager is the app's.
 */
public interface BillingCallbacks {
}
