/*
 * Robolectric tests of ComponentDelegate's ad and billing paths when no ad network or billing
 * service answers. Two recorders stand in for the app's listeners: one counts ad callbacks, the
 * other logs billing callbacks as strings so their order can be compared. idle() drains the main
 * looper before each check so that posted callbacks have run. The ad test checks that types 3 and
 * 2 are never ready and that showing either ends as a closed ad with no reward. The billing test
 * checks that nothing is owned at start, and that only purchases the test feeds to the client
 * reach the listener.
 */
package app.delegates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adevents.AdEventListener;

import android.app.Activity;
import android.os.Looper;

import billing.ResultListener;
import billing.model.ProductEntry;
import billing.model.PurchaseRecord;
import billing.purchase.BillingManager;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentDelegateTest {

    /**
     * Counts callbacks so a test can check how many times each path ran, not just that it ran.
     */
    static final class AdRecorder implements AdEventListener {
        int closed;
        int rewards;

        @Override
        public void onAdClosed() {
            closed++;
        }

        @Override
        public void onRewardEarned() {
            rewards++;
        }
    }

    /**
     * Logs each billing callback as a short string. onProductsLoaded and onSubscriptionChecked
     * record nothing, so they never appear in calls.
     */
    static final class BillingRecorder implements ResultListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void updateProduct(boolean purchased, ProductEntry product) {
            calls.add("product " + product.title + " " + purchased);
        }

        @Override
        public void addRecord(PurchaseRecord record) {
            calls.add("purchased " + record.title);
        }

        @Override
        public void onPurchases(List records) {
            List<String> titles = new ArrayList<>();
            for (Object record : records) {
                titles.add(((PurchaseRecord) record).title);
            }
            calls.add("owned " + titles);
        }

        @Override
        public void onProductsLoaded(List products) {
        }

        @Override
        public void onSubscriptionChecked(boolean success, PurchaseRecord record) {
        }
    }

    /**
     * Runs every task queued on the main looper. Without it, posted callbacks would not yet have
     * run when the asserts read the recorders.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialAndRewardedRequestsEndInTheNoAdPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentDelegate ads = ComponentDelegate.getInstance();
        // Both types are loaded first, so the asserts below show that even a load request leaves
        // neither ready.
        ads.loadAdForType(activity, null, 3, null);
        ads.loadAdForType(activity, null, 2, null);
        idle();
        assertFalse(ads.canShowAd(3));
        assertFalse(ads.isAdReady(2));

        AdRecorder listener = new AdRecorder();
        ads.showAdDelayed(activity, null, 3, listener, 2, false);
        ads.showAd(activity, null, 2, listener, 2, false);
        idle();
        // Each request goes straight on, as after a closed ad, and no reward is given.
        assertEquals(2, listener.closed);
        assertEquals(0, listener.rewards);
    }

    @Test
    public void billingAnswersUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentDelegate delegate = ComponentDelegate.getInstance();
        BillingManager manager = delegate.billing(activity);
        BillingRecorder recorder = new BillingRecorder();
        // The recorder is attached before idling, so any callback the manager posts while it
        // starts would land in calls. The empty list checked below shows that none came.
        manager.listener = recorder;
        idle();

        // Without a billing service nothing is owned, and buying ends without a purchase.
        delegate.launchBillingFlow(activity, 0);
        idle();
        assertTrue(recorder.calls.isEmpty());
        assertTrue(manager.pendingPurchases.isEmpty());
        // The shared config's purchased flag stays false, so the app keeps treating the user as
        // unpaid.
        assertFalse(config.AdConfig.getInstance().purchased);

        // Only the test's own purchases count: a pending one is not paid, a purchased one is owned.
        Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
        details.setAccessible(true);
        ProductEntry weekly = new ProductEntry(0, details.newInstance(
                "{\"productId\":\"bcl_droid_sticker_maker_weekly\",\"type\":\"subs\",\"title\":\"Weekly\",\"name\":\"Weekly\",\"description\":\"\"}"));
        manager.client.products.add(weekly);
        // With no purchase yet, the client reports the weekly product in state 1.
        assertEquals(1, manager.client.purchaseState(weekly));
        Purchase pending = new Purchase("{\"productId\":\"bcl_droid_sticker_maker_weekly\",\"purchaseState\":4,\"purchaseToken\":\"a\",\"acknowledged\":true}", "");
        Purchase paid = new Purchase("{\"productId\":\"bcl_droid_sticker_maker_weekly\",\"purchaseState\":0,\"purchaseToken\":\"b\",\"acknowledged\":true}", "");
        // The pending purchase yields an empty owned list: it is not counted as paid.
        manager.client.processPurchases(List.of(pending), 2, true);
        idle();
        assertEquals(List.of("owned []"), recorder.calls);
        // A paid purchase adds one "purchased" entry titled with its product id. No further
        // "owned" entry follows.
        manager.client.processPurchases(List.of(paid), 3, false);
        idle();
        assertEquals(List.of("owned []", "purchased bcl_droid_sticker_maker_weekly"), recorder.calls);
    }
}
