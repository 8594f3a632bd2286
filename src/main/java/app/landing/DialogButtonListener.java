/*
 * Handles taps on the buttons of the creation dialog that MenuClickListener builds: type 0 opens
 * ScannerActivity and any other type opens NewPackCreatorActivity. Both paths first dismiss the
 * dialog, then start the activity from the owning LandingHeader's context, then report the launch
 * through AppUtils.onActivityLaunched. Both paths cast that context to Activity, so it must be
 * one.
 */
package app.landing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galdafen.droid.minovan.activity.NewPackCreatorActivity;
import com.galdafen.droid.minovan.activity.ScannerActivity;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;

import app.util3.AppUtils;

public final class DialogButtonListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;
    public final LandingHeader owner;

    public DialogButtonListener(LandingHeader landingHeader, Dialog dialog, int i) {
        this.type = i;
        this.owner = landingHeader;
        this.dialog = dialog;
    }

    private void openScanner(View view) {
        this.dialog.dismiss();
        LandingHeader landingHeader = this.owner;
        Context context = landingHeader.context;
        context.startActivity(new Intent(context, ScannerActivity.class));
        AppUtils.onActivityLaunched((Activity) context);
    }

    private void openPackCreator(View view) {
        this.dialog.dismiss();
        LandingHeader landingHeader = this.owner;
        Context context = landingHeader.context;
        Intent intent = new Intent(context, NewPackCreatorActivity.class);
        // The direct-open flag is set before launching, so it already holds when the new activity
        // is created. Request code 99 lets the launching activity's onActivityResult tell this
        // result apart from others.
        OpenPackCreatorPage.setDirectOpen(true);
        ((Activity) context).startActivityForResult(intent, 99);
        AppUtils.onActivityLaunched((Activity) context);
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                openScanner(view);
                return;
            default:
                openPackCreator(view);
                return;
        }
    }
}
