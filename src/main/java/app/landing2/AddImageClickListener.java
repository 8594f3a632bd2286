/*
 * Handles two kinds of taps for PackImageAdapter, chosen by the mode given at construction. Mode 0
 * debounces the tap and stores landing and pack state. It then reads the pack's stickers from the
 * adapter's database. A full pack gets an alert whose button carries a mode-1 listener; otherwise
 * a sticker options dialog or the image picker opens. Mode 1 resets the adapter's debounce time
 * and dismisses the alert that mode 0 stored on the adapter.
 */
package app.landing2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.PickerActivity;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;

import app.minovan.ui.StickerOptionsDialog;
import app.dispatch3.PreferenceStore;
import app.util3.AppUtils;
import app.dialog.DialogUtils;

import java.util.ArrayList;

public final class AddImageClickListener implements View.OnClickListener {
    public final PackImageAdapter owner;
    /**
     * 0 runs the add-image flow; every other value closes the alert.
     */
    public final int mode;

    public AddImageClickListener( PackImageAdapter adapter, int mode) {
        this.mode=mode;
        this.owner = adapter;
    }

    @Override
    
    public void onClick( View view) {

        switch (this.mode) {
            case 0: {
                // Global debounce kept in AppUtils: a tap within 1000 ms of the previously
                // recorded tap is dropped before any state changes.
                if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime < 1000L) {
                    return;
                }
                AppUtils.lastClickTime = SystemClock.elapsedRealtime();
                PreferenceStore.setOpenedFromLanding(owner.context, false);
                StickerSaveFromLanding.setPhotoToAnimated(false);
                PreferenceStore.setOpenedFromLanding(owner.context, false);
                StickerSaveFromLanding.setPackId( owner.context, owner.packId);
                // The pack for owner.packId must exist in the database. A null list counts as
                // full; with 30 stored stickers, size 30 > 29 selects the alert, so a pack holds
                // at most 30.
                ArrayList<String> images = AppUtils.parseStickerList(owner.packDatabase.getPackById(owner.packId).getStickerList());

                if (null == images || images.size() > 29) {

                    // Second, per-adapter debounce on owner.lastClickTime, which the mode-1 branch
                    // sets to zero so the first tap after closing the alert is not swallowed.
                    if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000) {
                        return;
                    }

                    owner.lastClickTime = SystemClock.elapsedRealtime();

                    owner.dialog = DialogUtils.createDialog((Activity) owner.context);

                    AppUtils.showDialog(
                            owner.dialog,
                            "Alert!!!", "You Can't Add More Than 30 Images In a Pack",
                            new AddImageClickListener(owner, 1),
                            null, "Ok", null, owner.context.getResources().getColor(2131100620), 0
                    );

                } else {

                    if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000) {
                        return;
                    }
                    owner.lastClickTime = SystemClock.elapsedRealtime();

                    if (owner.fromFile) {

                        StickerOptionsDialog optionsDialog = new StickerOptionsDialog(owner.context, owner.loadCallback, owner.packId);
                    } else {
                        Context ctx = owner.context;
                        // This branch needs owner.host to be a CreatedNewPackActivity, otherwise
                        // the cast throws.
                        CreatedNewPackActivity host = (CreatedNewPackActivity) owner.host;

                        Intent intent = new Intent(ctx, PickerActivity.class);
                        intent.putExtra("GALLERY_ITEM_TYPE", "GALLERY_ITEM_IMAGE");
                        PreferenceStore.setCreatedStickerShown(host, 1);
                        host.startActivity(intent);
                    }

                }
                break;
            }

            default: {
                // owner.dialog must already hold the alert created by a mode-0 tap.
                owner.lastClickTime = 0;
                owner.dialog.dismiss();
                break;

            }
        }
    }
}
