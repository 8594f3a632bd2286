/*
 * Turns MediaStore audio rows into LocalAudio entries and supplies the column list, sample entries
 * and permission check that this LocalMediaFileLoader subclass overrides. getProjection names the
 * columns that createMediaFile later reads with getColumnIndexOrThrow, so the two must stay in
 * step, including the is_audiobook column gated on API 29 and the is_recording column gated on API
 * 31. createMediaFile reads one cursor row, replaces null columns with defaults, appends the row
 * id to the content URI and turns the flag columns into a list of audio types. getExtraFiles
 * builds LocalAudio entries from the request's audio samples, and hasPermission picks the storage
 * permissions by SDK level.
 */
package media.audio;

import app.media2.LocalMediaFileLoader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.media2.FileWrapper;
import app.util.DateHolder;
import app.util.FileHolder;
import app.util3.AppUtils;

import app.dispatch3.PreferenceStore;

import com.galdafen.droid.common.permission.data.Permission;
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile;
import com.galdafen.droid.picker.provider.vendor.local.data.file.audio.LocalAudio;
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest;
import com.galdafen.droid.picker.provider.vendor.local.request.file.params.SampleLocalMediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AudioMediaProvider extends LocalMediaFileLoader
{
    @Override
    public final LocalMediaFile createMediaFile(Context context, Cursor cursor, Uri uri)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "contentUri");
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column,
        // which happens when getProjection and this method drift apart.
        int idIndex = cursor.getColumnIndexOrThrow("_id");
        Long id;
        if (cursor.isNull(idIndex)) {
            id = null;
        } else {
            id = cursor.getLong(idIndex);
        }
        long size = 0L;
        long mediaId = 0L;
        // A null _id leaves mediaId at 0, so the item URI ends in /0 instead of the read failing.
        if (id != null) {
            mediaId = id;
        }
        // For example, a content URI ending in audio/media with id 42 becomes audio/media/42; this
        // per-item URI is used for the size lookup, resolveFile and the returned entry.
        Uri uri2 = ContentUris.withAppendedId(uri, mediaId);
        Intrinsics.checkNotNullExpressionValue(uri2, "withAppendedId(...)");

        int titleIndex = cursor.getColumnIndexOrThrow("title");
        String title;
        if (cursor.isNull(titleIndex)) {
            title = null;
        } else {
            title = cursor.getString(titleIndex);
        }
        // Title and mime type fall back to empty strings, unlike the album and artist fields
        // below, which stay null.
        if (title == null) {
            title = "";
        }

        int mimeTypeIndex = cursor.getColumnIndexOrThrow("mime_type");
        String mimeType;
        if (cursor.isNull(mimeTypeIndex)) {
            mimeType = null;
        } else {
            mimeType = cursor.getString(mimeTypeIndex);
        }
        if (mimeType == null) {
            mimeType = "";
        }

        // MediaStore stores dates in seconds
        int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
        Long dateAddedSeconds;
        if (cursor.isNull(dateAddedIndex)) {
            dateAddedSeconds = null;
        } else {
            dateAddedSeconds = cursor.getLong(dateAddedIndex);
        }
        Date dateAdded;
        if (dateAddedSeconds != null) {
            // The seconds value is multiplied by 1000 for Date's milliseconds, so 1000 becomes new
            // Date(1000000); a null column falls back to the time this row is read.
            dateAdded = new Date(dateAddedSeconds * 1000L);
        } else {
            dateAdded = new Date();
        }

        int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
        Long dateModifiedSeconds;
        if (cursor.isNull(dateModifiedIndex)) {
            dateModifiedSeconds = null;
        } else {
            dateModifiedSeconds = cursor.getLong(dateModifiedIndex);
        }
        Date dateModified;
        if (dateModifiedSeconds != null) {
            dateModified = new Date(dateModifiedSeconds * 1000L);
        } else {
            dateModified = new Date();
        }

        int durationIndex = cursor.getColumnIndexOrThrow("duration");
        Long durationValue;
        if (cursor.isNull(durationIndex)) {
            durationValue = null;
        } else {
            durationValue = cursor.getLong(durationIndex);
        }
        long duration;
        // A null duration becomes 0, which also skips the size lookup below and leaves size at 0.
        if (durationValue != null) {
            duration = durationValue;
        } else {
            duration = 0L;
        }

        // The size is only resolved for playable files; the indexed size wins, otherwise ask the resolver
        if (duration > 0L) {
            int sizeIndex = cursor.getColumnIndexOrThrow("_size");
            Long sizeValue;
            if (cursor.isNull(sizeIndex)) {
                sizeValue = null;
            } else {
                sizeValue = cursor.getLong(sizeIndex);
            }
            // An indexed size of 0 or less counts as missing, so only a positive value skips the
            // resolver query.
            if (sizeValue != null && sizeValue > 0L) {
                size = sizeValue;
            } else {
                Long queriedSize = null;
                // Any exception from the resolver lookup is swallowed, and it, like a null result,
                // leaves size at 0.
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                    queriedSize = PreferenceStore.getFileLength(contentResolver, uri2);
                } catch (Exception e) {
                }
                if (queriedSize != null) {
                    size = queriedSize;
                }
            }
        }

        // These metadata columns keep null when the cell is null; the ids and year are boxed for
        // that reason.
        int albumIndex = cursor.getColumnIndexOrThrow("album");
        String album = cursor.isNull(albumIndex) ? null : cursor.getString(albumIndex);
        int albumIdIndex = cursor.getColumnIndexOrThrow("album_id");
        Long albumId = cursor.isNull(albumIdIndex) ? null : Long.valueOf(cursor.getLong(albumIdIndex));
        int artistIndex = cursor.getColumnIndexOrThrow("artist");
        String artist = cursor.isNull(artistIndex) ? null : cursor.getString(artistIndex);
        int artistIdIndex = cursor.getColumnIndexOrThrow("artist_id");
        Long artistId = cursor.isNull(artistIdIndex) ? null : Long.valueOf(cursor.getLong(artistIdIndex));
        int composerIndex = cursor.getColumnIndexOrThrow("composer");
        String composer = cursor.isNull(composerIndex) ? null : cursor.getString(composerIndex);
        int yearIndex = cursor.getColumnIndexOrThrow("year");
        Integer year = cursor.isNull(yearIndex) ? null : Integer.valueOf(cursor.getInt(yearIndex));

        // The wrapper returned here supplies the absolute and relative File values passed to
        // LocalAudio at the end.
        FileWrapper fileWrapper = this.resolveFile(context, cursor, uri2);
        // Each nonzero flag adds one type in a fixed order: alarm, music, notification, podcast,
        // ringtone, audiobook, recording. A row with is_music 1 and is_ringtone 1 yields [MUSIC,
        // RINGTONE]; a null flag counts as 0.
        List types = new ArrayList();

        int alarmIndex = cursor.getColumnIndexOrThrow("is_alarm");
        Integer isAlarm;
        if (cursor.isNull(alarmIndex)) {
            isAlarm = null;
        } else {
            isAlarm = cursor.getInt(alarmIndex);
        }
        if ((isAlarm != null ? isAlarm.intValue() : 0) != 0) {
            types.add(LocalAudio.Type.ALARM);
        }

        int musicIndex = cursor.getColumnIndexOrThrow("is_music");
        Integer isMusic;
        if (cursor.isNull(musicIndex)) {
            isMusic = null;
        } else {
            isMusic = cursor.getInt(musicIndex);
        }
        if ((isMusic != null ? isMusic.intValue() : 0) != 0) {
            types.add(LocalAudio.Type.MUSIC);
        }

        int notificationIndex = cursor.getColumnIndexOrThrow("is_notification");
        Integer isNotification;
        if (cursor.isNull(notificationIndex)) {
            isNotification = null;
        } else {
            isNotification = cursor.getInt(notificationIndex);
        }
        if ((isNotification != null ? isNotification.intValue() : 0) != 0) {
            types.add(LocalAudio.Type.NOTIFICATION);
        }

        int podcastIndex = cursor.getColumnIndexOrThrow("is_podcast");
        Integer isPodcast;
        if (cursor.isNull(podcastIndex)) {
            isPodcast = null;
        } else {
            isPodcast = cursor.getInt(podcastIndex);
        }
        if ((isPodcast != null ? isPodcast.intValue() : 0) != 0) {
            types.add(LocalAudio.Type.PODCAST);
        }

        int ringtoneIndex = cursor.getColumnIndexOrThrow("is_ringtone");
        Integer isRingtone;
        if (cursor.isNull(ringtoneIndex)) {
            isRingtone = null;
        } else {
            isRingtone = cursor.getInt(ringtoneIndex);
        }
        if ((isRingtone != null ? isRingtone.intValue() : 0) != 0) {
            types.add(LocalAudio.Type.RINGTONE);
        }

        // is_audiobook is only projected on API 29 and above, so the read must use the same check
        // or getColumnIndexOrThrow would throw.
        if (Build.VERSION.SDK_INT >= 29) {
            int audiobookIndex = cursor.getColumnIndexOrThrow("is_audiobook");
            Integer isAudiobook;
            if (cursor.isNull(audiobookIndex)) {
                isAudiobook = null;
            } else {
                isAudiobook = cursor.getInt(audiobookIndex);
            }
            if ((isAudiobook != null ? isAudiobook.intValue() : 0) != 0) {
                types.add(LocalAudio.Type.AUDIOBOOK);
            }
        }

        // Same gate as is_recording in getProjection, API 31 and above.
        if (Build.VERSION.SDK_INT >= 31) {
            int recordingIndex = cursor.getColumnIndexOrThrow("is_recording");
            Integer isRecording;
            if (cursor.isNull(recordingIndex)) {
                isRecording = null;
            } else {
                isRecording = cursor.getInt(recordingIndex);
            }
            if ((isRecording != null ? isRecording.intValue() : 0) != 0) {
                types.add(LocalAudio.Type.RECORDING);
            }
        }

        List audioTypes = types;
        File relativeFile = fileWrapper.relativeFile;
        File absoluteFile = fileWrapper.absoluteFile;
        // The third argument is false for cursor rows, while the sample entries built in
        // getExtraFiles pass true.
        return new LocalAudio(mediaId, uri2, false, title, size, mimeType, absoluteFile, relativeFile, dateAdded, dateModified, duration, album, albumId, artist, artistId, composer, year, audioTypes);
    }

    @Override
    public final List getProjection()
    {
        // Every name here must match a column read in createMediaFile; a column read there but not
        // listed here makes that read throw.
        List<String> projection = new ArrayList<>();
        projection.add("_id");
        projection.add("title");
        projection.add("_size");
        projection.add("mime_type");
        projection.add("date_added");
        projection.add("date_modified");
        projection.add("duration");
        projection.add("album");
        projection.add("album_id");
        projection.add("artist");
        projection.add("artist_id");
        projection.add("composer");
        projection.add("year");
        projection.add("is_alarm");
        projection.add("is_music");
        projection.add("is_notification");
        projection.add("is_podcast");
        projection.add("is_ringtone");
        if (Build.VERSION.SDK_INT >= 29) {
            projection.add("is_audiobook");
        }

        if (Build.VERSION.SDK_INT >= 31) {
            projection.add("is_recording");
        }

        return projection;
    }

    @Override
    public final List getExtraFiles(Context context, LocalMediaFileRequest localMediaFileRequest) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(localMediaFileRequest, "request");
        // Only SampleLocalMediaFile.Audio samples are kept; samples of other types are dropped.
        Iterable sampleFiles = (Iterable) localMediaFileRequest.getSampleMediaFileList();
        ArrayList audioSamples = new ArrayList<>();

        for (Object sample : sampleFiles) {
            if (sample instanceof SampleLocalMediaFile.Audio) {
                audioSamples.add(sample);
            }
        }

        // With no audio samples the method returns Collections.emptyList, which is immutable.
        List samples = audioSamples.isEmpty() ? null : audioSamples;
        // The same empty list is also passed as each sample entry's type list, so sample entries
        // carry no audio types.
        List emptyList = Collections.emptyList();
        if (samples == null) {
            return emptyList;
        }

        ArrayList result = new ArrayList<>(samples.size());
        for (Object sample : samples) {
            SampleLocalMediaFile.Audio audio = (SampleLocalMediaFile.Audio) sample;
            File file = FileHolder.getFile();
            // Sample entries get id 0 and album and artist ids 0, take their files and dates from
            // FileHolder and DateHolder, and copy the remaining fields from the sample.
            result.add(new LocalAudio(0L, audio.getUri(), true, audio.getTitle(), audio.getSize(), audio.getMimeType(), file, FileHolder.getFile(), DateHolder.getDate(), DateHolder.getDate(), audio.getDuration(), audio.getAlbum(), 0L, audio.getArtist(), 0L, audio.getComposer(), audio.getYear(), emptyList));
        }

        return result;
    }

    @Override
    public final boolean hasPermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HashSet<String> permissions = new HashSet<>();
        // API 33 and above asks only for READ_MEDIA_AUDIO; older levels ask for both read and
        // write external storage. The method returns true only when checkPermissionResult reports
        // the whole Audios set as granted.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add("android.permission.READ_MEDIA_AUDIO");
        } else {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (AppUtils.checkPermissionResult(context, new Permission.Audios(permissions)).isGranted()) {
            return true;
        } else {
            return false;
        }
    }
}
