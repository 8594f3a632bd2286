/*
 * Lists a sticker pack's images, with an add button at position 0 unless the pack is marked
 * imported in the database. The imported flag, read once in the constructor, fixes the item count,
 * the view type per position and the index shift applied when binding. The add button's
 * AddImageClickListener reads and writes this adapter's context, database, pack id, debounce time
 * and dialog.
 */
package app.landing2;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.sticker.ui.PickerHelper;
import app.sticker.ui.FontHelper;
import app.clicks.PackCreationHost;
import app.clicks.PackCallback;
import app.stickers.ui.PageLoadCallback;
import ime.ImeListenerHolder;
import bellalio.PackDatabase;
import common.LayoutUtils;

public final class PackImageAdapter extends RecyclerView.Adapter {
    public final PackDatabase packDatabase;
    /**
     * Read once at construction; imported packs show no add button, so no index shift applies.
     */
    public boolean imported = false;
    public final ArrayList images;

    public final long packId;
    /**
     * Per-adapter debounce time in elapsed-realtime ms, set and reset by AddImageClickListener.
     */
    public long lastClickTime = 0;

    /**
     * Pack-full alert created by AddImageClickListener and dismissed by its mode-1 listener.
     */
    public Dialog dialog;
    public final boolean fromFile;
    /**
     * Filled by copying the given list, so later changes to the caller's list do not reach it.
     */
    public final ArrayList pending = new ArrayList();

    public final PageLoadCallback loadCallback;

    public final Context context;

    public final PackCallback callback;
    /**
     * Not set here; the add flow for non-file packs casts it to CreatedNewPackActivity, so it must
     * be assigned first.
     */
    public PackCreationHost host;
    public final FontHelper helper;
    public ImeListenerHolder subscription;
    public PickerHelper pickerHelper;

    public PackImageAdapter(Context context, ArrayList images, long packId, PackCallback callback, ArrayList pending, boolean fromFile, PageLoadCallback loadCallback) {
        this.context = context;
        this.images = images;
        this.packId = packId;
        this.callback = callback;
        this.helper = new FontHelper();
        this.fromFile = fromFile;
        this.pending.addAll(pending);
        this.loadCallback = loadCallback;
        packDatabase = new PackDatabase(context, 0);
        imported=packDatabase.getPackById(packId).isImportedPack();

    }

    
     @Override
    public int getItemCount() {
        // Example: 5 images in a non-imported pack give 6 items, the add button plus the images.
        return imported?images.size():images.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return imported?1:(position == 0 ? 0 : 1);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ( getItemViewType(position) == 0) {

           ((AddButtonHolder) holder).image.setOnClickListener(new AddImageClickListener(this, 0));

        } else {
            if(!imported)
            {
                // Shifts past the add button: position 3 binds images[2].
                position-=1;
            }
                   ((  ImageItemHolder2 ) holder).image.setOnClickListener(new ClickHandler(this, position, holder));

            // File packs load the path through Glide; otherwise the string is parsed as a URI and
            // set on the view directly.
            if( fromFile) {
                ImageView image=   ((  ImageItemHolder2 ) holder).image;
                Uri imagePath=  Uri.fromFile(new File((String) images.get(position)));

                Glide.with(image).load(imagePath).into(image);

            }
            else {

                ImageView image=   ((  ImageItemHolder2 ) holder).image;
                Uri imagePath=  Uri.parse((String) images.get(position));
                image.setImageURI( imagePath );


            }

         }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case 0: {
                View  buttonHolder = LayoutUtils.inflate(parent,2131558715,parent,false);
                AddButtonHolder  holder=  new AddButtonHolder(buttonHolder);
                holder.image=   buttonHolder.findViewById(R.id.sticker_list_image_delelte);

                return holder;

            }


            case 1:
            {
                View  row = LayoutUtils.inflate(parent,2131558716,parent,false);
                ImageItemHolder2 holder = new ImageItemHolder2(row);

                holder.image=   row.findViewById(R.id.sticker_list_image);

                return holder;
            }

        }

        // Only types 0 and 1 come from getItemViewType(), so this return is not reached.
        return null;
        }





}
