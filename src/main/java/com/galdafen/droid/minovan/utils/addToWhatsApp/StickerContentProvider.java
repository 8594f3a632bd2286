package com.galdafen.droid.minovan.utils.addToWhatsApp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import app.util3.AppUtils;
import bellalio.PackDatabase;

/**
 * The sticker packs, as the messenger reads them when CreatedNewPackActivity asks it to add one
 * (authority com.galdafen.droid.minovan.stickercontentprovider), after its published sticker-pack
 * provider contract: metadata lists every pack of PackDatabase, metadata/CODE one pack (its
 * identifier is the pack code), stickers/CODE the pack's sticker files, and
 * stickers_asset/CODE/FILE opens one of them or its tray icon (the cover, else the first sticker).
 */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.galdafen.droid.minovan.stickercontentprovider";
    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private PackDatabase packDatabase;

    @Override
    public boolean onCreate() {
        matcher.addURI(AUTHORITY, "metadata", METADATA);
        matcher.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        matcher.addURI(AUTHORITY, "stickers/*", STICKERS);
        matcher.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
        packDatabase = new PackDatabase(getContext(), 0);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (matcher.match(uri)) {
            case METADATA:
                MatrixCursor packs = new MatrixCursor(PACK_COLUMNS);
                for (AddPack pack : packDatabase.getAllPacks()) {
                    addPackRow(packs, pack);
                }
                return packs;
            case METADATA_SINGLE_PACK:
                MatrixCursor single = new MatrixCursor(PACK_COLUMNS);
                AddPack pack = packDatabase.getPackByCode(uri.getLastPathSegment());
                if (pack != null) {
                    addPackRow(single, pack);
                }
                return single;
            case STICKERS:
                MatrixCursor stickers = new MatrixCursor(STICKER_COLUMNS);
                for (File file : stickerFiles(packDatabase.getPackByCode(uri.getLastPathSegment()))) {
                    stickers.addRow(new Object[]{file.getName(), ""});
                }
                return stickers;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private void addPackRow(MatrixCursor cursor, AddPack pack) {
        File tray = trayFile(pack);
        cursor.addRow(new Object[]{pack.getPackCode(), pack.getPackName(), pack.getAuthName(),
                tray == null ? null : tray.getName(),
                "https://play.google.com/store/apps/details?id=" + getContext().getPackageName(), "", "", "",
                getContext().getString(R.string.privacy_policy_url), "", pack.getVersion(), 0,
                pack.isAnimatedSticker() ? 1 : 0});
    }

    /** The pack's sticker files (none for an unknown pack). */
    private static List<File> stickerFiles(AddPack pack) {
        List<File> files = new ArrayList<>();
        if (pack != null) {
            for (String path : AppUtils.parseStickerList(pack.getStickerList())) {
                files.add(new File(Uri.parse(path).getPath()));
            }
        }
        return files;
    }

    private static File trayFile(AddPack pack) {
        if (pack.getCoverSticker() != null) {
            return new File(Uri.parse(pack.getCoverSticker()).getPath());
        }
        List<File> stickers = stickerFiles(pack);
        return stickers.isEmpty() ? null : stickers.get(0);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        AddPack pack = matcher.match(uri) == STICKERS_ASSET ? packDatabase.getPackByCode(segments.get(1)) : null;
        if (pack != null) {
            List<File> files = stickerFiles(pack);
            files.add(trayFile(pack));
            for (File file : files) {
                if (file != null && file.getName().equals(segments.get(2))) {
                    return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
                }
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
