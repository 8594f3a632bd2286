/*
 * Opens NewVideoPreviewActivity on a 16-byte file for which Robolectric's metadata retriever
 * reports a 4000 ms duration. It then calls the player's frameListener directly with presentation
 * times and reads the trimmer's progress bar after idling the main looper. The expected progress
 * is frame time over that duration.
 */
package com.galdafen.droid.minovan.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;
import com.galdafen.droid.zalvevel.ZalveVelView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The video preview's trimmer shows how far playback is through the trimmed range. */
@RunWith(RobolectricTestRunner.class)
public class TrimmerProgressTest {
    @Test
    public void progressFollowsTheFramesThePlayerRenders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        File video = new File(app.getCacheDir(), "clip.mp4");
        // The bytes are never decoded; only the file and its Uri need to exist.
        Files.write(video.toPath(), new byte[16]);
        Uri uri = Uri.fromFile(video);
        // Keyed by the same Uri the intent carries, so the activity's retriever sees a 4000 ms
        // duration.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");

        NewVideoPreviewActivity activity = Robolectric.buildActivity(NewVideoPreviewActivity.class,
                new Intent(app, NewVideoPreviewActivity.class).putExtra("_image_uri_", uri)).setup().get();
        PlayerView player = (PlayerView) activity.binding.playerView;
        ZalveVelView trimmer = (ZalveVelView) activity.binding.zalveVelView;

        // The first frame after the range was set only clears the trim flag; later ones move the bar.
        player.frameListener.onVideoFrameAboutToBeRendered(500_000L, 0L, null, null);
        player.frameListener.onVideoFrameAboutToBeRendered(2_000_000L, 0L, null, null);
        // Idle so any progress update posted from the frame callback is applied before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 2,000,000 µs is 2000 ms of 4000, giving 0.5; the 0.03 delta allows slack in the bar's
        // value.
        assertEquals(0.5f, trimmer.getProgressBar().getProgress(), 0.03f);

        player.frameListener.onVideoFrameAboutToBeRendered(3_000_000L, 0L, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // 3,000,000 µs is 3000 ms of 4000, giving 0.75.
        assertEquals(0.75f, trimmer.getProgressBar().getProgress(), 0.03f);
    }
}
