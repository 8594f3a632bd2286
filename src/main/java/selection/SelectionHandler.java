package selection;

/**
 * Hears which row of a selectable list was picked, with the index the list was given for it.
 */
public interface SelectionHandler {
    /**
     * position is the row in the list; index is the value the list gave it.
     */
    void onSelected(int position, int index);
}
