/*
 * Builds LauncherActivity under Robolectric, advances the main looper by its DELAY_MILLIS and
 * reads the next started intent to see where the delayed hand-off went. The stored
 * KEY_ON_BOARDING_SHOWN flag chooses between onboarding and the landing screen. Stopping the
 * activity before the delay ends leaves nothing started, though the activity still finishes.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.dispatch3.PreferenceStore;

import com.galdafen.droid.minovan.onboarding.OnBoardingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher opens onboarding on a first start, the landing screen once onboarding is shown, and nothing once stopped. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Advancing the looper by exactly DELAY_MILLIS runs every task due within the delay.
     * getNextStartedActivity returns null when nothing was started, which the stopped case relies
     * on.
     */
    private static Intent startAndWait(ActivityController<LauncherActivity> controller) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LauncherActivity.DELAY_MILLIS));
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void opensOnboardingOnAFirstStart() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = startAndWait(controller);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void opensTheLandingScreenOnceOnboardingIsShown() {
        // The controller is built without setup so that the flag is stored before any lifecycle
        // call. commit writes it synchronously, so the value is in place when setup runs.
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class);
        PreferenceStore.getPreferences(controller.get()).edit().putBoolean("KEY_ON_BOARDING_SHOWN", true).commit();
        Intent next = startAndWait(controller.setup());
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to false, so an intent lacking key_from_splash fails this
        // check.
        assertTrue(next.getBooleanExtra("key_from_splash", false));
    }

    @Test
    public void aLauncherStoppedBeforeItsDelayFinishes() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Pausing and stopping happen within the delay, and the wait that follows must then find
        // no started activity.
        controller.pause().stop();
        assertNull(startAndWait(controller));
        assertTrue(controller.get().isFinishing());
    }
}
