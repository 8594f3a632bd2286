/*
 * Makes a span of text open one of three in-app screens when tapped, chosen by the link type given
 * at construction. Each tap is debounced against the click timestamp stored in AppUtils, which is
 * a static field shared beyond this span. A screen opens only when AppUtils reports a network
 * connection; otherwise a toast is shown.
 */
package app.boarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdafen.droid.minovan.activity.AboutSubscriptionActivity;
import com.galdafen.droid.minovan.activity.PrivacyPolicyActivity;
import com.galdafen.droid.minovan.activity.TermsConditionActivity;

import com.galdafen.droid.common.extension.log.ToastUtils;
import app.util3.AppUtils;

public final class LinkSpan extends ClickableSpan {
    /**
     * 0 and 3 open terms and conditions, 1 opens the subscription info, and 2 or any other value
     * opens the privacy policy.
     */
    public final int linkType;

    public LinkSpan(int linkType) {
        this.linkType = linkType;
    }

    @Override
    public void onClick(@NonNull View widget) {
        switch (linkType) {
            case 0:
                // Taps within 500 ms of the last recorded click do nothing; for example, a last
                // click at 700 ms and a tap at 1000 ms give 300, so the tap is ignored and the
                // timestamp is kept.
                if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime >= 500) {
                    // The timestamp is recorded before the network check, so even an offline tap
                    // blocks further taps for 500 ms.
                    AppUtils.lastClickTime = SystemClock.elapsedRealtime();
                    Context context = widget.getContext();
                    if (AppUtils.isNetworkAvailable(context)) {
                        context.startActivity(new Intent(context, TermsConditionActivity.class));
                        // The widget's context must be an Activity, or this cast throws
                        // ClassCastException after the screen has already been started.
                        AppUtils.onActivityLaunched((Activity) context);
                    } else {
                        ToastUtils.show(context, "No Internet Connection");
                    }
                }
                break;
            case 1:
                if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime >= 500) {
                    AppUtils.lastClickTime = SystemClock.elapsedRealtime();
                    Context context = widget.getContext();
                    if (AppUtils.isNetworkAvailable(context)) {
                        context.startActivity(new Intent(context, AboutSubscriptionActivity.class));
                        AppUtils.onActivityLaunched((Activity) context);
                    } else {
                        ToastUtils.show(context, "No Internet Connection");
                    }
                }
                break;
            // default shares this branch, so unknown link types fall back to the privacy policy;
            // case 3 below still matches on its own because the labels are distinct.
            case 2:
            default:
                if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime >= 500) {
                    AppUtils.lastClickTime = SystemClock.elapsedRealtime();
                    Context context = widget.getContext();
                    if (AppUtils.isNetworkAvailable(context)) {
                        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
                        AppUtils.onActivityLaunched((Activity) context);
                    } else {
                        ToastUtils.show(context, "No Internet Connection");
                    }
                }
                break;
            case 3:
                if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime >= 500) {
                    AppUtils.lastClickTime = SystemClock.elapsedRealtime();
                    Context context = widget.getContext();
                    if (AppUtils.isNetworkAvailable(context)) {
                        context.startActivity(new Intent(context, TermsConditionActivity.class));
                        AppUtils.onActivityLaunched((Activity) context);
                    } else {
                        ToastUtils.show(context, "No Internet Connection");
                    }
                }
                break;
            }
    }
}
