/*
 * Runs an onboarding pager tracked by four indicator views, whose page themes and layouts are
 * chosen in onCreate by measuring the intro and offer texts against the screen. Pages advance
 * through goToNextPage: leaving the third page records the shown flag in preferences, and acting
 * on the last page starts billing through ComponentDelegate. Billing callbacks set the global
 * AdConfig purchase flag and its stored copy, queue congratulation messages in pendingMessages,
 * and save the formatted price per product title; addRecord then moves on to LandingActivity.
 */
package com.galdafen.droid.minovan.onboarding;

import app.delegates.ComponentDelegate;

import app.util3.AppUtils;

import text.TextUtil;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.view.WindowCompat;

import paging.PageCallback;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.billingclient.api.ProductDetails;

import kotlin.Pair;

import app.sticker.callbacks.BaseActivity;

import boarding.BoardingListener;
import app.boarding.BoardingViewModel;
import app.boarding.ClickListener;
import app.boarding.DisplayUtils2;
import app.boarding.OnBoardingPagerAdapter;
import app.boarding.OnboardingHost;
import app.boarding.PostRunnable;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.dispatch3.PreferenceStore;

import billing.model.ProductEntry;
import billing.model.PurchaseRecord;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.LandingActivity;

import com.galdafen.droid.common.extension.log.ToastUtils;

import billing.ResultListener;

import config.AdConfig;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnBoardingActivity extends BaseActivity implements OnboardingHost, ResultListener, BoardingListener {

    public static final int DEFAULT_POSITION = 0;

    public ViewPager2 pager;
    public DisplayUtils2 sizeHelper;
    public BoardingViewModel viewModel;
    /**
     * Four page indicators filled in onCreate; its size sets the pager's offscreen limit and the
     * last and second-to-last positions checked in goToNextPage.
     */
    public final ArrayList<View> indicatorViews = new ArrayList();
    /**
     * Raw map from purchase title to a congratulation string; filled by onPurchases and addRecord,
     * and whether it is empty picks the branch in markOnboardingShown.
     */
    public final HashMap pendingMessages = new HashMap();

    /**
     * Time of the last accepted handleContinue call in elapsedRealtime milliseconds, used for a
     * one-second debounce.
     */
    public long lastClickTime = 0;
    /**
     * Set once, on the first updateProduct call that finds a priced phase, to that phase's
     * formatted price rather than to a product id.
     */
    public String selectedProductId = null;
    /**
     * Set by the intro fit check in onCreate and passed to the pager adapter.
     */
    public boolean isSingleLine = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // The helper's context must be set before the fit checks below, which read it for
        // resources, metrics and fonts.
        DisplayUtils2 helper = new DisplayUtils2();
        helper.context = this;
        this.sizeHelper = helper;

        final View rootView = this.findViewById(R.id.main);
        final Window window = this.getWindow();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, rootView);

        // Bars hidden below reappear briefly on a swipe from the screen edge.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // Lays content out edge to edge and turns off the light bar appearance before hiding both
        // bars.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);
        controller.hide(WindowInsetsCompat.Type.statusBars());
        controller.hide(WindowInsetsCompat.Type.navigationBars());


        this.pager = this.findViewById(R.id.pager);
        this.indicatorViews.add(this.findViewById(R.id.progress0));
        this.indicatorViews.add(this.findViewById(R.id.progress1));
        this.indicatorViews.add(this.findViewById(R.id.progress2));
        this.indicatorViews.add(this.findViewById(R.id.progress3));

        // styles has one theme per indicator page and layouts two entries; the intro check fills
        // styles 0-2 and layouts[0], the offer check fills styles[3] and layouts[1].
        int[] styles = new int[4];
        int[] layouts = new int[2];
        float dp = 32.0F;
        // 32dp converted to pixels, passed as the second argument to both isNearScreenRatio
        // checks.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics()));

        // Measure the intro page texts to decide between the regular and the compact page layouts.
        DisplayUtils2 introHelper = this.sizeHelper;
        Context introContext = introHelper.context;
        DisplayMetrics introMetrics = introContext.getResources().getDisplayMetrics();
        float introTopSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54.0F, introMetrics);
        float introBottomSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86.0F, introMetrics);
        TextPaint introPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        introPaint.setTypeface(ResourcesCompat.getFont(introContext, 2131296268));
        introPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 27.0F, introMetrics));
        float titleHeight = DisplayUtils2.measureTextHeight("Express Yourself Faster\nWith Stunny Sticker Packs", introPaint,
                introMetrics.widthPixels);
        introPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, introMetrics));
        // The total is the title height at 27sp plus the body height at 14sp plus 54dp above and
        // 86dp below, rounded to whole pixels; both texts wrap at the full screen width.
        boolean introFits = introHelper.isNearScreenRatio(Math.round(DisplayUtils2.measureTextHeight(TextUtil.buildIntroText().toString(),
                introPaint, introMetrics.widthPixels) + titleHeight + introTopSpace + introBottomSpace), padding);

        if (introFits) {
            for (int index = 0; index < 3; ++index) {
                styles[index] = DisplayUtils2.themeIdsPrimary[index];
            }

            layouts[0] = DisplayUtils2.layoutIdsPrimary[0];
            this.isSingleLine = true;
        } else {
            for (int index = 0; index < 3; ++index) {
                styles[index] = DisplayUtils2.themeIdsSecondary[index];
            }

            layouts[0] = DisplayUtils2.layoutIdsSecondary[0];
            // Compact intro: moves the progress row to 20dp from the left and 52dp from the
            // bottom, with zero top and right margins.
            ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) this.findViewById(R.id.progress_layout).getLayoutParams();
            dp = 20.0F;
            int left = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics()));
            byte top = 0;
            dp = 52.0F;
            int bottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics()));
            rlp.setMargins(left, top, 0, bottom);
            this.isSingleLine = false;
        }

        // Same check for the last (offer) page.
        DisplayUtils2 offerHelper = this.sizeHelper;
        Context offerContext = offerHelper.context;
        DisplayMetrics offerMetrics = offerContext.getResources().getDisplayMetrics();
        float offerTopSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F, offerMetrics);
        float offerBottomSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65.0F, offerMetrics);
        TextPaint offerPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        offerPaint.setTypeface(ResourcesCompat.getFont(offerContext, 2131296268));
        offerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 27.0F, offerMetrics));
        float headlineHeight = DisplayUtils2.measureTextHeight("No Ads\nUnlimited Access", offerPaint, offerMetrics.widthPixels);
        offerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17.0F, offerMetrics));
        float offerTextHeight = DisplayUtils2.measureTextHeight("Try 3 days for free\nthen $9.99 per month\nCancel anytime. Auto-renewable",
                offerPaint, offerMetrics.widthPixels);
        offerPaint.setTypeface(ResourcesCompat.getFont(offerContext, 2131296266));
        offerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, offerMetrics));

        // Offer total: headline at 27sp, price text at 17sp and the styled resource string at 12sp
        // in the second font, plus 50dp above and 65dp below.
        if (offerHelper.isNearScreenRatio(Math.round(headlineHeight + offerTextHeight + offerTopSpace + offerBottomSpace
                + DisplayUtils2.measureTextHeight(TextUtil.buildStyledText(offerContext.getResources().getString(2131951671),
                offerMetrics).toString(), offerPaint, offerMetrics.widthPixels)), padding)) {
            styles[3] = DisplayUtils2.themeIdsPrimary[3];
            layouts[1] = DisplayUtils2.layoutIdsPrimary[1];
        } else {
            styles[3] = DisplayUtils2.themeIdsSecondary[3];
            layouts[1] = DisplayUtils2.layoutIdsSecondary[1];
        }

        // The adapter gets the four styles, the two layouts and the intro's single-line choice
        // made above.
        OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(this, styles, layouts, this.isSingleLine);
        this.pager.setAdapter(adapter);
        // With four indicators the limit is 3, so up to three pages on each side of the current
        // one stay created.
        this.pager.setOffscreenPageLimit(this.indicatorViews.size() - 1);
        // Swiping is off; goToNextPage moves the pager with setCurrentItem.
        this.pager.setUserInputEnabled(false);
        ViewPager2 viewPager = this.pager;
        PageCallback callback = new PageCallback(this);
        viewPager.registerOnPageChangeCallback(callback);
        // The view model is fetched last; updateProduct posts the first price to its events.
        this.viewModel = new ViewModelProvider(this).get(BoardingViewModel.class);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // On API 30 and lower the flag value 4098 is ORed into the decor view's existing system UI
        // flags on every resume, leaving other flags set.
        if (Build.VERSION.SDK_INT <= 30) {
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 4098);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AdConfig adConfig = AdConfig.getInstance();
        // Each start clears the in-memory purchase flag and its stored copy; the billing callbacks
        // in this class set them back to true.
        adConfig.purchased = false;
        PreferenceStore.setAppPurchased(this, false);

        ComponentDelegate.getInstance().startReviewFlow(this);
    }

    /**
     * Empty body without a super call, so the back key does not close onboarding.
     */
    @Override
    public final void onBackPressed() {
    }

    public final void goToNextPage(int position) {
        // The last position (3 with four indicators) does not advance; it turns swiping off and
        // takes the purchase path of handleContinue.
        if (position == this.indicatorViews.size() - 1) {
            this.pager.setUserInputEnabled(false);
            this.handleContinue(true);
        } else {
            // Position 2 records the shown flag before moving to 3; positions 0 and 1 just advance
            // by one.
            if (position == this.indicatorViews.size() - 2) {
                this.markOnboardingShown();
            }

            this.pager.setCurrentItem(position + 1);
        }
    }

    public final void handleContinue(boolean purchase) {
        // Calls less than 1000 ms after the last accepted one are dropped: accepted at 5000 ms, a
        // call at 5600 ms returns, one at 6000 ms passes.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) return;
        this.lastClickTime = SystemClock.elapsedRealtime();

        if (purchase) {
            // The purchase path needs a network; without one it only shows a toast, and the
            // debounce time is still updated.
            if (AppUtils.isNetworkAvailable(this)) {
                ComponentDelegate.getInstance().launchBillingFlow(this, 0);
            } else {
                ToastUtils.show(this, "No Internet Connection");
            }
        } else {
            this.openLandingActivity();
        }
    }

    public final void openLandingActivity() {
        Intent intent = new Intent(this, LandingActivity.class);
        startActivity(intent);
        // The landing screen slides in as this activity finishes.
        AppUtils.onActivityLaunched(this);
        finish();
    }

    public final void markOnboardingShown() {
        SharedPreferences prefs = PreferenceStore.getPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("KEY_ON_BOARDING_SHOWN", true);
        // commit writes synchronously, so the flag is stored before the views below change.
        editor.commit();

        this.findViewById(R.id.progress_layout).setVisibility(View.INVISIBLE);
        // With a queued purchase message a PostRunnable is posted to run after 500 ms; otherwise
        // the start text is shown and gets a ClickListener built with argument 2.
        if (this.pendingMessages.keySet().size() != 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            PostRunnable task = new PostRunnable(this, 1);
            handler.postDelayed(task, 500L);
        } else {
            this.findViewById(R.id.start_app_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.start_app_tv).setOnClickListener(new ClickListener(this, 2));
        }
    }

    @Override
    public final void updateProduct(boolean trialActive, ProductEntry productEntry) {
        // Stays 0 when no pricing phase is above zero, and then "" and 0.0 are stored below.
        long finalPrice = 0L;
        List<ProductDetails.SubscriptionOfferDetails> offerList = productEntry.items;
        String productId = "";

        // The first pricing phase with a non-zero price is the one stored.
        for (ProductDetails.SubscriptionOfferDetails group : offerList) {
            List<ProductDetails.PricingPhase> phases = group.getPricingPhases().getPricingPhaseList();
            // Zero-priced phases are skipped; the first positive one ends both loops.
            for (ProductDetails.PricingPhase phase : phases) {
                if (phase.getPriceAmountMicros() > 0) {
                    productId = phase.getFormattedPrice();
                    // Only the first priced update sets selectedProductId and posts the pair of
                    // formatted price and default flag to viewModel.events; later calls still
                    // store prices.
                    if (this.selectedProductId == null) {
                        // The default flag is true when the first offer has no offer token.
                        boolean isDefault = offerList.get(0).getOfferToken() == null;
                        this.selectedProductId = productId;
                        this.viewModel.events.setValue(new Pair(productId, isDefault));
                    }
                    finalPrice = phase.getPriceAmountMicros();
                    break;
                }
            }
            // Outer break: once a price is found, later offers are not scanned.
            if (finalPrice != 0) break;
        }

        // Micros to units: 9990000 micros gives 9.99.
        float priceAmount = finalPrice / 1000000f;
        SharedPreferences prefs = PreferenceStore.getPreferences(this);
        // Stores the formatted price under "_price", keyed by the entry title.
        prefs.edit().putString(productEntry.title + "_price", productId).apply();
        // A second, separate edit stores the amount under title + "_priceamount"; each apply is
        // asynchronous.
        prefs.edit().putFloat(productEntry.title + "_priceamount", priceAmount).apply();
    }

    @Override
    public final void onSubscriptionChecked(boolean trialActive, PurchaseRecord record) {
    }

    @Override
    public final void onPurchases(List list) {
        // An empty list changes nothing; otherwise only the first record's title gets a message,
        // and the purchase flag is set in memory and in preferences.
        if (list.size() > 0) {
            PurchaseRecord first = (PurchaseRecord) list.get(0);
            this.pendingMessages.put(first.title, this.getResources().getString(R.string.congratulations_purchase));
            AdConfig.getInstance().purchased = true;
            PreferenceStore.setAppPurchased(this, true);
        }
    }

    @Override
    public final void onProductsLoaded(List list) {
    }

    @Override
    public final void addRecord(PurchaseRecord purchase) {
        // Same bookkeeping as onPurchases for one record, then leaves onboarding at once for
        // LandingActivity.
        this.pendingMessages.put(purchase.title, this.getResources().getString(R.string.congratulations_purchase));
        AdConfig.getInstance().purchased = true;
        PreferenceStore.setAppPurchased(this, true);
        this.openLandingActivity();
    }
}
