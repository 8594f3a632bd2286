/*
 * Shows a bottom sheet in which the user reorders sticker items by long-press drag, then confirms
 * or resets the order. A static EmojiStickerOptions flag picks the mode. In emoji mode, the list
 * comes from the data argument's strings and is saved as one joined string. Otherwise the list
 * holds packs looked up from the static selectedPackIds, and their order and shown-as-emoji flags
 * are saved to preferences and to the pack database. Confirming calls the listener's release and
 * then dismisses the sheet.
 */
package app.minovan.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.LifecycleActions;
import app.landing2.StickerOptionAdapter;
import app.menu.ReorderTouchCallback;
import bellalio.PackDatabase;
import app.dispatch3.PreferenceStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.util3.AppUtils;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class StickerPickerFragment extends BottomSheetDialogFragment
        implements LifecycleActions, View.OnClickListener{
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Holds the packs resolved from selectedPackIds in pack mode; it is cleared and refilled each
     * time the view is created.
     */
    public final ArrayList selectedPacks = new ArrayList();
    public final ArrayList dataItems = new ArrayList();
    /**
     * Static and set by newInstance, so it is shared by all instances and outlives any one
     * fragment.
     */
    public static ArrayList selectedPackIds = new ArrayList();
    public ImageView confirmButton;
    public TextView resetButton, emptyView;
    public Context context;
    public LifecycleActions listener;
    public StickerOptionAdapter adapter;
    public PackDatabase packDatabase;

    public StickerPickerFragment() {
    }

    /**
     * The listener and pack ids are kept in fields rather than in the arguments bundle; only the
     * data list travels in the bundle.
     */
    public static StickerPickerFragment newInstance(LifecycleActions listener, ArrayList data, ArrayList pack) {
        StickerPickerFragment fragment = new StickerPickerFragment();
        Bundle args = new Bundle();
        if (data != null) {
            args.putStringArrayList("data",data);
        }
        if (pack != null) {
            args.putStringArrayList("pack",null);
            selectedPackIds = pack;
        }
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // BottomSheetDialogFragment creates a BottomSheetDialog, so the cast holds. The show
        // listener then blocks outside-tap and swipe dismissal once the sheet appears.
        dialog.setOnShowListener(new BottomSheetShowListener((BottomSheetDialog) dialog));
        return dialog;
    }

    @Override
    public final int getTheme() {
        return R.style.CustomBottomSheetDialog;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialogue_sticker_sorting, container,false);
        // Opens a new PackDatabase on each view creation and keeps it for the confirm handler.
        packDatabase = new PackDatabase(getContext(), 0);

        selectedPacks.clear();
        dataItems.clear();

        // Resolves each stored index id to a pack id and then to the full pack, keeping the
        // selection order. The elements must be Integers, or the cast throws.
        if (selectedPackIds.size() > 0) {
            for (int i = 0; i < selectedPackIds.size(); i++) {
                long packId = packDatabase.getPackByIndexId((Integer) selectedPackIds.get(i)).getId();
                AddPack pack = packDatabase.getPackById(packId);

                selectedPacks.add(pack);
            }
        }

        Bundle args = getArguments();
        // Strings from the data argument, if present, become the emoji-mode list.
        if (args != null && args.containsKey("data")) {
            dataItems.addAll(args.getStringArrayList("data"));
        }

        setupViews();

        return rootView;
    }

    private void setupViews() {
        recyclerView = rootView.findViewById(R.id.sort_recyclerview);
        // Together with BottomSheetShowListener, this keeps outside taps from closing the sheet.
        requireDialog().setCanceledOnTouchOutside(false);
        confirmButton = rootView.findViewById(R.id.confirm);
        resetButton = rootView.findViewById(R.id.reset);
        TextView description = rootView.findViewById(R.id.description);
        emptyView = rootView.findViewById(R.id.text_empty);

        if (EmojiStickerOptions.isIsEmoji())
            description.setText(requireContext().getText(R.string.sticker_options_description_1));
        else
            description.setText(requireContext().getText(R.string.sticker_options_description_0));

        getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        if (EmojiStickerOptions.isIsEmoji()) {
            adapter = new StickerOptionAdapter(getContext(), dataItems);
        } else {
            // The empty hint is toggled only in pack mode; in emoji mode it keeps the visibility
            // set in the layout.
            if (!selectedPacks.isEmpty())
                emptyView.setVisibility(View.INVISIBLE);
            else
                emptyView.setVisibility(View.VISIBLE);

            adapter = new StickerOptionAdapter(getContext(), selectedPacks, selectedPackIds);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Long-press drag lets the user reorder rows through the adapter via this touch callback.
        ReorderTouchCallback callback = new ReorderTouchCallback(adapter);
        callback.longPressDragEnabled = true;
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            if (EmojiStickerOptions.isIsEmoji()) {
                // Emoji mode saves the adapter's current content order as one joined string under
                // EMOJI_PACK_INDEXING.
                String finalIndex = AppUtils.joinStickerList((ArrayList) adapter.content);

                SharedPreferences.Editor editor = context.getSharedPreferences("PREF_AUTHENTICATION", Context.MODE_PRIVATE).edit();
                editor.putString("EMOJI_PACK_INDEXING", finalIndex);
                editor.apply();
            } else {
                // Pack mode copies the adapter's reordered index ids and saves them. It then
                // writes each pack's shown-as-emoji flag from the parallel host list at the same
                // position. An IndexOutOfBoundsException at one position is logged, and the loop
                // moves on to the next.
                ArrayList<Integer> newPacks = new ArrayList<Integer>((ArrayList) adapter.layoutManager);
                ArrayList<Integer> packShown = (ArrayList) adapter.host;

                PreferenceStore.saveEmojiIndex(context, newPacks);

                if (!newPacks.isEmpty()) {
                    for (int i = 0; i < newPacks.size(); i++) {
                        try {
                            long id = packDatabase.getPackByIndexId(newPacks.get(i)).getId();
                            AddPack pack = packDatabase.getPackById(id);
                            pack.setShownAsEmoji(packShown.get(i));

                            packDatabase.updatePack(pack);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Confirming notifies the listener before dismissing; reset() here only dismisses the
            // dialog.
            if (listener != null)
                listener.release();

            reset();
        } else if (view == resetButton) {
            // restore the adapter to its default order
            StickerOptionAdapter optionAdapter = this.adapter;
            // Emoji mode rebuilds the content from the asset names under EmojiStickers/. It keeps
            // each name whose contents_path read is non-empty, then recomputes the cover paths.
            boolean isEmoji = EmojiStickerOptions.isIsEmoji();
            Context adapterContext = optionAdapter.context;
            if (isEmoji) {
                ArrayList contentsName = (ArrayList) optionAdapter.content;
                contentsName.clear();
                ((ArrayList) optionAdapter.source).clear();
                ArrayList names = AppUtils.readAssetNames(adapterContext, "EmojiStickers/", "contents_name");
                for (int i = 0; i < names.size(); i++) {
                    String name = (String) names.get(i);
                    if (AppUtils.readAssetNames(adapterContext, "EmojiStickers/" + name, "contents_path").size() != 0) {
                        contentsName.add(name);
                    }
                }
                optionAdapter.source = optionAdapter.resolveCoverPaths(contentsName);
            } else {
                ((ArrayList) optionAdapter.packs).clear();
                ArrayList newIndex = (ArrayList) optionAdapter.layoutManager;
                newIndex.clear();
                ArrayList isShownAsEmoji = (ArrayList) optionAdapter.host;
                isShownAsEmoji.clear();
                // Pack mode reloads all packs from a new database, drops the animated ones, and
                // rebuilds the index ids in ascending order with every pack marked as shown (1).
                // The packs list itself keeps database order.
                PackDatabase database = new PackDatabase(adapterContext, 0);
                ((ArrayList) optionAdapter.packs).addAll(database.getAllPacks());
                ArrayList allPacks = (ArrayList) optionAdapter.packs;
                ArrayList stickerPacks = new ArrayList<>();
                for (Object pack : allPacks) {
                    if (!((AddPack) pack).isAnimatedSticker()) {
                        stickerPacks.add(pack);
                    }
                }
                optionAdapter.packs = stickerPacks;
                for (int i = 0; i < ((ArrayList) optionAdapter.packs).size(); i++) {
                    newIndex.add(Integer.valueOf(((AddPack) ((ArrayList) optionAdapter.packs).get(i)).getIndexId()));
                    isShownAsEmoji.add(Integer.valueOf(1));
                }
                Collections.sort(newIndex);
            }
            // Reset changes only the adapter; nothing is saved until confirm is pressed.
            optionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clears the listener so the fragment no longer holds it once detached.
        listener = null;
    }

    @Override
    public final void reset() {
        requireDialog().dismiss();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void release() {

    }
}
