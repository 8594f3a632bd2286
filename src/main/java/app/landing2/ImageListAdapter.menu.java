// Mode 0 of ImageListAdapter, moved here verbatim: a list of MenuAction rows (a header and three
// action layouts) that nothing constructs. It needs menuviews.* and HolderClickListener, which
// the tree lacks, and stays out of the build; ImageListAdapter keeps mode 1, the trimmer's frames.
package app.landing2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.MenuAction;

import app.sticker.callbacks.HolderClickListener;

import common.LayoutUtils;

import menuviews.MenuViewHolder;
import menuviews.HeaderViewHolder;
import menuviews.ActionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Each override switches on mode, and this constructor fixes mode at 0, so every call takes the
 * case 0 branch and reads source as a List of MenuAction.
 */
public final class ImageListAdapter extends RecyclerView.Adapter {
    public ImageListAdapter(ArrayList list) {
        super();
        mode = 0;
        source = list;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((List) this.source).size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                super.getItemViewType(position);
                // A row's view type is its MenuAction's iconRes, so that value is what
                // onCreateViewHolder receives: 0 makes a header, 2 and 3 each pick an action
                // layout, and any other value gets the remaining action layout.
                return ((MenuAction) ((List) this.source).get(position)).iconRes;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                MenuViewHolder viewHolder = (MenuViewHolder) holder;
                // The item is looked up by the holder's adapter position rather than by the
                // position argument, then handed to the holder's bind.
                int adapterPosition = viewHolder.getAdapterPosition();
                MenuAction action = (MenuAction) ((List) this.source).get(adapterPosition);
                viewHolder.bind(action);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                MenuViewHolder menuViewHolder;
                if (viewType == 0) {
                    View view = LayoutUtils.inflate(parent, 2131558724, parent, false);
                    HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
                    menuViewHolder = headerViewHolder;
                    headerViewHolder.title = (TextView) view.findViewById(2131362425);
                } else {
                    ActionViewHolder actionViewHolder;
                    // Example: a MenuAction whose iconRes is 3 skips this branch and lands in the
                    // next one, getting ActionViewHolder variant 0 and a HolderClickListener of
                    // kind 11.
                    if (viewType == 2) {
                        View view = LayoutUtils.inflate(parent, 2131558723, parent, false);
                        // Each action layout pairs its own ActionViewHolder argument with its own
                        // HolderClickListener kind (2 with 13, 0 with 11, 1 with 12), and the
                        // listener goes on the LinearLayout inside the row rather than on the
                        // whole item view.
                        actionViewHolder = new ActionViewHolder(view, 2);
                        menuViewHolder = actionViewHolder;
                        actionViewHolder.label = (TextView) view.findViewById(2131362092);
                        ((LinearLayout) view.findViewById(2131363141)).setOnClickListener(new HolderClickListener(menuViewHolder, 13));
                    } else if (viewType == 3) {
                        View view = LayoutUtils.inflate(parent, 2131558721, parent, false);
                        actionViewHolder = new ActionViewHolder(view, 0);
                        menuViewHolder = actionViewHolder;
                        actionViewHolder.label = (TextView) view.findViewById(2131362091);
                        ((LinearLayout) view.findViewById(2131363141)).setOnClickListener(new HolderClickListener(menuViewHolder, 11));
                    } else {
                        View view = LayoutUtils.inflate(parent, 2131558722, parent, false);
                        actionViewHolder = new ActionViewHolder(view, 1);
                        menuViewHolder = actionViewHolder;
                        actionViewHolder.label = (TextView) view.findViewById(2131362093);
                        ((LinearLayout) view.findViewById(2131363141)).setOnClickListener(new HolderClickListener(menuViewHolder, 12));
                    }
                }
                // Only action rows get a click listener; a header row does not respond to taps
                // through this adapter.
                return menuViewHolder;
            }
        }
    }
}
