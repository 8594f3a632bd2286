/*
 * Drives the user's pack screens under Robolectric against the app's PackDatabase and the files
 * under the external pictures directory. The tests build each activity from the intent the
 * previous screen started, so extras flow as they would on a device, and read results back from
 * the database, the file system and the sticker content provider. setUp resets the statics that
 * survive between tests. SystemClock.sleep calls move the emulated clock past click debounces
 * before clicks that need it.
 */
package com.galdafen.droid.minovan.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.ClickGuard;
import app.landing2.ImageItemHolder2;
import app.stickers.ui.PackListFragment;
import app.util3.AppUtils;

import bellalio.PackDatabase;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import com.galdafen.droid.minovan.utils.addToWhatsApp.StickerContentProvider;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The user's packs: the default one, a pack's screen and the messenger's provider over them. */
@RunWith(RobolectricTestRunner.class)
public class PackScreensTest {
    private Application context;
    private PackDatabase packs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The test's own handle on the pack database, used to insert packs before a screen opens
        // and to read them back after it acts.
        packs = new PackDatabase(context, 0);
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        // App statics outlive a test: the landing page opens on its first tab, and no earlier click holds the debounce.
        OpenPackCreatorPage.setBackToMyPack(false);
        AppUtils.lastClickTime = 0L;
        // Both debounce fields are reset, so a click from an earlier test holds neither.
        ClickGuard.lastClickTime = 0L;
    }

    /**
     * Runs every task now queued on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first pack flagged as default in getAllPacks order, or null when there is none.
     */
    private AddPack defaultPack() {
        for (AddPack pack : packs.getAllPacks()) {
            if (pack.isPackDefault()) {
                return pack;
            }
        }
        return null;
    }

    /** Row 0 is the add button; the first sticker's preview offers the pack menu for it, whose Delete is confirmed. */
    private static void deleteFirstStickerFromItsPreview(CreatedNewPackActivity pack) {
        // Under Robolectric, SystemClock.sleep moves the emulated clock forward instead of
        // blocking, which puts the first click past the debounce.
        SystemClock.sleep(1000);
        ((ImageItemHolder2) pack.recyclerView.findViewHolderForAdapterPosition(1)).image.performClick();
        idle();
        // Each click is followed by an idle, so the option view, the menu sheet and the dialog the
        // next step clicks have been shown.
        pack.packImageAdapter.helper.optionView.getChildAt(0).performClick();
        idle();
        pack.myPackMenuSheet.deleteButton.performClick();
        idle();
        // Clicking the positive button confirms the delete. Callers check the file and the
        // database after this returns.
        pack.dialog.findViewById(R.id.dialog_positive).performClick();
        idle();
    }

    @Test
    public void theFirstStartMakesTheDefaultPackSoTheUsersFirstPackCanBeRenamed() {
        Robolectric.buildActivity(LandingActivity.class).setup();
        AddPack defaultPack = defaultPack();
        // Starting the landing screen is enough to create the default pack, named My Stickers,
        // with two stickers and a cover that exists as a file.
        assertEquals("My Stickers", defaultPack.getPackName());
        assertEquals(2, AppUtils.parseStickerList(defaultPack.getStickerList()).size());
        assertTrue(new File(defaultPack.getCoverSticker()).isFile());

        // The landing menu's "create pack" opens the form directly.
        OpenPackCreatorPage.setDirectOpen(true);
        NewPackCreatorActivity form = Robolectric.buildActivity(NewPackCreatorActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.pack_creator_name)).setText("Cats");
        ((TextView) form.findViewById(R.id.pack_creator_author)).setText("Mina");
        // Two seconds on the emulated clock put the save click past the debounce. Saving starts
        // CreatedNewPackActivity, which is then built from that intent.
        SystemClock.sleep(2000);
        form.findViewById(R.id.pack_creator_save).performClick();
        Intent opened = shadowOf(form).getNextStartedActivity();
        CreatedNewPackActivity pack = Robolectric.buildActivity(CreatedNewPackActivity.class, opened).setup().get();
        assertEquals("Cats", pack.txtViewPackName.getText().toString());

        SystemClock.sleep(1000);
        // imgViewDelete opens the pack menu sheet, and its rename starts the form again. The
        // pack's id travels under the pack_id key, with -1 as the default, so a missing extra
        // fails.
        pack.imgViewDelete.performClick();
        idle();
        pack.myPackMenuSheet.renameButton.performClick();
        Intent rename = shadowOf(pack).getNextStartedActivity();
        assertEquals(NewPackCreatorActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals(pack.packId, rename.getLongExtra(context.getString(R.string.pack_id), -1));
    }

    @Test
    public void aStickerAddedToAPackLandsInItsFolderAndRowAndIsDeletedFromItsPreview() throws Exception {
        // Pack 8 is inserted with an empty stored sticker list "[]" and a null cover, so the
        // screen starts with no stickers.
        packs.insertPack(new AddPack(8L, "Dogs", "Me", 0, "[]", null, 1, 0, 1));
        // A bundled asset is copied to the cache so the screen receives a real file URI to add.
        File sticker = new File(context.getCacheDir(), "made.png");
        try (InputStream in = context.getAssets().open("default_stickers/2.png"); FileOutputStream out = new FileOutputStream(sticker)) {
            out.write(in.readAllBytes());
        }
        Intent intent = new Intent(context, CreatedNewPackActivity.class)
                .putExtra(context.getString(R.string.created_pack_id), 8L)
                .putExtra(context.getString(R.string.sticker_uri), Uri.fromFile(sticker));
        CreatedNewPackActivity pack = Robolectric.buildActivity(CreatedNewPackActivity.class, intent).setup().get();
        idle();
        // The screen copies the sticker into a folder named from the pack's name and id joined by
        // an underscore. Dogs and 8 give Dogs_8, under MinoVanApp in the external pictures
        // directory.
        File[] files = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MinoVanApp/Dogs_8").listFiles();
        assertEquals(1, files.length);
        assertArrayEquals(Files.readAllBytes(sticker.toPath()), Files.readAllBytes(files[0].toPath()));
        // The copy's path, not the source URI, is what the screen lists and what the stored
        // sticker list holds.
        assertEquals(files[0].getPath(), pack.saveUriList.get(0));
        assertEquals("[" + files[0].getPath() + "]", AppUtils.parseStickerList(packs.getPackById(8L).getStickerList()).toString());

        deleteFirstStickerFromItsPreview(pack);
        // Deleting removes both the file on disk and its entry, leaving the stored list empty.
        assertFalse(files[0].exists());
        assertTrue(AppUtils.parseStickerList(packs.getPackById(8L).getStickerList()).isEmpty());
    }

    /** Deleting a pack's cover from its preview makes the sticker left its cover, whatever letters the pack's name holds. */
    @Test
    public void deletingTheCoverOfATwoStickerPackMakesTheOtherOneItsCover() throws Exception {
        // The folder and both files are made directly in the layout the screen uses, Icons_9 for
        // pack Icons with id 9.
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MinoVanApp/Icons_9");
        folder.mkdirs();
        File first = new File(folder, "Image_1.png");
        File second = new File(folder, "Image_2.png");
        for (File file : new File[] {first, second}) {
            try (InputStream in = context.getAssets().open("default_stickers/2.png"); FileOutputStream out = new FileOutputStream(file)) {
                out.write(in.readAllBytes());
            }
        }
        // joinStickerList gives the stored form of both paths, and the pack is inserted with the
        // first file as its cover.
        String stickers = AppUtils.joinStickerList(new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())));
        packs.insertPack(new AddPack(9L, "Icons", "Me", 2, stickers, first.getPath(), 1, 0, 1));
        Intent intent = new Intent(context, CreatedNewPackActivity.class).putExtra(context.getString(R.string.created_pack_id), 9L);
        CreatedNewPackActivity pack = Robolectric.buildActivity(CreatedNewPackActivity.class, intent).setup().get();
        idle();
        // modifiedUriList holds bare file names, not paths, in stored order.
        assertEquals(Arrays.asList("Image_1.png", "Image_2.png"), pack.modifiedUriList);

        deleteFirstStickerFromItsPreview(pack);
        assertFalse(first.exists());
        // With the first sticker deleted, the stored cover becomes the remaining sticker's path.
        assertEquals(second.getPath(), packs.getPackById(9L).getCoverSticker());
    }

    /** A pack's "add to WhatsApp" exports it; the messenger's queries then read the exported files. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theProviderAnswersAnExportedPacksMetadataStickersAndFiles() throws Exception {
        // Starting the landing screen creates the default pack that this test exports.
        Robolectric.buildActivity(LandingActivity.class).setup();
        // Creating the provider under its AUTHORITY lets the resolver queries below reach it.
        Robolectric.buildContentProvider(StickerContentProvider.class).create(StickerContentProvider.AUTHORITY);
        AddPack pack = defaultPack();
        // The messenger's package is added to Robolectric's package manager so the export sees it
        // as installed.
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(messenger);
        Intent intent = new Intent(context, CreatedNewPackActivity.class)
                .putExtra(context.getString(R.string.created_pack_id), pack.getId());
        CreatedNewPackActivity screen = Robolectric.buildActivity(CreatedNewPackActivity.class, intent).setup().get();
        SystemClock.sleep(1000);
        screen.imgViewExport.performClick();
        Intent add = null;
        // Export finishes in real time. The loop sleeps and drains the looper for up to 200 rounds
        // of 50 ms, about ten seconds, until a started intent appears.
        for (int wait = 0; add == null && wait < 200; wait++) {
            Thread.sleep(50);
            idle();
            add = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals(pack.getPackCode(), add.getStringExtra("sticker_pack_id"));

        ContentResolver resolver = context.getContentResolver();
        // Every URI is built from the authority the add intent names, so the queries go through
        // the provider the app pointed the messenger at.
        String base = "content://" + add.getStringExtra("sticker_pack_authority") + "/";
        try (Cursor metadata = resolver.query(Uri.parse(base + "metadata/" + pack.getPackCode()), null, null, null, null)) {
            assertTrue(metadata.moveToFirst());
            assertEquals(pack.getPackCode(), metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("My Stickers", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
            // The metadata row names the icon as a png file, while the sticker rows below name
            // webp files.
            assertEquals("Image_0.png", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        ArrayList<String> names = new ArrayList<>();
        try (Cursor stickers = resolver.query(Uri.parse(base + "stickers/" + pack.getPackCode()), null, null, null, null)) {
            while (stickers.moveToNext()) {
                names.add(stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            }
        }
        // The pack's two stickers, padded to three with the bundled 0.webp.
        assertEquals("[Image_0.webp, Image_1.webp, 0.webp]", names.toString());
        // Exported files sit in a folder named after the pack code under the external pictures
        // directory. The asset the provider serves for a name must match that file byte for byte.
        File exported = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "WhatsApp Sharing/Imported/" + pack.getPackCode());
        try (InputStream in = resolver.openInputStream(Uri.parse(base + "stickers_asset/" + pack.getPackCode() + "/Image_1.webp"))) {
            assertArrayEquals(Files.readAllBytes(new File(exported, "Image_1.webp").toPath()), in.readAllBytes());
        }
        // Decoding the icon needs real bitmap decoding, which the NATIVE graphics mode on this
        // test supplies.
        try (InputStream in = resolver.openInputStream(Uri.parse(base + "stickers_asset/" + pack.getPackCode() + "/Image_0.png"))) {
            assertEquals(96, BitmapFactory.decodeStream(in).getWidth());
        }
        // An unknown pack code yields an empty cursor, not null and not an exception.
        try (Cursor unknown = resolver.query(Uri.parse(base + "metadata/NOSUCH"), null, null, null, null)) {
            assertEquals(0, unknown.getCount());
        }
    }

    /** At the start's screen size, the My Pack tab shows the packs' rows over the landing list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPackOpenedFromMyPackIsTheOneTapped() {
        // Pack 7 is inserted before the landing screen starts, so the My Pack list loads it along
        // with the default pack.
        packs.insertPack(new AddPack(7L, "Cats", "Me", 0, "[]", null, 1, 0, 1));
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.header.packTab.performClick();
        idle();
        PackListFragment list = null;
        for (Fragment fragment : landing.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PackListFragment) {
                list = (PackListFragment) fragment;
            }
        }
        // The row is found by pack id because the default pack and any others take positions in
        // the list too.
        int row = 0;
        while (list.packs.get(row).addPack.getId() != 7L) {
            row++;
        }
        SystemClock.sleep(1000);
        // findViewHolderForAdapterPosition only returns a holder that is laid out, so the row must
        // be placed at this screen size, and isShown checks it is visible.
        View tapped = list.recyclerView.findViewHolderForAdapterPosition(row).itemView;
        assertTrue(tapped.isShown());
        tapped.performClick();
        Intent opened = shadowOf(landing).getNextStartedActivity();
        // The started intent carries the tapped pack, so the screen built from it must show id 7
        // and the name Cats.
        CreatedNewPackActivity pack = Robolectric.buildActivity(CreatedNewPackActivity.class, opened).setup().get();
        assertEquals(7L, pack.packId);
        assertEquals("Cats", pack.txtViewPackName.getText().toString());
    }
}
