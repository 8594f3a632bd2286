/*
 * Runs one of several deferred UI actions, chosen by an integer kind that is fixed at
 * construction, on a target object that each branch casts to the type that kind expects. A caller
 * must pair each kind with a target of the matching type, or the cast inside run throws
 * ClassCastException; kinds with no case, such as 0 or 11, make run do nothing. The actions
 * include showing loading dialogs and storing them on activities, a crop-discard confirmation
 * dialog, wiring the tutorial pager, resetting landing-page header views, opening a category
 * fragment and starting the single-item activity. Kinds 20 and 21 share a throttle pattern in
 * which the adapter's lastClickTime field decides whether a tap is acted on.
 */
package app.tasks2;

import app.minovan.ui.LoadingDialog;
import app.minovan.ui.ViewClickHandler;

import app.sticker.callbacks.TutorialClickListener;
import app.sticker.callbacks.TutorialPageListener;

import app.landing2.CategoryAdapter;
import app.landing2.CategoryClickListener;
import app.landing2.CategoryItemsAdapter;
import app.landing2.ImageListAdapter2;
import app.landing2.OptionClickListener;
import app.landing2.SelectionMarker;
import app.landing2.TutorialPagerAdapter;

import app.adapter.DelegateAdapter;
import app.sticker.ui.RecommendDialog;
import app.landing.LandingHeader;
import app.landing.MenuClickListener;
import app.stickers.ui.FilterFragment;
import theme.DialogThemeBuilder;
import app.util3.AppUtils;
import app.dialog.DialogUtils;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.AboutSubscriptionActivity;
import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;
import com.galdafen.droid.minovan.activity.PrivacyPolicyActivity;
import com.galdafen.droid.minovan.activity.SubscriptionActivity;
import com.galdafen.droid.minovan.activity.TermsConditionActivity;
import com.galdafen.droid.minovan.activity.TutorialActivity;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;
import com.galdafen.droid.minovan.model.LandingPageSearchBarOpen;
import com.galdafen.droid.minovan.model.model_landingpage.CategoryList;
import com.galdafen.droid.minovan.model.model_landingpage.Items;

import java.util.Objects;

/**
 * Each instance carries one action, so the same class can be posted to a handler or view and run
 * later, on whatever thread runs it.
 */
public final class DeferredAction implements Runnable {
    /**
     * Selects the branch in run; only 4 to 10, 12, 14, 15 and 20 to 23 have cases.
     */
    public final int kind;
    /**
     * Interpreted differently per kind: an activity, a header, a click listener, a click handler
     * or an adapter.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, which is the reverse of the field order.
     */
    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A single switch; every handled branch returns directly, so no case falls through into the
     * next.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // The dialog from LoadingDialog.show is stored on the activity so the activity can
                // reach and dismiss it later; kinds 7 and 9 do the same for their own activities.
                final AboutSubscriptionActivity aboutSubscriptionActivity = (AboutSubscriptionActivity) target;
                aboutSubscriptionActivity.subscriptionHelper =
                        LoadingDialog.show(aboutSubscriptionActivity, "", true, 0);
                return;
            case 5:
                final BclCropActivity bclCropActivity = (BclCropActivity) target;
                // The dialog is created first because the click handler below needs a reference to
                // it.
                Dialog commonDialog = DialogUtils.createDialog(bclCropActivity);
                // The handler is built with this action and the dialog, and showDialog receives it
                // alongside the discard label, so its behaviour is tied to this dialog.
                ViewClickHandler clickHandler = new ViewClickHandler(this, 1, commonDialog);
                DialogUtils.showDialog(
                        commonDialog,
                        bclCropActivity.getString(R.string.gen_crop_title_str),
                        bclCropActivity.getString(R.string.gen_are_you_sure_dis_crop_thi_img_str),
                        clickHandler,
                        null,
                        bclCropActivity.getString(R.string.gen_discard_str),
                        null,
                        bclCropActivity
                                .getResources()
                                .getColor(R.color.colorPrimaryDark),
                        0);
                return;
            case 6:
                // isFinishing is checked because showing a dialog on an activity that is finishing
                // can fail with a window token error.
                final CreatedNewPackActivity createdNewPackActivity = (CreatedNewPackActivity) target;
                if (!createdNewPackActivity.isFinishing()) {
                    new RecommendDialog().show(createdNewPackActivity);
                }
                return;
            case 7:
                final PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) target;
                privacyPolicyActivity.policyHelper =
                        LoadingDialog.show(privacyPolicyActivity, "", true, 0);
                return;
            case 8:
                // The label depends only on hasFreeTrial: true gives "Subscribe" and false gives
                // "Try Free & Subscribe".
                SubscriptionActivity subscribeActivity = (SubscriptionActivity) target;
                if (subscribeActivity.hasFreeTrial) {
                    subscribeActivity.subscribeButton.setText("Subscribe");
                } else {
                    subscribeActivity.subscribeButton.setText("Try Free & Subscribe");
                }
                return;
            case 9:
                final TermsConditionActivity termsConditionActivity = (TermsConditionActivity) target;
                termsConditionActivity.helper = LoadingDialog.show(termsConditionActivity, "", true, 0);
                return;
            case 10:
                // The steps are ordered: the adapter must be set before the dots indicator is
                // bound to the pager, and the page listener is added before the posted call that
                // uses it.
                final TutorialActivity tutorialActivity = (TutorialActivity) target;
                tutorialActivity.viewPager.setAdapter(new TutorialPagerAdapter(tutorialActivity));
                TutorialPageListener pageListener = new TutorialPageListener(tutorialActivity, 0);
                tutorialActivity.viewPager.addOnPageChangeListener(pageListener);
                // onPageSelected is not fired for the page shown at start, so it is posted to run
                // after the pending layout pass with the current item, applying that page's state
                // once.
                tutorialActivity.viewPager.post(() -> pageListener.onPageSelected(tutorialActivity.viewPager.getCurrentItem()));
                tutorialActivity.dotsIndicator.setViewPager(tutorialActivity.viewPager);
                tutorialActivity.backButton.setOnClickListener(
                        new TutorialClickListener(tutorialActivity, 0));
                tutorialActivity.headingText.setOnClickListener(
                        new TutorialClickListener(tutorialActivity, 1));
                tutorialActivity.subtitleText.setOnClickListener(
                        new TutorialClickListener(tutorialActivity, 2));
                // currentPage indexes both arrays, so it must be below each array's length, or the
                // lookup throws ArrayIndexOutOfBoundsException.
                tutorialActivity.headings = tutorialActivity.getResources().getStringArray(R.array.headings);
                // skipText receives the heading and nextText receives the description for the
                // current page.
                tutorialActivity.skipText.setText(tutorialActivity.headings[tutorialActivity.currentPage]);
                tutorialActivity.descriptions = tutorialActivity.getResources().getStringArray(R.array.descriptions);
                tutorialActivity.nextText.setText(tutorialActivity.descriptions[tutorialActivity.currentPage]);
                return;
            case 12:
                ((MotionImageEditActivity) target).borderController.refresh();
                return;
            case 14:
                final LandingHeader landingHeader = (LandingHeader) target;
                // GONE removes the results list from layout, while the empty text is set INVISIBLE
                // and keeps its space.
                landingHeader.resultsList.setVisibility(View.GONE);
                // The footer is looked up through rootLayout each time, and the header's shared
                // slide-out animation is started on it.
                landingHeader.rootLayout.findViewById(R.id.footerLayout).startAnimation(landingHeader.slideOutAnimation);
                landingHeader.emptyText.setVisibility(View.INVISIBLE);
                // The builder is created with the header's context, and both colours passed to
                // applyColors are black.
                DialogThemeBuilder flagDefaults = new DialogThemeBuilder(landingHeader.context, (byte) 0);
                flagDefaults.applyColors(R.color.colorBlack, R.color.colorBlack);
                return;
            case 15:
                MenuClickListener menuClickListener = (MenuClickListener) target;
                // Nothing happens unless the host is expanded; in that state, lastQuery decides
                // the branch.
                if (menuClickListener.host.isExpanded) {
                    // Compared case-insensitively against localized resources, so a query typed as
                    // "MESSAGE" still matches a resource reading "Message".
                    if (menuClickListener.host.lastQuery.equalsIgnoreCase(
                            menuClickListener.host.context.getResources().getString(
                                    R.string.message_str))) {
                        // The first three matching queries each switch the host to the "Stickers"
                        // tab.
                        menuClickListener.host.selectTab("Stickers");

                    } else if (menuClickListener.host.lastQuery.equalsIgnoreCase(
                            menuClickListener.host.context.getResources().getString(
                                    R.string.charts_str))) {
                        menuClickListener.host.selectTab("Stickers");

                    } else if (menuClickListener.host.lastQuery.equalsIgnoreCase(
                            menuClickListener.host.context.getResources().getString(
                                    R.string.category_str))) {
                        menuClickListener.host.selectTab("Stickers");

                    } else if (menuClickListener.host.lastQuery.equalsIgnoreCase(
                            menuClickListener.host.context.getResources().getString(
                                    R.string.animated_category_str))) {
                        // This branch resets the subtitle instead of switching tabs, then shows
                        // the category total; if getAllCategoryNumber returns 12 the text is "12
                        // Categories".
                        menuClickListener.host.subtitleText.setText(
                                Objects.requireNonNull(
                                                menuClickListener.host.context)
                                        .getString(R.string.people_also_searching_str));
                        menuClickListener.host.showEmptyResult(
                                LandingPageSearchBarOpen.getAllCategoryNumber()
                                        + " Categories",
                                menuClickListener.host.context.getResources().getString(
                                        R.string.category_str));
                    }
                    // Needs host.context to be a LandingActivity; this runs whether or not any
                    // query branch matched.
                    FragmentManager supportFragmentManager =
                            ((LandingActivity) menuClickListener.host.context)
                                    .getSupportFragmentManager();
                    // The back stack is popped only when it holds an entry.
                    if (supportFragmentManager.getBackStackEntryCount() > 0) {
                        supportFragmentManager.popBackStack();
                    }
                }
                return;
            case 20:
                // The timestamp is read before the throttle check; elapsedRealtime is in
                // milliseconds and keeps counting during deep sleep, so a wall-clock change cannot
                // skew the gap.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                CategoryClickListener categoryClickListener = (CategoryClickListener) target;
                CategoryAdapter categoryAdapter = (CategoryAdapter) ((CategoryClickListener) target).adapter;
                int position = ((CategoryClickListener) target).position;
                // A tap counts only if at least 1500 ms have passed since the last accepted one:
                // with lastClickTime 10,000 a tap at 11,200 is ignored (gap 1,200), and one at
                // 11,500 is accepted.
                if (elapsedRealtime - categoryAdapter.lastClickTime >= 1500L) {
                    // Only an accepted tap moves lastClickTime, so ignored taps do not extend the
                    // wait.
                    categoryAdapter.lastClickTime = SystemClock.elapsedRealtime();
                    CategoryAdapter categoryAdapter2 = (CategoryAdapter) ((CategoryClickListener) target).adapter;
                    // The adapter's listener must be a LandingActivity, because its header is
                    // reached through it.
                    LandingHeader landingHeader2 = ((LandingActivity) categoryAdapter2.listener).header;
                    // These hide calls run before the category lookup, so if the lookup below
                    // throws, the header controls are already hidden.
                    AppUtils.hideKeyboard(landingHeader2.searchField, landingHeader2.context);
                    landingHeader2.rootLayout.findViewById(2131362883).setVisibility(View.INVISIBLE);
                    landingHeader2.subtitleText.setText("");
                    landingHeader2.emptyText.setVisibility(View.INVISIBLE);
                    landingHeader2.createButton.setVisibility(View.INVISIBLE);
                    landingHeader2.retryButton.setVisibility(View.GONE);
                    landingHeader2.searchBar.setVisibility(View.GONE);
                    landingHeader2.clearButton.setVisibility(View.INVISIBLE);
                    landingHeader2.filterIcon.setVisibility(View.INVISIBLE);
                    // The fragment shares the adapter's listener, so its callbacks go to the same
                    // LandingActivity.
                    FilterFragment filterFragment = new FilterFragment();
                    filterFragment
                            .listener = categoryAdapter2.listener;
                    Bundle bundle = new Bundle();
                    try {
                        // Each value is read from the same category at position; if position is
                        // out of range the first get throws and the catch below skips the
                        // fragment.
                        bundle.putString("position", ((CategoryList) categoryAdapter2.categories.get(position)).getId());
                        bundle.putBoolean("additionalCellMore", true);
                        bundle.putInt("allCategory", ((CategoryList) categoryAdapter2.categories.get(position)).getNumberOfItem());
                        bundle.putInt("allStickers", ((CategoryList) categoryAdapter2.categories.get(position)).getNumberOfSticker());
                        bundle.putString("name", ((CategoryList) categoryAdapter2.categories.get(position)).getName());
                        // The colour index comes from the click listener rather than the category
                        // entry.
                        bundle.putInt("_color_index_", categoryClickListener.index);
                        filterFragment.setArguments(bundle);
                        FragmentManager fragmentManager = ((LandingActivity) categoryAdapter2.context).getSupportFragmentManager();
                        // The fragment is added on top of the container's current content rather
                        // than replacing it, and the same string names both the tag and the
                        // back-stack entry, so a popBackStack reverses this add using the reverse
                        // animations.
                        fragmentManager.beginTransaction().setCustomAnimations(R.anim.main_slide_from_right, R.anim.main_slide_to_left, R.anim.main_slide_from_left, R.anim.main_slide_to_right)
                                .add(R.id.fragmentContainer, filterFragment, categoryAdapter2.context.getResources().getString(R.string.animated_category_str))
                                .addToBackStack(categoryAdapter2.context.getResources().getString(R.string.animated_category_str))
                                .commit();
                        return;
                    } catch (IndexOutOfBoundsException unused) {
                        return;
                    }
                } else {
                    return;
                }
            case 21:
                // Same 1500 ms throttle as kind 20, but it uses the item adapter's own
                // lastClickTime, so the two lists are throttled separately.
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                OptionClickListener optionClickListener =
                        (OptionClickListener) target;
                CategoryItemsAdapter categoryItemsAdapter =
                        (CategoryItemsAdapter) optionClickListener.adapter;
                if (elapsedRealtime2 - categoryItemsAdapter.lastClickTime >= 1500L) {
                    categoryItemsAdapter.lastClickTime = SystemClock.elapsedRealtime();
                    // The intent's context is the adapter's context, which also starts the
                    // activity at the end.
                    Intent intent = new Intent(
                            ((CategoryItemsAdapter)
                                            ((OptionClickListener) target)
                                                    .adapter)
                                    .context,
                            LandingSingleItemActivity.class);
                    // All seven extras read the element at position again; there is no catch in
                    // this branch, so an out-of-range position throws before the activity starts.
                    intent.putExtra(
                            "itemCode",
                            ((Items)
                                            ((CategoryItemsAdapter)
                                                            optionClickListener
                                                                    .adapter)
                                                    .categoryItems.getCategories()
                                    .getItems().get(optionClickListener.position))
                                    .getCode());
                    // The extras are typed by the getters' return types, so the receiving activity
                    // must read each key with a matching getter.
                    intent.putExtra(
                            "animated_sticker",
                            ((Items)
                                            ((CategoryItemsAdapter)
                                                            optionClickListener
                                                                    .adapter)
                                                    .categoryItems.getCategories()
                                    .getItems().get(optionClickListener.position))
                                    .getIsAnimated());
                    intent.putExtra(
                            "name",
                            ((Items)
                                            ((CategoryItemsAdapter)
                                                            optionClickListener
                                                                    .adapter)
                                                    .categoryItems.getCategories()
                                    .getItems().get(optionClickListener.position))
                                    .getName());
                    intent.putExtra(
                            "content_number",
                            ((Items)
                                            ((CategoryItemsAdapter)
                                                            optionClickListener
                                                                    .adapter)
                                                    .categoryItems.getCategories()
                                    .getItems().get(optionClickListener.position))
                                    .getTotal_stickers());
                    intent.putExtra(
                            "author",
                            ((Items)
                                            ((CategoryItemsAdapter)
                                                            optionClickListener
                                                                    .adapter)
                                                    .categoryItems.getCategories()
                                    .getItems().get(optionClickListener.position))
                                    .getAuthor());
                    intent.putExtra(
                            "thumbPosition",
                            ((Items)
                                            ((CategoryItemsAdapter)
                                                            optionClickListener
                                                                    .adapter)
                                                    .categoryItems.getCategories()
                                    .getItems().get(optionClickListener.position))
                                    .getThumb());
                    intent.putExtra(
                            "TELEGRAM_URL",
                            ((Items)
                                            ((CategoryItemsAdapter)
                                                            optionClickListener
                                                                    .adapter)
                                                    .categoryItems.getCategories()
                                    .getItems().get(optionClickListener.position))
                                    .getTelegramUrl());
                    ((CategoryItemsAdapter)
                                    optionClickListener.adapter)
                            .context.startActivity(intent);
                    return;
                } else {
                    return;
                }
            case 22:
                // The target is a click handler whose data must be an ImageListAdapter2; its
                // marker is cast to LandingSingleItemActivity when present.
                SelectionMarker marker = ((ImageListAdapter2) ((ViewClickHandler) target).data).marker;
                // With no marker set, nothing is re-enabled.
                if (marker != null) {
                    LandingSingleItemActivity landingSingleItemActivity = (LandingSingleItemActivity) marker;
                    // Both the button and its layout are enabled, so either one can take the next
                    // tap.
                    landingSingleItemActivity.whatsAppButton.setEnabled(true);
                    landingSingleItemActivity.whatsAppLayout.setEnabled(true);
                }
                return;
            case 23:
                ((DelegateAdapter) target).notifyDataSetChanged();
                return;
        }
    }
}
