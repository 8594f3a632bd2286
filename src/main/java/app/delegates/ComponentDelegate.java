package app.delegates;

import adevents.AdEventListener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import billing.ResultListener;
import billing.purchase.BillingConnection;
import billing.purchase.BillingManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The screens' one door to ads and billing. Ad types: 0 banner, 1 native, 2 rewarded, 3
 * interstitial, 4 app open; only rewarded and interstitial ads are loaded here. Without a loaded ad,
 * or for a paying user, a show request goes straight to the listener's close, so the screen goes on.
 */
public final class ComponentDelegate {
    /**
     * A single ad unit id serves both the rewarded and the interstitial loads below.
     */
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ComponentDelegate instance;

    /**
     * Non-null means a loaded ad that has not been shown yet. A failed load or the end of a show
     * sets it back to null.
     */
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;

    /**
     * Synchronized, so two threads calling at once still get the same single instance.
     */
    public static synchronized ComponentDelegate getInstance() {
        if (instance == null) {
            instance = new ComponentDelegate();
        }
        return instance;
    }

    /**
     * Only rewarded (2) and interstitial (3) ads can ever be ready. Banner, native, app-open and
     * unknown types are always false, so showAd closes them at once.
     */
    public boolean canShowAd(int type) {
        switch (type) {
            case 2:
                return rewardedAd != null;
            case 3:
                return interstitialAd != null;
            default:
                return false;
        }
    }

    /**
     * Same answer as canShowAd.
     */
    public boolean isAdReady(int type) {
        return canShowAd(type);
    }

    /**
     * Only types 2 and 3 start a load; other types do nothing. The load is asynchronous, so
     * canShowAd stays false until onAdLoaded runs.
     */
    public void loadAdForType(Context context, View view, int type, AdEventListener listener) {
        AdRequest request = new AdRequest.Builder().build();
        if (type == 2) {
            RewardedAd.load(context, AD_UNIT_ID, request, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    rewardedAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // A failed load also drops any ad of this type that was loaded earlier.
                    rewardedAd = null;
                }
            });
        } else if (type == 3) {
            InterstitialAd.load(context, AD_UNIT_ID, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    interstitialAd = null;
                }
            });
        }
    }

    /** hidden: the user has paid, so no ad is shown. */
    public void showAd(Activity activity, View view, int type, AdEventListener listener, int requestType, boolean hidden) {
        // onAdClosed runs synchronously inside this call, so the caller's next step runs before
        // showAd returns.
        if (hidden || !canShowAd(type)) {
            if (listener != null) {
                listener.onAdClosed();
            }
            return;
        }
        // One callback serves both dismissal and a failed show, so the listener hears onAdClosed
        // exactly once per shown ad.
        FullScreenContentCallback closed = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // A shown ad is used up; the next one has to be loaded again.
                if (type == 2) {
                    rewardedAd = null;
                } else {
                    interstitialAd = null;
                }
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                // A show that fails is handled like a dismissal. The ad is dropped and the screen
                // goes on.
                onAdDismissedFullScreenContent();
            }
        };
        // Any type reaching this point other than 2 is 3, because canShowAd has already passed.
        if (type == 2) {
            rewardedAd.setFullScreenContentCallback(closed);
            // The reward comes through its own callback. A listener can get onRewardEarned and
            // then, separately, onAdClosed.
            rewardedAd.show(activity, reward -> {
                if (listener != null) {
                    listener.onRewardEarned();
                }
            });
        } else {
            interstitialAd.setFullScreenContentCallback(closed);
            interstitialAd.show(activity);
        }
    }

    public void showAdDelayed(Context context, View view, int type, AdEventListener listener, int requestType, boolean hidden) {
        // This runs on the main thread after the current message, not after a fixed time. A
        // non-Activity context cannot show an ad, so only the close is reported.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context instanceof Activity) {
                showAd((Activity) context, view, type, listener, requestType, hidden);
            } else if (listener != null) {
                listener.onAdClosed();
            }
        });
    }

    /** On a later launch from the splash screen: the app-open ad, unless the user has paid. */
    public void showReviewOrAd(Activity activity, boolean hidden) {
        showAd(activity, null, 4, null, 2, hidden);
    }

    /** The app's billing, connected on first use. */
    public BillingManager billing(Context context) {
        // The manager is held in a static field, so every caller after the first gets the same
        // instance and connection.
        BillingManager manager = BillingManager.instance;
        if (manager == null) {
            manager = new BillingManager();
            // The application context is used so the static manager does not keep an Activity
            // alive.
            manager.context = context.getApplicationContext();
            manager.client = new BillingConnection(manager.context, manager);
            // The instance is stored before connect(), so a billing() call made while connecting
            // reuses it.
            BillingManager.instance = manager;
            manager.client.connect();
        }
        return manager;
    }

    /** A screen that listens to billing starts hearing its answers. */
    public void startReviewFlow(Object listener) {
        // The object must be both a Context and a ResultListener, or nothing happens. A later
        // screen replaces the previous listener.
        if (listener instanceof Context && listener instanceof ResultListener) {
            billing((Context) listener).listener = (ResultListener) listener;
        }
    }

    public void onActivityResumed(Activity activity) {
        startReviewFlow(activity);
    }

    /** Restore: asks billing again for the owned subscriptions. */
    public void collectReviewItems(Activity activity) {
        startReviewFlow(activity);
        // The listener is registered first, so the refreshed purchases reach this screen.
        billing(activity).client.refresh();
    }

    /** Buys plan 0 weekly, 1 monthly or 2 yearly. */
    public void launchBillingFlow(Activity activity, int plan) {
        startReviewFlow(activity);
        // The plan number is used directly as the key into subscriptionSkus.
        billing(activity).client.launchBillingFlow(activity, (String) BillingManager.subscriptionSkus.get(plan));
    }
}
