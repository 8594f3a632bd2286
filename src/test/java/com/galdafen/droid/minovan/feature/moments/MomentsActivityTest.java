/*
 * Stands up a media store for the test. It registers MediaProvider under MediaStore's authority,
 * adds a mounted primary storage volume and grants the image read permissions. Then it writes
 * three 40×30 PNGs under DCIM and inserts one image row for each, with modified times one second
 * apart. MomentsActivity is polled until a singleImageItemView cell appears. Clicking that cell
 * must start MotionImageEditActivity with a total frame count of 3.
 */
package com.galdafen.droid.minovan.feature.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaProvider;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/** A moment picked in Moments (photos taken within seconds of each other) opens the motion editor on its photos. */
@RunWith(RobolectricTestRunner.class)
public class MomentsActivityTest {
    @Test
    public void pickingAMomentOpensTheMotionEditorOnItsPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Added before any insert so the external storage directory the files are written into
        // belongs to a mounted primary volume.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(),
                        Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        // Both the per-media permission and the older storage permission are granted, so the read
        // is allowed whichever one the screen checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Three photos a second apart make one moment, also when they are the last group of the list.
        long[] seconds = {1_700_000_000L, 1_700_000_001L, 1_700_000_002L};
        for (int i = 0; i < seconds.length; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo" + i + ".png");
            // Creates DCIM on the first pass; later passes find it already there.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues row = new ContentValues();
            // DATA points the row at the file just written, so the screen can open the real image.
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.TITLE, file.getName());
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // DATE_MODIFIED is in seconds, so these values place the photos exactly one second
            // apart.
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, seconds[i]);
            row.put(MediaStore.MediaColumns.WIDTH, 40);
            row.put(MediaStore.MediaColumns.HEIGHT, 30);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }

        MomentsActivity activity = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        View cell = null;
        // The cell is not present right after setup, so the test polls up to 200 × 50 ms, idling
        // the main looper, until it is laid out.
        for (int i = 0; i < 200 && cell == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            cell = activity.findViewById(R.id.singleImageItemView);
        }
        assertNotNull(cell);
        // Clicks the first cell found, which here is the only moment.
        cell.performClick();

        Intent started = null;
        // The editor start is likewise not immediate after the click, hence the same polling.
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(MotionImageEditActivity.class.getName(), started.getComponent().getClassName());
        // Each photo of the moment becomes one frame, so the count must equal the three rows
        // inserted.
        assertEquals(3, started.getIntExtra("_total_frame_", 0));
    }
}
