/*
 * Robolectric tests for billing and settings. One reaches the subscription screen through the
 * settings list on an internet-capable network, taps a plan, subscribe and restore, and checks
 * that no paid flag is set in the activity, AdConfig or preferences. One feeds a product list
 * through PurchaseTask and checks that a newly built paywall shows those prices. One registers a
 * mailto handler and checks the feedback mail's body. tapRow and idle are shared, and tapRow idles
 * before it looks up a row.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ListView;

import app.delegates.ComponentDelegate;
import app.dispatch3.PreferenceStore;

import billing.model.ProductEntry;
import billing.purchase.PurchaseTask;

import com.android.billingclient.api.ProductDetails;

import com.galdafen.droid.minovan.R;

import config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;

/** The settings screen's subscription row opens the plans; a plan tap, subscribe and restore go through billing and stay unpaid; a reopened paywall shows billing's last prices; its feedback row mails the version. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    @Test
    public void planSubscribeAndRestoreStayUnpaid() {
        SettingsNewActivity settings = Robolectric.buildActivity(SettingsNewActivity.class).setup().get();
        // The active network is given the internet capability, so a connectivity check made
        // through this manager reports a connection.
        ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        tapRow(settings, R.string.str_settings_subscription);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), started.getComponent().getClassName());

        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class, started).setup().get();
        idle();
        subscription.monthlyCard.performClick();
        // The monthly card selects plan index 1.
        assertEquals(1, subscription.selectedPlan);
        subscription.subscribeButton.performClick();
        idle();
        subscription.restoreButton.performClick();
        idle();

        // The preference is read with a default of true, so this passes only if false was actually
        // stored under the key.
        assertTrue(subscription.purchasedSkus.isEmpty());
        assertFalse(AdConfig.getInstance().purchased);
        assertFalse(PreferenceStore.getPreferences(subscription).getBoolean("KEY_APP_PURCHASED", true));
        assertFalse(subscription.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aReopenedPaywallShowsTheLastBillingAnswersPrices() throws Exception {
        SubscriptionActivity paywall = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // Billing's answer for the three plans, each a trial phase then the paid one.
        Constructor<ProductDetails> json = ProductDetails.class.getDeclaredConstructor(String.class);
        json.setAccessible(true);
        ArrayList<ProductEntry> entries = new ArrayList<>();
        String[] plans = {"weekly", "monthly", "yearly"};
        String[] prices = {"$1.49", "$4.49", "$29.99"};
        // Micros are the price times one million: 1.49 gives 1490000 and 29.99 gives 29990000.
        long[] micros = {1490000, 4490000, 29990000};
        // Each plan's JSON holds one offer with two pricing phases: a free phase at 0 micros, then
        // the paid price.
        for (int i = 0; i < 3; i++) {
            entries.add(new ProductEntry(i, json.newInstance("{\"productId\":\"bcl_droid_sticker_maker_" + plans[i]
                    + "\",\"type\":\"subs\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"trial\",\"pricingPhases\":["
                    + "{\"formattedPrice\":\"Free\",\"priceAmountMicros\":0},{\"formattedPrice\":\"" + prices[i]
                    + "\",\"priceAmountMicros\":" + micros[i] + "}]}]}")));
        }
        // The task runs at once on the test thread, given the billing client held by the app's
        // component delegate.
        new PurchaseTask(ComponentDelegate.getInstance().billing(paywall).client, entries, 0).run();
        idle();
        paywall.closeButton.performClick();
        assertTrue(paywall.isFinishing());

        // The prices must outlast the first paywall, since this new instance is built only after
        // that one has finished. Only the weekly line carries the "Then" prefix, although all
        // three plans share the same free first phase.
        SubscriptionActivity reopened = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertEquals("Then $1.49 / Week", reopened.weeklyPriceText.getText().toString());
        assertEquals("$4.49 / Month", reopened.monthlyPriceText.getText().toString());
        assertEquals("$29.99 / Year", reopened.yearlyPriceText.getText().toString());
        assertFalse(AdConfig.getInstance().purchased);
    }

    /** The settings screen's feedback row mails the app's version. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFeedbackMailCarriesTheVersion() throws Exception {
        SettingsNewActivity settings = Robolectric.buildActivity(SettingsNewActivity.class).setup().get();
        // A mail app, to which the feedback row's mailto: request goes.
        ComponentName mailApp = new ComponentName("mail", "mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        tapRow(settings, R.string.str_settings_feedback);
        Intent mail = shadowOf(settings).getNextStartedActivity();
        // The version must sit on a line of its own within the mail body.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\n232\n"));
    }

    /**
     * Scans settings.actions in order for the row whose label equals the given string resource;
     * with no match, the index runs past the end and get throws. The row is then clicked through
     * the ListView shadow, so the list's item click listener handles it as it would a tap.
     */
    private static void tapRow(SettingsNewActivity settings, int label) {
        idle();
        int row = 0;
        while (!settings.actions.get(row).label.equals(settings.getString(label))) {
            row++;
        }
        shadowOf((ListView) settings.findViewById(R.id.settingsList)).performItemClick(row);
    }

    /**
     * Advances the main looper's clock by 1.5 seconds, running every task posted with a delay up
     * to that length.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }
}
