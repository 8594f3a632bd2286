package adevents;

/**
 * Hears how a full-screen ad ended: closed (or never shown), and the reward of a rewarded ad.
 */
public interface AdEventListener {

    void onAdClosed();

    /**
     * Called only for rewarded ads, once the reward is granted.
     */
    void onRewardEarned();
}
