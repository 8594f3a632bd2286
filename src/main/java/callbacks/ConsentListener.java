package callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.dispatch.MultiHandler;

/**
 * The landing screen's consent steps. Kind 4 (MultiHandler, consent dialog): the form was
 * dismissed; consent is stored as given once ads may be requested, and the dialog closes. Kind 5
 * (Activity, kind-4 listener): the consent info is up to date; the form is shown if required, and
 * its dismissal goes to the kind-4 listener.
 */
public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        UserMessagingPlatform.OnConsentFormDismissedListener {
    public final Object target;
    public final int kind;
    public final Object extra;

    public ConsentListener(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // For kind 5, target is the Activity that shows the form and extra is the kind-4 listener
        // that hears its dismissal.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) target, (ConsentListener) extra);
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        MultiHandler consentStore = (MultiHandler) target;
        // Stored only when ads may be requested; otherwise CONSENT_GIVEN keeps its value. The
        // dialog closes either way, even after a form error.
        if (((ConsentInformation) consentStore.secondary).canRequestAds()) {
            ((SharedPreferences) consentStore.state).edit().putBoolean("CONSENT_GIVEN", true).apply();
        }
        Dialog dialog = (Dialog) extra;
        // Guards against dismissing a dialog that is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
