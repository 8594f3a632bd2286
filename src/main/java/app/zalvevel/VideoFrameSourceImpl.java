package app.zalvevel;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class VideoFrameSourceImpl extends VideoFrameSource {
    public final Uri videoUri;
    public final float frameRate;
    public final long durationUs;

    public VideoFrameSourceImpl (Uri videoUri, float frameRate, long durationUs) {
        super();
        Intrinsics.checkNotNullParameter(videoUri, "videoUri");
        this.videoUri = videoUri;
        this.frameRate = frameRate;
        this.durationUs = durationUs;
    }

    @Override
    public final int getFrameCount() {
        // Example: at 30 fps, 1/30*1e6 truncates to 33333 us per frame; for 1,000,000 us the
        // division gives about 30.0003, and adding 0.5 then truncating still gives 30. A frame rate
        // of zero or below makes this step misbehave.
        long usPerFrame = (long)(1.0F / this.frameRate * 1000000L);
        float frames = (float) this.durationUs / usPerFrame + 0.5F;
        int count = (int)frames;
        // The count is never below 1, even for a zero or very short duration.
        return count > 0 ? count : 1;
    }

    /**
     * Start time of frame index, e.g. index 3 at 30 fps gives 99999 us.
     */
    public final long getFrameTimeUs(int index) {
        long usPerFrame = (long)(1.0F / this.frameRate * 1000000L);
        return usPerFrame * index;
    }
}
