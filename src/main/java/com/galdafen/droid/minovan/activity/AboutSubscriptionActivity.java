/*
 * Shows a fixed web page inside a WebView under a titled toolbar with a back arrow. onCreate
 * builds the screen and starts the load. The system back key first steps back through the page
 * history and leaves the activity only when there is none, while the toolbar arrow leaves at once.
 */
package com.galdafen.droid.minovan.activity;

import app.minovan.ui.LoadingDialog;

import app.tasks2.DeferredAction;

import app.util3.AppUtils;

import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.BaseWebViewClient;

import theme.DialogThemeBuilder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdafen.droid.minovan.R;

public class AboutSubscriptionActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public long lastClickTime = 0;
    public ImageView backButton;
    public LoadingDialog subscriptionHelper;
    public WebView webView;


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_subscription);
        new DialogThemeBuilder(this, (byte) 0).setTheme(R.color.background_dark, R.color.background_dark);

        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_do_success_back));
        TextView textView = (TextView) findViewById(R.id.titleText2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.sticker_about_subscription);
        webView = (WebView) findViewById(R.id.webView);

        // Posting to the main looper runs the action after onCreate returns, once the current
        // message has finished.
        new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 4));

        // Text is drawn at 90 percent, and the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        webView.getSettings().setTextZoom(90);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl("https://www.company.example/apps/n/sticker-maker/about-subscription/");

        webView.setWebViewClient(new BaseWebViewClient(this, 0));
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The arrow skips the WebView history that onBackPressed walks by calling the base back
        // handler directly.
        if (v.getId() == R.id.btnBack) {
            super.onBackPressed();
            AppUtils.onBackNavigation(this);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        // While the page has history, back goes one page back instead of closing the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            AppUtils.onBackNavigation(this);
        }
    }
}
