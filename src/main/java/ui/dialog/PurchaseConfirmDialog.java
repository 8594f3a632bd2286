/*
 * Dialog fragment that shows a purchase confirmation layout with confirm, cancel and close
 * controls. onCreateView inflates the layout, styles the dialog window, finds the three views and
 * registers itself as the click listener on each. onClick then calls the listener's onConfirm or
 * onCancel, if one is set, before dismissing. The close icon instead records the closed state
 * through EmojiStickerOptions and dismisses without involving the listener.
 */
package ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;

public class PurchaseConfirmDialog extends DialogFragment implements View.OnClickListener {
    public ConstraintLayout cancelButton;
    public ImageView closeButton;
    public ConstraintLayout confirmButton;

    /**
     * Optional; while null, confirm and cancel only dismiss the dialog.
     */
    public OnDialogActionListener listener;
    public View rootView;

    @Override
    public final int getTheme() {
        return 2132017575;
    }

    public final int J() {
        return 14;
    }

    public final float K() {
        return 3.0f;
    }

    @Override
    public final void onClick(View view) {
        // Views are matched by identity against the fields set in onCreateView, so clicks from any
        // other view do nothing.
        if (view == this.confirmButton) {
            OnDialogActionListener onDialogActionListener = this.listener;
            if (onDialogActionListener != null) {
                onDialogActionListener.onConfirm();
            }
            dismiss();
        } else if (view == this.cancelButton) {
            OnDialogActionListener onDialogActionListener2 = this.listener;
            if (onDialogActionListener2 != null) {
                onDialogActionListener2.onCancel();
            }
            dismiss();
        } else if (view == this.closeButton) {
            // Unlike cancel, the close icon never reaches the listener.
            EmojiStickerOptions.setDialogClosed(true);
            dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_confirm_purchase_layout, viewGroup, false);

        // getDialog() is null when the fragment is not shown as a dialog, and the window setup is
        // skipped then.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_dialog_d_edit_text));
            // requestFeature must run before the window's content is set, which is why it happens
            // here during view creation.
            dialog.getWindow().requestFeature(1);
            // Outside touches no longer dismiss the dialog, so it normally ends through one of the
            // three controls.
            dialog.setCanceledOnTouchOutside(false);
        }

        // The layout must contain these three ids with these view types, or the casts or the
        // setOnClickListener calls below fail.
        this.confirmButton = (ConstraintLayout) rootView.findViewById(R.id.bt_confirm);
        this.cancelButton = (ConstraintLayout) rootView.findViewById(R.id.bt_cancel);

        this.closeButton = (ImageView) rootView.findViewById(R.id.close_dialog);

        // Registering this fragment on all three views routes every click through onClick above.
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);

        return rootView;
    }
}
