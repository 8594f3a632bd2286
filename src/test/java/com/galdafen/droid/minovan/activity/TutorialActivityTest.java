/*
 * Robolectric tests for the tutorial screen. The first reaches it through the settings list and
 * polls both the looper and the real clock until the player controller exists and plays. It then
 * checks for a ready state with no error, a 1000 ms duration and a visible player view. The second
 * starts the tutorial directly, drives its pager with its controls, and checks the page index and
 * the heading text after each move.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.galdafen.droid.minovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The settings screen's tutorial row opens the tutorial, whose first page's video is prepared and plays; its Next
 * control goes forward a page, its Back control back, wrapping round at the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    @Test
    public void tutorialRowOpensAPlayingPageVideo() throws Exception {
        SettingsNewActivity settings = Robolectric.buildActivity(SettingsNewActivity.class).setup().get();
        // Three seconds of looper time let the settings screen's posted work run before its
        // actions list is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // If no row carries the tutorial label, get runs past the end and throws.
        int row = 0;
        while (!settings.actions.get(row).label.equals(settings.getString(R.string.str_settings_tutorial))) {
            row++;
        }
        shadowOf((ListView) settings.findViewById(R.id.settingsList)).performItemClick(row);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, started).setup().get();
        // Up to 100 rounds of 50 ms looper time plus a 50 ms sleep, so at most about 5 seconds of
        // wall clock. The loop stops as soon as the controller exists and is playing.
        for (int i = 0; i < 100 && (tutorial.playerController == null || !tutorial.playerController.isPlaying()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNull(tutorial.playerController.getPlayerError());
        assertEquals(Player.STATE_READY, tutorial.playerController.getPlaybackState());
        assertTrue(tutorial.playerController.isPlaying());
        assertEquals(1000, tutorial.playerController.getDuration());
        assertEquals(View.VISIBLE, tutorial.playerView.getVisibility());
    }

    @Test
    public void nextGoesForwardAndBackWrapsRound() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String[] headings = activity.getResources().getStringArray(R.array.headings);
        // The ids do not match their roles: skipButton holds the heading, subtitleTextView acts as
        // Next and headingTextView as Back.
        TextView heading = activity.findViewById(R.id.skipButton);
        assertEquals(headings[0], heading.getText().toString());

        activity.findViewById(R.id.subtitleTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(headings[1], heading.getText().toString());

        // Two Back taps from page 1: the first reaches page 0, and the second wraps round to the
        // last page, headings.length - 1.
        activity.findViewById(R.id.headingTextView).performClick();
        activity.findViewById(R.id.headingTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(headings.length - 1, activity.viewPager.getCurrentItem());
        assertEquals(headings[headings.length - 1], heading.getText().toString());
    }
}
