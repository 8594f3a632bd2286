/*
 * Library code that R8 merged into RewardAdListener (Mobile Ads' reward item forwarding and its internal load and
 * full-screen callbacks); kept verbatim beside the app's rewarded-ad holder in RewardAdListener.java, which runs on
 * the ads stand-in's public API. It stays out of the build: nothing on the app's path calls it.
 */
package app.state;

import android.os.RemoteException;

import adload.AdFailure;
import adload.AdLifecycleCallbacks;

import com.google.android.gms.internal.ads.Ec_2;
import com.google.android.gms.internal.ads.Yo;
import com.google.android.gms.internal.ads.sc_2;

import core.TaskBase;

import adlog.AdLog;

import adevents.AdEventListener;

/**
 * Shared listener for one rewarded ad; keeps the loaded ad until it is dismissed.
 */
public final class RewardAdListener extends TaskBase implements AdLifecycleCallbacks {

    /**
     * Holds the one shared listener returned by getInstance; each listener keeps at most one
     * loaded ad in ad.
     */
    public static RewardAdListener instance;
    public AdEventListener listener;
    public Ec_2 ad;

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
    public final void onUserEarnedReward(Yo reward) {
        // Reads both reward fields only to log a failure; the values themselves are discarded.
        sc_2 rewardItem = (sc_2) reward.r;
        if (rewardItem != null) {
            try {
                // the reward item declares no checked exception; this keeps the catch valid
                if (false) {
                    throw (RemoteException) null;
                }
                rewardItem.a();
            } catch (RemoteException e) {
                AdLog.warn("Could not forward getAmount to RewardItem", e);
            }
        }
        if (rewardItem != null) {
            try {
                // Keeps the RemoteException catch legal, as above.
                if (false) {
                    throw (RemoteException) null;
                }
                rewardItem.b();
            } catch (RemoteException e) {
                AdLog.warn("Could not forward getType to RewardItem", e);
            }
        }
        // Copied to a local so a concurrent reset of listener between check and call cannot cause
        // a null call.
        AdEventListener eventListener = listener;
        // Reached even when reward.r is null; a null reward item skips only the two reads, so the
        // earned-reward event still goes out.
        if (eventListener != null) {
            eventListener.onRewardEarned();
        }
    }

    /**
     * The failure argument is ignored; every dismissal clears the ad, whatever the cause.
     */
    @Override
    public final void onAdDismissed(AdFailure failure) {
        // Cleared on dismissal so hasAd reports false until another ad loads.
        ad = null;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        // The cast expects the loader to pass an Ec_2; any other type throws ClassCastException
        // before ad is set.
        Ec_2 loadedAd = (Ec_2) ad;
        this.ad = loadedAd;
        // A new callback is built for each load, so every loaded ad gets its own, tied to this
        // listener.
        FullScreenCallback callback = new FullScreenCallback(this, 1);
        // Registers the full-screen callback on the ad as soon as it loads.
        loadedAd.c.g = callback;
    }

    /**
     * True from a load until the next dismissal, including while the ad is on screen.
     */
    public final boolean hasAd() {
        return this.ad != null;
    }
}
