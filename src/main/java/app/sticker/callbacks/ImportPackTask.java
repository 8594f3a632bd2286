/*
 * Runnable for the import web screen, chosen by type. Type 0 closes the loading dialog and shows a
 * pack-updated toast. Type 1 opens the page loader and keeps it in packLoader. Other types show a
 * one-button low-storage warning held in errorDialog.
 */
package app.sticker.callbacks;

import android.widget.Toast;

import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity;

import app.minovan.ui.LoadingDialog;
import app.util3.AppUtils;

public final class ImportPackTask implements Runnable {

    public final int type;
    public final ImportPackWebViewActivity activity;

    public ImportPackTask(ImportPackWebViewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImportPackWebViewActivity activity = this.activity;
        switch (type) {
            case 0:
                activity.dismissLoadingDialog();
                Toast.makeText(activity, "Pack updated. Please reload your application.", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // ImportPackWebClient dismisses packLoader on every page finish or error, so this
                // must run before the first page callback.
                activity.packLoader = LoadingDialog.show(activity, "", false, 0);
                break;
            default:
                // Skipped while an error dialog is already showing, so repeated runs don't stack
                // dialogs.
                if (activity.errorDialog == null || !activity.errorDialog.isShowing()) {
                    activity.errorDialog = AppUtils.createDialog(activity);
                    // true ^ true is false, so the last argument is 0 and the dialog gets one
                    // button, handled by ImportPackClickListener type 3.
                    boolean visibleTwoButton = true ^ true;
                    AppUtils.showDialog(activity.errorDialog, "Storage Space Running Low!", "Free up some storage space on your device or some features of the app may not be available.", new ImportPackClickListener(activity, 3), null, activity.getString(2131952068), null, activity.getResources().getColor(2131100620), visibleTwoButton ? 1 : 0);
                }
                break;
        }
    }
}
