// Stand-in for the device's MediaStore provider (authority "media"), which Robolectric does not have.
// A run or a test registers it (Robolectric.setupContentProvider(MediaProvider.class, "media")); it keeps
// the rows inserted into it in SQLite, one table per media type and volume, and answers the projection,
// selection and sort order that a query asks for. A file opened through a row's uri is the row's _data.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {
        "_data", "_display_name", "title", "_size", "mime_type", "date_added", "date_modified", "date_taken",
        "width", "height", "orientation", "duration", "description", "language", "tags", "relative_path",
        "volume_name", "bucket_id", "bucket_display_name", "album", "album_id", "artist", "artist_id",
        "composer", "year", "is_alarm", "is_audiobook", "is_music", "is_notification", "is_podcast",
        "is_recording", "is_ringtone", "is_pending",
    };

    private SQLiteOpenHelper helper;
    private final Set<String> tables = new HashSet<>();

    @Override
    public boolean onCreate() {
        // With a null name, SQLiteOpenHelper keeps the database in memory, so rows last only as
        // long as this provider; the device's media provider keeps its database on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** content://media/<volume>/<type>/media[/<id>] is kept in the table <volume>_<type>. */
    private String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            throw new IllegalArgumentException("Unknown media uri " + uri);
        }
        String name = (segments.get(0) + "_" + segments.get(1)).replaceAll("[^A-Za-z0-9_]", "_");
        // Any uri with at least two path segments gets a table made on first use, whereas the
        // device's provider rejects a volume or media type it does not know.
        if (tables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : COLUMNS) {
                sql.append(", ").append(column);
            }
            helper.getWritableDatabase().execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static String rowSelection(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 4) {
            return selection;
        }
        String byId = "_id = " + Long.parseLong(segments.get(3));
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, rowSelection(uri, selection),
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        if (!row.containsKey("date_added")) {
            row.put("date_added", now);
        }
        if (!row.containsKey("date_modified")) {
            row.put("date_modified", now);
        }
        if (!row.containsKey("_data")) {
            // Like the platform, a new row's file goes under its relative path in shared storage.
            String name = row.getAsString("_display_name") != null ? row.getAsString("_display_name")
                    : row.getAsString("title") != null ? row.getAsString("title") : "media_" + now;
            String relativePath = row.getAsString("relative_path") != null ? row.getAsString("relative_path")
                    : Environment.DIRECTORY_DCIM;
            row.put("_data", new File(new File(Environment.getExternalStorageDirectory(), relativePath), name).getPath());
        }
        // Like the platform, a file in shared storage gets its volume, name and relative path from _data.
        String root = Environment.getExternalStorageDirectory().getPath() + "/";
        String data = row.getAsString("_data");
        if (data != null && data.startsWith(root) && !row.containsKey("volume_name")) {
            File file = new File(data);
            row.put("volume_name", "external_primary");
            row.put("_display_name", file.getName());
            row.put("relative_path", file.getParent().substring(root.length() - 1).replaceFirst("^/", "") + "/");
        }
        long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, row);
        Uri rowUri = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(rowUri, null);
        return rowUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, rowSelection(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), rowSelection(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path;
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                throw new FileNotFoundException("No media row for " + uri);
            }
            path = cursor.getString(0);
        }
        File file = new File(path);
        if (mode.contains("w")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
