/*
 * A Toast callback that, once a toast is hidden, runs the base handler and then clears
 * ToastHelper.currentToast. Both branches of the type switch do the same work, so the type passed
 * in does not change the result.
 */
package app.background;

import android.widget.Toast;

public final class ToastCallback extends Toast.Callback {
    public final int type;

    public ToastCallback(int i) {
        this.type = i;
    }

    @Override
    public final void onToastHidden() {
        switch (this.type) {
            case 0:
                super.onToastHidden();
                ToastHelper.currentToast = null;
                return;
            default:
                super.onToastHidden();
                ToastHelper.currentToast = null;
                return;
        }
    }
}
