/*
 * Base for per-class delegates: DelegateAdapter matches items to modelClass by exact class, then
 * calls createViewHolder, bindViewHolder, and recycle, which is empty by default.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapterBase {
    public final Class modelClass;

    public ItemAdapterBase(Class cls) {
        this.modelClass = cls;
    }

    public abstract void bindViewHolder(ListItem item, RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    public void recycle(RecyclerView.ViewHolder holder) {
    }
}
