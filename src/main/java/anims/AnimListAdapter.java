/*
 * Binds the cartoonify style list. Each row loads its thumbnail with Glide, sets its title and
 * optional title colour, and shows a lock only for premium styles not yet marked purchased. Every
 * bind attaches a fresh OptionClickListener built from this adapter, the row position and selector
 * 9. That listener works through this adapter's public fields, so their types and meaning must
 * stay as they are. The row count always follows the size of the items list it was given.
 */
package anims;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.tfliteCartoonify.models.AnimItem;

import java.util.List;

import app.adapters.TaggedDelegate;
import app.landing2.OptionClickListener;

/**
 * The cartoonify styles: each row shows the style's thumbnail and title, with a lock on premium
 * styles that are not bought. A tap goes through OptionClickListener's style branch, which reads
 * lastClickTime, delegate and items.
 */
public final class AnimListAdapter extends RecyclerView.Adapter<AnimListAdapter.AnimHolder> {
    public final Context context;
    public final TaggedDelegate delegate;
    public final List<AnimItem> items;
    /**
     * One timestamp for the whole list rather than one per row. It starts at zero, before any
     * click.
     */
    public long lastClickTime = 0;

    public AnimListAdapter(Context context, TaggedDelegate delegate, List<AnimItem> items) {
        this.context = context;
        this.delegate = delegate;
        this.items = items;
    }

    public static final class AnimHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView title;
        public final ImageView lock;

        public AnimHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.animThumb);
            title = view.findViewById(R.id.animTitle);
            lock = view.findViewById(R.id.animLock);
        }
    }

    @NonNull
    @Override
    public AnimHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnimHolder(LayoutInflater.from(context).inflate(R.layout.item_anim, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnimHolder holder, int position) {
        AnimItem item = items.get(position);
        Glide.with(context).load(item.getAnimThumb()).into(holder.thumb);
        holder.title.setText(item.getAnimTitle());
        // A null or empty colour leaves the text colour as it is. A string that Color.parseColor
        // rejects is caught and ignored the same way.
        String color = item.getAnimTitleTextColor();
        if (color != null && !color.isEmpty()) {
            try {
                holder.title.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // The lock is visible only when the style is premium and isPurchased is false. A free
        // style, or a premium one marked bought, hides it.
        holder.lock.setVisibility(item.getAnimIsPremium() && !item.isPurchased() ? View.VISIBLE : View.GONE);
        // A new listener is made on each bind so that it carries this row's current position.
        holder.itemView.setOnClickListener(new OptionClickListener(this, position, 9));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
