/*
 * Menu dialog whose delete and rename entries act on either a single sticker or a whole pack. The
 * mode comes from one-shot static flags in PackMenuOption, which are read when the view is built.
 * Clicks then work on the sticker paths stored in PackMenuOption and on the CreatedNewPackActivity
 * held in actionListener, using its pack database, pack id and dialog field directly. Each click
 * on reset, delete or rename dismisses the dialog.
 */
package app.minovan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.clicks.LifecycleActions;
import app.clicks.PackCallback;
import app.sticker.callbacks.ItemClickListener;

import dialogs.BaseDialogFragment;

import app.dispatch3.PreferenceStore;

import app.util3.AppUtils;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.NewPackCreatorActivity;
import com.galdafen.droid.minovan.model.PackMenuOption;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;

import java.util.ArrayList;
import java.util.Arrays;

public class PackMenuDialogFragment extends BaseDialogFragment implements View.OnClickListener, LifecycleActions {
    public TextView resetButton;
    public TextView deleteButton;
    public TextView renameButton;
    /**
     * Must be a CreatedNewPackActivity, because every click path casts it to that class; when it
     * is null, the pack and sticker actions are skipped.
     */
    public PackCallback actionListener;
    public boolean forSticker = false;
    public boolean forPack = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pack_menu_dialog, container, false);
        resetButton = root.findViewById(R.id.txt_resetIcon);
        deleteButton = root.findViewById(R.id.txt_delete);
        renameButton = root.findViewById(R.id.txt_rename);
        // The sticker flag wins when both flags are set, and each flag is cleared once read, so it
        // applies to this showing only. If neither flag is set, both mode fields stay false and
        // delete and rename only dismiss the dialog.
        if (PackMenuOption.isForSticker()) {
            forSticker = true;
            deleteButton.setText(R.string.delete_sticker);
            renameButton.setText(R.string.set_cover);
            PackMenuOption.setForSticker(false);
        } else if (PackMenuOption.isForPack()) {
            forPack = true;
            deleteButton.setText(R.string.delete_pack);
            renameButton.setText(R.string.rename_pack);
            PackMenuOption.setForPack(false);
        }
        this.resetButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.renameButton.setOnClickListener(this);

        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final int getThemeResource() {
        return R.style.DialogTheme_BottomUp;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onClick(View v) {
        // The reset entry clears the cover selection and empties the delete path, which leaves no
        // sticker chosen.
        if (v == resetButton) {
            PackMenuOption.setStickerForCover(null);
            PackMenuOption.setStickerForDelete("");
            dismissDialog();
        } else if (v == deleteButton) {
            if (this.forPack) {
                if (this.actionListener != null) {
                    ((CreatedNewPackActivity) this.actionListener).deletePack();
                }
            } else if (this.forSticker) {
                // The stored delete path is kept and the cover is cleared, so only the deletion
                // has a target.
                PackMenuOption.setStickerForDelete(PackMenuOption.getStickerForDelete());
                PackMenuOption.setStickerForCover(null);
                if (this.actionListener != null) {
                    deleteSticker((CreatedNewPackActivity) this.actionListener);
                }
            }
            dismissDialog();
        } else if (v == renameButton) {
            if (this.forPack) {
                if (this.actionListener != null) {
                    CreatedNewPackActivity callback = (CreatedNewPackActivity) this.actionListener;
                    long packId2 = callback.packId;
                    // The pack is loaded fresh by the activity's current packId. An invalid pack
                    // does nothing, and a default pack only shows a toast.
                    AddPack pack = callback.packDatabase.getPackById(packId2);

                    if (pack.isValid()) {
                        if (!pack.isPackDefault()) {
                            Intent intent = new Intent(callback, NewPackCreatorActivity.class);
                            intent.putExtra(callback.getResources().getString(R.string.rename_pack), true);
                            intent.putExtra(callback.getResources().getString(R.string.pack_id), callback.packId);
                            // The rename flag and the pack id go out as extras keyed by resource
                            // strings, and the outcome returns to the activity's onActivityResult
                            // with request code 27.
                            callback.startActivityForResult(intent, 27);
                            AppUtils.onActivityLaunched(callback);
                        } else {
                            Toast.makeText(callback, AppUtils.getDisplayText("You can not rename default pack."), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (this.forSticker) {
                // For setting the cover, the stored cover path is kept and the delete path is
                // emptied.
                PackMenuOption.setStickerForCover(PackMenuOption.getStickerForCover());
                PackMenuOption.setStickerForDelete("");
                if (this.actionListener != null) {
                    String imgWithFormat = PackMenuOption.getStickerForCover();
                    CreatedNewPackActivity pla = (CreatedNewPackActivity) this.actionListener;
                    AddPack pack = pla.packDatabase.getPackById(pla.packId);
                    // A clone of the pack gets the chosen sticker as its cover, a sticker count
                    // recomputed from the parsed list, and newStickerAdded reset to 0. If parsing
                    // gives null, the cloned count stands. The clone is then saved and becomes the
                    // activity's current pack.
                    ArrayList stickerList = AppUtils.parseStickerList(pack.getStickerList());
                    AddPack packDetail = pack.clone();
                    packDetail.setId(pla.packId);
                    packDetail.setAuthName(pack.getAuthName());
                    packDetail.setPackName(pack.getPackName());
                    if (stickerList != null) {
                        packDetail.setStickersNumber(stickerList.size());
                    }
                    packDetail.setStickerList(AppUtils.joinStickerList(stickerList));
                    packDetail.setCoverSticker(String.valueOf(imgWithFormat));
                    packDetail.setShownAsEmoji(pack.getShownAsEmoji());
                    packDetail.setNewStickerAdded(0);
                    packDetail.setIndexId(pack.getIndexId());

                    pla.packDatabase.updatePack(packDetail);
                    pla.pack = packDetail;
                    Toast.makeText(pla, "Cover set is successful.", Toast.LENGTH_SHORT).show();
                }
            }
            dismissDialog();
        }

        // Clearing both modes means that later clicks on delete or rename in the same view only
        // dismiss the dialog.
        this.forPack = false;
        this.forSticker = false;
    }

    /**
     * Refuses to delete stickers listed in the stored default-pack JSON array, and otherwise opens
     * a confirmation dialog.
     */
    private void deleteSticker(CreatedNewPackActivity callback) {
        String path = PackMenuOption.getStickerForDelete();
        String defSticks = callback.getSharedPreferences("com.galdafen.droid.minovan", 0)
                .getString("KEY_DEFAULT_PACK_STICKERS", "");

        ArrayList result;
        try {
            // A parse failure, or a null result that Arrays.asList rejects, is caught and yields
            // an empty list, which lets any path through.
            result = new ArrayList<>(Arrays.asList((String[]) PreferenceStore.getJsonMapper().fromJson(defSticks, String[].class)));
        } catch (Exception e) {
            result = new ArrayList<>();
        }
        // The first two stored stickers belong to the default pack and cannot be deleted.
        if (!result.isEmpty() && (path.equalsIgnoreCase((String) result.get(0)) || path.equalsIgnoreCase((String) result.get(1)))) {
            Toast.makeText(callback, AppUtils.getDisplayText("You can not delete default pack's sticker."), Toast.LENGTH_SHORT).show();
        } else {
            // The new dialog is also stored in the activity's dialog field. Of the two handlers,
            // only ViewClickHandler receives the sticker path.
            Dialog dialog = callback.dialog = AppUtils.createDialog(callback);
            AppUtils.setupConfirmDialog(dialog
                    , "Your sticker will be deleted"
                    , callback.getString(R.string.dialog_delete_sticker2)
                    , new ViewClickHandler(callback, 2, path)
                    , new ItemClickListener(callback, 0)
                    , callback.getString(R.string.generic_no)
                    , callback.getString(R.string.generic_yes)
                    , callback.getResources().getColor(R.color.colorWhiteAlpha50P)
                    , callback.getResources().getColor(R.color.colorWhiteAlpha50P));
        }
    }
}
