/*
 * Shows the app's terms of use in an embedded WebView under a toolbar with a back button, and can
 * also stack a WebViewFragment over the screen. onCreate styles the screen, sets the title, posts
 * a deferred task to the main looper, sets zoom and wide-viewport layout, loads the terms page and
 * hooks up the back button. The system back key steps through the WebView's page history first and
 * only leaves the activity once there is none.
 */
package com.galdafen.droid.minovan.activity;

import app.minovan.ui.LoadingDialog;

import app.tasks2.DeferredAction;

import app.util3.AppUtils;

import app.sticker.callbacks.BaseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import theme.DialogThemeBuilder;

import app.sticker.callbacks.BaseWebViewClient;

import app.stickers.ui.WebViewFragment;

import com.galdafen.droid.minovan.R;

public class TermsConditionActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public WebView webView;
    public LoadingDialog helper;
    /**
     * Holds the SystemClock.elapsedRealtime value of the last accepted showFragment call; starting
     * at 0 lets the first call through, since the clock counts from boot.
     */
    public long lastClickTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);

        new DialogThemeBuilder(this, (byte) 0)
                .applyColors(R.color.edit_screen_bg, R.color.edit_screen_bg);
        backButton = findViewById(R.id.back_button);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.image_back_button_icon));
        backButton.setVisibility(View.VISIBLE);

        TextView textView = findViewById(R.id.tv_toolbar_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText("Terms of use");
        webView = findViewById(R.id.termsWebView);
        // Posting defers DeferredAction with code 9 until after onCreate returns, on a later pass
        // of the main loop.
        new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 9));
        // 90 shrinks page text to 90 percent of its default size, and wide viewport plus overview
        // mode fit the page's layout width to the screen.
        webView.getSettings().setTextZoom(90);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl("https://studio.example/sticker-maker/terms-of-use/");
        webView.setWebViewClient(new BaseWebViewClient(this, 2));
        backButton.setOnClickListener(this);
    }

    // Ignores calls that come less than a second after the previous one
    public static void showFragment(TermsConditionActivity activity, String title, String url){
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        Fragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The title argument is used as the bundle key and url as its value, so the URL is stored
        // under whatever key the caller passes as title.
        bundle.putString(title, url);
        webViewFragment.setArguments(bundle);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added over container1 rather than replacing its content, and put on the back stack so a
        // back press removes the fragment again.
        fragmentTransaction.add(R.id.container1, webViewFragment, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            // Unlike the system back key, the toolbar button leaves at once and skips the
            // WebView's page history.
            super.onBackPressed();
            AppUtils.onBackNavigation(this);
        }
    }
    @Override
    public final void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
            AppUtils.onBackNavigation(this);
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
    }



    @Override
    public final void onPause() {
        super.onPause();
    }

}
