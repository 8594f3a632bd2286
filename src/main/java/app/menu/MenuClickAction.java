/*
 * Runs one menu entry's action, chosen by actionType in a switch inside execute: opening an in-app
 * screen, a social page, the store listing, a feedback email, a recommend dialog or the
 * subscription screen. Every branch first debounces taps by comparing lastClickTime against a one-
 * or two-second interval, then works through context2. Branches that need the web check
 * connectivity first and show a no-internet toast instead. Social branches target the page's app
 * package and retry with a plain view intent if that app can't handle it.
 */
package app.menu;

import app.sticker.ui.RecommendDialog;
import app.util3.AppUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.AboutSubscriptionActivity;
import com.galdafen.droid.minovan.activity.PrivacyPolicyActivity;
import com.galdafen.droid.minovan.activity.SubscriptionActivity;
import com.galdafen.droid.minovan.activity.TermsConditionActivity;
import com.galdafen.droid.minovan.activity.TutorialActivity;

import app.dispatch3.PreferenceStore;
import com.galdafen.droid.common.extension.log.ToastUtils;

public final class MenuClickAction extends MenuAction {

    /**
     * Minimum gap in milliseconds between accepted taps; the store, feedback, recommend,
     * subscription and tutorial entries use the short interval, and every other entry uses the
     * long one.
     */
    private static final long DEBOUNCE_INTERVAL_SHORT = 1000;
    private static final long DEBOUNCE_INTERVAL_LONG = 2000;
    /**
     * Picks the branch in execute; values 0 to 11 have their own case, and any other value,
     * negative ones included, runs the default branch.
     */
    public final int actionType;
    /**
     * Must refer to an Activity before execute runs: every branch starts activities or shows
     * toasts through it, and several cast it to Activity, which throws ClassCastException for any
     * other Context.
     */
    public Context context2;
    /**
     * Elapsed-realtime of this instance's last accepted tap; it starts at 0 and elapsedRealtime
     * counts from boot, so the first tap normally passes the check.
     */
    public long lastClickTime;

    public MenuClickAction(Context context, String label, int iconRes, int actionType) {

        super(context, label, iconRes);
        this.actionType = actionType;
    }

    @Override
    public void execute() {
        switch (actionType) {
            case 0: // about subscription
                // Debounce example: a last accepted tap at 10,000 ms and a new one at 11,500 ms
                // give a gap of 1,500, below 2,000, so nothing happens. The timestamp is set
                // before the network check, so even an offline tap blocks the next two seconds.
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_LONG) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    // When offline, only the no-internet toast appears and no screen is opened.
                    if (AppUtils.isNetworkAvailable(activity)) {
                        activity.startActivity(new Intent(activity, AboutSubscriptionActivity.class));
                        AppUtils.onActivityLaunched((Activity) activity);
                    } else {
                        ToastUtils.show(activity, activity.getResources().getString(R.string.no_internet));
                    }
                }
                break;
            case 1: // facebook
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_LONG) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    if (AppUtils.isNetworkAvailable(activity)) {
                        Uri facebookUri = Uri.parse("https://m.facebook.com/examplepage/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, facebookUri);

                        // Restricting the intent to one package makes startActivity throw
                        // ActivityNotFoundException when that app is absent; the catch then sends
                        // an unrestricted view intent that any browser can take.
                        intent.setPackage("com.facebook.katana");
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //runs this when FB app is not installed, then opens the URL inside browser
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, facebookUri));
                        }
                    } else {
                        ToastUtils.show(activity, activity.getResources().getString(R.string.no_internet));
                    }
                }
                break;
            case 2: // instagram
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_LONG) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    if (AppUtils.isNetworkAvailable(activity)) {
                        Uri instagramUri = Uri.parse("https://www.instagram.com/examplepage/");
                        Intent insta = new Intent(Intent.ACTION_VIEW, instagramUri);
                        insta.setPackage("com.instagram.android");
                        try {
                            activity.startActivity(insta);
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, instagramUri));
                        }
                    } else {
                        ToastUtils.show(activity, activity.getResources().getString(R.string.no_internet));
                    }
                }
                break;
            case 3: // privacy policy
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_LONG) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    if (AppUtils.isNetworkAvailable(activity)) {
                        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                        AppUtils.onActivityLaunched((Activity) activity);
                    } else {
                        ToastUtils.show(activity, activity.getResources().getString(R.string.no_internet));
                    }
                }
                break;
            case 4: // rate
                // This branch uses the same tap pattern with the one-second interval: taps at
                // 10,000 and then 11,200 ms leave a gap of 1,200, which passes.
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_SHORT) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    // The https store page is tried first; the market-scheme intent starts only if
                    // no activity handles the first one, and a failure of that second start is not
                    // caught.
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.stickers");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Uri uri = Uri.parse("market://details?id=com.example.stickers");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(goToMarket);
                    }
                }
                break;
            case 5:
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_SHORT) {
                    lastClickTime = SystemClock.elapsedRealtime();

                    // Any exception from sending the feedback email is caught here, so a failure
                    // there never escapes execute.
                    try {
                        PreferenceStore.sendFeedbackEmail(context2);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
                break;
            case 6: // recommend
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_SHORT) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    // The dialog is skipped while the activity is finishing; the check uses
                    // context2, but the dialog is shown with the inherited context field.
                    if (!((Activity) context2).isFinishing()) {
                        new RecommendDialog().show(context);
                    }
                }
                break;
            case 7: // subscription
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_SHORT) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    Intent upgradeInt = new Intent(activity, SubscriptionActivity.class);
                    // The extra's key comes from a string resource, and its value is always true.
                    upgradeInt.putExtra(activity.getString(R.string.alladsvariable), true);
                    activity.startActivity(upgradeInt);
                    AppUtils.onActivityLaunched((Activity) activity);
                }
                break;
            case 8: // terms and conditions
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_LONG) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    if (AppUtils.isNetworkAvailable(activity)) {
                        activity.startActivity(new Intent(activity, TermsConditionActivity.class));
                        AppUtils.onActivityLaunched((Activity) activity);
                    } else {
                        ToastUtils.show(activity, activity.getResources().getString(R.string.no_internet));
                    }
                }
                break;
            case 9: // tutorial
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_SHORT) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    activity.startActivity(new Intent(activity, TutorialActivity.class));
                    AppUtils.onActivityLaunched((Activity) activity);
                }
                break;
            case 10: // twitter
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_LONG) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    if (AppUtils.isNetworkAvailable(activity)) {
                        Uri twitter = Uri.parse("https://mobile.twitter.com/ExamplePage");
                        Intent intent = new Intent(Intent.ACTION_VIEW, twitter);
                        intent.setPackage("com.twitter.android");
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, twitter));
                        }
                    } else {
                        ToastUtils.show(activity, activity.getResources().getString(R.string.no_internet));
                    }
                }
                break;
            case 11: // website
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_LONG) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    if (AppUtils.isNetworkAvailable(activity)) {
                        // No package or fallback is set here, so whichever app handles plain http
                        // view intents opens the site.
                        String url = "http://stickers.example";
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        ToastUtils.show(activity, activity.getResources().getString(R.string.no_internet));
                    }
                }
                break;
            // Reached for 12 and for every value with no case above; it follows the same pattern
            // as the other social branches.
            default: // youtube
                if (SystemClock.elapsedRealtime() - lastClickTime >= DEBOUNCE_INTERVAL_LONG) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    Context activity = context2;

                    if (AppUtils.isNetworkAvailable(activity)) {
                        String youtube = "https://www.youtube.com/channel/EXAMPLE_CHANNEL";
                        Uri webAddress = Uri.parse(youtube);
                        Intent gotoYoutube = new Intent(Intent.ACTION_VIEW, webAddress);
                        gotoYoutube.setPackage("com.google.android.youtube");
                        try {
                            activity.startActivity(gotoYoutube);
                        } catch (ActivityNotFoundException e) {
                            //runs this when youtube app is not installed, then opens the URL inside browser
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, webAddress));
                        }
                    } else {
                        ToastUtils.show(activity, activity.getResources().getString(R.string.no_internet));
                    }
                }
                break;
        }
    }


}
