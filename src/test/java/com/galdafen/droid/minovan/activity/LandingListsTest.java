package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.stickers.ui.SearchResultFragment;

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
        URI api = URI.create(RuntimeEnvironment.getApplication().getString(R.string.sticker_api_url));
        backend = StickerApiServer.start(api.getPort(), new File("stubs/stickers"));
        // a search that an earlier test opened stays open in this static, and reopens on the next start
        LandingPageSearchBarOpen.setSearchBarOpen(false);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static LandingActivity startLanding() {
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // past the click debounces
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** The first category section of the landing list, with its packs bound. */
    private static View firstSection(LandingActivity activity) {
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
        packs.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingSingleItemActivity.class.getName(), opened.getComponent().getClassName());

        LandingSingleItemActivity detail = Robolectric.buildActivity(LandingSingleItemActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView stickers = detail.findViewById(R.id.recyclerView);
        int count = opened.getIntExtra("content_number", 0);
        assertTrue(count > 0);
        assertEquals(count, stickers.getAdapter().getItemCount());
        assertTrue(stickers.getChildCount() > 0);
        assertNotNull(stickers.getChildAt(0).findViewById(R.id.sticker_item_thumb));
    }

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
        Map<String, String> opens = Map.of("Video", "GALLERY_ITEM_VIDEO", "Cartoon", "GALLERY_ITEM_CARTOONIFY",
                "Moments", MomentsActivity.class.getName());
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
        View tag = tags.getChildAt(0);
        String query = ((TextView) tag.findViewById(R.id.colorTitle)).getText().toString();
        tag.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("searchResultFragment");
        assertNotNull(results);
        assertEquals(R.id.main_container, ((View) results.getView().getParent()).getId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.container2).getVisibility());
        // the answer comes over the loopback network: wait for it
        long end = System.currentTimeMillis() + 10_000;
        while (results.resultList.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no answer for " + query, results.resultList.getAdapter());
        assertTrue(results.resultList.getAdapter().getItemCount() > 0);
        assertTrue(results.resultList.getChildCount() > 0);
    }
}
