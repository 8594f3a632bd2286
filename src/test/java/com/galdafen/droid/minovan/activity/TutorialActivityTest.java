package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.galdafen.droid.minovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tutorial's Next control goes forward a page, its Back control back, wrapping round at the first page. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    @Test
    public void nextGoesForwardAndBackWrapsRound() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String[] headings = activity.getResources().getStringArray(R.array.headings);
        TextView heading = activity.findViewById(R.id.skipButton);
        assertEquals(headings[0], heading.getText().toString());

        activity.findViewById(R.id.subtitleTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(headings[1], heading.getText().toString());

        activity.findViewById(R.id.headingTextView).performClick();
        activity.findViewById(R.id.headingTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(headings.length - 1, activity.viewPager.getCurrentItem());
        assertEquals(headings[headings.length - 1], heading.getText().toString());
    }
}
