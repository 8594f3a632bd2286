package billing.model;

import app.tasks.ProductQuery;

import java.util.ArrayList;

public final class ProductEntry {
    public final int        index;
    public final ProductQuery query;
    public final String     title;
    public final ArrayList  items;

    public ProductEntry(final int index, final ProductQuery query) {
        this.index = index;
        this.query = query;
        this.title = query.title;

        // prepare() runs before items is read, so the list captured here is the one the query has
        // just prepared.
        query.prepare();
        this.items = query.items;
    }
}
