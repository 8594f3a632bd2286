/*
 * Persists sticker packs as rows of one SQLite table: insertPack and updatePack copy AddPack
 * getters into ContentValues, while getAllPacks and the three lookups copy cursor columns back
 * through AddPack setters by position 0 to 14. The CREATE TABLE order and the order in which
 * upgrade steps append columns agree, so those positions line up on fresh and upgraded databases
 * alike. The mode given at construction selects which schema onCreate and onUpgrade apply, and
 * only mode 0 defines one.
 */
package bellalio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galdafen.droid.minovan.model.model_landingpage.AddPack;

import java.util.ArrayList;

/**
 * The user's sticker packs: table myPacks in the "packStorage" database at version 5. Callers pass
 * mode 0.
 */
public final class PackDatabase extends SQLiteOpenHelper {
    /**
     * Read only by onCreate and onUpgrade; any value other than 0 makes both do nothing.
     */
    public final int mode;

    public PackDatabase(Context context, int type) {
        // On first open the helper compares this version with the stored one: onCreate runs for a
        // new file, onUpgrade when the stored version is lower.
        super(context, "packStorage", null, 5);
        this.mode = type;
    }

    /**
     * The caller supplies id; because id is INTEGER PRIMARY KEY, an existing id makes insert fail
     * and return -1, which is ignored, so no row is written.
     */
    public void insertPack(AddPack addPack) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Long.valueOf(addPack.getId()));
        contentValues.put("pack_name", addPack.getPackName());
        contentValues.put("auth_name", addPack.getAuthName());
        // sticker_number, pack_as_emoji and new_sticker_added are TEXT columns, so SQLite stores
        // these integers as text and getInt converts them back on read.
        contentValues.put("sticker_number", Integer.valueOf(addPack.getStickersNumber()));
        contentValues.put("stickers_list", addPack.getStickerList());
        contentValues.put("sticker_cover", addPack.getCoverSticker());
        contentValues.put("pack_as_emoji", Integer.valueOf(addPack.getShownAsEmoji()));
        contentValues.put("new_sticker_added", Integer.valueOf(addPack.getNewStickerAdded()));
        contentValues.put("KEY_INDEX_ID", Integer.valueOf(addPack.getIndexId()));
        // Flags are stored as 1 or 0, matching the == 1 checks on read.
        contentValues.put("is_animated_pack", Integer.valueOf(addPack.isAnimatedSticker() ? 1 : 0));
        contentValues.put("KEY_IS_IMPORTED", Integer.valueOf(addPack.isImportedPack() ? 1 : 0));
        contentValues.put("KEY_PACK_CODE", addPack.getPackCode());
        contentValues.put("KEY_PACK_IS_PREMIUM", Integer.valueOf(addPack.isPremium() ? 1 : 0));
        contentValues.put("KEY_PACK_VERSION", addPack.getVersion());
        contentValues.put("KEY_PACK_UPDATED_AT", addPack.getUpdatedAt());
        writableDatabase.insert("myPacks", null, contentValues);
        // Closes the helper's connection; later calls reopen it through getWritableDatabase or
        // getReadableDatabase.
        writableDatabase.close();
    }

    /**
     * SELECT * yields columns in the table's own order, which the positional reads below depend
     * on; an empty table gives an empty list.
     */
    public ArrayList<AddPack> getAllPacks() {
        boolean isPremium;
        ArrayList<AddPack> arrayList = new ArrayList<>();
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM myPacks", null);
        // moveToFirst is false for zero rows, so the loop body never runs.
        if (cursor.moveToFirst()) {
            do {
                AddPack addPack = new AddPack();
                addPack.setId(cursor.getLong(0));
                addPack.setPackName(cursor.getString(1));
                addPack.setAuthName(cursor.getString(2));
                addPack.setStickersNumber(cursor.getInt(3));
                addPack.setStickerList(cursor.getString(4));
                addPack.setCoverSticker(cursor.getString(5));
                addPack.setShownAsEmoji(cursor.getInt(6));
                addPack.setNewStickerAdded(cursor.getInt(7));
                addPack.setIndexId(cursor.getInt(8));
                // Columns 9 to 14 are read inside try blocks, so a failed read falls back to false
                // for flags or leaves the field as the new AddPack set it.
                try {
                    // Any value other than 1, including 0 or NULL, reads as false.
                    addPack.setIsAnimatedPack(cursor.getInt(9) == 1);
                } catch (Exception e) {
                    addPack.setIsAnimatedPack(false);
                }
                try {
                    addPack.setImportedPack(cursor.getInt(10) == 1);
                } catch (Exception e) {
                    addPack.setImportedPack(false);
                }
                try {
                    addPack.setPackCode(cursor.getString(11));
                } catch (Exception e) {
                }
                try {
                    if (cursor.getInt(12) == 1) {
                        isPremium = true;
                    } else {
                        isPremium = false;
                    }
                    addPack.setPremium(isPremium);
                } catch (Exception e) {
                    addPack.setPremium(false);
                }
                try {
                    addPack.setVersion(cursor.getString(13));
                } catch (Exception e) {
                }
                try {
                    addPack.setUpdatedAt(cursor.getString(14));
                } catch (Exception e) {
                }
                arrayList.add(addPack);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * A missing id returns an empty AddPack, not null as the other two lookups do, so callers
     * cannot detect absence by a null check.
     */
    public AddPack getPackById(long id) {
        boolean isPremium;
        AddPack addPack = new AddPack();
        // The explicit column list fixes positions 0 to 14 whatever the physical order; the id is
        // bound as a string and compared numerically because id has INTEGER affinity.
        Cursor cursor = getReadableDatabase().query("myPacks", new String[]{"id", "pack_name", "auth_name", "sticker_number", "stickers_list", "sticker_cover", "pack_as_emoji", "new_sticker_added", "KEY_INDEX_ID", "is_animated_pack", "KEY_IS_IMPORTED", "KEY_PACK_CODE", "KEY_PACK_IS_PREMIUM", "KEY_PACK_VERSION", "KEY_PACK_UPDATED_AT"}, "id=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            AddPack found = new AddPack();
            found.setId(cursor.getLong(0));
            found.setPackName(cursor.getString(1));
            found.setAuthName(cursor.getString(2));
            found.setStickersNumber(cursor.getInt(3));
            found.setStickerList(cursor.getString(4));
            found.setCoverSticker(cursor.getString(5));
            found.setShownAsEmoji(cursor.getInt(6));
            found.setNewStickerAdded(cursor.getInt(7));
            found.setIndexId(cursor.getInt(8));
            try {
                found.setIsAnimatedPack(cursor.getInt(9) == 1);
            } catch (Exception e) {
                found.setIsAnimatedPack(false);
            }
            try {
                found.setImportedPack(cursor.getInt(10) == 1);
            } catch (Exception e) {
                found.setImportedPack(false);
            }
            try {
                found.setPackCode(cursor.getString(11));
            } catch (Exception e) {
            }
            try {
                if (cursor.getInt(12) == 1) {
                    isPremium = true;
                } else {
                    isPremium = false;
                }
                found.setPremium(isPremium);
            } catch (Exception e) {
                found.setPremium(false);
            }
            try {
                found.setVersion(cursor.getString(13));
            } catch (Exception e) {
            }
            try {
                found.setUpdatedAt(cursor.getString(14));
            } catch (Exception e) {
            }
            cursor.close();
            addPack = found;
        } else if (cursor != null) {
            cursor.close();
        }
        return addPack;
    }

    /**
     * Returns null when no row has this KEY_INDEX_ID; if several rows share it, only the first
     * returned is read.
     */
    public AddPack getPackByIndexId(int indexId) {
        boolean isPremium;
        AddPack addPack;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        String[] columns = {"id", "pack_name", "auth_name", "sticker_number", "stickers_list", "sticker_cover", "pack_as_emoji", "new_sticker_added", "KEY_INDEX_ID", "is_animated_pack", "KEY_IS_IMPORTED", "KEY_PACK_CODE", "KEY_PACK_IS_PREMIUM", "KEY_PACK_VERSION", "KEY_PACK_UPDATED_AT"};
        // KEY_INDEX_ID has INTEGER affinity, so the string argument is compared as a number.
        Cursor cursor = readableDatabase.query("myPacks", columns, "KEY_INDEX_ID=?", new String[]{String.valueOf(indexId)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            addPack = new AddPack();
            addPack.setId(cursor.getLong(0));
            addPack.setPackName(cursor.getString(1));
            addPack.setAuthName(cursor.getString(2));
            addPack.setStickersNumber(cursor.getInt(3));
            addPack.setStickerList(cursor.getString(4));
            addPack.setCoverSticker(cursor.getString(5));
            addPack.setShownAsEmoji(cursor.getInt(6));
            addPack.setNewStickerAdded(cursor.getInt(7));
            addPack.setIndexId(cursor.getInt(8));
            try {
                addPack.setIsAnimatedPack(cursor.getInt(9) == 1);
            } catch (Exception e) {
                addPack.setIsAnimatedPack(false);
            }
            try {
                addPack.setImportedPack(cursor.getInt(10) == 1);
            } catch (Exception e) {
                addPack.setImportedPack(false);
            }
            try {
                addPack.setPackCode(cursor.getString(11));
            } catch (Exception e) {
            }
            try {
                if (cursor.getInt(12) == 1) {
                    isPremium = true;
                } else {
                    isPremium = false;
                }
                addPack.setPremium(isPremium);
            } catch (Exception e) {
                addPack.setPremium(false);
            }
            try {
                addPack.setVersion(cursor.getString(13));
            } catch (Exception e) {
            }
            try {
                addPack.setUpdatedAt(cursor.getString(14));
            } catch (Exception e) {
            }
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            addPack = null;
        }
        return addPack;
    }

    /**
     * Returns null when no row matches; rows whose KEY_PACK_CODE is NULL never match, and a null
     * packCode makes binding the selection argument throw IllegalArgumentException.
     */
    public AddPack getPackByCode(String packCode) {
        boolean isPremium;
        AddPack addPack;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        String[] columns = {"id", "pack_name", "auth_name", "sticker_number", "stickers_list", "sticker_cover", "pack_as_emoji", "new_sticker_added", "KEY_INDEX_ID", "is_animated_pack", "KEY_IS_IMPORTED", "KEY_PACK_CODE", "KEY_PACK_IS_PREMIUM", "KEY_PACK_VERSION", "KEY_PACK_UPDATED_AT"};
        Cursor cursor = readableDatabase.query("myPacks", columns, "KEY_PACK_CODE=?", new String[]{packCode}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            addPack = new AddPack();
            addPack.setId(cursor.getLong(0));
            addPack.setPackName(cursor.getString(1));
            addPack.setAuthName(cursor.getString(2));
            addPack.setStickersNumber(cursor.getInt(3));
            addPack.setStickerList(cursor.getString(4));
            addPack.setCoverSticker(cursor.getString(5));
            addPack.setShownAsEmoji(cursor.getInt(6));
            addPack.setNewStickerAdded(cursor.getInt(7));
            addPack.setIndexId(cursor.getInt(8));
            try {
                addPack.setIsAnimatedPack(cursor.getInt(9) == 1);
            } catch (Exception e) {
                addPack.setIsAnimatedPack(false);
            }
            try {
                addPack.setImportedPack(cursor.getInt(10) == 1);
            } catch (Exception e) {
                addPack.setImportedPack(false);
            }
            try {
                addPack.setPackCode(cursor.getString(11));
            } catch (Exception e) {
            }
            try {
                if (cursor.getInt(12) == 1) {
                    isPremium = true;
                } else {
                    isPremium = false;
                }
                addPack.setPremium(isPremium);
            } catch (Exception e) {
                addPack.setPremium(false);
            }
            try {
                addPack.setVersion(cursor.getString(13));
            } catch (Exception e) {
            }
            try {
                addPack.setUpdatedAt(cursor.getString(14));
            } catch (Exception e) {
            }
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            addPack = null;
        }
        return addPack;
    }

    /**
     * Matches the row by id and rewrites every other column, so id never changes; if no row has
     * that id, the table is left unchanged and the ignored count is 0. Unlike insertPack, the
     * connection stays open.
     */
    public void updatePack(AddPack addPack) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("pack_name", addPack.getPackName());
        contentValues.put("auth_name", addPack.getAuthName());
        contentValues.put("sticker_number", Integer.valueOf(addPack.getStickersNumber()));
        contentValues.put("stickers_list", addPack.getStickerList());
        contentValues.put("sticker_cover", addPack.getCoverSticker());
        contentValues.put("pack_as_emoji", Integer.valueOf(addPack.getShownAsEmoji()));
        contentValues.put("new_sticker_added", Integer.valueOf(addPack.getNewStickerAdded()));
        contentValues.put("KEY_INDEX_ID", Integer.valueOf(addPack.getIndexId()));
        // Boolean values are bound as 1 or 0, so rows written here still satisfy the == 1 checks
        // on read.
        contentValues.put("is_animated_pack", Boolean.valueOf(addPack.isAnimatedSticker()));
        contentValues.put("KEY_IS_IMPORTED", Boolean.valueOf(addPack.isImportedPack()));
        contentValues.put("KEY_PACK_CODE", addPack.getPackCode());
        contentValues.put("KEY_PACK_IS_PREMIUM", Boolean.valueOf(addPack.isPremium()));
        contentValues.put("KEY_PACK_VERSION", addPack.getVersion());
        contentValues.put("KEY_PACK_UPDATED_AT", addPack.getUpdatedAt());
        writableDatabase.update("myPacks", contentValues, "id = ?", new String[]{String.valueOf(addPack.getId())});
    }

    /**
     * Mode 0 creates myPacks in its full current shape, so a fresh install never needs onUpgrade.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        switch (this.mode) {
            case 0:
                // The DEFAULT 0 clauses make rows written without the flag columns read back as
                // false.
                database.execSQL("CREATE TABLE myPacks(id INTEGER PRIMARY KEY,pack_name TEXT,auth_name TEXT, sticker_number TEXT,stickers_list TEXT,sticker_cover TEXT,pack_as_emoji TEXT,new_sticker_added TEXT,KEY_INDEX_ID INTEGER,is_animated_pack INTEGER DEFAULT 0 ,KEY_IS_IMPORTED INTEGER DEFAULT 0 ,KEY_PACK_CODE TEXT,KEY_PACK_IS_PREMIUM INTEGER DEFAULT 0 ,KEY_PACK_VERSION TEXT,KEY_PACK_UPDATED_AT TEXT)");
                return;
        }
    }

    /**
     * Mode 0 steps are cumulative and run in version order, appending columns in the order CREATE
     * TABLE lists them. From version 3, the version 4 and 5 steps run and add five columns.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.mode) {
            case 0:
                // A database at version 2 runs all three blocks and gains six columns, appended
                // after its existing ones in this order.
                if (oldVersion < 3) {
                    // ADD COLUMN throws if the column already exists; the helper runs onUpgrade in
                    // a transaction, so the throw rolls back every step and the stored version
                    // stays unchanged.
                    database.execSQL("ALTER TABLE myPacks ADD COLUMN is_animated_pack INTEGER DEFAULT 0");
                }
                if (oldVersion < 4) {
                    database.execSQL("ALTER TABLE myPacks ADD COLUMN KEY_IS_IMPORTED INTEGER DEFAULT 0");
                    database.execSQL("ALTER TABLE myPacks ADD COLUMN KEY_PACK_CODE TEXT");
                }
                // newVersion is never read, so a later version needs its own block here and a
                // raised constructor version.
                if (oldVersion < 5) {
                    database.execSQL("ALTER TABLE myPacks ADD COLUMN KEY_PACK_IS_PREMIUM INTEGER DEFAULT 0");
                    database.execSQL("ALTER TABLE myPacks ADD COLUMN KEY_PACK_VERSION TEXT");
                    database.execSQL("ALTER TABLE myPacks ADD COLUMN KEY_PACK_UPDATED_AT TEXT");
                    return;
                }
                return;
        }
    }
}
