/*
 * Two tests on OnBoardingActivity. The first resets the shared click time and taps each page's
 * boarding_button, which is gated on page 0 by the terms checkbox. It checks that
 * KEY_ON_BOARDING_SHOWN stays false until page 2 moves on to page 3. It then checks that
 * start_app_tv starts LandingActivity and finishes the screen. The second builds a ProductDetails
 * from billing-style JSON and runs a PurchaseTask with it. It then checks the stored price text
 * and amount, plus the offer page's description and subscribe label. The page helper waits past
 * the debounce before every lookup.
 */
package com.galdafen.droid.minovan.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.delegates.ComponentDelegate;
import app.util3.AppUtils;
import app.dispatch3.PreferenceStore;

import billing.model.ProductEntry;
import billing.purchase.BillingManager;
import billing.purchase.PurchaseTask;

import com.android.billingclient.api.ProductDetails;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.LandingActivity;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Onboarding is paged through with its buttons; its last page marks it shown and goes on to the landing screen. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    /**
     * Finds the page fragment by the tag "f" plus its position; requireView throws if that
     * fragment has no view yet.
     */
    private static View page(OnBoardingActivity activity, int position) {
        // Taps closer together than the pages' debounce are dropped, as a user's double tap would be.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    @Test
    public void theLastPageMarksOnboardingShownAndOpensTheLandingScreen() {
        // The pages' debounce is app-wide; another test's last click must not count here.
        AppUtils.lastClickTime = 0L;
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();

        // The first page moves on only once its terms are accepted.
        page(activity, 0).findViewById(R.id.boarding_button).performClick();
        assertEquals(0, activity.pager.getCurrentItem());
        ((CheckBox) page(activity, 0).findViewById(R.id.boarding_terms_check)).setChecked(true);
        // The page is looked up again for this tap so page() advances the clock past the debounce
        // once more.
        page(activity, 0).findViewById(R.id.boarding_button).performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        page(activity, 1).findViewById(R.id.boarding_button).performClick();
        // Still false after the page-1 tap, so the flag is not written on the early pages.
        assertFalse(PreferenceStore.getPreferences(activity).getBoolean("KEY_ON_BOARDING_SHOWN", false));
        page(activity, 2).findViewById(R.id.boarding_button).performClick();

        // Leaving page 2 must land on page 3 and write the flag in the same click.
        assertEquals(3, activity.pager.getCurrentItem());
        assertTrue(PreferenceStore.getPreferences(activity).getBoolean("KEY_ON_BOARDING_SHOWN", false));
        View start = activity.findViewById(R.id.start_app_tv);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Called only for its 1100 ms wait, so the start tap is not dropped by the debounce.
        page(activity, 3);
        start.performClick();
        // No polling here: the landing intent must already be recorded right after the click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOfferPageShowsTheFirstPriceThatBillingOffers() throws Exception {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // Billing's answer for the weekly plan: a free trial phase, then the paid one.
        Constructor<ProductDetails> json = ProductDetails.class.getDeclaredConstructor(String.class);
        json.setAccessible(true);
        // The single offer has two pricing phases, free first and then 1,490,000 micros.
        ProductDetails details = json.newInstance("{\"productId\":\"bcl_droid_sticker_maker_weekly\",\"type\":\"subs\","
                + "\"subscriptionOfferDetails\":[{\"offerIdToken\":\"trial\",\"pricingPhases\":["
                + "{\"formattedPrice\":\"Free\",\"priceAmountMicros\":0},"
                + "{\"formattedPrice\":\"$1.49\",\"priceAmountMicros\":1490000}]}]}");
        ArrayList<ProductEntry> entries = new ArrayList<>();
        entries.add(new ProductEntry(0, details));
        BillingManager billing = ComponentDelegate.getInstance().billing(activity);
        // run() is called directly on the test thread, so the preferences are written before the
        // asserts read them.
        new PurchaseTask(billing.client, entries, 0).run();

        // Keys are the product id plus "_price" and "_priceamount"; the stored text is the paid
        // phase's, not "Free".
        assertEquals("$1.49", PreferenceStore.getPreferences(activity).getString("bcl_droid_sticker_maker_weekly_price", null));
        // 1,490,000 micros is 1.49 in currency units; the 0.001 delta absorbs float rounding.
        assertEquals(1.49f, PreferenceStore.getPreferences(activity).getFloat("bcl_droid_sticker_maker_weekly_priceamount", 0f), 0.001f);
        // Page 3 is read after the prices are stored, so its text can reflect them.
        View offer = page(activity, 3);
        // The description must quote the paid price that follows the trial.
        assertTrue(((TextView) offer.findViewById(R.id.tv_desc)).getText().toString().contains("then $1.49 per month"));
        assertEquals(activity.getString(R.string.try_free_subscribe), ((TextView) offer.findViewById(R.id.tv_subscribe)).getText().toString());
    }
}
