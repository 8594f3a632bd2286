package app.adapter;

/**
 * One row of a DelegateAdapter's list: each delegate (ItemAdapterBase) binds the rows of its own
 * model class. A row may name its id, its content and a partial-update payload; by default it
 * has none.
 */
public interface ListItem {
    /**
     * Each default returns null, not an empty string; implementations override only what they
     * have.
     */
    default String id() {
        return null;
    }

    default String content() {
        return null;
    }

    default Object getPayLoads() {
        return null;
    }
}
