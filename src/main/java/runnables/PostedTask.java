package runnables;

import app.boarding.PriceObserver;
import app.boarding.SubscriptionPageFragment;

import com.galdafen.droid.minovan.R;

import config.AdConfig;

import kotlin.Pair;

/**
 * Runs after the offer page's subscribe button has been laid out with a new price: an offer that
 * starts with a free trial asks to try it, a plain one to subscribe; a paid user keeps "Subscribed".
 */
public final class PostedTask implements Runnable {
    public final PriceObserver observer;
    public final Pair pricePair;

    public PostedTask(PriceObserver observer, Pair pricePair) {
        this.observer = observer;
        this.pricePair = pricePair;
    }

    @Override
    public void run() {
        SubscriptionPageFragment page = observer.activity;
        // Nothing changes for a paid user, or once the page is detached from its context.
        if (AdConfig.getInstance().purchased || page.getContext() == null) {
            return;
        }
        // The pair's second value is true for a plain offer; a null there throws on unboxing.
        boolean plain = (Boolean) pricePair.getSecond();
        page.subscriptionText.setText(plain ? R.string.subscribe_now : R.string.try_free_subscribe);
    }
}
