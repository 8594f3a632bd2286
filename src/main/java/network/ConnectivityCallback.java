package network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.Toast;

import com.galdafen.droid.minovan.activity.EditActivity;

/**
 * Network watch of the sticker editor while it is started: when the connection goes away, a
 * background removal that is still waiting loses its progress dialog and the user is told.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final EditActivity activity;
    public final int kind;

    public ConnectivityCallback(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onLost(Network network) {
        // onLost is not called on the main thread; the dialog and the toast need it.
        activity.runOnUiThread(() -> {
            // Dismisses only a dialog that is still showing.
            if (activity.pendingDialog != null && activity.pendingDialog.isShowing()) {
                activity.pendingDialog.dismiss();
            }
            // Shown on every lost network, even with no removal waiting.
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
        });
    }
}
