package app.minovan.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdafen.droid.minovan.R;

import progress.ProgressListener;

/**
 * The app's progress dialog: a circular progress bar with an optional message under it. A long
 * task reports its progress to it through the bar (id CircularProgressBar).
 */
public class LoadingDialog extends Dialog implements ProgressListener {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Builds the dialog without showing it; an empty message leaves the text hidden. */
    public static LoadingDialog create(Context context, String message, boolean cancelable, int themeResId) {
        LoadingDialog dialog = new LoadingDialog(context, themeResId);
        // The no-title feature must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        // The window can be null, so the transparent background is set only when it exists; it
        // leaves only the layout's own drawing visible.
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (message != null && !message.isEmpty()) {
            // With a null or empty message the text keeps the visibility its layout gives it.
            TextView txt = dialog.findViewById(R.id.txt);
            txt.setText(message);
            txt.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    public static LoadingDialog create(Context context) {
        // No message, not cancelable, and theme 0, which leaves the platform's default dialog
        // theme.
        return create(context, "", false, 0);
    }

    /**
     * Builds and shows at once; the caller keeps the returned dialog to dismiss it.
     */
    public static LoadingDialog show(Context context, String message, boolean cancelable, int themeResId) {
        LoadingDialog dialog = create(context, message, cancelable, themeResId);
        dialog.show();
        return dialog;
    }
}
