/*
 * Reads device videos for a media picker. hasPermission gates access on the videos permission,
 * getProjection names the columns to query, and createMediaFile turns the current cursor row into
 * a LocalVideo, giving a default to every null column. getExtraFiles adds LocalVideo entries built
 * from the video samples in a request, marked with true where cursor rows use false. The
 * projection and createMediaFile must name the same columns, because each read uses
 * getColumnIndexOrThrow, which throws IllegalArgumentException for a column that is not in the
 * cursor.
 */
package media.local;

import app.media2.FileWrapper;
import app.media2.LocalMediaFileLoader;
import app.permission.media.MediaPermissions;
import app.util.DateHolder;
import app.util.FileHolder;
import app.util3.AppUtils;
import app.dispatch3.PreferenceStore;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile;
import com.galdafen.droid.picker.provider.vendor.local.data.file.video.LocalVideo;
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest;
import com.galdafen.droid.picker.provider.vendor.local.request.file.params.SampleLocalMediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocalVideoProvider extends LocalMediaFileLoader {

    /**
     * Reports whether the videos permission is granted for the given context, using the result of
     * AppUtils.checkPermissionResult.
     */
    @Override
    public final boolean hasPermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return AppUtils.checkPermissionResult(context, MediaPermissions.videosPermission()).isGranted();
    }

    @Override
    public final List getProjection() {
        List<String> projection = new ArrayList<>();
        projection.add("_id");
        projection.add("title");
        projection.add("_size");
        projection.add("mime_type");
        projection.add("date_added");
        projection.add("date_modified");
        projection.add("description");
        projection.add("width");
        projection.add("height");

        // This orientation guard matches the one in createMediaFile; if only one of them changed,
        // reading would throw on a missing column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projection.add("orientation");
        }
        projection.add("duration");

        projection.add("language");
        projection.add("tags");
        return projection;
    }

    /**
     * Each column is checked with isNull before it is read, so SQL NULL maps to this method's
     * default instead of whatever the cursor getter returns.
     */
    @Override
    public final LocalMediaFile createMediaFile(
            Context context,
            Cursor cursor,
            Uri contentUri
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contentUri, "contentUri");
        // A null _id leaves id at 0. The content URI is the given one with id appended as the last
        // path segment, so id 57 gives a URI ending in /57.
        long id = 0L;

        int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
        Long idObject = null;
        if (cursor.isNull(idColumnIndex)) {
        } else {
            idObject = cursor.getLong(idColumnIndex);
        }
        if (idObject != null) {
            id = idObject;
        }

        Uri contentId = ContentUris.withAppendedId(contentUri, id);
        Intrinsics.checkNotNullExpressionValue(contentId, "withAppendedId(...)");

        int titleColumnIndex = cursor.getColumnIndexOrThrow("title");
        String title = null;
        if (cursor.isNull(titleColumnIndex)) {
        } else {
            title = cursor.getString(titleColumnIndex);
        }
        // A null title becomes an empty string, as do a null mime_type and description below, so
        // LocalVideo is not given null text from the cursor.
        if (title == null) {
            title = "";
        }

        int mimeColumnIndex = cursor.getColumnIndexOrThrow("mime_type");
        String mimeType = null;
        if (cursor.isNull(mimeColumnIndex)) {
        } else {
            mimeType = cursor.getString(mimeColumnIndex);
        }
        if (mimeType == null) {
            mimeType = "";
        }

        int descriptionColumnIndex = cursor.getColumnIndexOrThrow("description");
        String description = null;
        if (cursor.isNull(descriptionColumnIndex)) {
        } else {
            description = cursor.getString(descriptionColumnIndex);
        }
        if (description == null) {
            description = "";
        }

        Long dateAdded = null;
        int dateAddedColumnIndex = cursor.getColumnIndexOrThrow("date_added");
        if (cursor.isNull(dateAddedColumnIndex)) {
        } else {
            dateAdded = cursor.getLong(dateAddedColumnIndex);
        }

        Date dateAddedValue;
        if (dateAdded != null) {
            long dateAddedEpoch = dateAdded;
            // date_added is stored in seconds and Date takes milliseconds, so 90 becomes new
            // Date(90000); a null value falls back to the current time.
            dateAddedValue = new Date(dateAddedEpoch * 1000);
        } else {
            dateAddedValue = new Date();
        }

        Long dateModifiedEpoch = null;
        int dateModifiedColumnIndex = cursor.getColumnIndexOrThrow("date_modified");
        if (cursor.isNull(dateModifiedColumnIndex)) {
        } else {
            dateModifiedEpoch = cursor.getLong(dateModifiedColumnIndex);
        }

        Date dateModifiedValue;
        if (dateModifiedEpoch != null) {
            long dateModifiedMillis = dateModifiedEpoch;
            // dateModifiedMillis still holds seconds at this point. It is scaled by 1000 in the
            // same way, and null again means the current time.
            dateModifiedValue = new Date(dateModifiedMillis * 1000);
        } else {
            dateModifiedValue = new Date();
        }

        Integer widthValue = null;
        int widthColumnIndex = cursor.getColumnIndexOrThrow("width");
        if (cursor.isNull(widthColumnIndex)) {
        } else {
            widthValue = cursor.getInt(widthColumnIndex);
        }
        // Null width and height become 0.
        int width = widthValue != null ? widthValue : 0;

        Integer heightValue = null;
        int heightColumnIndex = cursor.getColumnIndexOrThrow("height");
        if (cursor.isNull(heightColumnIndex)) {
        } else {
            heightValue = cursor.getInt(heightColumnIndex);
        }
        int height = heightValue != null ? heightValue : 0;

        int orientation = 0;
        // Below API 29 the column is not in the projection, so it is not looked up and orientation
        // stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Integer orientationValue = null;
            int orientationColumnIndex = cursor.getColumnIndexOrThrow("orientation");
            if (cursor.isNull(orientationColumnIndex)) {
            } else {
                orientationValue = cursor.getInt(orientationColumnIndex);
            }
            if (orientationValue != null) {
                orientation = orientationValue;
            } else {
                orientation = 0;
            }
        } else {
            orientation = 0;
        }

        long duration = 0L;

        Long durationValue = null;
        int durationColumnIndex = cursor.getColumnIndexOrThrow("duration");
        if (cursor.isNull(durationColumnIndex)) {
        } else {
            durationValue = cursor.getLong(durationColumnIndex);
        }
        // A null duration becomes 0, which in turn makes the size 0 below.
        if (durationValue != null) {
            duration = durationValue;
        } else {
            duration = 0;
        }

        // The size is only resolved for videos with a duration; a missing or
        // non-positive stored size falls back to the content resolver.
        long size = 0L;
        resolveSize:
        {
            // With a duration of 0 or less, size is 0 without reading _size or calling the
            // resolver.
            if (duration > 0) {
            } else {
                size = 0L;
                break resolveSize;
            }

            Long sizeValue = null;
            int sizeColumnIndex = cursor.getColumnIndexOrThrow("_size");
            if (cursor.isNull(sizeColumnIndex)) {
            } else {
                sizeValue = cursor.getLong(sizeColumnIndex);
            }

            size = 0L;
            // A stored size of 0 or less is treated like a null one; for example, -1 leaves size
            // at 0 and triggers the resolver lookup.
            if (sizeValue != null && sizeValue > 0) {
            } else {
                sizeValue = null;
            }
            if (sizeValue != null) {
                size = sizeValue;
            }

            if (size == 0L) {
                sizeValue = null;
                // Any exception from the lookup is swallowed and leaves size at 0; a null result
                // does the same.
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                    // getFileLength is given the content URI built from the id, not a file path.
                    sizeValue = PreferenceStore.getFileLength(contentResolver, contentId);
                } catch (Exception e) {
                }

                if (sizeValue != null) {
                    size = sizeValue;
                }
            }
        }

        String language = null;
        int languageColumnIndex = cursor.getColumnIndexOrThrow("language");
        if (cursor.isNull(languageColumnIndex)) {
        } else {
            language = cursor.getString(languageColumnIndex);
        }
        // language and tags default to empty strings, like the other text columns.
        if (language == null) {
            language = "";
        }

        String tags = null;
        int tagsColumnIndex = cursor.getColumnIndexOrThrow("tags");
        if (cursor.isNull(tagsColumnIndex)) {
        } else {
            tags = cursor.getString(tagsColumnIndex);
        }
        if (tags == null) {
            tags = "";
        }

        // resolveFile, inherited from LocalMediaFileLoader, supplies both File values passed to
        // LocalVideo.
        FileWrapper files = resolveFile(context, cursor, contentId);
        File platformFile = files.absoluteFile;
        File nativeFile = files.relativeFile;
        // The third argument is false for cursor rows and true for entries from getExtraFiles,
        // which is what separates the two sources.
        return new LocalVideo(
                id,
                contentId,
                false,
                title,
                size,
                mimeType,
                platformFile,
                nativeFile,
                dateAddedValue,
                dateModifiedValue,
                description,
                width,
                height,
                orientation,
                duration,
                language,
                tags
        );
    }

    @Override
    public final List getExtraFiles(
            Context context,
            LocalMediaFileRequest request
    ) {
        // Only SampleLocalMediaFile.Video samples are kept; if there are none, an empty list is
        // returned without building anything.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(request, "request");
        List videos = null;
        Iterable sampleMediaFileList = (Iterable) request.getSampleMediaFileList();
        ArrayList videoSamples = new ArrayList();
        for (Object sampleFile : sampleMediaFileList) {
            if (sampleFile instanceof SampleLocalMediaFile.Video) {
                videoSamples.add(sampleFile);
            }
        }
        List samples = videoSamples.isEmpty() ? null : videoSamples;
        if (samples == null) {
            return Collections.emptyList();
        }
        // Each sample supplies the uri, title, size, mime type, description, dimensions,
        // orientation and duration. The id is 0, both files come from FileHolder.getFile(), both
        // dates come from DateHolder.getDate(), and language and tags are empty.
        videos = new ArrayList(samples.size());
        Iterator iterator = samples.iterator();
        while (iterator.hasNext()) {
            SampleLocalMediaFile.Video sample = (SampleLocalMediaFile.Video) iterator.next();
            videos.add(
                    new LocalVideo(
                            0L,
                            sample.getUri(),
                            true,
                            sample.getTitle(),
                            sample.getSize(),
                            sample.getMimeType(),
                            FileHolder.getFile(),
                            FileHolder.getFile(),
                            DateHolder.getDate(),
                            DateHolder.getDate(),
                            sample.getDescription(),
                            sample.getWidth(),
                            sample.getHeight(),
                            sample.getOrientation(),
                            sample.getDuration(),
                            "",
                            ""
                    )
            );
        }
        // The result keeps the samples in the order they had in the request.
        return videos;
    }
}
