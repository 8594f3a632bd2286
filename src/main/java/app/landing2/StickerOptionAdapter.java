/*
 * Backs two kinds of lists, fixed by the constructor used: viewType 1 shows font names for the
 * text editor, viewType 0 shows emoji packs or sticker packs. The untyped fields content, source,
 * packs, host and layoutManager change meaning with the constructor, so every read casts them to
 * what that constructor stored. For viewType 0 the emoji-or-pack choice is read from
 * EmojiStickerOptions on each count and bind.
 */
package app.landing2;

import app.minovan.ui.TextEditorFragment;
import app.clicks.EditorHost;
import app.download.DownloadedFontProvider;
import app.sticker.ui.FontProvider;
import common.LayoutUtils;
import app.util3.AppUtils;
import arrays.ArrayUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.EditActivity;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StickerOptionAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Highlighted row; -1 from the list constructors means none. In font mode it also picks the
     * font applied to the editor.
     */
    public int selectedPosition;

    public final int viewType;
    /**
     * Font mode: the LayoutInflater for rows. Emoji-name mode: the pack names shown as titles.
     */
    public Object content;
    /**
     * Font mode: the font provider, which must implement FontProvider. Emoji-name mode: cover
     * paths aligned with the names.
     */
    public Object source;
    /**
     * Font mode: font names. Sticker-pack mode: a copy of the given packs.
     */
    public List packs;
    /**
     * Font mode: the EditorHost, which binding casts to EditActivity. Sticker-pack mode: each
     * pack's getShownAsEmoji value, read as the switch state.
     */
    public final Object host;
    /**
     * Sticker-pack mode: the index ids that order the switch values.
     */
    public final Object layoutManager;

    /**
     * Font-list constructor; emojiEntries holds the font names and is kept without copying.
     */
    public StickerOptionAdapter(Context context, ArrayList<String> emojiEntries, DownloadedFontProvider dataSource, EditorHost masterHolder, int selectedPosition, LinearLayoutManager layoutManager) {
        this.viewType = 1;

        this.packs=emojiEntries;
        this.content=LayoutInflater.from(context);
        this.host=masterHolder;
        this.source=dataSource;
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.layoutManager=layoutManager;
    }

     public StickerOptionAdapter(Context context, ArrayList<String> names) {
        this.viewType = 0;
        this.content = new ArrayList();
        this.source = new ArrayList();
        this.packs = new ArrayList();
        new HashMap();
        this.host = new ArrayList();
        this.layoutManager = new ArrayList();

        this.context = context;
        this.content =names;
        ((ArrayList<String>) this.source).clear();
        // One cover path per name, so titles and icons share positions.
        this.source = resolveCoverPaths(names);
        this.selectedPosition = -1;
    }

    /**
     * Every id in indexIds must match some pack's getIndexId(), or the lookup below yields null
     * and the call on it throws.
     */
    public StickerOptionAdapter(Context context, ArrayList<AddPack> packs , ArrayList<String> indexIds  ) {
        this.viewType = 0;
        this.content = new ArrayList();
        this.source = new ArrayList();
        this.packs = new ArrayList();
        new HashMap();
        this.host = new ArrayList();
        this.layoutManager = new ArrayList();
        this.context = context;
        this.packs.clear();
        this.packs.addAll(packs);


        // Index id to pack; with duplicate ids the later pack wins.
        HashMap temp = new HashMap<String,AddPack>();
        for (int i=0;i<packs.size();i++)
            temp.put(packs.get(i).getIndexId(),packs.get(i));

        ((ArrayList<String>) this.layoutManager).addAll(indexIds);

        // Switch values follow indexIds order while rows follow packs order, so binding pairs them
        // correctly only when both lists share that order.
        for (int i=0;i<((ArrayList<String>) this.layoutManager).size();i++)
        {
            ((ArrayList<Integer>) this.host).add(((AddPack)temp.get(indexIds.get(i))).getShownAsEmoji());
        }



        this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        switch (this.viewType) {
            case 0:
                // Outside emoji mode, an adapter built from emoji names has an empty packs list
                // and shows no rows.
                return EmojiStickerOptions.isIsEmoji() ? ((ArrayList<String>) this.content).size() : ((ArrayList<AddPack>) this.packs).size();

            default:
                return this.packs.size();
        }

    }

    /**
     * Returns one entry per id: the first asset listed under EmojiStickers/<id> for contents_path,
     * or "" when none. Example: ids ["a","b"] with covers only under "a" give [first cover of a,
     * ""].
     */
    public ArrayList<String> resolveCoverPaths(ArrayList<String> indexIds) {
        ArrayList<String> paths = new ArrayList<>();

        for (int i = 0; i < indexIds.size(); i++) {
            String dirName = "EmojiStickers/" + indexIds.get(i);
            ArrayList<String> coverList = AppUtils.getAssetList(context, dirName, "contents_path");

            if (coverList.size() > 0) {
                paths.add(coverList.get(0));
            } else {
                paths.add("");
            }
        }

        return paths;
    }




    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                OptionHolder optionHolder = (OptionHolder) holder;
                if (EmojiStickerOptions.isIsEmoji()) {
                    optionHolder.switchToggle.setVisibility(View.INVISIBLE);
                    Glide.with(optionHolder.iconView).load(Uri.parse("file://" + ((ArrayList<String>) this.source).get(position))).into(optionHolder.iconView);
                    optionHolder.titleView.setText(((ArrayList<String>) this.content).get(position));
                }

                else {
                    AddPack entry = ((ArrayList<AddPack>) this.packs).get(position);
                    // A stored 1 shows the switch on; any other value shows it off.
                    optionHolder.switchToggle.setChecked((((ArrayList<Integer>) this.host).get(position) == 1));
                    String coverStickerName = entry.getCoverSticker();
                    // Without a cover sticker, the icon falls back to an entry of the parsed
                    // sticker list picked by ArrayUtils.getFromEnd; an empty or null list leaves
                    // "" for Glide.
                    if (coverStickerName == null) {
                        String fallbackCover = entry.getCoverSticker();

                        ArrayList<String> stickerList = AppUtils.parseStickerList(entry.getStickerList());
                        if (null != stickerList && stickerList.size() > 0) {
                            if (entry.getNewStickerAdded() == 1) {
                                fallbackCover = (String) ArrayUtils.getFromEnd(1, stickerList);

                            } else if (fallbackCover == null) {
                                fallbackCover = (String) ArrayUtils.getFromEnd(1, stickerList);
                            }
                        }
                        coverStickerName = String.valueOf(Uri.parse((fallbackCover == null ? "" : fallbackCover)));
                    }

                    Glide.with(optionHolder.iconView).load((coverStickerName)).into(optionHolder.iconView);

                    optionHolder.titleView.setText(entry.getPackName());
                    optionHolder.switchToggle.setOnClickListener(new ClickHandler(this, optionHolder, position, 0));

                }
                // The check mark shows only for the selected row and never at position 0; the
                // divider shows for the selected row either way. Example: selectedPosition 0 shows
                // only the divider on row 0.
                if (this.selectedPosition == position) {
                    if(this.selectedPosition==0) {
                        optionHolder.itemRoot.setVisibility(View.INVISIBLE);
                    }
                    else {
                        optionHolder.itemRoot.setVisibility(View.VISIBLE);
                    }
                    optionHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    optionHolder.itemRoot.setVisibility(View.INVISIBLE);
                    optionHolder.divider.setVisibility(View.INVISIBLE);
                }
                optionHolder.container.setOnClickListener(new OptionClickListener(this, position, 2));
                return;

            default:
                FontHolder fontHolder = (FontHolder) holder;
                String fontName = (String) this.packs.get(position);
                fontHolder.text.setTypeface(((FontProvider) this.source).loadTypeface(fontName));
                EditorHost editorHost = (EditorHost) this.host;
                // Each font-row bind, at any position, re-applies the selected font to the open
                // text editor; selectedPosition must then index the font names, or get() throws.
                if (editorHost != null) {
                    Typeface typeface = ((FontProvider) this.source).loadTypeface((String) this.packs.get(this.selectedPosition));
                    TextEditorFragment textEditor = ((EditActivity) editorHost).stickerFragment;
                    if (textEditor != null) {
                        // Stored on both the fragment and its edit data so they agree with the
                        // highlighted row.
                        textEditor.fontIndex = this.selectedPosition;
                        textEditor.editData.setFontPosition(this.selectedPosition);
                        textEditor.editText.setTypeface(typeface);
                    }
                }
                fontHolder.text.setText(fontName);
                if (this.selectedPosition == position) {
                    fontHolder.text.setTextColor(this.context.getResources().getColor(2131099753));
                } else {
                    fontHolder.text.setTextColor(this.context.getResources().getColor(2131099758));
                }
                fontHolder.text.setOnClickListener(new OptionClickListener(this, position, 4));
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the adapter's own viewType field, so the parameter is ignored and one
        // adapter makes one holder type.
        switch (this.viewType) {
            case 0:
                View row =  LayoutUtils.inflate(parent,2131558707,parent,false);
                OptionHolder masterHolder = new OptionHolder(row);
                masterHolder.iconView = row.findViewById(R.id.icon);
                masterHolder.titleView = row.findViewById(R.id.title);
                masterHolder.itemRoot = row.findViewById(R.id.check);
                masterHolder.divider = row.findViewById(R.id.divider);
                masterHolder.container = row.findViewById(R.id.container);
                masterHolder.switchToggle = row.findViewById(R.id.switchToggle);
                return masterHolder;


            default:
                // Only the font constructor stores a LayoutInflater in content, so this branch
                // works only in font mode.
                View view =((LayoutInflater) this.content).inflate(2131558718, parent, false);
                FontHolder masterHolder1 = new FontHolder(view);
                masterHolder1.text = view.findViewById(R.id.font_name_item_text);
                return masterHolder1;
        }

    }
}
