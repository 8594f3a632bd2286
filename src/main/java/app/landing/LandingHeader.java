/*
 * Holds the landing screen's header views and switches them between the tab, search, empty-result
 * and dropdown states. Fields not looked up in the constructor must be assigned from outside
 * before any method runs, since the methods use them without null checks. Search state lives in
 * two places: the static LandingPageSearchBarOpen flag and searchOpenCount. SearchBarTouchListener
 * increments the count and hideSearch resets it. selectTab consults the static flag to restore
 * search when the Stickers tab is picked.
 */
package app.landing;

import com.galdafen.droid.minovan.R;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.model.LandingPageSearchBarOpen;

import app.sticker.callbacks.DismissListener;
import app.minovan.ui.TextChangeWatcher;
import app.util3.AppUtils;
import theme.DialogThemeBuilder;
import app.tasks2.DeferredAction;
import com.galdafen.droid.common.extension.log.ToastUtils;

public final class LandingHeader implements View.OnClickListener {
    public TextView emptyText;
    public ImageView filterIcon;
    public ImageView retryButton;
    public final Context context;
    public final ConstraintLayout rootLayout;

    public ConstraintLayout headerLayout;
    public ConstraintLayout tabsLayout;
    public ConstraintLayout searchLayout;
    public ImageView createButton;
    public ImageView dropdownToggle;
    public ImageView menuIcon;
    public ImageView myPackIcon;
    public ImageView stickersIcon;
    public TextView myPackLabel;
    public TextView stickersLabel;
    public FrameLayout searchBar;
    public EditText searchField;
    public TextView clearButton;
    public FrameLayout dropdownPanel;
    public ImageView closeIcon;
    public ImageView dismissButton;
    public TextView titleText;
    public TextView subtitleText;
    public RecyclerView resultsList;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public FrameLayout overlay;
    public View homeTab;
    public View packTab;
    public FrameLayout adFrame;
    public ImageView searchIcon;
    public TextView cancelSearchText;
    public ImageView clearSearchButton;
    public ImageView settingsIcon;
    public ImageView searchActionIcon;
    public FrameLayout searchFrame;
    public ImageView addIcon;
    /** The highlighted tab's icon and label; TabSelectListener moves the highlight from them. */
    public ImageView selectedIcon;
    public TextView selectedLabel;
    /** Set while the landing screen is resumed, so a recreated header reselects the home tab. */
    public boolean resumed;
    public boolean isExpanded = false;
    public String lastQuery = "";
    /**
     * Counts touch events on the search field since search was last hidden. Only the first of them
     * fades in the Cancel text.
     */
    public int searchOpenCount = 0;

    public final TextChangeWatcher searchWatcher = new TextChangeWatcher(this, 1);



    public LandingHeader(Context context, ConstraintLayout rootLayout) {
        this.context = context;
        this.rootLayout = rootLayout;
        // The views that the landing activity doesn't assign are looked up here: the search bar's
        // Cancel text and clear button, the menu icon that toggles the dropdown panel (the frame
        // that the activity keeps as adFrame) and the add icon that closes it, the tab bar, and
        // the create, filter and retry buttons.
        clearButton = rootLayout.findViewById(2131362067);
        closeIcon = rootLayout.findViewById(2131362102);
        dropdownToggle = rootLayout.findViewById(2131362506);
        dropdownPanel = rootLayout.findViewById(R.id.native_ad_container);
        dismissButton = rootLayout.findViewById(2131362019);
        tabsLayout = rootLayout.findViewById(R.id.tabLayoutLandingContainer);
        createButton = rootLayout.findViewById(R.id.landing_create_button);
        filterIcon = rootLayout.findViewById(R.id.landing_filter_icon);
        retryButton = rootLayout.findViewById(R.id.landing_retry_button);


    }


    /**
     * Sets the same activated state on both icon and label, so a tab is highlighted or cleared as
     * a pair.
     */
    public static void setTabActivated(ImageView icon, TextView label, boolean activated) {
        icon.setActivated(activated);
        label.setActivated(activated);
    }

    public void scheduleRefresh() {
        // new Handler() binds to the calling thread's looper, so the kind-14 action runs after the
        // current message is handled. Calling this from a thread without a looper throws.
        new Handler().post(new DeferredAction(this, 14));
    }



    public void hideSearch() {
        LandingPageSearchBarOpen.setSearchBarOpen(false);
        AppUtils.hideKeyboard(searchField, context);
        // Re-links to the Cancel text (the clearButton id) the constraint that the open search
        // points at it with a different anchor side, so the layout returns to its closed form.
        AppUtils.clearConstraint(2131362883, 7, (ConstraintLayout) rootLayout.findViewById(2131363149));
        AppUtils.connectConstraint(2131362883, 7, 2131362067, 7, (ConstraintLayout) rootLayout.findViewById(2131363149));
        // Search opening sets this top margin to 120. Closing sets it back to 0, editing the
        // existing params in place.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rootLayout.findViewById(2131362503).getLayoutParams();
        AnimationUtils.loadAnimation(context, R.anim.fragment_pop_exit);
        marginLayoutParams.topMargin = 0;
        // Resetting the count lets the next touch fade the Cancel text in again.
        searchOpenCount = 0;
        searchBar.setVisibility(View.GONE);
        clearButton.setVisibility(View.INVISIBLE);
        closeIcon.setVisibility(View.INVISIBLE);
        searchField.setText("");
        searchField.clearFocus();
        LandingPageSearchBarOpen.setSearchBarOpen(false);
    }

    public void selectTab(String text) {
        // Tab names are matched case-insensitively. Any other text is treated as a search query.
        if (text.equalsIgnoreCase("My Pack")) {
            setTabActivated(myPackIcon, myPackLabel, true);
            setTabActivated(stickersIcon, stickersLabel, false);
            // The My Pack branch hides search but leaves the static flag alone. As a result, a
            // search still open when the user switches away is restored the next time Stickers is
            // picked.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rootLayout.findViewById(2131362503).getLayoutParams();
            rootLayout.findViewById(2131362883).setVisibility(View.INVISIBLE);
            marginLayoutParams.topMargin = 0;
            titleText.setText(text);
            retryButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.INVISIBLE);
            filterIcon.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.INVISIBLE);
            createButton.setVisibility(View.VISIBLE);

        } else if (text.equalsIgnoreCase("Stickers")) {
            setTabActivated(stickersIcon, stickersLabel, true);
            setTabActivated(myPackIcon, myPackLabel, false);
            titleText.setText(text);
            rootLayout.findViewById(2131362504).setVisibility(View.VISIBLE);
            // Restores an open search with the keyboard, focus, the same constraint and the 120
            // margin that SearchBarTouchListener sets. The flag is then cleared, so the restore
            // happens once.
            if (LandingPageSearchBarOpen.isSearchBarOpen()) {
                AppUtils.showKeyboard(searchField, context);
                AppUtils.clearConstraint(2131362883, 7, (ConstraintLayout) rootLayout.findViewById(2131363149));
                AppUtils.connectConstraint(2131362883, 7, 2131362067, 6, (ConstraintLayout) rootLayout.findViewById(2131363149));
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rootLayout.findViewById(2131362503).getLayoutParams();
                marginLayoutParams.topMargin = 120;
                searchField.requestFocus();
                searchBar.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.VISIBLE);
                tabsLayout.setVisibility(View.VISIBLE);
                createButton.setVisibility(View.VISIBLE);

                createButton.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.INVISIBLE);
                filterIcon.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.GONE);
                LandingPageSearchBarOpen.setSearchBarOpen(false);
            } else {
                tabsLayout.setVisibility(View.VISIBLE);
                createButton.setVisibility(View.VISIBLE);

                createButton.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.INVISIBLE);
                filterIcon.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.GONE);
                searchBar.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
            }
        } else {
            // Any other text fills the search field with the cursor after its last character; for
            // "cats" the selection lands at 4.
            searchField.setText(text);
            searchField.setSelection(text.length());
        }
    }

    public void showOverlay() {
        overlay.setVisibility(View.VISIBLE);
        // The overlay gets a kind-1 DismissListener while it shows; hideOverlay removes it again.
        overlay.setOnClickListener(new DismissListener(1));
    }

    public void showEmptyResult(String emptyMessage, String query) {
        lastQuery = query;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootLayout.findViewById(2131362503).getLayoutParams();
        params.topMargin = 0;
        emptyText.setText(emptyMessage);
        rootLayout.findViewById(2131362883).setVisibility(View.INVISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setClickable(true);
        emptyText.setVisibility(View.VISIBLE);
        createButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);
        filterIcon.setVisibility(View.INVISIBLE);
        searchBar.setVisibility(View.GONE);
        // With a network, only the message "0 Packs Found" (in any case) also shows a toast.
        // Without a network, a different string resource is shown through ToastUtils whatever the
        // message is.
        if (AppUtils.isNetworkAvailable(context)) {
            if (emptyMessage.equalsIgnoreCase("0 Packs Found")) {
                Toast.makeText(context, AppUtils.getDisplayText(context.getResources().getString(2131952047)), 0).show();
            }
        } else {
            ToastUtils.show(context, String.valueOf(AppUtils.getDisplayText(context.getResources().getString(2131951888))));
        }
    }

    @Override
    public void onClick(View v) {
        // The menu icon toggles the panel based on its current visibility. If the panel is GONE,
        // neither branch matches and nothing changes.
        if (v == dropdownToggle) {
            int visibility = dropdownPanel.getVisibility();
            if (visibility == View.INVISIBLE) {
                dropdownPanel.setVisibility(View.VISIBLE);
                overlay.setVisibility(View.VISIBLE);

                // Opening shows the panel and overlay, applies a color pair through a new
                // DialogThemeBuilder, and starts the slide-in animation. Closing reverses this and
                // applies the same color to both slots.
                DialogThemeBuilder themeBuilder = new DialogThemeBuilder(context, (byte) 0);
                themeBuilder.applyColors(2131100541, 2131099771);
                rootLayout.findViewById(2131362013).startAnimation(slideInAnimation);
            } else if (visibility == View.VISIBLE) {
                overlay.setVisibility(View.GONE);
                rootLayout.findViewById(2131362013).startAnimation(slideOutAnimation);
                dropdownPanel.setVisibility(View.INVISIBLE);
                DialogThemeBuilder themeBuilder2 = new DialogThemeBuilder(context, (byte) 0);
                themeBuilder2.applyColors(2131099771, 2131099771);
            }
        } else if (v == dropdownPanel) {

            // A tap on the panel itself, or on the add icon below, closes it exactly as the
            // toggle's close branch does.
            overlay.setVisibility(View.GONE);
            rootLayout.findViewById(2131362013).startAnimation(slideOutAnimation);
            dropdownPanel.setVisibility(View.INVISIBLE);

            DialogThemeBuilder themeBuilder3 = new DialogThemeBuilder(context, (byte) 0);
            themeBuilder3.applyColors(2131099771, 2131099771);
        } else if (v == dismissButton) {

            overlay.setVisibility(View.GONE);
            rootLayout.findViewById(2131362013).startAnimation(slideOutAnimation);
            dropdownPanel.setVisibility(View.INVISIBLE);

            DialogThemeBuilder themeBuilder4 = new DialogThemeBuilder(context, (byte) 0);
            themeBuilder4.applyColors(2131099771, 2131099771);
        }
    }

    public void hideOverlay() {
        overlay.setVisibility(View.GONE);
        // Clearing the listener pairs with showOverlay, so a hidden overlay keeps no click
        // handler.
        overlay.setOnClickListener(null);
    }

    /** Puts the header back to rest before another screen opens: the overlay and an open search close. */
    public void reset_ui() {
        hideOverlay();
        // Search is hidden only when the static flag says it is open; otherwise the search views
        // are left untouched.
        if (LandingPageSearchBarOpen.isSearchBarOpen()) {
            hideSearch();
        }
    }

    /** Brings the bottom drawer of source buttons back in, with the header's show animation. */
    public void toggle_animation_btn_show_drawer() {
        View drawer = rootLayout.findViewById(R.id.cardView);
        // findViewById returns null when rootLayout has no such view, and then nothing happens.
        if (drawer != null) {
            drawer.setVisibility(View.VISIBLE);
            drawer.startAnimation(slideInAnimation);
        }
    }
}
