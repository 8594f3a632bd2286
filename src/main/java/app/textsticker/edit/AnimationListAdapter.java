/*
 * Supplies the animation picker's list: a fixed table of display names paired with AnimationType
 * values, one row each. The row whose type equals selectedType is marked selected. Rows are
 * created as AnimationViewHolder, which keeps a reference back to this adapter. Each bound row
 * gets a ViewClickHandler carrying its holder and its AnimationSelection.
 */
package app.textsticker.edit;

import app.minovan.ui.ViewClickHandler;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.LayoutUtils;

import app.animation.AnimationSelection;

import com.privizo.animation.AnimationType;
import com.galdafen.droid.minovan.R;

import java.util.ArrayList;

public final class AnimationListAdapter extends RecyclerView.Adapter {
    /**
     * Built once in the constructor. Insertion order is display order, and adapter positions index
     * straight into it.
     */
    public final ArrayList items;
    public final AnimationPickerFragment owner;
    /**
     * Not final, so it can change after construction; rows only show a new value once they are
     * rebound.
     */
    public AnimationType selectedType;

    public AnimationListAdapter(AnimationPickerFragment animationPickerFragment, AnimationType animationType) {
        this.owner = animationPickerFragment;
        // Twenty entries. Each name travels with its type in one AnimationSelection, so reordering
        // or adding a row touches only this table.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new AnimationSelection("Anvil", AnimationType.ANVIL_TEXT));
        arrayList.add(new AnimationSelection("Long Day", AnimationType.LONG_DAY_TEXT));
        arrayList.add(new AnimationSelection("Colors", AnimationType.RAINBOW_TEXT));
        arrayList.add(new AnimationSelection("Rainbow", AnimationType.RAINBOW));
        arrayList.add(new AnimationSelection("Snowflack", AnimationType.SNOW_FLACK_TEXT));
        arrayList.add(new AnimationSelection("Rubber", AnimationType.RUBBER_BAND));
        arrayList.add(new AnimationSelection("Rollin", AnimationType.ROLL_IN));
        arrayList.add(new AnimationSelection("Flip out x", AnimationType.FLIP_OUT_X));
        arrayList.add(new AnimationSelection("Flip out y", AnimationType.FLIP_OUT_Y));
        arrayList.add(new AnimationSelection("Flip out z", AnimationType.FLIP_OUT_Z));
        arrayList.add(new AnimationSelection("Stand up", AnimationType.STAND_UP));
        arrayList.add(new AnimationSelection("From Left", AnimationType.SLIDE_LEFT));
        arrayList.add(new AnimationSelection("From Right", AnimationType.SLIDE_RIGHT));
        arrayList.add(new AnimationSelection("From Top", AnimationType.SLIDE_TOP));
        arrayList.add(new AnimationSelection("From Bottom", AnimationType.SLIDE_BOTTOM));
        arrayList.add(new AnimationSelection("From Mid", AnimationType.FROM_MID));
        arrayList.add(new AnimationSelection("From Corner", AnimationType.FROM_CORNER));
        arrayList.add(new AnimationSelection("Zoom In", AnimationType.ZOOM_IN));
        arrayList.add(new AnimationSelection("Zoom In Out", AnimationType.ZOOM_IN_OUT));
        arrayList.add(new AnimationSelection("Path", AnimationType.PATH));
        this.items = arrayList;
        this.selectedType = animationType;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AnimationViewHolder animationViewHolder = (AnimationViewHolder) viewHolder;
        AnimationSelection animationSelection = (AnimationSelection) this.items.get(position);
        String animName = animationSelection.name;
        TextView label = animationViewHolder.label;
        label.setText(animName);
        // Read through the holder's adapter, which onCreateViewHolder sets to this same instance.
        // Enum constants are singletons, so == is an exact comparison.
        AnimationType type = animationViewHolder.adapter.selectedType;
        AnimationType animType = animationSelection.animationType;
        // Reset on every bind, so a recycled row never keeps a stale highlight from its previous
        // position.
        label.setSelected(type == animType);
        // A new listener is attached on each bind, so a recycled view always reports the selection
        // at its current position.
        animationViewHolder.itemView.setOnClickListener(new ViewClickHandler(animationViewHolder, 17, animationSelection));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        return new AnimationViewHolder(this, LayoutUtils.inflate(viewGroup, R.layout.item_animation_pick_item, viewGroup, false));
    }
}
