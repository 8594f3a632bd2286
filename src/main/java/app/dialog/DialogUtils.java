package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdafen.droid.minovan.R;

/**
 * Dialog helpers.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** A bare dialog without a title or a frame, which the caller fills and shows. */
    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to run before any content is set, which is why it happens here
        // and not in showDialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the layout's own background shows and there
            // is no default window frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    /**
     * Fills a dialog from createDialog with the message layout: title, message and a positive
     * button, and a negative button only when its text is not empty; each button gets its
     * listener and text colour. Shows the dialog.
     */
    public static void showDialog(Dialog dialog, String title, String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener, String positiveText, String negativeText, int positiveColor, int negativeColor) {
        // setContentView replaces any earlier content, so the same dialog can be filled again.
        dialog.setContentView(R.layout.dialog_message);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        TextView positive = dialog.findViewById(R.id.dialog_positive);
        positive.setText(positiveText);
        positive.setTextColor(positiveColor);
        positive.setOnClickListener(positiveListener);
        TextView negative = dialog.findViewById(R.id.dialog_negative);
        // A null or empty text hides the button, and its listener and colour are left unset.
        if (negativeText == null || negativeText.isEmpty()) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(negativeText);
            negative.setTextColor(negativeColor);
            negative.setOnClickListener(negativeListener);
        }
        // The buttons do not dismiss the dialog themselves; the listeners have to do it.
        dialog.show();
    }
}
