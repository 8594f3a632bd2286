/*
 * Sends page events from WebViews on the subscription, privacy, terms and in-app browser screens
 * back to the screen that owns them. When a page finishes loading, the default handling runs and
 * then the host's loading helper is dismissed. On the first two pages, the support mailto link
 * starts a feedback email. Any other link on those pages opens in a WebViewFragment added over the
 * page, and taps within a second of the last accepted one are ignored. Every link on the terms
 * page goes to TermsConditionActivity.showFragment, with a separate key for the sign-in link.
 * Kinds without a case use WebViewClient's defaults.
 */
package app.sticker.callbacks;

import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentTransaction;

import app.dispatch3.PreferenceStore;
import app.stickers.ui.WebViewFragment;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.AboutSubscriptionActivity;
import com.galdafen.droid.minovan.activity.PrivacyPolicyActivity;
import com.galdafen.droid.minovan.activity.TermsConditionActivity;


/**
 * One client serves several hosts. kind picks the behaviour, and host must be of the type that
 * kind casts to: 0/1/2 the page activities, 6 WebViewFragment (kinds 3 to 5 are library code, in
 * BaseWebViewClient.library.java). A mismatch fails with ClassCastException on the first callback.
 */
public final class BaseWebViewClient extends WebViewClient
{
    /**
     * Selects the branch in both callbacks; a value with no case falls back to the superclass.
     */
    public final int kind;
    /**
     * Typed as Object so that one class can serve unrelated screens; each branch casts it to the
     * type it expects.
     */
    public final Object host;

    public BaseWebViewClient(Object host, int kind)
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView webView, String url)
    { // 0=AboutSubscriptionActivity, 1=PrivacyPolicyActivity, 2=TermsConditionActivity, 6=WebViewFragment, others=super
        switch (kind) {
            case 0: {
                super.onPageFinished(webView, url);
                ((AboutSubscriptionActivity) host).subscriptionHelper.dismiss();
                break;
            }
            case 1: {
                super.onPageFinished(webView, url);
                ((PrivacyPolicyActivity) host).policyHelper.dismiss();
                break;
            }
            // Kind 6 has no case in shouldOverrideUrlLoading, so links inside the fragment follow
            // the default handling.
            case 6: {
                super.onPageFinished(webView, url);
                ((WebViewFragment) host).helper.dismiss();
                break;
            }
            case 2: {
                super.onPageFinished(webView, url);
                ((TermsConditionActivity) host).helper.dismiss();
                break;
            }
            default: super.onPageFinished(webView, url); break;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url)
    { // 0=AboutSubscription, 1=PrivacyPolicy, 2=TermsCondition, others=super
        boolean ret;
        switch (kind) {
            case 0: {
                // The support address is matched ignoring case and handed to the feedback email
                // helper instead of being loaded.
                if (url.equalsIgnoreCase("mailto:support@company.example"))
                    PreferenceStore.sendFeedbackEmail((AboutSubscriptionActivity) host);
                else {
                    AboutSubscriptionActivity activity = (AboutSubscriptionActivity) host;
                    // Taps less than 1000 ms after the last accepted one are consumed but do
                    // nothing. For example, after an accepted tap at 5000, a tap at 5600 is
                    // dropped and one at 6100 opens.
                    if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1_000L) {
                        activity.lastClickTime = SystemClock.elapsedRealtime();
                        WebViewFragment fr = new WebViewFragment();
                        Bundle b = new Bundle();
                        // The link travels to the fragment in its arguments under URL_KEY.
                        b.putString("URL_KEY", url);
                        fr.setArguments(b);
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        // The fragment is added over the page. addToBackStack lets Back pop it, and
                        // commit is the plain commit that does not allow state loss.
                        transaction.add(R.id.fragmentPlaceHolder, fr, null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
                // Returning true stops the WebView from loading the link itself, and this also
                // applies when the tap was debounced.
                ret = true;
                break;
            }
            case 1: {
                if (url.equalsIgnoreCase("mailto:support@company.example"))
                    PreferenceStore.sendFeedbackEmail((PrivacyPolicyActivity) host);
                else {
                    PrivacyPolicyActivity activity = (PrivacyPolicyActivity) host;
                    if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1_000L) {
                        activity.lastClickTime = SystemClock.elapsedRealtime();
                        WebViewFragment fr = new WebViewFragment();
                        Bundle b = new Bundle();
                        b.putString("URL_KEY", url);
                        fr.setArguments(b);
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        // The flow matches kind 0, but the fragment goes into nextFrameLayout with
                        // the same back stack entry.
                        transaction.add(R.id.nextFrameLayout, fr, null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
                ret = true;
                break;
            }
            case 2: {
                // The sign-in link is recognised by a case-insensitive match and passed under the
                // "signIn" key; any other link is passed under URL_KEY.
                if (url.equalsIgnoreCase("https://accounts.google.com/ServiceLogin?continue=https://company.example/apps/n/sticker-maker/terms-of-use/&service=jotspot"))
                    TermsConditionActivity.showFragment((TermsConditionActivity) host, "signIn", "https://accounts.google.com/ServiceLogin?continue=https://company.example/apps/n/sticker-maker/terms-of-use/&service=jotspot");
                else TermsConditionActivity.showFragment((TermsConditionActivity) host, "URL_KEY", url);
                ret = true;
                break;
            }
            default: {
                // Other kinds keep WebViewClient's default decision on whether to load.
                ret = super.shouldOverrideUrlLoading(webView, url);
                break;
            }
        }
        return ret;
    }
}
