package bellalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galdafen.droid.minovan.model.model_landingpage.AddPack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PackDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> names(List<AddPack> packs) {
        List<String> names = new ArrayList<>();
        for (AddPack pack : packs) {
            names.add(pack.getPackName());
        }
        return names;
    }

    @Test
    public void keepsPacksListsThemNewestFirstFindsThemByCodeAndUpdatesThem() {
        PackDatabase database = new PackDatabase(context, 0);
        // A pack made in the app, as PackSaveClickListener makes it: its creation time is its id.
        database.insertPack(new AddPack(1000L, "Cats", "Ann", 0, AppUtils.joinStickerList(new ArrayList<>()), null, 1, 1, 0, false, false, "0", "0"));
        // An imported pack, as ImportPackWebViewActivity stores it, under the code it came with.
        ArrayList<String> stickers = new ArrayList<>(List.of("/pics/MinoVanApp/Dogs_2000/Image_1.webp", "/pics/MinoVanApp/Dogs_2000/Image_2.webp"));
        AddPack imported = new AddPack(2000L, "Dogs", "Bob", 2, AppUtils.joinStickerList(stickers), "/pics/MinoVanApp/Dogs_2000/Image_thumb.png", 1, 0, 1, true, true, "3", "1700000000");
        imported.setImportedPack(true);
        imported.setPackCode("dogs");
        database.insertPack(imported);

        // The pack list shows getAllPacks reversed, as PackListFragment does: the newest first.
        List<AddPack> all = database.getAllPacks();
        // getAllPacks lists Cats and then Dogs, in the order inserted.
        Collections.reverse(all);
        assertEquals(List.of("Dogs", "Cats"), names(all));

        AddPack found = database.getPackByCode("dogs");
        assertEquals(2000L, found.getId());
        // The list survives the round trip through joinStickerList and parseStickerList unchanged.
        assertEquals(stickers, AppUtils.parseStickerList(found.getStickerList()));
        assertTrue(found.isImportedPack());
        assertTrue(found.isPremium());
        assertTrue(found.isAnimatedSticker());
        assertEquals("3", found.getVersion());
        // A pack stored without a code is found under its id.
        assertEquals("Cats", database.getPackByCode("1000").getPackName());

        // A sticker added to the app's pack, as CreatedNewPackActivity adds it.
        AddPack cats = database.getPackById(1000L);
        ArrayList<String> catStickers = AppUtils.parseStickerList(cats.getStickerList());
        catStickers.add("/pics/MinoVanApp/Cats_1000/sticker.webp");
        AddPack updated = cats.clone();
        // The count goes from 0 to 1 with the one added sticker.
        updated.setStickersNumber(catStickers.size());
        updated.setStickerList(AppUtils.joinStickerList(catStickers));
        updated.setCoverSticker("sticker.webp");
        updated.setPremium(true);
        database.updatePack(updated);

        // Index id 0 reaches the Cats pack here.
        AddPack reread = database.getPackByIndexId(0);
        assertEquals(1000L, reread.getId());
        assertEquals(catStickers, AppUtils.parseStickerList(reread.getStickerList()));
        assertEquals(1, reread.getStickersNumber());
        // The cover given by file name was resolved against the pack's stickers.
        assertEquals("/pics/MinoVanApp/Cats_1000/sticker.webp", reread.getCoverSticker());
        assertTrue(reread.isPremium());
        assertFalse(reread.isImportedPack());
        // The update rewrites the existing row; it does not add one.
        assertEquals(2, database.getAllPacks().size());
        database.close();
    }

    @Test
    public void aLookupThatMatchesNothing() {
        PackDatabase database = new PackDatabase(context, 0);
        database.insertPack(new AddPack(1000L, "Cats", "Ann", 0, AppUtils.joinStickerList(new ArrayList<>()), null, 1, 1, 0));
        assertNull(database.getPackByCode("none"));
        // Lookups by code and by index id give null when nothing matches.
        assertNull(database.getPackByIndexId(5));
        // By id, an empty pack rather than null.
        AddPack missing = database.getPackById(5L);
        assertEquals(0L, missing.getId());
        // Callers of getPackById must check isValid, since a miss is not null.
        assertFalse(missing.isValid());
        // A second pack with the same id leaves the first as it was.
        database.insertPack(new AddPack(1000L, "Other", "Eve", 0, AppUtils.joinStickerList(new ArrayList<>()), null, 1, 1, 1));
        // The insert with the duplicate id neither replaces nor duplicates the Cats row.
        assertEquals(List.of("Cats"), names(database.getAllPacks()));
        database.close();
    }

    @Test
    public void aVersionTwoStoreGainsTheLaterColumnsAndKeepsItsPacks() {
        // This builds the older store directly under the file name PackDatabase opens. With any
        // other name a fresh empty store would be made and get(0) would fail.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("packStorage"), null);
        old.execSQL("CREATE TABLE myPacks(id INTEGER PRIMARY KEY,pack_name TEXT,auth_name TEXT, sticker_number TEXT,stickers_list TEXT,sticker_cover TEXT,pack_as_emoji TEXT,new_sticker_added TEXT,KEY_INDEX_ID INTEGER)");
        // Values are quoted to match the TEXT columns of this older schema.
        old.execSQL("INSERT INTO myPacks VALUES (1000, 'Cats', 'Ann', '0', '[]', NULL, '1', '0', 0)");
        // Sets the store's user_version to 2, so opening it through PackDatabase must bring it up
        // from there.
        old.setVersion(2);
        old.close();

        PackDatabase database = new PackDatabase(context, 0);
        AddPack cats = database.getAllPacks().get(0);
        assertEquals("Cats", cats.getPackName());
        // The added columns read as false for a row written before they existed.
        assertFalse(cats.isAnimatedSticker());
        assertFalse(cats.isPremium());
        // The pack code column is there and empty, so the pack answers under its id.
        assertEquals("1000", cats.getPackCode());
        cats.setPackCode("cats");
        database.updatePack(cats);
        assertEquals(1000L, database.getPackByCode("cats").getId());
        database.close();
    }
}
