/*
 * Shows a list of sticker image strings as thumbnails, one ImageHolder2 each, loaded with Glide.
 * The fromFile flag chosen at construction decides whether entries are local paths or loadable
 * strings. Each thumbnail's tap goes to OptionClickListener with this adapter and its position.
 */
package app.landing2;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.clicks.EditorHost;
import app.clicks.LifecycleActions;
import common.LayoutUtils;

import java.util.ArrayList;

public final class ImageListAdapter3 extends RecyclerView.Adapter {
    public final ArrayList<String> apiStickers;
    public final EditorHost clickListener;
    public final LifecycleActions selectionCallback;
    public final boolean fromFile;

    public ImageListAdapter3( ArrayList<String> apiStickers, EditorHost clickListener, LifecycleActions selectionCallback, boolean fromFile) {
        this.apiStickers = apiStickers;
        this.clickListener = clickListener;
        this.selectionCallback = selectionCallback;
        this.fromFile = fromFile;
    }

    @Override
    public int getItemCount() {
        return this.apiStickers.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder2 imageHolder = (ImageHolder2) holder;
        String image = "";
        if (this.fromFile) {
            imageHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image = "file://" + this.apiStickers.get(position);
        } else {
            imageHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image = this.apiStickers.get(position);
        }

        Glide.with(imageHolder.image).load((image)).into(imageHolder.image);
        // A new listener is set on every bind so the position it carries matches the row now
        // shown.
        imageHolder.image.setOnClickListener(new OptionClickListener(this, position, 3));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder2( LayoutUtils.inflate(parent,2131558683,parent,false));
    }
}
