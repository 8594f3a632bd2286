package items;

/**
 * Gives the item that an adapter shows at a position, or null where it has none yet.
 */
public interface ItemAccess {
    /**
     * Callers check for null before using the item.
     */
    Object getItem(int position);
}
