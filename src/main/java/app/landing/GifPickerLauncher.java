package app.landing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.g0;

import com.google.android.gms.internal.ads.VF;

import i9.E_2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Holds the context weakly so the launcher does not keep an activity alive.
 */
public final class GifPickerLauncher {
    public final WeakReference contextRef;
    public final VF giphyClient;

    public GifPickerLauncher(Context context) {
        this.contextRef = new WeakReference(context);
        this.giphyClient = new VF(context);
    }

    public final void showGiphyDialog(g0 fragmentManager) {
        b9.e_2 settings = new b9.e_2(2, 3, 523774);
        b9.c_2 gifType = b9.c_2.gif;
        settings.r = new b9.c_2[]{gifType, b9.c_2.recents};
        settings.R = gifType;
        HashMap metadata = new HashMap();
        // Clears this shared static field before each dialog is built.
        b9.h_2.f = null;
        E_2 dialogFragment = new E_2();
        Bundle bundle = new Bundle();
        // These argument keys are read by the dialog fragment when it is created.
        bundle.putParcelable("gph_giphy_settings", settings);
        bundle.putString("gph_giphy_api_key", "YOUR_GIPHY_API_KEY");
        bundle.putSerializable("gph_giphy_metadata_key", metadata);
        dialogFragment.setArguments(bundle);
        // The dialog is briefly set non-cancelable and then cancelable again; the final state is
        // cancelable.
        dialogFragment.N = false;
        Dialog dialog = dialogFragment.S;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // This launcher is registered on the fragment before it is shown.
        dialogFragment.Y = this;
        dialogFragment.N = true;
        Dialog dialog2 = dialogFragment.S;
        if (dialog2 != null) {
            dialog2.setCancelable(true);
        }
        dialogFragment.I(fragmentManager, "giphy_dialog");
    }
}
