package imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * One image load of ImageRequests: the source, its options, and the view it goes into. The
 * callback hears whether the image was shown or failed.
 */
public final class ImageRequest {

    /** Hears the end of a load: shown in its view, or failed. */
    public interface Callback {
        void onSuccess();

        void onError();
    }

    /** The options of this load. */
    public static final class Options {
        public RequestOptions requestOptions = new RequestOptions();

        /** Back to the loader's default options. */
        public void applyDefaults() {
            // A fresh RequestOptions, so every option set earlier on this load is dropped.
            requestOptions = new RequestOptions();
        }
    }

    public final Object source;
    public final Options options = new Options();

    public ImageRequest(Object source) {
        this.source = source;
    }

    public void into(ImageView target, final Callback callback) {
        // Glide.with(target) ties the load to the view's lifecycle. The options are applied at
        // this call, so changing them afterwards does not affect a load already started.
        Glide.with(target).load(source).apply(options.requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> t, boolean isFirstResource) {
                // With no callback the image is still loaded into the view; only the notice is
                // skipped.
                if (callback != null) callback.onError();
                // Returning false lets Glide go on and set the error drawable on the view itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) callback.onSuccess();
                // Returning false lets Glide put the image into the view; true would leave the
                // view unchanged.
                return false;
            }
        }).into(target);
    }
}
