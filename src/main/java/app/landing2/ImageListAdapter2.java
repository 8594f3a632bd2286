/*
 * Lists PNG sticker images, loading each by path with Glide and attaching a ViewClickHandler to
 * its card. The constructor filters the given paths. While no PNG path is kept, the adapter
 * reports the length passed in as its row count. Such rows keep only the holder's loading
 * animation.
 */
package app.landing2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.callbacks.GlideRequestListener;
import app.minovan.ui.ViewClickHandler;
import app.sticker.ui.FontHelper;
import app.sticker.ui.PickerHelper;
import common.LayoutUtils;
import ime.ImeListenerHolder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImageListAdapter2 extends RecyclerView.Adapter {

    public final Context context;
    public ArrayList imagePaths = new ArrayList();
    public final ImeListenerHolder imeHolder;
    public final String packName;
    public PickerHelper listener;
    /**
     * Last holder bound; it is overwritten on every bind.
     */
    public ImageItemHolder currentHolder;
    public final String packId;
    public final boolean pngOnly;
    public int itemCount = 0;
    public final FontHelper loader;
    public int itemType = 0;
    public long lastBindTime = 0;


    public SelectionMarker marker;

    /**
     * imagePaths must not be null, because its size is read first. offset is stored as itemType.
     */
    public ImageListAdapter2(Context context, int length, ArrayList imagePaths, int offset, String packname, String packId, ImeListenerHolder imeHolder) {

        this.context = context;
        this.pngOnly = true;

        this.imagePaths = new ArrayList();

        if (imagePaths.size() > 0) {
            for (Iterator iterator = imagePaths.iterator(); iterator.hasNext(); ) {
                String path = (String) iterator.next();
                // Case-sensitive suffix test with no dot, so only paths ending in lowercase png
                // are kept.
                if (path.endsWith("png")) {
                    this.imagePaths.add(path);
                }
            }
        }

        itemCount = length;
        loader = new FontHelper();
        itemType = offset;
        packName = packname;
        this.imeHolder = imeHolder;
        this.packId = packId;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int reverseIndex) {
        final ImageItemHolder imageHolder = (ImageItemHolder) holder;

        this.currentHolder = (ImageItemHolder) holder;
        imageHolder.loader.setVisibility(View.VISIBLE);
        lastBindTime = 0;


        if (imagePaths != null && !imagePaths.isEmpty()) {

            imageHolder.loader.setVisibility(View.VISIBLE);
            // The memory cache is skipped, so each rebind loads the file again. The position
            // indexes imagePaths directly.
            Glide.with(context).load((String) this.imagePaths.get(reverseIndex)).skipMemoryCache(true).addListener(new GlideRequestListener(imageHolder, 2)).into(imageHolder.thumb);

            ViewClickHandler vc = new ViewClickHandler(this, 9, imageHolder);
            imageHolder.card.setOnClickListener(vc);
        }

        return;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutUtils.inflate(parent, 2131558726, parent, false);
        ImageItemHolder item = new ImageItemHolder(view);
        return item;
    }

    @Override
    public int getItemCount() {

        // Example: 3 PNG paths give 3 rows, and none gives itemCount placeholder rows.
        return this.imagePaths.size() > 0 ? this.imagePaths.size() : this.itemCount;
    }
}
