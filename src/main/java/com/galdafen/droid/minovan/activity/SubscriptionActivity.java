/*
 * Presents a paywall with weekly, monthly and yearly subscription cards and keeps it in step with
 * billing results delivered through the ResultListener callbacks. onCreate fills prices and
 * discount badges from values cached in PreferenceStore, or from resource defaults, then clears
 * the purchased flag and hands the activity to ComponentDelegate. updateProduct and
 * onProductsLoaded replace the cached prices with live ones and store them for the next launch.
 * onPurchases and addRecord record active subscriptions in purchasedSkus, mark the app purchased
 * and reveal the subscribed content. selectedPlan, purchasedSkus and priceDivisor are shared by
 * these callbacks and the click handler.
 */
package com.galdafen.droid.minovan.activity;

import dialogs.SubscriptionBottomSheet;

import app.tasks2.DeferredAction;

import app.util3.AppUtils;

import base.ActionClickListener;
import app.sticker.callbacks.BaseActivity;

import com.android.billingclient.api.ProductDetails;

import app.delegates.ComponentDelegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.ShimmerImageView;

import com.galdafen.droid.common.extension.log.ToastUtils;

import billing.ResultListener;

import billing.model.ProductEntry;
import billing.model.PurchaseRecord;

import app.dispatch3.PreferenceStore;

import config.AdConfig;

import theme.DialogThemeBuilder;

import java.util.HashMap;
import java.util.List;

public class SubscriptionActivity extends BaseActivity implements View.OnClickListener, ResultListener {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Read from the result flag extra. When false, leaving through back or close sets RESULT_OK
     * first.
     */
    public boolean hasCallerResult = true;
    /**
     * Read from the landing page flag extra. When true, back, close and a completed purchase all
     * leave through openLandingPage.
     */
    public boolean openLandingOnExit = false;
    public ImageView closeButton;
    public RelativeLayout weeklyCard;
    public RelativeLayout monthlyCard;
    public RelativeLayout yearlyCard;

    public TextView weeklyPriceText;
    public TextView monthlyPriceText;
    public TextView yearlyPriceText;
    public ImageView weeklyIcon;
    public ImageView monthlyIcon;
    public ImageView yearlyIcon;


    public ShimmerImageView shimmerView;

    public TextView monthlyDiscountText;
    public TextView yearlyDiscountText;

    public TextView subscribeButton;

    public TextView restoreButton;

    public TextView termsButton;
    public TextView privacyButton;

    /**
     * Index of the chosen card: 0 weekly, 1 monthly, 2 yearly. Only card taps set it, and it is
     * passed to launchBillingFlow.
     */
    public int selectedPlan = 0;

    /**
     * Shared 1000 ms guard for taps on close, restore, subscribe, privacy and terms; card taps
     * neither check nor update it.
     */
    public long mLastClickTime = 0;
    public boolean hasFreeTrial = false;
    /**
     * Last product passed to updateProduct; onProductsLoaded does nothing while it is null.
     */
    public ProductEntry productDetails = null;
    /**
     * Weekly price in whole units, rounded up, used as the base for the monthly and yearly
     * discounts. It stays 1 until a weekly price above zero is seen.
     */
    public int priceDivisor = 1;
    /**
     * Maps a subscribed product title to the label shown on the subscribe button. Any entry makes
     * the subscribe button open the details sheet instead of billing.
     */
    public final HashMap purchasedSkus = new HashMap();


    @Override
    public final void updateProduct(boolean success, ProductEntry product) {

        this.productDetails = product;
        String price = "";
        long priceAmountMicros = 0;
        // Takes the first pricing phase with a positive amount, which skips zero-priced phases,
        // and stops at the first offer that has one. For phases of 0 and 4,990,000 micros, price
        // becomes the second phase's formatted text and the amount becomes 4,990,000. With no paid
        // phase, price stays empty and the amount stays 0.
        for (ProductDetails.SubscriptionOfferDetails offer : (List<ProductDetails.SubscriptionOfferDetails>) product.items) {
            for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                long phaseMicros = phase.getPriceAmountMicros();
                if (phaseMicros > 0) {
                    price = phase.getFormattedPrice();
                    priceAmountMicros = phaseMicros;
                    break;
                }
            }
            if (priceAmountMicros != 0) break;
        }
        String sku = product.title;
        String priceStored;
        String priceAmountStored;
        if (sku.equalsIgnoreCase("bcl_droid_sticker_maker_weekly")) {

            // Decides the weekly layout from the first offer alone, so items must hold at least
            // one offer for the weekly product. A null offer token sets hasFreeTrial and hides the
            // most-popular badge.
            if (((ProductDetails.SubscriptionOfferDetails) product.items.get(0)).getOfferToken() == null) {
                hasFreeTrial = true;
                findViewById(R.id.mostPopular).setVisibility(View.GONE);
                subscribeButton.setText("Subscribe");
                weeklyPriceText.setText(Html.fromHtml(price + " / Week"));

            } else {
                hasFreeTrial = false;
                subscribeButton.setText("Try Free & Subscribe");
                weeklyPriceText.setText(Html.fromHtml("Then " + price + " / Week"));


            }

        }

        if (sku.equalsIgnoreCase("bcl_droid_sticker_maker_monthly")) {

            monthlyPriceText.setText(Html.fromHtml(price + " / Month"));

        }
        if (sku.equalsIgnoreCase("bcl_droid_sticker_maker_yearly")) {

            yearlyPriceText.setText(Html.fromHtml(price + " / Year"));

        }
        // Each key is the product title plus a suffix; onCreate reads them back using the
        // lowercase product ids.
        priceStored = sku.concat("_price");
        priceAmountStored = sku.concat("_priceamount");
        // Converts micros to currency units: 4,990,000 becomes 4.99.
        float priceAmountRaw = priceAmountMicros / 1000_000f;
        updateDiscount(sku, priceAmountRaw);

        // Stored for the next time the screen opens, as onCreate reads them.
        PreferenceStore.getPreferences(this).edit().putString(priceStored, price).apply();
        PreferenceStore.getPreferences(this).edit().putFloat(priceAmountStored, priceAmountRaw).apply();


    }

    @Override
    public final void onPurchases(List subscriptionList) {
        // Only the first record decides the plan index. Monthly gives 1, yearly gives 2, and the
        // weekly product or any other title leaves 0.
        boolean planExist = subscriptionList.size() > 0;
        int plan = 0;

        if (planExist) {

            if (((PurchaseRecord) subscriptionList.get(0)).title.contentEquals("bcl_droid_sticker_maker_monthly")) {
                plan = 1;
            } else if (((PurchaseRecord) subscriptionList.get(0)).title.contentEquals("bcl_droid_sticker_maker_yearly")) {
                plan = 2;
            }

        }

        if (planExist) {

            // Records the subscription under its title so getSubscribeLabel and the subscribe
            // click can find it, and marks the app purchased both in memory and in preferences.
            purchasedSkus.put(((PurchaseRecord) subscriptionList.get(0)).title, getResources().getString(R.string.your_subscription));
            AdConfig.getInstance().purchased = true;
            PreferenceStore.setAppPurchased(this, true);

            subscribeButton.setText(getSubscribeLabel());
            // selectPlan highlights the subscribed card, but the label it sets comes from
            // selectedPlan, which stays at the last card tapped (weekly by default).
            selectPlan(plan);

        }


        // Also true when an earlier callback already marked the app purchased, so an empty list
        // still reveals the content in that case.
        if (AdConfig.getInstance().purchased) {
            showContent();

        }
    }

    @Override
    public final void addRecord(PurchaseRecord purchase) {
        // Has the Qonversion SDK sync purchases before the local state is updated.
        com.qonversion.android.sdk.Qonversion.getSharedInstance().syncPurchases();


        purchasedSkus.put(purchase.title, getResources().getString(R.string.your_subscription));
        subscribeButton.setText(R.string.your_subscription);
        AdConfig.getInstance().purchased = true;
        PreferenceStore.setAppPurchased(this, true);
        // After a completed purchase the screen leaves at once, either to the landing page or back
        // to the caller.
        if (openLandingOnExit) {
            openLandingPage();
        } else {

            // A finishing activity returns here and so skips showContent below.
            if (isFinishing()) {

                return;
            }

            getOnBackPressedDispatcher().onBackPressed();
            AppUtils.onBackNavigation(SubscriptionActivity.this);
        }

        // The flag was set true above, so this reveals the content unless the early return was
        // taken.
        if (AdConfig.getInstance().purchased) {
            showContent();

        }
    }

    /**
     * Turns a plan price into a rounded percentage off the weekly rate and writes it to that
     * plan's badge. Call it for the weekly product first, as onCreate does, so that priceDivisor
     * holds the weekly price.
     */
    public final void updateDiscount(String id, double priceAmount) {

        // Rounded up to whole units, so 4.99 becomes 5 and the rest is integer arithmetic.
        int priceAmount1 = (int) Math.ceil(priceAmount);
        if (id.equalsIgnoreCase("bcl_droid_sticker_maker_weekly") && priceAmount1 != 0) {
            priceDivisor = priceAmount1;
        }
        // plan price as a percentage of the same period billed weekly
        int weeks;
        // A month counts as 4 weeks, and any id that is not monthly counts as 52. With a weekly
        // price of 5 and a monthly price of 10: 1000 / 20 = 50, so 50% off. With a yearly price of
        // 40: 4000 / 260 truncates to 15, so 85% off.
        if (id.equalsIgnoreCase("bcl_droid_sticker_maker_monthly")) {
            weeks = (100 * priceAmount1) / (priceDivisor * 4);
        } else {
            weeks = (100 * priceAmount1) / (priceDivisor * 52);
        }
        int discount = 100 - weeks;


        // Ones digits 0 to 2 round down to the ten, 3 to 7 become 5, and 8 or 9 round up to the
        // next ten. So 82 gives 80, 87 gives 85 and 88 gives 90. Values outside 1 to 99 are left
        // as computed.
        if (discount < 100 && discount > 0) {
            int rem = discount % 10;
            int base = discount / 10;
            switch (rem) {
                case 0:
                case 1:
                case 2:
                    discount = base* 10;
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    discount = base *10 + 5;
                    break;
                case 8:
                case 9:
                    discount = (base+1) * 10;
                    break;
            }
        }

        // The weekly product only sets priceDivisor and has no badge.
        if (id.equalsIgnoreCase("bcl_droid_sticker_maker_weekly")) {

        } else if (id.equalsIgnoreCase("bcl_droid_sticker_maker_monthly")) {
            String discountText = discount + "%\nOFF";
            monthlyDiscountText.setText(discountText);
        } else if (id.equalsIgnoreCase("bcl_droid_sticker_maker_yearly")) {
            String discountText = discount + "%\nOFF";
            yearlyDiscountText.setText(discountText);

        }
    }

    /**
     * CLEAR_TOP reuses an existing landing activity in the task and drops the activities above it;
     * the back press then leaves this screen.
     */
    public final void openLandingPage() {
        Intent newIntent = new Intent(SubscriptionActivity.this, LandingActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        getOnBackPressedDispatcher().onBackPressed();
        AppUtils.onBackNavigation(SubscriptionActivity.this);
    }

    /**
     * A selectedPlan outside 0 to 2 falls back to the weekly id. Returns the stored label when
     * that plan is subscribed; otherwise, including when the stored label is empty, returns
     * Subscribe.
     */
    public final String getSubscribeLabel() {
        String plan = "bcl_droid_sticker_maker_weekly";
        switch (selectedPlan) {
            case 0:
                plan = "bcl_droid_sticker_maker_weekly";
                break;
            case 1:
                plan = "bcl_droid_sticker_maker_monthly";
                break;
            case 2:
                plan = "bcl_droid_sticker_maker_yearly";
                break;
        }

        String sub = (String) purchasedSkus.get(plan);

        if (sub == null || sub.isEmpty()) {
            return "Subscribe";
        }

        return sub;
    }

    /**
     * The loading layout and the restore button become INVISIBLE and keep their space, while the
     * subscribe button becomes GONE and takes none.
     */
    public final void showContent() {
        ConstraintLayout contentLayout = (ConstraintLayout) findViewById(R.id.contentLayout);
        ConstraintLayout loadingLayout = (ConstraintLayout) findViewById(R.id.loadingLayout);
        TextView manageText = (TextView) findViewById(R.id.manageText);

        loadingLayout.setVisibility(View.INVISIBLE);
        subscribeButton.setVisibility(View.GONE);
        restoreButton.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        manageText.setVisibility(View.VISIBLE);
        manageText.setOnClickListener(new ActionClickListener(this, 0));


    }

    /**
     * Only repaints: it does not change selectedPlan, so callers that mean a new choice set the
     * field first. Unknown values leave the cards as they are and only refresh the label.
     */
    public final void selectPlan(int plan) {
        switch (plan) {
            case 0:
                // Only the weekly choice posts DeferredAction 8, which runs after this method
                // returns, on the button's message queue.
                this.subscribeButton.post(new DeferredAction(this, 8));
                this.monthlyCard.setBackground(this.getResources().getDrawable(R.drawable.default_card_bg));
                this.weeklyCard.setBackground(this.getResources().getDrawable(R.drawable.current_card_bg));
                this.yearlyCard.setBackground(this.getResources().getDrawable(R.drawable.default_card_bg));
                this.weeklyIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.correct_icon));
                this.monthlyIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.wrong_icon));
                this.yearlyIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.wrong_icon));
                break;
            case 1:
                this.monthlyCard.setBackground(this.getResources().getDrawable(R.drawable.current_card_bg));
                this.weeklyCard.setBackground(this.getResources().getDrawable(R.drawable.default_card_bg));
                this.yearlyCard.setBackground(this.getResources().getDrawable(R.drawable.default_card_bg));
                this.weeklyIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.wrong_icon));
                this.monthlyIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.correct_icon));
                this.yearlyIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.wrong_icon));
                break;
            case 2:
                this.monthlyCard.setBackground(this.getResources().getDrawable(R.drawable.default_card_bg));
                this.weeklyCard.setBackground(this.getResources().getDrawable(R.drawable.default_card_bg));
                this.yearlyCard.setBackground(this.getResources().getDrawable(R.drawable.current_card_bg));
                this.weeklyIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.wrong_icon));
                this.monthlyIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.wrong_icon));
                this.yearlyIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.correct_icon));
                break;
            default:
                break;
        }
        this.subscribeButton.setText(this.getSubscribeLabel());
    }


    @Override
    public final void onProductsLoaded(List products) {
        // Works on the product last given to updateProduct, so it does nothing before that call.
        // For the monthly or yearly product it does nothing beyond the price scan.
        if (productDetails == null) {
            return;
        }


        String price = "";
        long priceAmountMicros = 0;
        for (ProductDetails.SubscriptionOfferDetails offer : (List<ProductDetails.SubscriptionOfferDetails>) productDetails.items) {

            for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                long phaseMicros = phase.getPriceAmountMicros();
                if (phaseMicros > 0) {
                    price = phase.getFormattedPrice();
                    priceAmountMicros = phaseMicros;
                    break;
                }
            }
            if (priceAmountMicros != 0) break;
        }
        String sku = productDetails.title;

        if (sku.equalsIgnoreCase("bcl_droid_sticker_maker_weekly")) {

            // Here the list decides the weekly layout. Null or empty gives hasFreeTrial false and
            // the try-free label; any entries give hasFreeTrial true, the plain label and no
            // most-popular badge.
            if (products == null || products.isEmpty()) {
                hasFreeTrial = false;
                subscribeButton.setText("Try Free & Subscribe");
                weeklyPriceText.setText(Html.fromHtml("Then " + price + " / Week"));


            } else {
                hasFreeTrial = true;
                findViewById(R.id.mostPopular).setVisibility(View.GONE);
                subscribeButton.setText("Subscribe");
                weeklyPriceText.setText(Html.fromHtml(price + " / Week"));

            }

        }
    }


    @Override
    public final void onBackPressed() {

        // hasCallerResult false means the caller gets RESULT_OK on this exit.
        if (!hasCallerResult) {
            setResult(Activity.RESULT_OK);
        }

        if (openLandingOnExit) {
            openLandingPage();

        } else {

            // With landing off, the default back handling runs before AppUtils.onBackNavigation.
            super.onBackPressed();
            AppUtils.onBackNavigation(SubscriptionActivity.this);
        }

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            // After an accepted tap at 5,000 ms, taps on any guarded button before 6,000 ms are
            // dropped.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (!hasCallerResult) {
                setResult(Activity.RESULT_OK);
            }
            if (openLandingOnExit) {
                openLandingPage();

            } else {
                finish();
                AppUtils.onBackNavigation(SubscriptionActivity.this);
            }
        } else if (view == weeklyCard) {
            selectedPlan = 0;
            selectPlan(0);
        } else if (view == monthlyCard) {
            selectedPlan = 1;
            selectPlan(1);
        } else if (view == yearlyCard) {
            selectedPlan = 2;
            selectPlan(2);
        } else if (view == restoreButton) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Restore passes this activity to ComponentDelegate.collectReviewItems and changes no
            // local state here.
            ComponentDelegate.getInstance().collectReviewItems(this);

        } else if (view == subscribeButton) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (AppUtils.isNetworkAvailable((this))) {

                // Any recorded subscription blocks a new purchase and shows the details sheet and
                // a toast instead.
                if (purchasedSkus.keySet().size() != 0) {

                    SubscriptionBottomSheet subscriptionDetailsBottomSheet = new SubscriptionBottomSheet();
                    subscriptionDetailsBottomSheet.show(getSupportFragmentManager(), "SubscriptionBottomDialog");

                    ToastUtils.show(SubscriptionActivity.this, "Already subscribed!");
                } else {

                    // selectedPlan is passed as the plan index, from 0 for weekly to 2 for yearly.
                    ComponentDelegate.getInstance().launchBillingFlow(SubscriptionActivity.this, selectedPlan);

                }
            } else {

                ToastUtils.show(SubscriptionActivity.this, "No Internet Connection");

            }


        } else if (view == privacyButton) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (AppUtils.isNetworkAvailable((this))) {
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                AppUtils.onActivityLaunched(SubscriptionActivity.this);
            } else {

                ToastUtils.show(SubscriptionActivity.this, "No Internet Connection");

            }
        } else if (view == termsButton) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (AppUtils.isNetworkAvailable((this))) {
                startActivity(new Intent(this, TermsConditionActivity.class));
                AppUtils.onActivityLaunched(SubscriptionActivity.this);
            } else {

                ToastUtils.show(SubscriptionActivity.this, "No Internet Connection");

            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        new DialogThemeBuilder(this, (byte) 0).setBarColors(R.color.subscription_bar_color, R.color.subscription_bar_color);

        Intent intent = getIntent();
        // The extra keys come from string resources; an absent extra keeps the field default.
        if (intent.hasExtra(getString(R.string.result_flag))) {
            hasCallerResult = intent.getBooleanExtra(getString(R.string.result_flag), true);
        }

        if (intent.hasExtra(getString(R.string.landing_page_flag))) {
            openLandingOnExit = intent.getBooleanExtra(getString(R.string.landing_page_flag), false);
        }


        closeButton = (ImageView) findViewById(R.id.closeButton);

        weeklyCard = (RelativeLayout) findViewById(R.id.weeklyRelLayout);
        monthlyCard = (RelativeLayout) findViewById(R.id.monthlyRelLayout);
        yearlyCard = (RelativeLayout) findViewById(R.id.yearlyRelLayout);

        weeklyIcon = (ImageView) findViewById(R.id.weeklyIcon);
        monthlyIcon = (ImageView) findViewById(R.id.monthlyIcon);
        yearlyIcon = (ImageView) findViewById(R.id.yearlyIcon);

        monthlyDiscountText = (TextView) findViewById(R.id.monthlyDiscount);
        yearlyDiscountText = (TextView) findViewById(R.id.yearlyDiscount);

        subscribeButton = (TextView) findViewById(R.id.subscribeButton);
        restoreButton = (TextView) findViewById(R.id.restoreButton);

        termsButton = (TextView) findViewById(R.id.termsButton);
        privacyButton = (TextView) findViewById(R.id.privacyButton);

        shimmerView = (ShimmerImageView) findViewById(R.id.shimmerView);

        weeklyPriceText = (TextView) findViewById(R.id.weeklyPrice);
        monthlyPriceText = (TextView) findViewById(R.id.monthlyPrice);
        yearlyPriceText = (TextView) findViewById(R.id.yearlyPrice);


        closeButton.setOnClickListener(this);

        weeklyCard.setOnClickListener(this);
        monthlyCard.setOnClickListener(this);
        yearlyCard.setOnClickListener(this);


        subscribeButton.setOnClickListener(this);
        termsButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);

        TypedValue sevenBucks = new TypedValue();
        TypedValue thirtyBucks = new TypedValue();
        TypedValue ninetyBucks = new TypedValue();

        // The resolved dimension values supply fallback amounts until a price has been stored.
        getResources().getValue(R.dimen.dis_weekly_subs, sevenBucks, true);
        getResources().getValue(R.dimen.dis_monthly_subs, thirtyBucks, true);
        getResources().getValue(R.dimen.dis_yearly_subs, ninetyBucks, true);


        // Each plan's stored price amount, with its dimen default until billing has answered.
        float priceAmount =
                PreferenceStore.getPreferences(this).getFloat(
                        "bcl_droid_sticker_maker_weekly_priceamount", sevenBucks.getFloat());

        double weeklyPrice = priceAmount;

        priceAmount =
                PreferenceStore.getPreferences(this).getFloat(
                        "bcl_droid_sticker_maker_monthly_priceamount", thirtyBucks.getFloat());
        double monthlyPrice = priceAmount;

        priceAmount =
                PreferenceStore.getPreferences(this).getFloat(
                        "bcl_droid_sticker_maker_yearly_priceamount", ninetyBucks.getFloat());
        double yearlyPrice = priceAmount;

        // The weekly text carries the Then prefix. Fallback price strings come from string
        // resources with a dollar sign in front.
        weeklyPriceText.setText("Then " + PreferenceStore.getPreferences(this).getString("bcl_droid_sticker_maker_weekly_price", "$" + getResources().getString(R.string.dis_weekly_label)) + " / Week");
        monthlyPriceText.setText(PreferenceStore.getPreferences(this).getString("bcl_droid_sticker_maker_monthly_price", "$" + getResources().getString(R.string.dis_monthly_label)) + " / Month");
        yearlyPriceText.setText(PreferenceStore.getPreferences(this).getString("bcl_droid_sticker_maker_yearly_price", "$" + getResources().getString(R.string.dis_yearly_label)) + " / Year");
        // Weekly goes first so that priceDivisor holds the weekly amount before the monthly and
        // yearly badges are computed.
        updateDiscount("bcl_droid_sticker_maker_weekly", weeklyPrice);
        updateDiscount("bcl_droid_sticker_maker_monthly", monthlyPrice);
        updateDiscount("bcl_droid_sticker_maker_yearly", yearlyPrice);

        // Purchase state is cleared each time the screen is created; only onPurchases or addRecord
        // set it back.
        AdConfig.getInstance().purchased = false;
        PreferenceStore.setAppPurchased(this, false);

        // Called after every view field is assigned, since the listener methods above use those
        // fields.
        ComponentDelegate.getInstance().startReviewFlow(this);

// Weekly: Type 0
// Monthly: Type 1
// yearly: Type 2

    }

    @Override
    public final void onPause() {
        // The shimmer stops before the pause and restarts after resume, so it animates only while
        // the screen is in the foreground.
        shimmerView.stopShimmer();
        super.onPause();
    }


    @Override
    public final void onResume() {
        super.onResume();
        shimmerView.startShimmer();
    }

    @Override
    public final void onSubscriptionChecked(boolean success, PurchaseRecord subscription) {
        // On success, opens the store's subscription management page for the record's title and
        // this package. On failure, the toast tells a missing connection apart from a failed
        // check.
        if (success) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" +
                    subscription.title + "&package=" + getPackageName()));
            startActivity(intent);
        } else {
            if (!AppUtils.isNetworkAvailable((this))) {

                ToastUtils.show(SubscriptionActivity.this, getResources().getString(R.string.internet_connection));


            } else {
                ToastUtils.show(SubscriptionActivity.this, getResources().getString(R.string.subscription_check_error));
            }

        }

    }


}
