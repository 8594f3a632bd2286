/*
 * Loads device images for a media picker. It reports whether photo permission is granted, names
 * the columns to query, turns each cursor row into a LocalImage and adds image samples from the
 * request as extra entries. Each row's content URI is the collection URI plus the row id, and that
 * URI is used both for the size lookup and for resolveFile. Null columns fall back to defaults,
 * but every projected column must be present, because each lookup uses getColumnIndexOrThrow.
 */
package app.media3;

import app.media2.FileWrapper;
import app.media2.LocalMediaFileLoader;
import app.permission.media.MediaPermissions;
import app.dispatch3.PreferenceStore;
import app.util.DateHolder;
import app.util.FileHolder;
import app.util3.AppUtils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile;
import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage;
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest;
import com.galdafen.droid.picker.provider.vendor.local.request.file.params.SampleLocalMediaFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class MediaImageProvider extends LocalMediaFileLoader {
    @Override
    public final boolean hasPermission(Context context) {
        // Returns true only when the check for the photos permission reports it as granted.
        return AppUtils.checkPermissionResult(context, MediaPermissions.photosPermission()).isGranted();
    }

    @Override
    public final List getProjection() {
        List<String> list = new ArrayList<>();
        list.add("_id");
        list.add("title");
        list.add("_size");
        list.add("mime_type");
        list.add("date_added");
        list.add("date_modified");
        list.add("description");
        list.add("width");
        list.add("height");
        list.add("orientation");
        return list;
    }

    @Override
    public final LocalMediaFile createMediaFile(Context context, Cursor cursor, Uri contentUri) {
        int columnIndex = cursor.getColumnIndexOrThrow("_id");
        Long id = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
        // A null id becomes 0, and withAppendedId appends it as a path segment; for example, id 42
        // gives the collection URI followed by /42.
        long idValue = id != null ? id : 0L;
        Uri uriWithAppendedId = ContentUris.withAppendedId(contentUri, idValue);
        // Null title, MIME type and description are each replaced with an empty string before
        // being passed to LocalImage.
        int columnIndex2 = cursor.getColumnIndexOrThrow("title");
        String string = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
        if (string == null) {
            string = "";
        }
        int sizeColumnIndex = cursor.getColumnIndexOrThrow("_size");
        Long size = cursor.isNull(sizeColumnIndex) ? null : Long.valueOf(cursor.getLong(sizeColumnIndex));
        long fileSize;
        ContentResolver contentResolver;
        // A missing or non-positive stored size is resolved through the content resolver instead.
        if (size != null) {
            // For example, a stored 0 or -1 is treated like a missing size, while 2048 is used as
            // is.
            if (size.longValue() <= 0L) {
                size = null;
            }
            if (size != null) {
                fileSize = size;
            } else {
                contentResolver = context.getContentResolver();
                fileSize = PreferenceStore.getFileLength(contentResolver, uriWithAppendedId);
            }
        } else {
            contentResolver = context.getContentResolver();
            fileSize = PreferenceStore.getFileLength(contentResolver, uriWithAppendedId);
        }
        int columnIndex3 = cursor.getColumnIndexOrThrow("mime_type");
        String string2 = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
        if (string2 == null) {
            string2 = "";
        }
        int columnIndex4 = cursor.getColumnIndexOrThrow("description");
        String string3 = cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4);
        if (string3 == null) {
            string3 = "";
        }
        // The stored dates are in seconds.
        int columnIndex5 = cursor.getColumnIndexOrThrow("date_added");
        Long long2 = cursor.isNull(columnIndex5) ? null : Long.valueOf(cursor.getLong(columnIndex5));
        Date date3;
        if (long2 != null) {
            // Seconds are scaled to milliseconds; for example, 1000 becomes 1,000,000 ms. A null
            // date falls back to the current time.
            date3 = new Date(long2 * 1000L);
        } else {
            date3 = new Date();
        }
        int columnIndex6 = cursor.getColumnIndexOrThrow("date_modified");
        Long long3 = cursor.isNull(columnIndex6) ? null : Long.valueOf(cursor.getLong(columnIndex6));
        Date date4;
        if (long3 != null) {
            date4 = new Date(long3 * 1000L);
        } else {
            date4 = new Date();
        }
        int columnIndex7 = cursor.getColumnIndexOrThrow("width");
        Integer valueOf = cursor.isNull(columnIndex7) ? null : Integer.valueOf(cursor.getInt(columnIndex7));
        // Null width, height and orientation each default to 0.
        int intValue = valueOf != null ? valueOf.intValue() : 0;
        int columnIndex8 = cursor.getColumnIndexOrThrow("height");
        Integer valueOf2 = cursor.isNull(columnIndex8) ? null : Integer.valueOf(cursor.getInt(columnIndex8));
        int intValue2 = valueOf2 != null ? valueOf2.intValue() : 0;
        int columnIndex9 = cursor.getColumnIndexOrThrow("orientation");
        Integer valueOf3 = cursor.isNull(columnIndex9) ? null : Integer.valueOf(cursor.getInt(columnIndex9));
        int intValue3 = valueOf3 != null ? valueOf3.intValue() : 0;
        // The absolute and relative files come from the shared loader step, using the per-item URI.
        FileWrapper fileWrapper = resolveFile(context, cursor, uriWithAppendedId);
        // The id, per-item URI and false flag mark a row read from the cursor; extra samples use
        // id 0 and true.
        return new LocalImage(idValue, uriWithAppendedId, false, string, fileSize, string2, fileWrapper.absoluteFile, fileWrapper.relativeFile, date3, date4, string3, intValue, intValue2, intValue3);
    }

    @Override
    public final List getExtraFiles(Context context, LocalMediaFileRequest request) {
        // Only image samples are kept; other sample kinds in the request are skipped.
        Iterable<SampleLocalMediaFile> sampleMediaFileList = (Iterable) request.getSampleMediaFileList();
        ArrayList list = new ArrayList<>();
        for (Object sample : sampleMediaFileList) {
            if (sample instanceof SampleLocalMediaFile.Image) {
                list.add(sample);
            }
        }
        // An empty filtered list is turned into null, so the branch below returns an empty list
        // rather than null.
        List list2 = list.isEmpty() ? null : list;
        if (list2 == null) {
            return Collections.emptyList();
        }
        Iterable iterable = (Iterable) list2;
        // Presized to the number of image samples, since each one yields exactly one LocalImage.
        ArrayList arrayList = new ArrayList<>(list2.size());
        for (SampleLocalMediaFile.Image image : (Iterable<SampleLocalMediaFile.Image>) iterable) {
            // Each sample's own fields fill the image, and both file slots and both date slots
            // take FileHolder.getFile and DateHolder.getDate.
            arrayList.add(new LocalImage(0L, image.getUri(), true, image.getTitle(), image.getSize(), image.getMimeType(), FileHolder.getFile(), FileHolder.getFile(), DateHolder.getDate(), DateHolder.getDate(), image.getDescription(), image.getWidth(), image.getHeight(), image.getOrientation()));
        }
        return arrayList;
    }
}
