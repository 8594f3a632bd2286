/*
 * Fills a ContentValues row that describes a captured image or video for insertion into the media
 * store. invoke receives the ContentValues and builds a folder path from folderName and the app
 * label. It names the file from the media title plus an extension taken from mimeType or a
 * per-type default. On API 29 and later it writes a relative path; on older releases it writes the
 * absolute path of a freshly created empty file. The display name, the video description and two
 * date columns follow, and any exception is rethrown unchanged.
 */
package mediastore;

import app.core3.SdkHelper;

import app.util3.AppUtils;

import app.lambda.CollectionUtils;

import files.FileUtils;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia$Image;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia$Video;

import java.io.File;
import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CapturedMediaInserter implements Function1 {
    public final CapturedMedia media;
    public final Context context;
    public final String folderName;
    public final String mimeType;

    /**
     * str becomes folderName, the first path segment. str2 becomes mimeType, which may be null;
     * the media type's default extension is then used.
     */
    public CapturedMediaInserter(CapturedMedia capturedMedia, Context context, String str, String str2) {
        this.media = capturedMedia;
        this.context = context;
        this.folderName = str;
        this.mimeType = str2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            ContentValues contentValues = (ContentValues) obj;
            Intrinsics.checkNotNullParameter(contentValues, "$this$insertCompat");
            String pathSep = File.separator;
            Intrinsics.checkNotNullExpressionValue(pathSep, "separator");
            // The builder is given File.separator and the two segments, and its toString supplies
            // the folder path used below.
            SdkHelper pathBuilder = new SdkHelper(pathSep);
            pathBuilder.addToList(this.folderName);
            pathBuilder.addToList(AppUtils.getAppLabel(this.context));
            File file = new File(pathBuilder.toString());
            ArrayList<String> textParts = new ArrayList<>();
            CapturedMedia capturedMedia = this.media;
            String fileName = capturedMedia.getTitle$ui_release(this.context);
            Intrinsics.checkNotNullParameter(fileName, "value");
            textParts.add(fileName.toString());
            String extension;
            // The extension comes from the MIME type, so image/png yields png. A null mimeType, or
            // one MimeTypeMap does not know, falls back to jpg here and to mp4 for video. Any
            // other media subtype throws NoWhenBranchMatchedException.
            if (capturedMedia instanceof CapturedMedia$Image) {
                if (this.mimeType != null) {
                    String mimeType = this.mimeType;
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    if (extension == null) {
                        extension = "jpg";
                    }
                } else {
                    extension = "jpg";
                }
                textParts.add(extension.toString());
            } else if (capturedMedia instanceof CapturedMedia$Video) {
                if (this.mimeType != null) {
                    String mimeType2 = this.mimeType;
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType2);
                    if (extension == null) {
                        extension = "mp4";
                    }
                } else {
                    extension = "mp4";
                }
                textParts.add(extension.toString());
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // Joins title and extension with a dot and no limit, so title IMG_1 with png becomes
            // IMG_1.png. The same name serves as the file name on older releases and as the
            // display name.
            String fileName2 = CollectionUtils.joinToString(textParts, ".", "", "", -1, "...", null, 32);
            // From API 29 the store places the file itself under relative_path, so nothing is
            // created on disk here.
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put("relative_path", file.getPath());
            } else {
                // Older releases need a real file. The folder is made under the external storage
                // root, any file already holding this name is deleted, and a new empty one is
                // created so its absolute path can go into _data.
                String pathSep2 = File.separator;
                Intrinsics.checkNotNullExpressionValue(pathSep2, "separator");
                SdkHelper pathBuilder2 = new SdkHelper(pathSep2);
                String parent = Environment.getExternalStorageDirectory().getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(parent, "getAbsolutePath(...)");
                pathBuilder2.addToList(parent);
                pathBuilder2.addToList(file);
                File file2 = new File(pathBuilder2.toString());
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                File file3 = FileUtils.resolve(file2, fileName2);
                if (file3.exists()) {
                    FileUtils.delete(file3);
                }
                file3.createNewFile();
                contentValues.put("_data", file3.getAbsolutePath());
            }
            contentValues.put("_display_name", fileName2);
            // Only videos get a description column.
            if (capturedMedia instanceof CapturedMedia$Video) {
                contentValues.put("description", capturedMedia.getDescription$ui_release(this.context));
            }
            // Both date columns get whole seconds by integer division, so 12,345 ms becomes 12.
            contentValues.put("date_added", Long.valueOf(capturedMedia.getAddedDate().getTime() / 1000));
            contentValues.put("datetaken", Long.valueOf(capturedMedia.getAddedDate().getTime() / 1000));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from createNewFile) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
