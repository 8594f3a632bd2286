/*
 * Base dialog fragment that applies its subclass's theme in onCreate, before the dialog is built,
 * so setStyle takes effect.
 */
package dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment styled with the theme its subclass names.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getThemeResource();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, getThemeResource());
    }

    public void dismissDialog() {
        dismiss();
    }
}
