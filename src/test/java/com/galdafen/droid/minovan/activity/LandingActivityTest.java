package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import app.stickers.ui.LandingFragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen starts, with its landing page in place. */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    @Test
    public void startsWithTheLandingPage() {
        // A device starts the image loader's provider with the app; Robolectric leaves that to the test.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        LandingFragment landing = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LandingFragment) {
                landing = (LandingFragment) fragment;
            }
        }
        assertNotNull(landing);
    }
}
