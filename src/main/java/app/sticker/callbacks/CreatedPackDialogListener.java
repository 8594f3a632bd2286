/*
 * Handles the buttons of a dialog on the created-pack screen. Action 0 passes this app's package
 * name to AppUtils.openAppSettings and then dismisses the dialog. Any other action deletes the
 * current pack. It looks the pack up by packId, deletes its picture folder and the files directly
 * inside it, and removes its row from the myPacks table. It then returns RESULT_OK, may open the
 * landing screen, and finishes the activity.
 */
package app.sticker.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;

import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;

import java.io.File;

import app.util3.AppUtils;

public final class CreatedPackDialogListener implements View.OnClickListener {
    public final CreatedNewPackActivity activity;
    public final Dialog dialog;
    public final int actionId;

    public CreatedPackDialogListener(CreatedNewPackActivity activity, Dialog dialog, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0 -> {
                Context context = activity;
                AppUtils.openAppSettings(context, context.getPackageName());
                dialog.dismiss();
            }
            default -> {
                dialog.dismiss();
                // The lookup has to happen before the row is deleted further down, because the
                // folder path is built from the pack's name.
                AddPack myPack = activity.packDatabase.getPackById(activity.packId);
                // The pack must still exist in the database here, because the folder name is built
                // from its name and id. Example: pack "Cats" with id 7 lives in
                // Pictures/MinoVanApp/Cats_7.
                File f = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "MinoVanApp" + File.separator + myPack.getPackName() + "_" + activity.packId);
                // Only entries one level deep are deleted. File.delete removes a directory only
                // when it is empty, so the folder itself goes away only if it held no subfolders.
                if (f.isDirectory()) {
                    for (String str : f.list()) {
                        new File(f, str).delete();
                    }
                }
                f.delete();

                SQLiteDatabase database = activity.packDatabase.getWritableDatabase();
                // packId is bound as a string argument, so every row whose id matches is removed.
                // The database is closed right after this single delete.
                database.delete("myPacks", "id = ?", new String[]{String.valueOf(activity.packId)});
                database.close();
                // The result Intent is empty, so the caller learns only that the action completed
                // with RESULT_OK and receives no extras.
                activity.setResult(Activity.RESULT_OK, new Intent());
                // EditClickListener sets this flag before it opens this screen. In that flow,
                // deleting the pack opens LandingActivity before this activity finishes.
                if (OpenPackCreatorPage.isBackToMyPack()) {
                    activity.startActivity(new Intent(activity, LandingActivity.class));
                }
                activity.finish();
            }
        }
    }
}
