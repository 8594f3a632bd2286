/*
 * Holds one animation row's title view plus the adapter that created it, which binding uses to
 * read the current selection.
 */
package app.textsticker.edit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

public final class AnimationViewHolder extends RecyclerView.ViewHolder {
    public final AnimationListAdapter adapter;
    public final TextView label;

    public AnimationViewHolder(AnimationListAdapter animationListAdapter, View view) {
        super(view);
        this.adapter = animationListAdapter;
        this.label = (TextView) view.findViewById(R.id.animation_title);
    }
}
