/*
 * Routes clicks from the landing header by type. Type 0 opens the creation dialog, types 1 and 3
 * hide the search, type 2 empties the search field, and any other type runs a DeferredAction with
 * code 15 half a second later. In the dialog, the two image buttons get DialogButtonListener
 * instances and the cancel view gets a DismissClickListener. All of these share the same
 * LandingHeader host and its context.
 */
package app.landing;

import app.minovan.ui.DismissClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.galdafen.droid.minovan.R;

import java.util.Objects;

import app.tasks2.DeferredAction;
import helpers.ContextUtils;
import app.util3.AppUtils;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    public final LandingHeader host;

    public MenuClickListener(LandingHeader landingHeader, int i) {
        this.type = i;
        this.host = landingHeader;
    }

    private void postDelayedAction(View view) {
        // new Handler() binds to the current thread's looper, so this must run on a looper thread,
        // such as the UI thread where click callbacks arrive.
        new Handler().postDelayed(new DeferredAction(this, 15), 500L);
    }

    private void showCreateDialog() {
        // ignores clicks that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime >= 1000) {
            // lastClickTime is a static in AppUtils, so any other code that updates it also delays
            // this dialog. elapsedRealtime keeps the one-second test unaffected by wall-clock
            // changes.
            AppUtils.lastClickTime = SystemClock.elapsedRealtime();
            Dialog dialog = null;
            Context context = this.host.context;
            if (context != null) {
                dialog = new Dialog(context, R.style.CustomAlertDialog);
                // Feature 1 is Window.FEATURE_NO_TITLE. The transparent ColorDrawable leaves the
                // background to the layout, and because the dialog is not cancelable, back presses
                // and outside taps do not close it.
                dialog.requestWindowFeature(1);
                Window window = dialog.getWindow();
                Objects.requireNonNull(window);
                window.setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.loader);
                dialog.setCancelable(false);
            }
            // btnScan gets type 1, which opens the pack creator, and btnCancel gets type 0, which
            // opens the scanner.
            DialogButtonListener dialogButtonListener = new DialogButtonListener(this.host, dialog, 1);
            DialogButtonListener dialogButtonListener2 = new DialogButtonListener(this.host, dialog, 0);
            if (dialog != null) {
                ImageView imageView = (ImageView) dialog.findViewById(R.id.btnScan);
                ImageView imageView2 = (ImageView) dialog.findViewById(R.id.btnCancel);
                ImageView imageView3 = (ImageView) dialog.findViewById(R.id.cancel);
                imageView.setOnClickListener(dialogButtonListener);
                imageView2.setOnClickListener(dialogButtonListener2);
                imageView3.setOnClickListener(new DismissClickListener(dialog, 0));
                Activity activity = ContextUtils.findActivity(dialog.getContext());
                // Showing a dialog over a finishing activity would fail with a window error, and a
                // dialog already on screen is not shown again. The click time has been updated
                // either way.
                if (activity == null || activity.isFinishing() || dialog.isShowing()) {
                    return;
                }
                dialog.show();
            }
        }
    }

    private void closeSearch(View view) {
        this.host.hideSearch();
    }

    private void clearSearch(View view) {
        this.host.searchField.setText("");
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                showCreateDialog();
                return;
            case 1:
                closeSearch(view);
                return;
            case 2:
                clearSearch(view);
                return;
            case 3:
                closeSearch(view);
                return;
            default:
                postDelayedAction(view);
                return;
        }
    }
}
