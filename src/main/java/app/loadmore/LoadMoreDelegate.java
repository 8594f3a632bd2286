/*
 * The holder carries no data of its own, so rebinding with a new LoadMoreState is all it takes to
 * show or hide a footer row.
 */
package app.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

/**
 * Creates and binds DelegateAdapter's footer rows (R.layout.footer_load_more); a row shows only
 * while its LoadMoreState is enabled.
 */
public final class LoadMoreDelegate {
    public final int kind;
    public final Class modelClass;

    public LoadMoreDelegate(int kind, Class modelClass) {
        this.kind = kind;
        this.modelClass = modelClass;
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void bindViewHolder(LoadMoreState state, RecyclerView.ViewHolder holder) {
        // GONE keeps the row at its adapter position but gives it no height.
        holder.itemView.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
    }
}
