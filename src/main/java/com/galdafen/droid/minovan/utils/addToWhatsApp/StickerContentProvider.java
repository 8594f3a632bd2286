/*
 * Serves the sticker packs in the content file to another app, read-only. onCreate registers the
 * four URI patterns on the matcher, and query, openAssetFile and getType all route through it, so
 * a pattern must be registered there before any of them can answer it. Each query and file open
 * rereads and parses the content file through readPacks, with nothing cached between calls, so a
 * newly written pack shows up on the next call. Insert, delete and update throw, so the content
 * file is the only way to change what is served.
 */
package com.galdafen.droid.minovan.utils.addToWhatsApp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.galdafen.droid.minovan.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The sticker packs, as the messenger reads them when CreatedNewPackActivity asks it to add one
 * (authority com.galdafen.droid.minovan.stickercontentprovider), after its published sticker-pack
 * provider contract, from the content file that StickerJsonTask writes (Pictures/WhatsApp
 * Sharing/contents.json): metadata lists every pack in it, metadata/CODE one pack (its identifier
 * is the pack code), stickers/CODE the stickers the export wrote, and stickers_asset/CODE/FILE
 * opens one of them or the pack's tray image from the pack's path.
 */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.galdafen.droid.minovan.stickercontentprovider";
    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;
    /**
     * MatrixCursor pairs values with columns by position, so this order must match the order of
     * values addPackRow puts in each row.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        // Each * matches exactly one path segment, so "metadata" alone reaches METADATA, and a
        // path such as metadata/a/b matches nothing.
        matcher.addURI(AUTHORITY, "metadata", METADATA);
        matcher.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        matcher.addURI(AUTHORITY, "stickers/*", STICKERS);
        // The two wildcards are the pack code and the file name, which openAssetFile reads back as
        // path segments 1 and 2.
        matcher.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (matcher.match(uri)) {
            case METADATA:
                MatrixCursor packs = new MatrixCursor(PACK_COLUMNS);
                for (StickerPack pack : readPacks()) {
                    addPackRow(packs, pack);
                }
                return packs;
            case METADATA_SINGLE_PACK:
                MatrixCursor single = new MatrixCursor(PACK_COLUMNS);
                // An unknown code gives an empty cursor, not an error.
                StickerPack pack = findPack(uri.getLastPathSegment());
                if (pack != null) {
                    addPackRow(single, pack);
                }
                return single;
            case STICKERS:
                MatrixCursor stickers = new MatrixCursor(STICKER_COLUMNS);
                StickerPack stickerPack = findPack(uri.getLastPathSegment());
                if (stickerPack != null) {
                    for (Sticker sticker : stickerPack.getStickers()) {
                        // The emojis are joined with commas into one cell; an empty emoji list
                        // gives an empty cell.
                        stickers.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
                return stickers;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private void addPackRow(MatrixCursor cursor, StickerPack pack) {
        // Follows PACK_COLUMNS: the tray image's file name fills the icon column, the store link
        // is built from this app's package name, and the no-cache column is always 0.
        cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                "https://play.google.com/store/apps/details?id=" + getContext().getPackageName(), "", "", "",
                getContext().getString(R.string.privacy_policy_url), "", pack.imageDataVersion, 0,
                pack.animatedStickerPack ? 1 : 0});
    }

    private List<StickerPack> readPacks() {
        // A fresh parser is built on every call, so the file is read again each time.
        File folder = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "WhatsApp Sharing");
        return new StickerContentFileParser(new File(folder, "contents.json"), new Gson()).read();
    }

    /** The pack of that identifier, written last (null for an unknown pack). */
    private StickerPack findPack(String identifier) {
        StickerPack found = null;
        for (StickerPack pack : readPacks()) {
            // The loop does not stop at the first match, so when two packs share an identifier,
            // the one later in the file wins.
            if (pack.identifier.equals(identifier)) {
                found = pack;
            }
        }
        return found;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // Any other URI pattern leaves pack null and ends in the FileNotFoundException below.
        StickerPack pack = matcher.match(uri) == STICKERS_ASSET ? findPack(segments.get(1)) : null;
        if (pack != null) {
            String name = segments.get(2);
            // Only the pack's tray image or a file listed among its stickers is opened from the
            // pack's folder; any other name falls through to FileNotFoundException.
            if (name.equals(pack.trayImageFile) || pack.getStickers().contains(new Sticker(name, null))) {
                // Start 0 with UNKNOWN_LENGTH hands over the whole file, and the file is opened
                // read-only whatever mode is asked for.
                return new AssetFileDescriptor(ParcelFileDescriptor.open(new File(pack.path, name), ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                // The type comes from the file name alone: tray.png gives image/png, while any
                // other ending, such as 1.webp, gives image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
