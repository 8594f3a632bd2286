/*
 * Builds the scanner screen with camera permission granted, taps its gallery button, and checks
 * that the picker is started in its scanner mode and that the scanner then finishes.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    @Test
    public void theGalleryButtonOpensThePickerOnItsScannerFlow() {
        // The permission is granted before setup runs, so the screen is created with the camera
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();

        activity.scannerBinding.galleryButton.performClick();

        // The pushed intent's extra is what sets the picker's scanner flow apart from its image
        // flow.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("GALLERY_ITEM_SCANNER", started.getStringExtra("GALLERY_ITEM_TYPE"));
        assertTrue(activity.isFinishing());
    }
}
