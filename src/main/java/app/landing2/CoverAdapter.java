/*
 * Lists saved sticker packs by title, each with a cover image loaded through Glide. Each bind
 * looks up the pack by id in PackDatabase and parses its sticker list into URIs. It then picks a
 * cover: a random sticker when the pack has newly added stickers or no stored cover, and the
 * stored cover otherwise.
 */
package app.landing2;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.bumptech.glide.Glide;

import common.LayoutUtils;

import utils.AppUtils;

import arrays.ArrayUtils;

import bellalio.PackDatabase;

import java.util.ArrayList;

public final class CoverAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final Uri defaultUri;
    public final boolean showCount;
    public final PackDatabase repository;
    /**
     * titles and ids are parallel lists indexed by position. titles drives getItemCount, so ids
     * needs an entry for every title position.
     */
    public final ArrayList titles;
    public final ArrayList ids;
    public long lastSelectedId = 0;
    public boolean hasCover = false;

    public CoverAdapter(Context context, ArrayList titles, ArrayList ids, Uri uri, boolean hasCover, boolean showCount) {
        this.context = context;
        this.titles = titles;
        this.ids = ids;
        this.defaultUri = uri;
        this.showCount = showCount;
        this.repository = new PackDatabase(context, 0);
        this.hasCover = hasCover;
    }

    @Override
    public final int getItemCount() {
        return this.titles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        ArrayList arr = this.ids;
        // The pack is fetched from the repository again for the cover and for the new-sticker flag
        // below. A null parsed list is treated like an empty pack.
        ArrayList stickers = AppUtils.parseStickerList(this.repository.getPackById((Long) arr.get(i)).getStickerList());
        ArrayList uriList = new ArrayList();
        if (stickers != null) {
            for (int j = 0; j < stickers.size(); j++) {
                uriList.add(Uri.parse((String) stickers.get(j)));
            }
        }
        // A pack with no stickers loads no image, and any earlier cover on a recycled holder is
        // cleared.
        if (uriList.size() > 0) {
            String coverSticker = this.repository.getPackById((Long) arr.get(i)).getCoverSticker();
            if (this.repository.getPackById(((Long) arr.get(i)).longValue()).getNewStickerAdded() == 1) {
                // String.valueOf turns the chosen Uri into its string form for Glide.
                coverSticker = String.valueOf((Uri) ArrayUtils.randomItem(1, uriList));
            } else if (coverSticker == null) {
                coverSticker = String.valueOf((Uri) ArrayUtils.randomItem(1, uriList));
            }
            Glide.with(stickerViewHolder.image.getContext()).load(coverSticker).into(stickerViewHolder.image);
        } else {
            Glide.with(stickerViewHolder.image.getContext()).clear(stickerViewHolder.image);
        }
        stickerViewHolder.title.setText((CharSequence) titles.get(i));
        // The click listener gets the bind position i.
        stickerViewHolder.card.setOnClickListener(new OptionClickListener(this, i, 5));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(LayoutUtils.inflate(viewGroup, R.layout.items_landing_sticker_view2, viewGroup, false));
    }
}
