package com.galdafen.droid.minovan.tfliteCartoonify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.PreferenceStore;

import com.galdafen.droid.minovan.activity.EditActivity;
import com.galdafen.droid.minovan.activity.SaveActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/** The cartoonify list: a free style turns the picture into its style and opens the editor; a premium one asks to buy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CartoonifyTest {
    @Test
    public void freeStyleChangesThePictureAndPremiumAsksForPurchase() throws Exception {
        // A blank 64×48 picture, transparent in every pixel.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The landing screen's create menu ("Cartoon") marks the flow as opened from landing.
        PreferenceStore.setOpenedFromLanding(RuntimeEnvironment.getApplication(), true);
        // The picture reaches the list screen as the intent's data Uri.
        AnimListActivity activity = Robolectric.buildActivity(AnimListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnimListActivity.class).setData(Uri.fromFile(file))).setup().get();
        RecyclerView list = activity.findViewById(com.galdafen.droid.minovan.R.id.recyclerView);

        // "Classic" (free, the first model) runs and the editor opens on its picture.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editor = null;
        // The style model runs before the editor starts. The wait is up to 200 rounds of 50 ms.
        for (int i = 0; i < 200 && editor == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            editor = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(editor);
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // The styled picture is the style's own: it differs from the picture the screen read.
        Bitmap styled = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(activity.outputUri));
        Bitmap source = activity.sourceBitmap;
        // The centre pixels are compared. The source is blank, so any painted result differs.
        assertNotEquals(source.getPixel(source.getWidth() / 2, source.getHeight() / 2),
                styled.getPixel(styled.getWidth() / 2, styled.getHeight() / 2));
        // The editor's confirm takes the sticker to the save screen, where a pack is chosen.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editor).setup().get();
        edit.findViewById(com.galdafen.droid.minovan.R.id.confirm_toggle).performClick();
        // No wait is needed: the confirm click starts the save screen at once.
        assertEquals(SaveActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // "Sketch" is premium: the purchase dialog opens instead.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PurchaseConfirmDialog"));
        // The editor intent was already taken off the queue above, so null means the premium click
        // started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
