/*
 * Builds and immediately shows a non-cancelable dialog of sticker creation options, and handles
 * its clicks itself. The animated text and GIF options record the pack id, open their screen or
 * picker, and reset the created-sticker preference to 0. The two page options ask the page
 * callback for page 1 or 2, and cancel just closes the dialog. Every handled option dismisses the
 * dialog, and a view matching none of them is ignored.
 */
package app.minovan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.sticker.callbacks.BaseActivity;
import app.landing.GifPickerLauncher;
import app.dispatch3.PreferenceStore;
import app.stickers.ui.PageLoadCallback;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.feature.animatedtextsticker.AnimatedTextViewActivity;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;

import java.util.Objects;

public final class StickerOptionsDialog implements View.OnClickListener {

    public final Dialog dialog;

    public final Context context;

    public final ConstraintLayout animatedTextOption;

    public final ConstraintLayout firstPageOption;

    public final ConstraintLayout gifOption;

    public final ConstraintLayout secondPageOption;

    public final PageLoadCallback pageLoadCallback;

    public final TextView cancelButton;

    public final long packId;

    /**
     * The constructor shows the dialog as a side effect, so creating an instance is enough to
     * display it.
     */
    public StickerOptionsDialog(Context context, PageLoadCallback customLandingListener, long packId) {
        this.context = context;
        this.pageLoadCallback = customLandingListener;
        this.packId = packId;
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog_NoActionBar_TranslucentStatusBar);
        this.dialog = dialog;
        // Feature id 1 is Window.FEATURE_NO_TITLE, which hides the title bar. It must be requested
        // before setContentView.
        dialog.requestWindowFeature(1);
        Objects.requireNonNull(dialog.getWindow());
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialogue_sticker_options_menu);
        this.animatedTextOption = (ConstraintLayout) dialog.findViewById(R.id.option_animated_text);
        this.firstPageOption = (ConstraintLayout) dialog.findViewById(R.id.option_options_1);
        this.gifOption = (ConstraintLayout) dialog.findViewById(R.id.option_options_2);
        this.secondPageOption = (ConstraintLayout) dialog.findViewById(R.id.option_options_3);
        this.cancelButton = (TextView) dialog.findViewById(R.id.cancel_button);
        this.animatedTextOption.setOnClickListener(this);
        this.firstPageOption.setOnClickListener(this);
        this.gifOption.setOnClickListener(this);
        this.secondPageOption.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // only an option or the cancel button does.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        ConstraintLayout constraintLayout = this.animatedTextOption;
        Context context = this.context;
        long packId = this.packId;
        if (view == constraintLayout) {
            StickerSaveFromLanding.setPackId(context, packId);
            Intent intent = new Intent(context, AnimatedTextViewActivity.class);
            // The context must be an Activity for the transition override, and the GIF branch
            // further requires a BaseActivity for its fragment manager.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_up_enter, R.anim.no_animation);
            PreferenceStore.setCreatedStickerShown(context, 0);
            dialog.dismiss();
            return;
        }
        PageLoadCallback pageLoadCallback = this.pageLoadCallback;
        if (view == this.firstPageOption) {
            // A null callback skips the page load, but the dialog is still dismissed.
            if (pageLoadCallback != null) {
                pageLoadCallback.loadPage(1);
            }
            dialog.dismiss();
            return;
        }
        // No network check is made before opening the GIF picker here, unlike in
        // MenuItemClickListener.
        if (view == this.gifOption) {
            StickerSaveFromLanding.setPackId(context, packId);
            new GifPickerLauncher(context).showGiphyDialog(((BaseActivity) context).getSupportFragmentManager());
            PreferenceStore.setCreatedStickerShown(context, 0);
            dialog.dismiss();
            return;
        }
        if (view == this.secondPageOption) {
            if (pageLoadCallback != null) {
                pageLoadCallback.loadPage(2);
            }
            dialog.dismiss();
        } else if (view == this.cancelButton) {
            dialog.dismiss();
        }
    }
}
