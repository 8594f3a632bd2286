package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ListView;

import app.dispatch3.PreferenceStore;

import com.galdafen.droid.minovan.R;

import config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

/** The settings screen's subscription row opens the plans; a plan tap, subscribe and restore go through billing and stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    @Test
    public void planSubscribeAndRestoreStayUnpaid() {
        SettingsNewActivity settings = Robolectric.buildActivity(SettingsNewActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        idle();
        int row = 0;
        while (!settings.actions.get(row).label.equals(settings.getString(R.string.str_settings_subscription))) {
            row++;
        }
        shadowOf((ListView) settings.findViewById(R.id.settingsList)).performItemClick(row);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), started.getComponent().getClassName());

        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class, started).setup().get();
        idle();
        subscription.monthlyCard.performClick();
        assertEquals(1, subscription.selectedPlan);
        subscription.subscribeButton.performClick();
        idle();
        subscription.restoreButton.performClick();
        idle();

        assertTrue(subscription.purchasedSkus.isEmpty());
        assertFalse(AdConfig.getInstance().purchased);
        assertFalse(PreferenceStore.getPreferences(subscription).getBoolean("KEY_APP_PURCHASED", true));
        assertFalse(subscription.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }
}
