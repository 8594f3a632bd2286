/*
 * Runs one of three UI actions, chosen by kind, on the object held in target. Kind 13 builds and
 * shows a review prompt dialog. Kind 18 copies the stroke color and 3D-stroke state from the host
 * activity into a color palette fragment. Kind 20 opens a loading dialog for a web view fragment.
 * Any other kind returns without doing anything.
 */
package app.tasks;

import app.minovan.ui.ViewClickHandler;
import app.minovan.ui.DismissClickListener;
import app.minovan.ui.LoadingDialog;

import app.review.ReviewContext;
import app.review.ReviewPrompt;

import app.sticker.callbacks.BaseActivity;

import app.stickers.ui.WebViewFragment;

import app.textsticker.edit.ColorPaletteFragment;
import app.textsticker.edit.FloatListener;
import app.textsticker.edit.FlagListener;

import com.galdafen.droid.minovan.feature.animatedtextsticker.AnimatedTextViewActivity;
import com.galdafen.droid.minovan.feature.textsticker.TextStickerActivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import java.util.Objects;

/**
 * Single Runnable that dispatches on kind to one of many deferred actions; target must be of the
 * type the matching case casts to, or run throws ClassCastException. The library kinds that R8
 * merged into this class are in DeferredTask.library.java.
 */
public final class DeferredTask implements Runnable {

    /**
     * Set at construction and read only by the switch in run; values other than 13, 18 and 20 make
     * run do nothing.
     */
    public final int kind;

    /**
     * Not final, so it can be replaced after construction; run casts whatever it holds when run
     * executes.
     */
    public Object target;

    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch(kind) {
            case 13: {

                Context context = ((ReviewContext) target).context;
                ReviewPrompt prompt = new ReviewPrompt();

                // The new prompt starts with a zero last-prompt time and shares the caller's
                // context; the positive button's handler reaches both through prompt.
                prompt.lastPromptTime = 0L;
                prompt.context = context;

                Dialog dialog = null;

                if(context != null) {
                    dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
                    dialog.requestWindowFeature(1);
                    Window wnd = dialog.getWindow();
                    Objects.requireNonNull(wnd);
                    wnd.setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setContentView(2131558704);
                    dialog.getWindow().setGravity(17);
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    // Converts 32 dp to pixels against the 160 dpi baseline, e.g. densityDpi 480
                    // gives 480 / 160 * 32 = 96 px, used as the window's vertical offset.
                    int offsetY = (int)((float)dialog.getContext().getResources().getDisplayMetrics().densityDpi / 160.0F * 32.0F);
                    params.y = offsetY;
                    dialog.getWindow().setAttributes(params);
                    // With cancelable false, the back key and outside touches leave the dialog
                    // open.
                    dialog.setCancelable(false);
                }

                // The logo image gets a dismiss listener, and the positive text gets a handler
                // holding both prompt and dialog; the negative text is only relabeled and gets no
                // listener.
                DismissClickListener dismissClickListener = new DismissClickListener(dialog, 7);
                ViewClickHandler viewClickHandler = new ViewClickHandler(prompt, 14, dialog);
                String negativeText = context.getResources().getString(2131952222);
                String positiveText = context.getResources().getString(2131952108);
                TextView negativeD = (TextView) dialog.findViewById(2131362804);
                ImageView ftLogo = (ImageView) dialog.findViewById(2131362530);
                TextView positiveD = (TextView) dialog.findViewById(2131362806);

                ftLogo.setOnClickListener(dismissClickListener);
                positiveD.setOnClickListener(viewClickHandler);
                negativeD.setText(negativeText);
                positiveD.setText(positiveText);

                // Shows only for a BaseActivity whose lifecycle state is CREATED, STARTED or
                // RESUMED, since Lifecycle.State orders DESTROYED and INITIALIZED below CREATED;
                // for any other context the dialog is built but not shown, and the isShowing check
                // prevents a second show.
                if((context instanceof BaseActivity) && ((BaseActivity)context).getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) >= 0)

                    if(!dialog.isShowing()) {
                        dialog.show();
                    }
            } return;

            case 18: {

                final ColorPaletteFragment fragment = (ColorPaletteFragment) target;

                boolean use3d = false;

                final FloatListener floatListener = fragment.sizeListener;
                if(floatListener != null) {
                    // Divides the seek bar progress by 12.5 and rounds before reporting, e.g.
                    // progress 40 gives 3.2 and then 3.0, and progress 50 gives 4.0; nothing is
                    // reported when sizeListener is null.
                    floatListener.onAlphaChanged((float)Math.round((float)((SeekBar)fragment.findView(2131363287)).getProgress() / 12.5F) * 1.0F);
                }

                // A TextStickerActivity host is checked last, so its value wins; if the host is
                // neither type, selectedColor keeps its earlier value and use3d stays false.
                if(fragment.getActivity() != null && fragment.getActivity() instanceof AnimatedTextViewActivity) {
                    fragment.selectedColor = ((AnimatedTextViewActivity) fragment.getActivity()).activityData.getStrokeColor();
                }
                if(fragment.getActivity() != null && fragment.getActivity() instanceof TextStickerActivity) {
                    fragment.selectedColor = ((TextStickerActivity) fragment.getActivity()).textStyle.strokeColor;
                }

                if(fragment.getActivity() != null && fragment.getActivity() instanceof AnimatedTextViewActivity) {
                    use3d = ((AnimatedTextViewActivity) fragment.getActivity()).activityData.isIs3dStrokeEnabled();
                }
                if(fragment.getActivity() != null && fragment.getActivity() instanceof TextStickerActivity) {
                    use3d = ((TextStickerActivity) fragment.getActivity()).textStyle.is3dStrokeEnabled;
                }

                // The checkbox is set before opacityListener is told, so both get the same
                // 3D-stroke value.
                final CheckBox checkBox = (CheckBox) fragment.findView(2131362087);
                checkBox.setChecked(use3d);

                final FlagListener flagListener = fragment.opacityListener;
                if(flagListener != null) {
                    flagListener.onToggled(use3d);
                }
            } return;

            case 20: {

                WebViewFragment webViewFragment = (WebViewFragment) target;
                // Passes an empty message and keeps the returned object in the fragment's helper
                // field.
                webViewFragment.helper = LoadingDialog.show(webViewFragment.getContext(), "", true, 0);
            } return;

        }
    }
}
