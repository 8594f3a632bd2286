/*
 * On each emitted Pair, puts the pair's first value in place of "$9.99" in the subscription page's
 * description text. It then posts a PostedTask carrying the same pair to the subscription text
 * view.
 */
package app.boarding;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import runnables.PostedTask;

public final class PriceObserver implements Observer {
    public final SubscriptionPageFragment activity;

    public PriceObserver(SubscriptionPageFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Pair pricePair = (Pair) obj;
        // The replacement always starts from the unchanged description field, so repeated
        // emissions do not stack. The first value has to be a CharSequence.
        this.activity.descriptionText.setText(this.activity.description.replace("$9.99", (CharSequence) pricePair.getFirst()));
        this.activity.subscriptionText.post(new PostedTask(this, pricePair));
    }
}
