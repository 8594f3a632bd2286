/*
 * WebViewClient for the import screen that closes packLoader whenever a page finishes or fails. On
 * finish, if onboarding hasn't been shown and no onboarding dialog is up, it shows one and returns
 * without touching the next button. Otherwise it enables the next button. Load errors show a
 * toast, and main-frame HTTP errors hide the page and show the error dialog.
 */
package app.sticker.callbacks;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity;

import app.dispatch3.BrushEditorView;
import app.dispatch3.PreferenceStore;
import com.galdafen.droid.common.extension.log.ToastUtils;

public final class ImportPackWebClient extends WebViewClient {

    public final ImportPackWebViewActivity activity;

    public ImportPackWebClient(ImportPackWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ImportPackWebViewActivity instance = activity;
        // A null packLoader throws NullPointerException here; ImportPackTask type 1 is what sets
        // it.
        instance.packLoader.dismiss();
        boolean isOnBoardingShown = PreferenceStore.getPreferences(instance).getBoolean("KEY_ON_BOARDING_SHOWN", false);
        if (!isOnBoardingShown) {
            // config is cast to Dialog, so it must hold a Dialog or null; null counts as not
            // showing.
            Dialog newDialog = (Dialog) instance.callbackHelper.config;
            if (newDialog == null || !newDialog.isShowing()) {
                instance.callbackHelper.showProgressDialog(new BrushEditorView(this, 4));
                // Returning here leaves the next button as it was until a later page finish finds
                // onboarding shown or its dialog up.
                return;
            }
        }
        // Full alpha, clickable and enabled are set together so the button looks and acts active
        // at once.
        instance.nextButton.setAlpha(1.0f);
        instance.nextButton.setClickable(true);
        instance.nextButton.setEnabled(true);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        ImportPackWebViewActivity instance = activity;
        instance.packLoader.dismiss();
        ToastUtils.show(instance, instance.getString(2131951951));
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        ImportPackWebViewActivity instance = activity;
        instance.packLoader.dismiss();
        // Sub-resource errors, such as a failed image, only close the loader and keep the page
        // visible.
        if (!request.isForMainFrame()) {
            return;
        }
        // Main-frame HTTP errors hide the page and back button, leaving the error dialog as the only way out.
        instance.webView.setVisibility(View.INVISIBLE);
        instance.backButton.setVisibility(View.INVISIBLE);
        instance.showErrorDialog();
    }
}
