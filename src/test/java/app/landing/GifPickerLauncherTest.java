/*
 * Runs the GIF picker end to end against a local stub GIPHY API server that serves files from
 * stubs/giphy, found through the giphy.api.url system property. The test opens the dialog, waits
 * for four results, and searches for blue until one remains. It then clicks that result and checks
 * that an intent for MotionImageEditActivity with three frames is started. idleUntil alternates
 * sleeping with main-looper idling so that work on other threads can post back.
 */
package app.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;
import com.giphy.sdk.ui.views.GiphyDialogFragment;

import giphy.GiphyApiServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A GIF picked in the GIF picker is downloaded and opens the motion editor on its frames. */
@RunWith(RobolectricTestRunner.class)
public class GifPickerLauncherTest {
    private GiphyApiServer server;

    @Before
    public void startServer() throws Exception {
        // The API URL below is built from the port the server reports, not from the 0 passed in.
        server = GiphyApiServer.start(0, new File("stubs/giphy"));
        // stopServer clears this property again so later tests do not see it.
        System.setProperty("giphy.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        System.clearProperty("giphy.api.url");
        server.stop();
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of 50 ms, about 10 s. It returns without failing, so the
        // assertion that follows reports a timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchedAndPickedGifOpensTheMotionEditorOnItsFrames() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new GifPickerLauncher(activity).showGiphyDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        GiphyDialogFragment dialog = (GiphyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("giphy_dialog");
        // The results list is found by walking the dialog's view tree.
        ListView list = findList(dialog.getDialog().getWindow().getDecorView());
        idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals(4, list.getAdapter().getCount());

        // The search field is taken as the first child of the list's parent, so this relies on
        // that layout order.
        EditText search = (EditText) ((android.view.ViewGroup) list.getParent()).getChildAt(0);
        search.setText("blue");
        // Sends the search action a keyboard would, after the text is in place.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Sliding blue box", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the intent out, since a captured local must
        // be effectively final.
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(MotionImageEditActivity.class.getName(), started[0].getComponent().getClassName());
        // The picked GIF yields three frames, passed under the _total_frame_ extra.
        assertEquals(3, started[0].getIntExtra("_total_frame_", 0));
    }

    /**
     * Searches depth first and returns the first ListView found, or null if there is none.
     */
    static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
