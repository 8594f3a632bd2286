/*
 * Runs the landing, category, import, scanner and pack-detail screens under Robolectric against a
 * local StickerApiServer that serves the stubs/stickers folder. Setup starts the server on the
 * port of the app's configured sticker API address and gives the active network internet access.
 * Teardown clears the paid flag and stops the server. The tests drive the screens through clicks,
 * connectivity broadcasts and direct callback calls, and waitFor polls the main looper until the
 * data arrives or ten seconds pass. The expected names, counts and codes come from the stub files.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DelegateAdapter;
import app.dispatch3.PreferenceStore;
import app.landing2.CategoryAdapter;
import app.stickers.ui.FilterFragment;
import app.stickers.ui.LandingFragment;
import app.util3.AppUtils;

import bellalio.PackDatabase;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import com.galdafen.droid.minovan.model.model_landingpage.CategoriesViewData;
import com.squareup.picasso.PicassoProvider;

import config.AdConfig;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stickers.StickerApiServer;

/** Screens that ask the sticker backend, with its stand-in at the app's configured address. */
@RunWith(RobolectricTestRunner.class)
public class BackendScreensTest {
    /**
     * Started before each test and stopped after it, so every test gets a fresh server.
     */
    private StickerApiServer backend;
    /**
     * The Robolectric application, used for resources, preferences, broadcasts and system
     * services.
     */
    private Application context;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The port comes from the configured URL, so the app's requests to that address are
        // answered by this server from the stub folder.
        backend = StickerApiServer.start(URI.create(context.getString(R.string.sticker_api_url)).getPort(), new File("stubs/stickers"));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability, so code that checks connectivity
        // before it calls the backend goes ahead.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @After
    public void stopBackend() {
        // purchased lives on a singleton that outlives the test, so without this reset a paid
        // state set by one test would carry into the next.
        AdConfig.getInstance().purchased = false;
        backend.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for at most ten seconds and returns quietly on timeout, so the assertions that
        // follow a call are what report a failure.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // Each round runs the main looper's queued work and then sleeps 50 ms of real time, so
            // background threads can deliver their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The landing screen once the backend's first page has replaced the bundled one. */
    private LandingFragment landingFromBackend() throws Exception {
        // Creating Picasso's content provider gives Picasso its context before the landing list
        // loads images.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        OpenPackCreatorPage.setBackToMyPack(false);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        LandingFragment landing = null;
        // The last LandingFragment in the manager is kept; if there is none, the wait below fails
        // with a NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LandingFragment) {
                landing = (LandingFragment) fragment;
            }
        }
        // The connection coming back makes the empty landing list ask for its first page.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // An effectively final copy, so that the lambda can read the fragment.
        LandingFragment shown = landing;
        // The adapter must hold the very same list as the fragment, which shows the fetched page
        // was handed to it and not only stored.
        waitFor(() -> !shown.items.isEmpty() && ((DelegateAdapter) shown.recyclerView.getAdapter()).items == shown.items);
        return landing;
    }

    @Test
    public void theLandingPageFromTheBackendShowsItsCategories() throws Exception {
        LandingFragment landing = landingFromBackend();
        // The first page replaced the bundled one and was kept for the next start.
        assertSame(landing.items, ((DelegateAdapter) landing.recyclerView.getAdapter()).items);
        // Only the presence of a value under this key is checked, not its content.
        assertNotNull(context.getSharedPreferences("com.galdafen.droid.minovan", 0).getString("KEY_STICKER_FIRST_CALL_DATA", null));
        ArrayList<String> names = new ArrayList<>();
        for (Object item : ((DelegateAdapter) landing.recyclerView.getAdapter()).items) {
            if (item instanceof CategoriesViewData) {
                names.add(((CategoriesViewData) item).categories.getName());
            }
        }
        // Only category rows are collected, and the stub's three categories must appear in exactly
        // this order.
        assertEquals("[Funny, Love, Animals]", names.toString());
    }

    @Test
    public void aCategorysSeeAllShowsItsPacks() throws Exception {
        LandingFragment landing = landingFromBackend();
        // Two seconds of looper time let delayed layout work settle before the children are
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View seeAll = null;
        // The first laid-out child whose see-all container is visible is taken; if none is found,
        // seeAll stays null and the click throws.
        for (int i = 0; i < landing.recyclerView.getChildCount() && seeAll == null; i++) {
            View container = landing.recyclerView.getChildAt(i).findViewById(R.id.container_landing4);
            if (container != null && container.getVisibility() == View.VISIBLE) {
                seeAll = container;
            }
        }
        seeAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilterFragment category = null;
        for (Fragment fragment : landing.getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FilterFragment) {
                category = (FilterFragment) fragment;
            }
        }
        // The category screen must be hosted in container_landing3.
        assertEquals(R.id.container_landing3, ((View) category.getView().getParent()).getId());
        // The category's page asks the backend when the connection is (re)announced, as the landing page does.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView packs = category.helper.recyclerView;
        // Waits for a laid-out row and then counts the adapter's items, which is 4 for this stub
        // category.
        waitFor(() -> packs.getChildCount() > 0);
        assertEquals(4, packs.getAdapter().getItemCount());
    }

    /** At the start's screen size: the Categories row opens all categories, and a tile there opens its packs. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTileOfAllCategoriesOpensThatCategorysPacks() throws Exception {
        LandingFragment landing = landingFromBackend();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Opens the all-categories screen in content_fragment.
        landing.getActivity().findViewById(R.id.category_list_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This broadcast makes the screen that was just opened fetch its categories.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        FilterFragment all = (FilterFragment) landing.getActivity().getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // Until the backend answers, the list holds placeholder tiles that open nothing.
        waitFor(() -> !((CategoryAdapter) all.helper.recyclerView.getAdapter()).categories.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second tile is tapped; the assertions below expect it to be Love, with 4 packs and
        // 31 stickers.
        all.helper.recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The packs screen sits in fragmentContainer and must be visible before its own broadcast
        // asks for its packs.
        FilterFragment packs = (FilterFragment) landing.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(packs.getView().isShown());
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> packs.helper.recyclerView.getChildCount() > 0);
        assertEquals(4, packs.helper.recyclerView.getAdapter().getItemCount());
        assertEquals("Love", ((LandingActivity) landing.getActivity()).header.titleText.getText().toString());
        assertEquals("4 Packs / 31 Stickers", ((LandingActivity) landing.getActivity()).header.subtitleText.getText().toString());
    }

    /**
     * Stores onboarding as already shown before the activity starts, and passes the code in the
     * bcl_imported_pack_key extra.
     */
    private ImportPackWebViewActivity importPack(String code) throws Exception {
        PreferenceStore.getPreferences(context).edit().putBoolean("KEY_ON_BOARDING_SHOWN", true).commit();
        Intent intent = new Intent(context, ImportPackWebViewActivity.class).putExtra("bcl_imported_pack_key", code);
        ImportPackWebViewActivity activity = Robolectric.buildActivity(ImportPackWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand with
        // the view's own URL.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, activity.webView.getUrl());
        // Moves Robolectric's clock forward one second before the tap on the next button.
        SystemClock.sleep(1000);
        activity.nextButton.performClick();
        return activity;
    }

    @Test
    public void anImportedCodeYieldsASavedPack() throws Exception {
        ImportPackWebViewActivity activity = importPack("MN78OP");
        PackDatabase packs = new PackDatabase(context, 0);
        // Waits until a pack is stored under this code, then reads it again for the checks.
        waitFor(() -> packs.getPackByCode("MN78OP") != null);
        AddPack pack = packs.getPackByCode("MN78OP");
        assertNotNull(pack);
        assertEquals("Cats", pack.getPackName());
        ArrayList<String> stickers = app.util3.AppUtils.parseStickerList(pack.getStickerList());
        assertEquals(10, stickers.size());
        // The first sticker path must point at a file that exists, not only appear in the list.
        assertTrue(new File(stickers.get(0)).isFile());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The started activity must carry the new pack's id; the default of -1 makes a missing
        // extra fail.
        assertEquals(pack.getId(), opened.getLongExtra(context.getString(R.string.created_pack_id), -1));
    }

    @Test
    public void anUnknownCodeSavesNothing() throws Exception {
        ImportPackWebViewActivity activity = importPack("NOSUCH");
        // Waits until the loading dialog exists and has been dismissed, which marks the end of the
        // lookup.
        waitFor(() -> activity.loadingDialog != null && !activity.loadingDialog.isShowing());
        assertTrue(!activity.loadingDialog.isShowing());
        // An unknown code stores no pack and starts no next screen.
        assertNull(new PackDatabase(context, 0).getPackByCode("NOSUCH"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aScannedCodeIsLookedUpAndAnUnknownOneShowsTheOverlaysError() throws Exception {
        // The camera permission is granted first, so that the scanner screen can set up.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // The camera is a device: the decoded text comes in as its scanner hands it on.
        activity.codeScanner.getDecodeCallback().onDecoded("NOSUCH");
        waitFor(() -> activity.scannerBinding.overlay.getVisibility() == View.VISIBLE);
        // The overlay's status text shows the error, and the progress dialog must be closed.
        assertEquals("Response Error!", ((TextView) activity.scannerBinding.statusText).getText().toString());
        assertTrue(!activity.getProgressDialog().isShowing());
        // A tap on the overlay scans again; a known code opens its import screen.
        activity.scannerBinding.overlay.performClick();
        // A known code in lower case is accepted and passed on unchanged in the extra, as the
        // assertions below check.
        activity.codeScanner.getDecodeCallback().onDecoded("mn78op");
        // Waits until the scanner finishes itself after it starts the import screen.
        waitFor(activity::isFinishing);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImportPackWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("mn78op", opened.getStringExtra("bcl_imported_pack_key"));
    }

    @Test
    public void aPacksStickersAreDownloadedAndAddingSavesItAndOffersToShareIt() throws Exception {
        // A paid user has every pack free; the billing stand-in answers unpaid otherwise.
        AdConfig.getInstance().purchased = true;
        // lastClickTime is static, so it is cleared before the tap below.
        AppUtils.lastClickTime = 0L;
        // The extras name the pack by its code, name and author, with a count of 10 stickers.
        Intent intent = new Intent(context, LandingSingleItemActivity.class).putExtra("itemCode", "UV12WX")
                .putExtra("name", "Dogs").putExtra("author", "MinoVan").putExtra("content_number", 10);
        LandingSingleItemActivity detail = Robolectric.buildActivity(LandingSingleItemActivity.class, intent).setup().get();
        // stickersLoaded marks the end of the download, after which the list holds 10 items and
        // the loading view is gone.
        waitFor(() -> detail.stickersLoaded);
        assertEquals(10, detail.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, detail.loadingView.getVisibility());
        // The ten files land in the pictures folder, in a directory named from the pack name and
        // code.
        assertEquals(10, new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "LandingStickers/Dogs_UV12WX").list().length);

        SystemClock.sleep(1000);
        // The pack is read back straight after the tap, with no wait.
        detail.whatsAppLayout.performClick();
        AddPack pack = new PackDatabase(context, 0).getPackByCode("UV12WX");
        ArrayList<String> stickers = AppUtils.parseStickerList(pack.getStickerList());
        assertEquals(10, stickers.size());
        assertTrue(new File(stickers.get(0)).isFile());
        // Saved stickers are copied into a folder named from the pack name and its new database
        // id; with id 3, the path contains MinoVanApp/Dogs_3/Image_.
        assertTrue(stickers.get(0), stickers.get(0).contains("MinoVanApp/Dogs_" + pack.getId() + "/Image_"));

        // The share screen is built from the intent that the detail screen started.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Dogs", ((TextView) share.findViewById(R.id.StickerTitle)).getText().toString());
        share.copyLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts text that ends in the pack code on the clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("UV12WX"));
    }
}
