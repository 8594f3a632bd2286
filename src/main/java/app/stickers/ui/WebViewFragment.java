/*
 * Shows a web page from the "URL_KEY" argument in a WebView with JavaScript, wide viewport and
 * zoom controls enabled. A DeferredTask for this fragment is posted to the main looper. After
 * loading starts, the view's client is set to a BaseWebViewClient.
 */
package app.stickers.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.sticker.callbacks.BaseWebViewClient;
import app.minovan.ui.LoadingDialog;
import app.tasks.DeferredTask;

import com.galdafen.droid.minovan.R;

public class WebViewFragment extends Fragment {

    public LoadingDialog helper;
    public WebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_web_view, container, false);

        // Posting runs the task after onCreateView returns and the current main-thread work
        // finishes.
        new Handler(Looper.getMainLooper()).post(new DeferredTask(this,20));

        WebView webView = v.findViewById(R.id.main_web_view);

        // Text is drawn at 90 percent of the default size.
        webView.getSettings().setTextZoom(90);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());

        Bundle bundle = getArguments();

        // Without the key, no page is loaded.
        if(bundle != null && bundle.containsKey("URL_KEY")){
            webView.loadUrl(bundle.getString("URL_KEY"));

        }
        // This client replaces the plain WebViewClient set above and is installed after loadUrl
        // has been called.
        webView.setWebViewClient(new BaseWebViewClient(this, 6));
        return v;
    }


}
