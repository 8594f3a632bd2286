package app.thumbnail;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import app.request.ImageRequestBuilder;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;
import coil.decode.VideoFrameDecoder;
import coil.size.Dimension;
import coil.size.Size;

import com.galdafen.droid.picker.provider.media.MediaFile;

import kotlin.jvm.functions.Function1;

/**
 * The picker's thumbnail loader: loads a media file's uri into an image view through one shared
 * Coil loader that also decodes a video's frame and animates a GIF, after the caller's options
 * have been applied to the request.
 */
public final class MediaImageLoader {

    private static ImageLoader loader;

    private MediaImageLoader() {
    }

    /**
     * Synchronized so concurrent first calls build one loader; the application context keeps no
     * activity alive.
     */
    public static synchronized ImageLoader loader(Context context) {
        if (loader == null) {
            // Video frames decode on every version; GIFs use ImageDecoder from API 28 and
            // GifDecoder below it.
            ComponentRegistry.Builder components = new ComponentRegistry.Builder()
                    .add(new VideoFrameDecoder.Factory())
                    .add(Build.VERSION.SDK_INT >= 28 ? new ImageDecoderDecoder.Factory() : new GifDecoder.Factory());
            loader = new ImageLoader.Builder(context.getApplicationContext()).components(components.build()).build();
        }
        return loader;
    }

    public static void load(ImageView imageView, MediaFile media, Function1 options) {
        ImageRequestBuilder builder = new ImageRequestBuilder(imageView, media.getUri());
        // A view not yet laid out has zero size, so no size is set then.
        if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            builder.size = new Size(new Dimension.Pixels(imageView.getWidth()), new Dimension.Pixels(imageView.getHeight()));
        }
        // The caller's options run after the size is set, so they can replace it.
        options.invoke(builder);
        loader(imageView.getContext()).enqueue(builder.build());
    }
}
