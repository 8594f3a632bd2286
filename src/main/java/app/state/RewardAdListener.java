package app.state;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import adevents.AdEventListener;

/**
 * Shared listener for one rewarded ad; keeps the loaded ad until it is dismissed. The Mobile Ads
 * internals that R8 merged into it are in RewardAdListener.library.java.
 */
public final class RewardAdListener extends RewardedAdLoadCallback implements OnUserEarnedRewardListener {

    public static RewardAdListener instance;
    public AdEventListener listener;
    public RewardedAd ad;

    /**
     * The lock does not recheck null, so racing callers can each create an instance.
     */
    public static RewardAdListener getInstance() {
        if (instance == null) {
            synchronized (RewardAdListener.class) {
                instance = new RewardAdListener();
            }
        }
        return instance;
    }

    @Override
    public final void onUserEarnedReward(Object reward) {
        // Copied to a local so a concurrent reset of listener between check and call cannot cause
        // a null call.
        AdEventListener eventListener = listener;
        if (eventListener != null) {
            eventListener.onRewardEarned();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError failure) {
        // Cleared when a load fails, so hasAd reports false until another ad loads.
        ad = null;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        RewardedAd loadedAd = ad;
        this.ad = loadedAd;
        // Registers the full-screen callback on the ad as soon as it loads: a shown ad is used up.
        loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                RewardAdListener.this.ad = null;
            }
        });
    }

    public final boolean hasAd() {
        return this.ad != null;
    }
}
