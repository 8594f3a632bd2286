// Stand-in for the Giphy UI SDK (not served by the registry): the GIF picker dialog. It lists the trending GIFs of
// the Giphy replacement (stubs/giphy/GiphyApiServer, at the string giphy_api_url or the system property
// giphy.api.url), a search box lists those matching its words, and a tapped GIF goes to the listener, after which the
// dialog closes; closing it tells the listener that the picker was dismissed.
package com.giphy.sdk.ui.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.galdafen.droid.minovan.R;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.GPHSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GiphyDialogFragment extends DialogFragment {

    public interface GifSelectionListener {
        void onGifSelected(Media media, String searchTerm, GPHContentType selectedContentType);

        void onDismissed(GPHContentType selectedContentType);

        void didSearchTerm(String term);
    }

    private GifSelectionListener gifSelectionListener;
    private final List<Media> shown = new ArrayList<>();
    private ArrayAdapter<String> titles;
    private String searchTerm = "";

    public GifSelectionListener getGifSelectionListener() {
        return gifSelectionListener;
    }

    public void setGifSelectionListener(GifSelectionListener listener) {
        gifSelectionListener = listener;
    }

    private GPHContentType contentType() {
        GPHSettings settings = getArguments() == null ? null : getArguments().getParcelable("gph_giphy_settings");
        // This picker offers no way to switch content type, so it always reports the type named in
        // the settings; the SDK's picker lets the user change tabs and reports the chosen one.
        return settings == null ? GPHContentType.gif : settings.getSelectedContentType();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(requireContext());
        search.setHint("Search GIFs");
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener((view, actionId, event) -> {
            searchTerm = view.getText().toString().trim();
            if (gifSelectionListener != null) {
                gifSelectionListener.didSearchTerm(searchTerm);
            }
            load(searchTerm);
            return true;
        });
        ListView list = new ListView(requireContext());
        // Rows show only each GIF's title as text, where the SDK's picker shows the GIFs
        // themselves in a grid.
        titles = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(titles);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (gifSelectionListener != null) {
                gifSelectionListener.onGifSelected(shown.get(position), searchTerm, contentType());
            }
            dismiss();
        });
        layout.addView(search);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        load("");
        return new AlertDialog.Builder(requireContext()).setView(layout).create();
    }

    /** Lists the trending GIFs, or with a term those the search finds, off the main thread. */
    private void load(String term) {
        String base = System.getProperty("giphy.api.url", requireContext().getString(R.string.giphy_api_url));
        // Requests go to the configured base with no API key, where the SDK's picker calls Giphy's
        // API with the key the app configures.
        String url = term.isEmpty() ? base + "v1/gifs/trending?limit=25"
                : base + "v1/gifs/search?limit=25&q=" + Uri.encode(term);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Media> found = new ArrayList<>();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                JSONArray data = new JSONObject(body.toString(StandardCharsets.UTF_8.name())).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject gif = data.getJSONObject(i);
                    found.add(new Media(gif.getString("id"), gif.optString("title"),
                            gif.getJSONObject("images").getJSONObject("original").getString("url")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            main.post(() -> {
                shown.clear();
                shown.addAll(found);
                titles.clear();
                for (Media media : found) {
                    titles.add(media.getTitle());
                }
            });
        }).start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (gifSelectionListener != null) {
            gifSelectionListener.onDismissed(contentType());
        }
    }
}
