/*
 * Static helpers that read and write flags, counters, timestamps and a JSON-encoded emoji index in
 * one named SharedPreferences file, all reached through getPreferences, and that query or probe
 * content URIs. queryWith and existsById fill a QueryBuilder and hand its built query to runQuery,
 * which unpacks it into ContentResolver.query. getImageInfo pairs decoded image bounds with the
 * length from getFileLength. Two static fields carry shared mutable state: the lazily created Gson
 * in jsonMapper, used by loadEmojiIndex and saveEmojiIndex, and lastFeedbackTime, which throttles
 * sendFeedbackEmail.
 */
package app.dispatch3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import builder.QueryBuilder;

import app.query.functions.ValueMapper;

import com.galdafen.droid.common.database.query.ContentResolverQuery;
import com.galdafen.droid.common.database.query.clause.params.chain.Chain;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import media.bitmap.BitmapInfo;

import filters.LongFilter;

import uris.StickerUriParser;

/**
 * Static helpers for the app's shared preferences and content queries. The typeface base and
 * library helpers that R8 merged into this class are in PreferenceStore.library.java.
 */
public abstract class PreferenceStore {
    /**
     * Starts null and is created on the first getJsonMapper call, so readers should go through
     * that getter rather than the field.
     */
    public static Gson jsonMapper;
    /**
     * SystemClock.elapsedRealtime value of the last feedback intent actually started; starts at 0.
     */
    public static long lastFeedbackTime;

    public static void setOpenedFromLanding(Context context, boolean landed) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("KEY_IS_OPEN_FROM_LANDING", landed);
        // commit writes synchronously and returns a success flag that is ignored here.
        editor.commit();
    }

    // The cartoonify list clears this flag of its own (with the rewarded-ad state) each time it opens;
    // the landing flag above stays as the landing screen set it.
    public static void setFlag(Context context, boolean flag) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("KEY_FLAG", flag);
        editor.commit();
    }

    public static void setCreatedStickerShown(Context context, int count) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("KEY_CREATED_STICKER_SHOWN", count);
        editor.commit();
    }

    // True when the timestamp stored under the key is less than a day old; stale entries are removed.
    public static boolean isWithinLastDay(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        long savedTime = preferences.getLong(key, -1L);
        // -1 is the default returned for a missing key, so an unset key reads as not recent.
        if (savedTime == -1L) {
            return false;
        }
        // The comparison is strict: a timestamp exactly 86,400,000 ms old still returns true,
        // while one 25 hours old (90,000,000 ms) is removed and returns false.
        if (System.currentTimeMillis() - savedTime > 86400000L) {
            preferences.edit().remove(key).apply();
            return false;
        }
        return true;
    }

    /**
     * Returns the descriptor's length, closing the descriptor on both paths; a null descriptor or
     * any exception while opening or reading gives 0.
     */
    public static final long getFileLength(ContentResolver contentResolver, Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Long length = null;
        try {
            AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
            if (descriptor != null) {
                Long descriptorLength;
                try {
                    descriptorLength = descriptor.getLength();
                } catch (Throwable th) {
                    // closeFinally closes the descriptor, attaching any close failure to the
                    // original throwable, before that throwable is rethrown.
                    CloseableKt.closeFinally(descriptor, th);
                    throw th;
                }
                CloseableKt.closeFinally(descriptor, null);
                length = descriptorLength;
            }
        } catch (Exception e) {
            // an unreadable uri counts as length 0
        }
        return length != null ? length.longValue() : 0L;
    }

    /**
     * True only when the uri is a sticker uri with a parsable id and querying that uri filtered on
     * _id returns a first row whose _id equals the id; a non-sticker uri, missing id, null cursor
     * or empty cursor all give false.
     */
    public static final boolean existsById(ContentResolver cr, Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        boolean isStickerUri = StickerUriParser.isStickerUri(uri);
        boolean exists = false;
        if (!isStickerUri) {
            return false;
        }
        Long stickerId = StickerUriParser.getStickerId(uri);
        if (stickerId != null) {
            long id = stickerId;
            QueryBuilder query = new QueryBuilder(uri);
            query.mapColumns(new ValueMapper(9));
            LongFilter idFilter = new LongFilter(id);
            query.where("_id", Chain.NONE, idFilter);
            Cursor cursor = runQuery(cr, query.build());
            if (cursor != null) {
                Long foundId = null;
                // An empty result is closed at once and the cursor nulled, so the read block below
                // is skipped.
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    cursor = null;
                }
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
                        if (!cursor.isNull(columnIndexOrThrow)) {
                            foundId = cursor.getLong(columnIndexOrThrow);
                        }
                        // The row's _id is compared again with the requested id; a null _id leaves
                        // foundId null and the result false.
                        if (foundId != null && foundId.longValue() == id) {
                            exists = true;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        return exists;
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated; returns null when openFileDescriptor
     * gives null, and its FileNotFoundException propagates to the caller.
     */
    public static final BitmapInfo getImageInfo(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        ParcelFileDescriptor fileDescriptor = contentResolver.openFileDescriptor(uri, "r");
        BitmapInfo bitmapInfo = null;
        if (fileDescriptor != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // getFileLength opens its own descriptor, separate from the one used for decoding.
                long fileLength = getFileLength(contentResolver, uri);
                BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
                String outMimeType = options.outMimeType;
                // If the data cannot be decoded as an image outMimeType stays null, this check
                // throws, and the catch closes the descriptor before rethrowing.
                Intrinsics.checkNotNullExpressionValue(outMimeType, "outMimeType");
                bitmapInfo = new BitmapInfo(options.outWidth, options.outHeight, fileLength, outMimeType);
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileDescriptor, th);
                throw th;
            }
            CloseableKt.closeFinally(fileDescriptor, null);
        }
        return bitmapInfo;
    }

    public static Gson getJsonMapper() {
        if (jsonMapper == null) {
            // Lenient parsing accepts relaxed JSON in stored values.
            jsonMapper = new GsonBuilder().setLenient().create();
        }
        return jsonMapper;
    }

    /**
     * Any failure while parsing, including a missing or unparseable stored value, is caught and
     * yields a new empty list.
     */
    public static ArrayList loadEmojiIndex(Context context) {
        String json = getPreferences(context).getString("MY_PACK_EMOJI_INDEX", "");
        try {
            // The fixed-size Arrays.asList view is copied into an ArrayList so callers can add or
            // remove entries.
            return new ArrayList<>(Arrays.asList((Integer[]) getJsonMapper().fromJson(json, Integer[].class)));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every preference helper in this class uses this one file, opened with mode 0
        // (Context.MODE_PRIVATE).
        return context.getSharedPreferences("com.galdafen.droid.minovan", 0);
    }

    /**
     * True when no time is stored (0) or at least 3,600,000 ms (one hour) have passed; a time
     * stored 30 minutes ago gives 1,800,000 and returns false. This method reads the time but does
     * not write it.
     */
    public static boolean shouldShowCrashReport(Context context) {
        boolean show = false;
        long reportTime = getPreferences(context).getLong("_crash_report_time_", 0);
        if (reportTime == 0) {
            show = true;
        } else if (System.currentTimeMillis() - reportTime >= 3600000) {
            show = true;
        }
        return show;
    }

    public static void sendFeedbackEmail(Context context) {
        String model = Build.MODEL;
        int sdkInt = Build.VERSION.SDK_INT;
        String versionName;
        try {
            // Version name comes from the installed package info; if the lookup fails a fixed
            // string is used instead.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "232";
        }
        String displayLanguage = Locale.getDefault().getDisplayLanguage();
        String packageName = context.getApplicationContext().getPackageName();
        Intent intent = new Intent("android.intent.action.SENDTO");
        // feedback address from string resources
        String[] recipients = {context.getResources().getString(2131951758)};
        // A mailto: uri with ACTION_SENDTO makes only email-handling apps match the intent.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", recipients);
        intent.putExtra("android.intent.extra.SUBJECT", "Feedback about Android Sticker Maker");
        // The body carries device model, SDK level, version name, display language and package
        // name, one per line.
        intent.putExtra("android.intent.extra.TEXT",
                model + "\n" + sdkInt + "\n" + versionName + "\n" + displayLanguage + "\n" + packageName);
        // When no activity resolves the intent nothing happens and lastFeedbackTime stays
        // unchanged.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // ignore repeated requests within one second
            if (SystemClock.elapsedRealtime() - lastFeedbackTime < 1000L) {
                return;
            }
            lastFeedbackTime = SystemClock.elapsedRealtime();
            context.startActivity(intent);
        }
    }

    public static void setAppPurchased(Context context, boolean z) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("KEY_APP_PURCHASED", z);
        // apply writes asynchronously, unlike the commit used by the other setters here.
        editor.apply();
    }

    public static void saveEmojiIndex(Context context, ArrayList emojiIndex) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Stored as a JSON array string that loadEmojiIndex reads back as Integer[]; elements that
        // are not integers make that load fall back to an empty list.
        editor.putString("MY_PACK_EMOJI_INDEX", getJsonMapper().toJson(emojiIndex));
        editor.commit();
    }

    /**
     * init fills the ContentValues before the update; with no selection the update targets
     * whatever the uri addresses, and the returned row count is discarded.
     */
    public static void updateValues(ContentResolver cr, Uri uri, Function1 init) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        ContentValues contentValues = new ContentValues();
        init.invoke(contentValues);
        // API 30 and later use the overload taking a Bundle of extras (null here); older releases
        // use the selection and arguments overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cr.update(uri, contentValues, null);
        } else {
            cr.update(uri, contentValues, null, null);
        }
    }

    /**
     * configAction sets columns and where clauses on the builder before build; the returned cursor
     * may be null, and the caller must close it.
     */
    public static final Cursor queryWith(ContentResolver contentResolver, Uri uri, Function1 configAction) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        QueryBuilder queryBuilder = new QueryBuilder(uri);
        configAction.invoke(queryBuilder);
        return runQuery(contentResolver, queryBuilder.build());
    }

    /**
     * Passes uri, projection, selection, selection arguments and order clause of the built query
     * straight to ContentResolver.query, which returns null when the provider cannot be reached.
     */
    public static final Cursor runQuery(ContentResolver contentResolver, ContentResolverQuery query) {
        Uri uri = query.getUri();
        String[] projections = query.getProjections();
        String selectionSql = query.getSelectionSql();
        String[] selectionArgs = query.getSelectionArgs();
        String s = query.getOrderBySql();
        return contentResolver.query(uri, projections, selectionSql, selectionArgs, s);
    }
}
