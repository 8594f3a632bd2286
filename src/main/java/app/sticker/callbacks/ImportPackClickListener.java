/*
 * Click handler for the pack-import web screen, with the action chosen by type. Type 0 marks the
 * pack creator to go back to My Pack and restarts at LandingActivity in a fresh task. Type 1 shows
 * a non-cancelable loading dialog and enqueues an importPack call whose result goes to a type-2
 * MultiCallbackHandler. Type 2 closes the error dialog and the screen, and other types go back and
 * close the error dialog. It reads and writes the activity's lastTimestamp, loadingDialog and
 * errorDialog fields.
 */
package app.sticker.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.application.MyApplication;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;

import app.sticker.MultiCallbackHandler;
import app.api.ApiService;
import app.dispatch.ServiceLocator;
import app.util3.AppUtils;

import java.util.Objects;

public final class ImportPackClickListener implements View.OnClickListener {

    public final int type;
    public final ImportPackWebViewActivity activity;

    public ImportPackClickListener(ImportPackWebViewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                ImportPackWebViewActivity current = activity;
                // The flag is set before LandingActivity is started, so it is already in place
                // when the new screen comes up.
                OpenPackCreatorPage.setBackToMyPack(true);
                Intent intent = new Intent(current, LandingActivity.class);
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so LandingActivity
                // becomes the only screen in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                current.startActivity(intent);
                current.finish();
                AppUtils.onActivityLaunched(current);
                break;
            case 1:
                ImportPackWebViewActivity importActivity = activity;
                // Ignores clicks that come within one second of the last one.
                if ((SystemClock.elapsedRealtime() - importActivity.lastTimestamp) >= 1000L) {
                    // The stamp moves only when a click passes, so rapid clicks don't extend the
                    // window. For example, clicks at 0, 600 and 1100 ms start requests at 0 and
                    // 1100.
                    importActivity.lastTimestamp = SystemClock.elapsedRealtime();
                    Dialog dialog = new Dialog(importActivity, 2132018469);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Window window = dialog.getWindow();
                    // If the dialog has no window, this throws NullPointerException before
                    // anything is shown.
                    Objects.requireNonNull(window);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setContentView(2131558502);
                    // Back can't close it, so it stays until code dismisses it through the
                    // loadingDialog field stored next.
                    dialog.setCancelable(false);
                    importActivity.loadingDialog = dialog;
                    dialog.show();
                    ((MyApplication) importActivity.getApplication()).threadPool.getClass();

                    ((ApiService) ServiceLocator.getInstance().create(ApiService.class))
                            .importPack(importActivity.getResources().getString(2131951667), importActivity.packCode)
                            .enqueue(new MultiCallbackHandler(importActivity, 2));
                }
                break;
            case 2:
                activity.errorDialog.dismiss();
                activity.finish();
                AppUtils.onBackNavigation(activity);
                break;
            default:
                // Type 3 is the button listener of ImportPackTask's low-storage dialog, which is
                // held in errorDialog, so this dismiss closes that dialog after going back.
                ImportPackWebViewActivity backActivity = activity;
                backActivity.onBackPressed();
                backActivity.errorDialog.dismiss();
                break;
        }

    }
}
