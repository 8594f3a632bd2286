package billing.model;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public final class ProductEntry {
    public final int        index;
    public final ProductDetails query;
    public final String     title;
    public final List       items;

    public ProductEntry(final int index, final ProductDetails query) {
        this.index = index;
        this.query = query;
        this.title = query.getProductId();

        // The subscription offers, each with its offer token and pricing phases.
        this.items = query.getSubscriptionOfferDetails();
    }
}
