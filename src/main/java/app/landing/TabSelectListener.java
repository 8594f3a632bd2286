/*
 * Switches the landing screen's content when a tab is clicked. It hides the host's overlay and dim
 * view, moves the selection highlight to this tab, then puts its fragment into content_fragment
 * according to tabIndex. Tab 1 replaces the content without a back stack entry. Tab 2 adds its
 * fragment on top, records it on the back stack and logs an analytics event. Selection state lives
 * in the LandingHeader, so listeners that share a host see the same selectedIcon and
 * selectedLabel.
 */
package app.landing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import theme.DialogThemeBuilder;

public final class TabSelectListener implements View.OnClickListener {
    public final Fragment fragment;
    public final LandingHeader host;
    public final ImageView tabIcon;
    public final TextView tabLabel;
    public final int tabIndex;
    public final boolean wasSelected;

    public TabSelectListener(LandingHeader landingHeader, ImageView imageView, TextView textView, Fragment fragment, int i) {
        this.host = landingHeader;
        this.wasSelected = false;
        this.tabIcon = imageView;
        this.tabLabel = textView;
        this.fragment = fragment;
        this.tabIndex = i;
    }

    @Override
    public final void onClick(View view) {
        LandingHeader landingHeader = this.host;
        landingHeader.hideOverlay();
        landingHeader.rootLayout.findViewById(R.id.dimView).startAnimation(landingHeader.slideOutAnimation);
        boolean z = this.wasSelected;
        Context context = landingHeader.context;
        // wasSelected is false in every instance, so this branch runs on each click.
        if (!z) {
            landingHeader.dropdownPanel.setVisibility(View.INVISIBLE);
            new DialogThemeBuilder(context, (byte) 0).setBarColors(R.color.darkColor, R.color.darkColor);
        }
        ImageView imageView = landingHeader.selectedIcon;
        ImageView imageView2 = this.tabIcon;
        // Clicking the tab that is already selected leaves the highlight alone; when there is no
        // previous label, only this tab is activated.
        if (imageView != imageView2) {
            TextView textView = landingHeader.selectedLabel;
            if (textView != null) {
                LandingHeader.setTabActivated(imageView, textView, false);
            }
            TextView textView2 = this.tabLabel;
            LandingHeader.setTabActivated(imageView2, textView2, true);
            landingHeader.selectedIcon = imageView2;
            landingHeader.selectedLabel = textView2;
        }
        // The host's context is cast to LandingActivity, so it must be one.
        FragmentManager supportFragmentManager = ((LandingActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment fragment = this.fragment;
        int i2 = this.tabIndex;
        if (i2 == 1) {
            // popBackStack is queued and runs before the transaction committed below. For example,
            // leaving My Pack for Stickers first pops My Pack's entry and then replaces the
            // content.
            if (supportFragmentManager.getBackStackEntryCount() > 0) {
                supportFragmentManager.popBackStack();
            }
            transaction.setCustomAnimations(R.anim.faded_in, R.anim.faded_out, 0, 0);
            transaction.replace(R.id.content_fragment, fragment, context.getResources().getString(R.string.stickers_btn_text));
            landingHeader.selectTab("Stickers");
        } else if (i2 == 2) {
            // A fragment that is already added ends the click here, before scheduleRefresh and
            // commit; the overlay and highlight changes above remain.
            if (fragment.isAdded()) {
                return;
            }
            if (supportFragmentManager.getBackStackEntryCount() > 0) {
                supportFragmentManager.popBackStack();
            }
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0);
            // add places the fragment over the current content, and addToBackStack lets a back
            // press or the next tab click pop it off again.
            transaction.add(R.id.content_fragment, fragment, context.getResources().getString(R.string.title_my_packs));
            transaction.addToBackStack(context.getResources().getString(R.string.title_my_packs));
            landingHeader.selectTab("My Pack");
            String string2 = context.getResources().getString(R.string.title_my_packs);
            Bundle bundle = new Bundle();
            bundle.putString("item_id", string2);
            bundle.putString("item_name", "MyPackFragment");
            bundle.putString("content_type", "Fragment");
            // Logs the standard Firebase select_content event with its item_id, item_name and
            // content_type parameters.
            FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
        }
        // Any other tab index reaches this point with an empty transaction.
        landingHeader.scheduleRefresh();
        transaction.commit();
    }
}
