/*
 * Clickable span that opens one of two in-app screens when its text is tapped, checking
 * connectivity first. The owner's primary object is used as the Context for the network check, the
 * intent and the toast, so it must be a Context. Kind 0 opens the privacy policy; every other kind
 * opens the terms. With no network, either branch shows the no-internet toast instead.
 */
package app.minovan.ui;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.PrivacyPolicyActivity;
import com.galdafen.droid.minovan.activity.TermsConditionActivity;

import app.ads2.DialogContextHolder;
import com.galdafen.droid.common.extension.log.ToastUtils;
import app.util3.AppUtils;

/**
 * Span that opens the privacy policy (kind 0) or the terms, or tells the user there is no connection.
 */
public final class LinkClickSpan extends ClickableSpan {

    /**
     * Its primary object is cast to Context on every click.
     */
    public final DialogContextHolder owner;

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (AppUtils.isNetworkAvailable((Context) this.owner.primary)) {
                    ((Context) this.owner.primary).startActivity(new Intent((Context) this.owner.primary, (Class<?>) PrivacyPolicyActivity.class));
                    return;
                }

                Context context = (Context) this.owner.primary;
                ToastUtils.show(context, context.getString(R.string.no_internet));
                return;
            // Any kind other than 0 lands here, not just 1.
            default:
                if (AppUtils.isNetworkAvailable((Context) this.owner.primary)) {
                    ((Context) this.owner.primary).startActivity(new Intent((Context) this.owner.primary, (Class<?>) TermsConditionActivity.class));
                    return;
                }

                Context context2 = (Context) this.owner.primary;
                ToastUtils.show(context2, context2.getString(R.string.no_internet));
                return;
        }
    }


    public LinkClickSpan(DialogContextHolder owner, int i) {
        this.kind = i;
        this.owner = owner;
    }
    /**
     * Chooses the destination screen; it is set once, in the constructor.
     */
    public final int kind;
}
