/*
 * Configures and shows a GiphyDialogFragment and acts as its selection listener. showGiphyDialog
 * passes the settings, the API key and a metadata map to the fragment through its argument bundle.
 * Each selection hands the URL of the picked media's original GIF rendition to the GifLoader built
 * from the same context. Dismissals and search terms are ignored.
 */
package app.landing;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.GPHSettings;
import com.giphy.sdk.ui.views.GiphyDialogFragment;

import gifpicker.GifLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Opens the Giphy GIF picker and listens to it: a picked GIF is downloaded and goes to the motion
 * editor, as a shared GIF does. Holds the context weakly so the launcher does not keep an activity
 * alive.
 */
public final class GifPickerLauncher implements GiphyDialogFragment.GifSelectionListener {
    public final WeakReference contextRef;
    public final GifLoader giphyClient;

    public GifPickerLauncher(Context context) {
        this.contextRef = new WeakReference(context);
        this.giphyClient = new GifLoader(context);
    }

    public final void showGiphyDialog(FragmentManager fragmentManager) {
        GPHSettings settings = new GPHSettings();
        GPHContentType gifType = GPHContentType.gif;
        // Only the GIF and recents tabs are offered, and the picker opens on the GIF tab.
        settings.setMediaTypeConfig(new GPHContentType[]{gifType, GPHContentType.recents});
        settings.setSelectedContentType(gifType);
        HashMap metadata = new HashMap();
        GiphyDialogFragment dialogFragment = new GiphyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("gph_giphy_settings", settings);
        bundle.putString("gph_giphy_api_key", "YOUR_GIPHY_API_KEY");
        bundle.putSerializable("gph_giphy_metadata_key", metadata);
        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(false);
        dialogFragment.setGifSelectionListener(this);
        // This later call overrides the earlier false, so back presses and outside touches can
        // cancel the dialog.
        dialogFragment.setCancelable(true);
        // The tag giphy_dialog lets the fragment manager find this dialog later.
        dialogFragment.show(fragmentManager, "giphy_dialog");
    }

    @Override
    public void onGifSelected(Media media, String searchTerm, GPHContentType selectedContentType) {
        // Only the original rendition's GIF URL is used; it is parsed into a Uri for the loader.
        giphyClient.load(Uri.parse(media.getImages().getOriginal().getGifUrl()));
    }

    @Override
    public void onDismissed(GPHContentType selectedContentType) {
    }

    @Override
    public void didSearchTerm(String term) {
    }
}
