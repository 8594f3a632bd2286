/*
 * Shows a non-cancelable, transparent dialog with a backdrop and a share button. Tapping the
 * backdrop closes it. Tapping share, at most once per 500 ms, opens a text share chooser with a
 * recommendation message when the network is available, or otherwise shows an info dialog built by
 * AppUtils, and then closes the dialog.
 */
package app.sticker.ui;

import app.util3.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.minovan.ui.DismissClickListener;

import com.galdafen.droid.minovan.R;

import java.util.Objects;

public final class RecommendDialog implements View.OnClickListener {

    public Context context;
    public Dialog sdialog;
    public ConstraintLayout backdropArea;
    public ImageView shareButton;

    /**
     * Time of the last accepted share tap, from SystemClock.elapsedRealtime; 0 means there has
     * been none yet.
     */
    public long lastClickTime = 0;

    /**
     * Must be called before any click arrives, because onClick uses the context and views set
     * here.
     */
    public void show(Context context) {
        this.context = context;
        sdialog = new Dialog(this.context, 2132018469);
        Objects.requireNonNull(sdialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sdialog.setContentView(2131558696);

        backdropArea = sdialog.findViewById(R.id.backdropArea);
        shareButton = sdialog.findViewById(R.id.shareButton);
        backdropArea.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Back presses do not close the dialog; taps on the backdrop or the share button do.
        sdialog.setCancelable(false);
        sdialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == backdropArea)
            sdialog.dismiss();
        else if (v == shareButton) {
            // Taps within 500 ms of the previous accepted tap are ignored; for example, taps at
            // 1000 ms and 1300 ms act only once.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
            lastClickTime = SystemClock.elapsedRealtime();

            if(AppUtils.isNetworkAvailable(context)){
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String shareBody = "Recommend you an amazing Sticker Maker Application. I think you’ll like it!\n" +
                        "https://play.google.com/store/apps/details?id=com.example.stickers";
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent, ""));
            }else{
                // The context must be an Activity here, or this cast throws.
                Dialog appinfo = AppUtils.createDialog((Activity) context);
                DismissClickListener click = new DismissClickListener(appinfo, 8);
                AppUtils.showDialog(appinfo, context.getString(2131951763), context.getString(2131952045), click, null, context.getString(2131952068), "",context.getResources().getColor(2131100620),  0);
            }

            sdialog.dismiss();
        }
    }
}
