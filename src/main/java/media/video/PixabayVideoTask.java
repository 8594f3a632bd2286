/*
 * Deferred call on one PixabayVideo: invoke returns PixabayVideo.titleFromTags for type 0 and
 * PixabayVideo.durationMillis for any other type.
 */
package media.video;

import com.galdafen.droid.picker.provider.vendor.pixabay.data.PixabayVideo;

public final class PixabayVideoTask implements Oe.a_2 {
    public final int type;
    public final PixabayVideo intercept;

    public PixabayVideoTask(PixabayVideo pixabayVideo, int type) {
        this.type = type;
        this.intercept = pixabayVideo;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return PixabayVideo.titleFromTags(this.intercept);
            default:
                return PixabayVideo.durationMillis(this.intercept);
        }
    }
}
