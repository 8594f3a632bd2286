// Library code that R8 merged into BaseWebViewClient, moved here verbatim; it stays out of the build: the
// User Messaging Platform consent wall (kind 3), the Mobile Ads native bridge (kind 4) and ad WebView client (kind 5).
package app.sticker.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.BackStackRecord;

import app.dispatch3.PreferenceStore;
import app.stickers.ui.WebViewFragment;
import adview.TouchHost;
import adutil.AdLog;
import adutil.AdSizeUtil;
import consent.ConsentCallback;
import consent.ConsentHandler;
import consent.ConsentState;
import consent.ConsentWall;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.AboutSubscriptionActivity;
import com.galdafen.droid.minovan.activity.PrivacyPolicyActivity;
import com.galdafen.droid.minovan.activity.TermsConditionActivity;
import com.google.android.gms.internal.ads.Ht;
import com.google.android.gms.internal.ads.Il;
import com.google.android.gms.internal.ads.Qt;
import com.google.android.gms.internal.ads.zzawp;
import com.google.android.gms.internal.consent_sdk.zzg;

import java.util.Locale;

/**
 * Each override switches on kind and casts host to the type that kind serves. Kinds that have no
 * case here fall back to WebViewClient's own behaviour.
 */
final class BaseWebViewClientLibrary
{
    @Override
    public void onLoadResource(WebView webView, String url)
    { // 3=ConsentWall, others=super
        switch (kind) {
            case 3: {
                ConsentWall wall = (ConsentWall) host;
                if (url != null && url.startsWith("consent://")) wall.handler.handleConsentUrl(url);
                break;
            }
            default: super.onLoadResource(webView, url); break;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url)
    { // 0=AboutSubscriptionActivity, 1=PrivacyPolicyActivity, 2=TermsConditionActivity, 3=ConsentWall, 6=WebViewFragment, others=super
        switch (kind) {
            case 3: { // ConsentWall
                ConsentWall wall = (ConsentWall) host;
                // wallLoaded is set on the first finished page only, so the log line appears once
                // per wall and later page loads change nothing.
                if (!wall.wallLoaded) {
                    Log.d("UserMessagingPlatform", "Wall html loaded.");
                    wall.wallLoaded = true;
                }
                break;
            }
            default: super.onPageFinished(webView, url); break;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String s, String str)
    {
        if (kind == 3) { // ConsentWall
            ConsentHandler handler = ((ConsentWall) host).handler;
            zzg error = new zzg(2, String.format(Locale.US, "WebResourceError(%s, %s): %s", errorCode, str, s));
            // getAndSet(null) takes the pending callback and clears it in one step. The first
            // error reaches the callback, and any later error finds null and is dropped.
            ConsentCallback callback = (ConsentCallback) ((ConsentState) handler.state).pendingCallback.getAndSet(null);
            if (callback != null) callback.onConsentError(error.a());
        }
        else super.onReceivedError(webView, errorCode, s, str);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
    { // 4=Ht (native bridge), others=super
        switch (kind) {
            case 4: {
                Log.w("NativeBridge", "WebView renderer gone: " + detail.toString() + "for WebView: " + view);
                Ht ht = (Ht) host;
                // The bridge is replaced with Qt(null) only if the dead renderer belonged to the
                // bridge's own view. Any other view is still destroyed.
                if (ht.a() == view) {
                    Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
                    ht.b = new Qt(null);
                }
                view.destroy();
                // Returning true tells the WebView framework the app handled the renderer loss, so
                // the app process is not killed.
                return true;
            }
            default: return super.onRenderProcessGone(view, detail);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request)
    { // 3=ConsentWall, others=super
        if (kind == 3) {
            boolean handled;
            String url = request.getUrl().toString();
            handled = url != null && url.startsWith("consent://");
            if (handled) ((ConsentWall) host).handler.handleConsentUrl(url);
            return handled;
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url)
    { // 0=AboutSubscription, 1=PrivacyPolicy, 2=TermsCondition, 5=TouchHost(Ad), 3=ConsentWall
        boolean ret;
        switch (kind) {
            case 5: { // TouchHost (SDK Ad WebView client)
                ret = false;
                TouchHost th = (TouchHost) host;
                // URLs under the host's base URL return false and load inside the WebView.
                // Everything else is consumed and returns true.
                if (!url.startsWith(th.getBaseUrl())) {
                    if (url.startsWith("gmsg://noAdLoaded")) {
                        // Each remote listener call has its own try block, so a RemoteException in
                        // the first call does not skip the second call or the height reset.
                        try { if (th.adListener != null) th.adListener.dispatchEvent(Il.K(3, null, null)); } catch (RemoteException e) { AdLog.logError("#007 Could not call remote method.", e); }
                        try { if (th.adListener != null) th.adListener.notifyError(3); } catch (RemoteException e) { AdLog.logError("#007 Could not call remote method.", e); }
                        th.setContentHeight(0);
                    } else if (url.startsWith("gmsg://scriptLoadFailed")) {
                        try { if (th.adListener != null) th.adListener.dispatchEvent(Il.K(1, null, null)); } catch (RemoteException e) { AdLog.logError("#007 Could not call remote method.", e); }
                        try { if (th.adListener != null) th.adListener.notifyError(0); } catch (RemoteException e) { AdLog.logError("#007 Could not call remote method.", e); }
                        th.setContentHeight(0);
                    } else if (url.startsWith("gmsg://adResized")) {
                        try { if (th.adListener != null) th.adListener.onAdResized(); } catch (RemoteException e) { AdLog.logError("#007 Could not call remote method.", e); }
                        // The height query value is in dp and is converted to pixels for the host
                        // context. If it is missing or not a number, the content height becomes 0.
                        String height = Uri.parse(url).getQueryParameter("height");
                        int h = 0;
                        if (!TextUtils.isEmpty(height)) {
                            try { h = AdSizeUtil.dpToPx(th.hostContext, Integer.parseInt(height)); } catch (NumberFormatException ignored) {}
                        }
                        th.setContentHeight(h);
                    } else if (!url.startsWith("gmsg://")) {
                        try { if (th.adListener != null) { th.adListener.onAdLoaded(); th.adListener.onAdImpression(); } } catch (RemoteException e) { AdLog.logError("#007 Could not call remote method.", e); }
                        if (th.clickHandler != null) {
                            Uri uri = Uri.parse(url);
                            // If the click handler throws zzawp, the warning is logged and the
                            // unmodified URI is opened instead.
                            try { uri = th.clickHandler.handleClick(uri, th.hostContext, null, null); }
                            catch (zzawp e) { AdLog.logWarning("Unable to process ad data", e); }
                            url = uri.toString();
                        }
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        th.hostContext.startActivity(intent);
                    }
                    ret = true;
                }
                break;
            }
            case 3: {
                boolean handled;
                handled = url != null && url.startsWith("consent://");
                if (handled) ((ConsentWall) host).handler.handleConsentUrl(url);
                ret = handled;
                break;
            }
            default: {
                ret = super.shouldOverrideUrlLoading(webView, url);
                break;
            }
        }
        return ret;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError)
    {
        switch (kind) {
            case 5: { // TouchHost
                TouchHost th = (TouchHost) host;
                // A resource error on the ad view sends the same event and error code as the
                // scriptLoadFailed message, but leaves the content height as it is.
                try { if (th.adListener != null) th.adListener.dispatchEvent(Il.K(1, null, null)); } catch (RemoteException e) { AdLog.logError("#007 Could not call remote method.", e); }
                try { if (th.adListener != null) th.adListener.notifyError(0); } catch (RemoteException e) { AdLog.logError("#007 Could not call remote method.", e); }
                break;
            }
            default: super.onReceivedError(webView, webResourceRequest, webResourceError); break;
        }
    }
}
