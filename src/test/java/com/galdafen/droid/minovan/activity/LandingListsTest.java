/*
 * Runs the landing activity against a local sticker API server that serves files from
 * stubs/stickers on the port of the app's sticker_api_url, drives its lists by clicks and taps,
 * and checks what each one opens. setUp resets two app statics that survive between tests, and
 * startLanding advances the main looper two seconds so debouncing does not swallow the first
 * click. firstSection, findMenus and word find views by walking the hierarchy, while tap sends
 * down and up events through the root view so the screen's own touch handling picks the target.
 * Answers arrive over real time, so the search tests poll with sleeps and looper drains under a
 * ten-second limit.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.stickers.ui.SearchResultFragment;
import app.util3.AppUtils;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.feature.moments.MomentsActivity;
import com.galdafen.droid.minovan.model.LandingPageSearchBarOpen;
import com.galdafen.droid.minovan.view.ContentSixMenus;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stickers.StickerApiServer;

/**
 * The landing screen's lists, with the sticker backend stand-in at the app's configured address: the category
 * sections show their packs, a pack opens its sticker grid, the create menus open what they say, and a search tag
 * opens the matching packs.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingListsTest {
    private StickerApiServer backend;

    @Before
    public void startBackend() throws Exception {
        // Only the port is taken from the URL the app requests, so the server listens where the
        // app will send its calls without any change to the app.
        URI api = URI.create(RuntimeEnvironment.getApplication().getString(R.string.sticker_api_url));
        backend = StickerApiServer.start(api.getPort(), new File("stubs/stickers"));
        // a search that an earlier test opened stays open in this static, and reopens on the next start
        LandingPageSearchBarOpen.setSearchBarOpen(false);
        // and a click of an earlier test holds the app-wide debounce
        AppUtils.lastClickTime = 0L;
    }

    @After
    public void stopBackend() {
        // Stopping frees the fixed port, because the next test's server binds that same port.
        backend.stop();
    }

    /**
     * Each caller gets a fully set-up activity with the Picasso provider created first. The
     * two-second idle also runs every task due in that span, such as binding the lists.
     */
    private static LandingActivity startLanding() {
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // past the click debounces
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** The first category section of the landing list, with its packs bound. */
    private static View firstSection(LandingActivity activity) {
        // Only rows currently attached to the list are scanned. A section whose inner pack list
        // has no bound child is skipped, so the result is the first row with packs showing. When
        // there is none, an AssertionError fails the test.
        RecyclerView sections = activity.findViewById(R.id.list);
        for (int i = 0; i < sections.getChildCount(); i++) {
            View row = sections.getChildAt(i);
            RecyclerView packs = row.findViewById(R.id.recycler_list_landing);
            if (packs != null && packs.getChildCount() > 0) {
                return row;
            }
        }
        throw new AssertionError("no category section shows packs");
    }

    @Test
    public void categorySectionsShowTheirPacks() {
        View row = firstSection(startLanding());
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.nextLandingTitle)).getText().length() > 0);
        RecyclerView packs = row.findViewById(R.id.recycler_list_landing);
        // "see all" shows only for a category of four packs or more
        int expected = packs.getAdapter().getItemCount() >= 4 ? View.VISIBLE : View.INVISIBLE;
        assertEquals(expected, row.findViewById(R.id.container_landing4).getVisibility());
    }

    @Test
    public void aPackOpensItsStickerGrid() {
        LandingActivity activity = startLanding();
        RecyclerView packs = firstSection(activity).findViewById(R.id.recycler_list_landing);
        // The first bound pack starts LandingSingleItemActivity. The test then builds that
        // activity from the very intent started, so the grid reads exactly the extras the list
        // passed.
        packs.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingSingleItemActivity.class.getName(), opened.getComponent().getClassName());

        LandingSingleItemActivity detail = Robolectric.buildActivity(LandingSingleItemActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView stickers = detail.findViewById(R.id.recyclerView);
        // content_number carries the pack's sticker count. A missing extra gives the default 0,
        // which fails the next check, and the grid's adapter must hold exactly that many items.
        int count = opened.getIntExtra("content_number", 0);
        assertTrue(count > 0);
        assertEquals(count, stickers.getAdapter().getItemCount());
        assertTrue(stickers.getChildCount() > 0);
        assertNotNull(stickers.getChildAt(0).findViewById(R.id.sticker_item_thumb));
    }

    /**
     * Depth-first search in child order that returns the first ContentSixMenus found, or null when
     * the tree holds none.
     */
    private static ContentSixMenus findMenus(View view) {
        if (view instanceof ContentSixMenus) {
            return (ContentSixMenus) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ContentSixMenus menus = findMenus(((ViewGroup) view).getChildAt(i));
                if (menus != null) {
                    return menus;
                }
            }
        }
        return null;
    }

    @Test
    public void theCreateMenusOpenWhatTheirLabelsSay() throws Exception {
        LandingActivity activity = startLanding();
        ContentSixMenus menus = findMenus(activity.getWindow().getDecorView());
        // Keys are the labels the menus show. Each value is either the started intent's
        // GALLERY_ITEM_TYPE extra or, for an intent without that extra, the started class name,
        // matching how what is built below.
        Map<String, String> opens = Map.of("Video", "GALLERY_ITEM_VIDEO", "Cartoon", "GALLERY_ITEM_CARTOONIFY",
                "Moments", MomentsActivity.class.getName());
        // Only menus 2, 4 and 5 are clicked. Their labels must be keys of the map, because a label
        // outside it gives null and fails the comparison.
        for (int menu : new int[] {R.id.six_menu_2, R.id.six_menu_4, R.id.six_menu_5}) {
            TextView label = menus.findViewById(menu).findViewById(R.id.menu_item_click);
            label.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            String what = opened.hasExtra("GALLERY_ITEM_TYPE") ? opened.getStringExtra("GALLERY_ITEM_TYPE")
                    : opened.getComponent().getClassName();
            assertEquals(opens.get(label.getText().toString()), what);
            // past the click debounces, one of which counts wall-clock time
            Thread.sleep(400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void aSearchTagShowsTheMatchingPacks() throws Exception {
        LandingActivity activity = startLanding();
        RecyclerView tags = activity.findViewById(R.id.landing_search_results);
        // The first bound tag supplies the query. The same text is clicked, and it is reported in
        // the failure message if no answer comes.
        View tag = tags.getChildAt(0);
        String query = ((TextView) tag.findViewById(R.id.colorTitle)).getText().toString();
        tag.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("searchResultFragment");
        assertNotNull(results);
        // The results fragment must sit directly in main_container, and container2 is hidden with
        // INVISIBLE while the results show.
        assertEquals(R.id.main_container, ((View) results.getView().getParent()).getId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.container2).getVisibility());
        // the answer comes over the loopback network: wait for it
        long end = System.currentTimeMillis() + 10_000;
        // Waits until the fragment has set an adapter, checking at most ten seconds of wall time.
        // The idle after the loop runs any work the last answer posted.
        while (results.resultList.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no answer for " + query, results.resultList.getAdapter());
        assertTrue(results.resultList.getAdapter().getItemCount() > 0);
        assertTrue(results.resultList.getChildCount() > 0);
    }

    /** A finger's tap at the middle of the view, through the window as the screen gets it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string, exact
     * and case-sensitive. It returns null when nothing matches.
     */
    private static TextView word(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = word(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTouchOnTheSearchInputOpensTheSearchAndATypedWordsPacksCanBeTapped() throws Exception {
        LandingActivity activity = startLanding();
        EditText input = activity.findViewById(R.id.landing_search_input);
        tap(input);
        // Tapping rather than performClick goes through the input's touch handling. That handling
        // must open the search bar and show the cancel control.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.landing_search_bar).getVisibility());
        assertTrue(activity.findViewById(R.id.landing_cancel_search_text).isShown());
        input.setText("love");
        // IME_ACTION_DONE submits the typed word as the search. The half-second idle lets the
        // results fragment be added before it is looked up by tag.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("searchResultFragment");
        long end = System.currentTimeMillis() + 10_000;
        // This wait is for bound rows, not just an adapter, because the first row is tapped below.
        while (results.resultList.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The served answer for "love" holds four packs, and the count label below must say the
        // same in words.
        assertEquals(4, results.resultList.getAdapter().getItemCount());
        // the overlay of the submitted query is off the results
        assertEquals(View.GONE, activity.findViewById(R.id.landing_overlay_frame).getVisibility());
        assertEquals("4 Packs Found", ((TextView) activity.findViewById(R.id.landing_empty_text)).getText().toString());
        tap(results.resultList.getChildAt(0));
        assertEquals(LandingSingleItemActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHeadersControlsOpenWhatTheirWordsSay() throws Exception {
        LandingActivity activity = startLanding();
        View screen = activity.getWindow().getDecorView();
        // Create opens a dialog each time, and its items are found in that dialog's decor view,
        // not the activity's.
        tap(word(screen, "Create"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(word(dialog, "Scan code"));
        assertEquals(ScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A real second of sleep and a second of looper time together pass the debounces that
        // count wall time and those that count the looper clock before Create is tapped again.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(word(screen, "Create"));
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(word(dialog, "Create pack"));
        assertEquals(NewPackCreatorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(word(screen, "Settings"));
        assertEquals(SettingsNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the menu's overlay leaves the header's row free, whose Close takes it off again
        View overlay = activity.findViewById(R.id.landing_overlay_frame);
        tap(word(screen, "Menu"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        tap(word(screen, "Close"));
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
