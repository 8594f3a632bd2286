package com.galdafen.droid.minovan.activity;

import app.minovan.ui.LoadingDialog;

import app.tasks2.DeferredAction;

import app.util3.AppUtils;

import app.sticker.callbacks.BaseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import theme.DialogThemeBuilder;

import app.sticker.callbacks.BaseWebViewClient;

import com.galdafen.droid.minovan.R;

/**
 * Screen that shows the privacy policy page in a WebView, with a toolbar back button that leaves
 * the screen. Written from its callers: the loading dialog (DeferredAction kind 7) and the page
 * client (BaseWebViewClient kind 1, which opens links in a WebViewFragment over nextFrameLayout and
 * dismisses policyHelper when the page is loaded), as the terms screen does.
 */
public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public WebView webView;
    public LoadingDialog policyHelper;
    public long lastClickTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        new DialogThemeBuilder(this, (byte) 0)
                .applyColors(R.color.primary_bg, R.color.primary_bg);
        backButton = findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);

        TextView textView = findViewById(R.id.tv_toolbar_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText("Privacy policy");
        webView = findViewById(R.id.privacyWebView);
        // Posted, so the loading dialog opens after onCreate returns. The page client dismisses it
        // once the page is loaded.
        new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 7));
        // Text is drawn at 90% of normal size, and the wide viewport with overview mode fits the
        // page width to the screen.
        webView.getSettings().setTextZoom(90);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl(getString(R.string.privacy_policy_url));
        // Set in the same main-thread pass as loadUrl, before the page can report back.
        webView.setWebViewClient(new BaseWebViewClient(this, 1));
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            // The toolbar button leaves at once, skipping the page history that the back key
            // walks.
            super.onBackPressed();
            AppUtils.onBackNavigation(this);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first walks the WebView's page history and leaves the screen only when there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            AppUtils.onBackNavigation(this);
        }
    }
}
