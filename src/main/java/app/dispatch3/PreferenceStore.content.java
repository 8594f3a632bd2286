package app.dispatch3;

import metadata.EditorMode;
import metadata.StringDecoder;

import reflection.ClassLiterals;

import kotlin.jvm.internal.Intrinsics;

import fonts.StrokeState;

import json.JsonParser;
import json.JsonParserBuilder;

import fontresources.FontFamilyEntry;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.galdafen.droid.common.database.query.ContentResolverQuery;
import com.galdafen.droid.common.database.query.clause.params.chain.Chain;

import drawables.CallbackDrawable;
import drawables.DrawableCallbacks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import names.MetadataNames;

import reader.EventStore;
import reader.ClassKind;
import reader.KindArgumentVisitor;

import header.ClassHeader;

import styles.AppUtils;

import media.bitmap.BitmapInfo;

import builder.QueryBuilder;

import app.query.functions.ValueMapper;

import filters.LongFilter;

import uris.StickerUriParser;

import functions.ConfigAction;

import identifiers.ClassId;
import identifiers.FqName;

import mapping.ClassMapper;

import visitors.AnnotationVisitor;

import argumentvisitors.MetadataArgumentVisitor;
import argumentvisitors.SwitchVisitor;

import kotlinclass.PermissionResult;

import kotlin.io.CloseableKt;

import text.Strings;

import textformat.MessageBuilder;

import annotations.HandlerFactory;

/**
 * Base class for typeface creation, plus static helpers for the app's shared preferences, content
 * queries and formatting. Subclasses supply the abstract typeface factories.
 */
public abstract class PreferenceStore {
    public static final boolean existsById(ContentResolver cr, Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        boolean isStickerUri = StickerUriParser.isStickerUri(uri);
        boolean exists = false;
        // Only sticker uris carrying an id can match. All others report false.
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
                // An empty cursor means no row has this id.
                if (cursor.getCount() <= 0) {
                    cursor = null;
                }
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
                    if (!cursor.isNull(columnIndexOrThrow)) {
                        foundId = cursor.getLong(columnIndexOrThrow);
                    }
                    // The returned _id must equal the requested one. A null column does not count.
                    if (foundId != null && foundId.longValue() == id) {
                        exists = true;
                    }
                }
            }
        }
        return exists;
    }

}
