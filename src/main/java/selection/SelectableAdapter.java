package selection;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter with one selected row, whose picks go to its listener.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter {
    /**
     * Plain public fields; nothing here checks that selected is a valid row.
     */
    public int selected;
    public SelectionHandler listener;
}
