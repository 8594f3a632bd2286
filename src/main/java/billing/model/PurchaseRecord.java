package billing.model;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

public final class PurchaseRecord {
    public final ProductEntry entry;
    public final Purchase     purchase;

    public final String title;
    public final int    index;

    /**
     * Copies title and index from the entry, so a record always matches the entry it was built
     * from.
     */
    public PurchaseRecord(final ProductEntry entry, final Purchase purchase) {
        this.entry    = entry;
        this.purchase = purchase;

        this.title    = entry.title;
        this.index    = entry.index;

        // Reads the purchase attributes; the values are not kept.
        final JSONObject json = purchase.c;

        json.optString("obfuscatedAccountId");
        json.optString("obfuscatedProfileId");
        purchase.d();
        purchase.a();
        purchase.c();
        json.optString("developerPayload");
        json.optString("packageName");
        json.optInt("quantity", 1);
        purchase.b();
        json.optLong("purchaseTime");
        json.optBoolean("acknowledged", true);
        json.optBoolean("autoRenewing");
    }
}
