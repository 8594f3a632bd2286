package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.AppUtils;

import com.galdafen.droid.minovan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The edit screen opens on its border palette, a swatch for each colour. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    @Test
    public void theEditScreenShowsTheBorderPalette() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap sticker = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                EditActivity.createIntent(context, Uri.fromFile(file), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbox).getVisibility());
        RecyclerView palette = activity.findViewById(R.id.recycler_view_colors);
        assertEquals(AppUtils.getPrimaryResourceList(activity).size(), palette.getAdapter().getItemCount());
        assertTrue(palette.getChildCount() > 0);
        View first = palette.getChildAt(0);
        assertNotNull(first.findViewById(R.id.view_swatch).getBackground());
        // the title row slid up with the panel
        assertTrue(activity.findViewById(R.id.lyt_title).getY() < 0);
    }
}
