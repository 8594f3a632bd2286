package app.request;

import android.widget.ImageView;

import coil.request.ImageRequest;
import coil.size.Size;

/**
 * The picker's options for one thumbnail request, which MediaImageLoader hands to its callers'
 * option lambdas (DispatchFunction) before it builds Coil's request from them.
 */
public final class ImageRequestBuilder {

    public final ImageView target;
    public final Object data;

    /** Whether Coil may decode into hardware bitmaps; null keeps Coil's default. */
    public Boolean loadEnabled;

    /** The size resolved from the view when the request was started; null lets Coil measure it. */
    public Size size;

    public ImageRequestBuilder(ImageView target, Object data) {
        this.target = target;
        this.data = data;
    }

    public ImageRequest build() {
        // The context comes from the target view; data and target are always set, while the
        // hardware and size options are set only when non-null, so otherwise Coil's defaults
        // apply.
        ImageRequest.Builder builder = new ImageRequest.Builder(target.getContext()).data(data).target(target);
        if (loadEnabled != null) {
            builder.allowHardware(loadEnabled);
        }
        if (size != null) {
            builder.size(size);
        }
        return builder.build();
    }
}
