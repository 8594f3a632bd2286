/*
 * Launches the landing activity under Robolectric and checks two paths into it. A plain start
 * leaves a LandingFragment among the support fragments. A video ACTION_SEND intent is first
 * resolved through the package manager to this activity and then launched, and the activity must
 * start NewVideoPreviewActivity with the shared URI. Each test creates the Picasso provider before
 * building any activity.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import app.stickers.ui.LandingFragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import permissions.MediaAccess;

/** The main screen starts, with its landing page in place. */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    @Test
    public void startsWithTheLandingPage() {
        // A device starts the image loader's provider with the app; Robolectric leaves that to the test.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // The loop keeps the last LandingFragment it meets, and the assertion only needs one to
        // exist.
        LandingFragment landing = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LandingFragment) {
                landing = (LandingFragment) fragment;
            }
        }
        assertNotNull(landing);
    }

    @Test
    public void aSharedVideoOpensTheVideoPreview() {
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions MediaAccess.requiredPermissions() lists are granted beforehand, so the
        // share path runs as if the user had already allowed them.
        shadowOf(app).grantPermissions(MediaAccess.requiredPermissions());
        // This mapping makes the shared file's mp4 extension resolve to video/mp4 through
        // MimeTypeMap.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // The file is never created; only its URI travels in the intent.
        Uri clip = Uri.fromFile(new File(app.getCacheDir(), "clip.mp4"));
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, clip);

        // Resolving through the package manager checks that the declared intent filter accepts a
        // video/mp4 ACTION_SEND, not only that the activity handles such an intent once started.
        ResolveInfo target = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(LandingActivity.class.getName(), target.activityInfo.name);
        // setClassName makes the resolved component explicit, and the action, type and stream
        // extra are kept, so the activity is launched as a share would launch it.
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class,
                share.setClassName(app, target.activityInfo.name)).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewVideoPreviewActivity.class.getName(), started.getComponent().getClassName());
        // The preview receives the shared URI unchanged under the _image_uri_ key.
        assertEquals(clip, started.getParcelableExtra("_image_uri_"));
    }
}
