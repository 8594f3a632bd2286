/*
 * Shows one ad for the owner's ad holder when run. The first switch decides whether the requested
 * type goes through AdMob. The second switch dispatches by type to the matching slot of the
 * holder's AdContainer: banner holder (0), native ad index (1), rewarded listener (2),
 * interstitial holder (3) and app-open AdLoader (4). A slot that is null or empty makes the run
 * show nothing. The result listener is handed to the rewarded, interstitial and app-open paths so
 * their outcome reaches the caller. Types 2, 3 and 4 cast the context to Activity, and type 0
 * needs the view to be a LinearLayout.
 */
package app.delegates;

import ads.AdContainer;
import ads.AdEventForwarder;
import ads.AdLoadListener;
import ads.AdLoader;
import ads.AdShowCallback;
import app.state.ObjectHolder;
import app.state.RewardAdListener;
import app.state.SegmentIndex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;

import ca.f_2;

import adevents.AdEventListener;

import com.dorsavia.droid.bclcoverage.nativetamplate.TemplateView;
import com.galdafen.droid.minovan.R;
import com.google.android.gms.internal.ads.A5_2;
import com.google.android.gms.internal.ads.Ec_2;
import com.google.android.gms.internal.ads.J9_2;

import core.ImeListenerHolder;

import app.holder.DispatchHolder;

import ia.J_2;
import ia.s_2;

import java.util.Objects;
import java.util.Random;

import ra.d_2;

import drawable.DrawableHolder;

import app.timer.TimerRegistry;

public final class AdShowTask implements Runnable {
    public final Context context;
    /**
     * Selects the ad slot; values outside 0 to 4 lead to no ad and no transition override.
     */
    public final int adType;
    public final View view;
    public final AdEventListener adResult;
    /**
     * Only read for type 3, where the value 2 forces the show regardless of the timer.
     */
    public final int requestType;
    public final ComponentDelegate owner;

    public AdShowTask(ComponentDelegate owner, Context context, View view, int adType, AdEventListener listener, int requestType) {
        this.owner = owner;
        this.context = context;
        this.view = view;
        this.adType = adType;
        this.adResult = listener;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        String adClient;
        ImeListenerHolder ads = (ImeListenerHolder) this.owner.adHolder;
        // Fails fast with NullPointerException if the owner has no ad holder.
        Objects.requireNonNull(ads);
        TimerRegistry instance = TimerRegistry.getInstance();
        Objects.requireNonNull(instance);
        // Decide whether the requested ad type is served through AdMob
        switch (adType) {
            // Catches 4 and any unknown type; only 4 is routed to AdMob here.
            default:
                adClient = "NONE";
                if (adType == 4) {
                    adClient = "AD_CLIENT_ADMOB";
                    break;
                }
                break;
            case 0:
            case 1:
            case 2:
                adClient = "AD_CLIENT_ADMOB";
                break;
            case 3:
                adClient = "NONE";
                // Interstitials show only on requestType 2 or an expired shared timer. For
                // example, requestType 1 with a live timer leaves NONE, yet the transition
                // override at the end still runs.
                if (requestType == 2 || instance.checkExpired()) {
                    adClient = "AD_CLIENT_ADMOB";
                    break;
                }
                break;
        }
        if (adClient.equals("AD_CLIENT_ADMOB")) {
            AdContainer ad = (AdContainer) ads.adContainer;
            View view = this.view;
            switch (this.adType) {
                case 0:
                    DispatchHolder bannerHolder = ad.bannerHolder;
                    if (bannerHolder != null) {
                        LinearLayout linearLayout = (LinearLayout) view;
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        // Gravity 80 is Gravity.BOTTOM, so the banner sits at the bottom of the
                        // vertical layout.
                        linearLayout.setGravity(80);
                        ca.i_2 adView = new ca.g_2(context);
                        // The new banner is stored in the holder first; the casts below read it
                        // back from there.
                        bannerHolder.target = adView;
                        adView.setAdSize(f_2.h);
                        ((ca.g_2) bannerHolder.target).setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                        linearLayout.addView((ca.g_2) bannerHolder.target);
                        ((ca.g_2) bannerHolder.target).setAdListener(new AdLoadListener(view));
                        ca.d_2 requestBuilder = new ca.d_2(6);
                        ca.e_2 adRequest = new ca.e_2(requestBuilder);
                        ((ca.g_2) bannerHolder.target).a(adRequest);
                        break;
                    }
                    break;
                case 1:
                    SegmentIndex nativeAdIndex = ad.nativeAdIndex;
                    if (nativeAdIndex != null) {
                        if (nativeAdIndex.segments.size() > 0) {
                            // Picks one loaded native ad at random; for example, a size of 3 gives
                            // an index from 0 to 2. An empty list shows nothing.
                            d_2 nativeAd = (d_2) nativeAdIndex.segments.get(new Random().nextInt(nativeAdIndex.segments.size()));
                            // Colour -1 is opaque white, passed to the template as its style
                            // drawable.
                            ColorDrawable colorDrawable = new ColorDrawable(-1);
                            DrawableHolder styles = new DrawableHolder();
                            styles.drawable = colorDrawable;
                            TemplateView templateView = (TemplateView) view.findViewById(R.id.nativeAdsView);
                            templateView.setStyles(styles);
                            templateView.setNativeAd(nativeAd);
                            // Hides the placeholder view and reveals the filled template in its
                            // place.
                            view.findViewById(R.id.default_native_ad).setVisibility(View.GONE);
                            templateView.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    break;
                case 2:
                    RewardAdListener rewardAdListener = ad.rewardAdListener;
                    if (rewardAdListener != null) {
                        // The listener is attached before showing so the rewarded listener reports
                        // to this request's result listener.
                        rewardAdListener.listener = adResult;
                        Ec_2 rewardedAd = rewardAdListener.ad;
                        if (rewardedAd != null) {
                            rewardedAd.b((Activity) context, rewardAdListener);
                            break;
                        }
                    }
                    break;
                case 3:
                    ObjectHolder interstitialHolder = ad.interstitialHolder;
                    if (interstitialHolder != null) {
                        na.a_2 interstitialAd = (na.a_2) interstitialHolder.value;
                        if (interstitialAd != null) {
                            AdEventForwarder adEventForwarder = new AdEventForwarder(adResult, interstitialHolder, context, view);
                            try {
                                J9_2 adImpl = (J9_2) interstitialAd;
                                J_2 service = adImpl.c;
                                if (service != null) {
                                    // Registers the forwarder for the ad's callbacks when the
                                    // remote service exists. If the service is null, the ad is
                                    // still shown, just without the forwarder.
                                    service.g2(new s_2(adEventForwarder));
                                }
                            } catch (RemoteException e) {
                                // A failed remote call is only logged; the show below still
                                // proceeds.
                                ma.g_2.i("#007 Could not call remote method.", e);
                            }
                            ((na.a_2) interstitialHolder.value).b((Activity) context);
                            break;
                        }
                    }
                    break;
                case 4:
                    AdLoader adLoader = ad.adLoader;
                    if (adLoader != null) {
                        // Set before the check so that skipShow and the show path both use this
                        // request's listener.
                        adLoader.listener = adResult;
                        // isShowing is static and shared by all AdLoader instances, so a show
                        // already in progress blocks another one.
                        if (AdLoader.isShowing || !adLoader.isAvailable()) {
                            adLoader.skipShow();
                            break;
                        } else {
                            A5_2 appOpenAd = adLoader.ad;
                            AdShowCallback callback = new AdShowCallback(adLoader, 0);
                            // The callback is installed before the show call so it is in place
                            // when the ad starts.
                            appOpenAd.b.g = callback;
                            appOpenAd.b(adLoader.activity);
                            break;
                        }
                    }
                    break;
            }
        }
        // Runs for types 3 and 4 even when nothing was shown, and requires the context to be an
        // Activity.
        if (adType == 3 || adType == 4) {
            ((Activity) context).overridePendingTransition(2130772050, 2130772037);
        }
    }
}
