/*
 * Handles the two buttons of the new-pack screen, with the kind choosing the action. Kind 0 hides
 * the keyboard and goes back; any other kind validates the name and author and saves the pack. A
 * save in edit mode updates the pack under packId, renames its picture folder and finishes with a
 * result. Otherwise it inserts a new pack with a fresh index and opens the created-pack screen.
 * All state comes from the shared PackCreatorState, whose views and packId must be set before a
 * click.
 */
package app.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.NewPackCreatorActivity;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import android.widget.ProgressBar;
import com.galdafen.droid.minovan.R;

import java.io.File;
import java.util.ArrayList;

import utils.AppUtils;
import bellalio.PackDatabase;
import app.dispatch3.PreferenceStore;

public final class PackSaveClickListener implements View.OnClickListener {
    public final int kind;
    public final PackCreatorState packCreator;

    public PackSaveClickListener(PackCreatorState packCreatorState, int kind) {
        this.kind = kind;
        this.packCreator = packCreatorState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        PackCreatorState packCreatorState = this.packCreator;
        switch (kind) {
            case 0:
                app.util3.AppUtils.hideKeyboard(packCreatorState.nameField, packCreatorState.context);
                app.util3.AppUtils.hideKeyboard(packCreatorState.authorField, packCreatorState.context);
                ((NewPackCreatorActivity) packCreatorState.context).goBack();
                return;
            default:
                app.util3.AppUtils.hideKeyboard(packCreatorState.nameField, packCreatorState.context);
                app.util3.AppUtils.hideKeyboard(packCreatorState.authorField, packCreatorState.context);
                // Clicks within 2000 ms of the last accepted one are ignored. With lastClickTime
                // at 1000, a click at 2500 is dropped and one at 3000 passes. The time is stored
                // before validation, so a rejected form also restarts the window.
                if (SystemClock.elapsedRealtime() - packCreatorState.lastClickTime >= 2000) {
                    packCreatorState.lastClickTime = SystemClock.elapsedRealtime();
                    // Both fields must hold 3 to 30 characters after trimming; "  ab " trims to 2
                    // and fails. On failure loadingLayout is shown again.
                    boolean nameValid = packCreatorState.nameField.getText().toString().trim().length() >= 3 && packCreatorState.nameField.getText().toString().trim().length() <= 30;
                    boolean authorValid = packCreatorState.authorField.getText().toString().trim().length() >= 3 && packCreatorState.authorField.getText().toString().trim().length() <= 30;
                    if (nameValid && authorValid) {
                        // loadingLayout is hidden and the spinner shown while the save runs. The
                        // spinner is removed from rootLayout once the database call returns.
                        ConstraintLayout constraintLayout = packCreatorState.loadingLayout;
                        constraintLayout.setVisibility(View.INVISIBLE);
                        ProgressBar spinKitView = packCreatorState.loadingSpinner;
                        spinKitView.setVisibility(View.VISIBLE);
                        spinKitView.setIndeterminateDrawable(packCreatorState.spinnerDrawable);
                        long packId = packCreatorState.packId;
                        PackDatabase packDatabase = packCreatorState.packDatabase;
                        // The stored name is read before either branch, so packId is looked up
                        // even for a new pack. In the edit branch, this name is the old folder
                        // name used by the rename below.
                        String packName = packDatabase.getPackById(packId).getPackName();
                        // The saved name and author are the untrimmed text, even though validation
                        // used the trimmed lengths.
                        String newPackName = packCreatorState.nameField.getText().toString();
                        String authorName = packCreatorState.authorField.getText().toString();
                        boolean isEditing = packCreatorState.isEditing;
                        Context context = packCreatorState.context;
                        if (isEditing) {
                            // Editing clones the stored pack, replaces name and author, and copies
                            // the other fields from the original. The sticker list is parsed and
                            // joined again so the sticker count matches the list size.
                            AddPack pack = packDatabase.getPackById(packCreatorState.packId);
                            ArrayList stickers = AppUtils.parseStickerList(pack.getStickerList());
                            AddPack clone = pack.clone();
                            clone.setId(packCreatorState.packId);
                            clone.setAuthName(authorName);
                            clone.setPackName(newPackName);
                            if (stickers != null) {
                                clone.setStickersNumber(stickers.size());
                            }
                            clone.setStickerList(AppUtils.joinStickerList(stickers));
                            clone.setCoverSticker(pack.getCoverSticker());
                            clone.setShownAsEmoji(pack.getShownAsEmoji());
                            clone.setNewStickerAdded(pack.getNewStickerAdded());
                            clone.setIndexId(pack.getIndexId());
                            clone.setIsAnimatedPack(pack.isAnimatedSticker());
                            packDatabase.updatePack(clone);
                        } else {
                            // A new pack takes the next index. With MY_PACK_INDEXING absent, the
                            // default of -1 gives index 0; a stored 4 gives 5. The current time in
                            // milliseconds becomes the pack id and is saved as PACK_ID.
                            int lastIndex = packCreatorState.prefs.getInt("MY_PACK_INDEXING", -1);
                            long currentTimeMillis = System.currentTimeMillis();
                            int newIndex = lastIndex + 1;
                            SharedPreferences.Editor edit = packCreatorState.prefs.edit();
                            edit.putLong("PACK_ID", currentTimeMillis);
                            edit.putInt("MY_PACK_INDEXING", newIndex);
                            // apply writes to disk in the background but updates the in-memory
                            // values at once, so the later PACK_ID reads get this id.
                            edit.apply();
                            // The new index is appended to a copy of the stored emoji index list,
                            // and the list is saved back.
                            ArrayList arrayList = new ArrayList(PreferenceStore.loadEmojiIndex(context));
                            arrayList.add(Integer.valueOf(newIndex));
                            PreferenceStore.saveEmojiIndex(context, arrayList);
                            // The pack is public if either flag is set; the checkbox reaches
                            // isChecked through CheckedChangeListener.
                            boolean publicFlag = packCreatorState.isPublic || packCreatorState.isChecked;
                            packDatabase.insertPack(new AddPack(currentTimeMillis, newPackName, authorName, 0, AppUtils.joinStickerList(new ArrayList()), null, 1, 1, newIndex, publicFlag, false, "0", "0"));
                        }
                        packCreatorState.rootLayout.removeView(spinKitView);
                        if (isEditing) {
                            // The picture folder is named after the pack name and id. For id 17,
                            // renaming "Cats" to "Dogs" moves MinoVanApp/Cats_17 to
                            // MinoVanApp/Dogs_17 under the app's external pictures directory.
                            new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "MinoVanApp" + File.separator + packName + "_" + packCreatorState.packId).renameTo(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "MinoVanApp" + File.separator + newPackName + "_" + packCreatorState.packId));
                            Intent intent = new Intent();
                            ((Activity) context).setResult(-1, intent);
                            ((Activity) context).finish();
                        } else if (OpenPackCreatorPage.isDirectOpen()) {
                            // When the creator was opened directly, the created-pack screen is
                            // started for a result with only the id and share flag, and this
                            // activity finishes. Otherwise the screen is started plainly, also
                            // carrying the cover uri and animated flag, and this activity is not
                            // finished.
                            PreferenceStore.setCreatedStickerShown(context, 1);
                            OpenPackCreatorPage.setBackToMyPack(true);
                            Intent intent2 = new Intent(context, CreatedNewPackActivity.class);
                            // The id is read back from preferences, which already hold the id
                            // written for this new pack.
                            intent2.putExtra(context.getResources().getString(2131952180), packCreatorState.prefs.getLong("PACK_ID", -1L));
                            intent2.putExtra("SHARE_WITH_FRIENDS", true);
                            ((Activity) context).setResult(-1, intent2);
                            intent2.setFlags(268468224);
                            ((Activity) context).startActivityForResult(intent2, 99);
                            ((Activity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            ((Activity) context).finish();
                        } else {
                            PreferenceStore.setCreatedStickerShown(context, 0);
                            OpenPackCreatorPage.setBackToMyPack(true);
                            Intent intent3 = new Intent(context, CreatedNewPackActivity.class);
                            intent3.putExtra("SHARE_WITH_FRIENDS", true);
                            intent3.putExtra(context.getResources().getString(2131952180), packCreatorState.prefs.getLong("PACK_ID", -1L));
                            intent3.putExtra(context.getResources().getString(2131952196), packCreatorState.coverUri);
                            intent3.putExtra(context.getResources().getString(2131952238), packCreatorState.isAnimatedPack);
                            intent3.setFlags(268468224);
                            context.startActivity(intent3);
                            ((Activity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        }
                    } else {
                        packCreatorState.loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
                return;
        }
    }
}
