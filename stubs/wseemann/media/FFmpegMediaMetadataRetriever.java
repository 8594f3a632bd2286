// Stand-in for FFmpegMediaMetadataRetriever (wseemann), which no registry serves. Only the
// "framerate" key that VideoFrameLoader asks for is answered, from the platform's
// MediaMetadataRetriever: frame count over duration.
package wseemann.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

public class FFmpegMediaMetadataRetriever {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public void setDataSource(Context context, Uri uri) {
        retriever.setDataSource(context, uri);
    }

    public String extractMetadata(String key) {
        if (!"framerate".equals(key)) {
            return null;
        }
        String frames = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (frames == null || durationMs == null || Long.parseLong(durationMs) <= 0) {
            return null;
        }
        return String.valueOf(Integer.parseInt(frames) * 1000f / Long.parseLong(durationMs));
    }

    public void release() {
        try {
            retriever.release();
        } catch (IOException e) {
            // nothing more to free
        }
    }
}
