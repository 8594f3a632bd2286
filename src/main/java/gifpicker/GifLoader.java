package gifpicker;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.loader2.LoadTask;
import app.loader2.LoadingDialogObserver;
import app.sticker.MultiCallbackHandler;

import com.bumptech.glide.Glide;

import provider.GlideManagerProvider;

/**
 * Owner of a GIF load started from a screen (the landing screen's shared GIF, a GIF picked in the
 * GIF picker, the animated text's export): the screen's context, which shows the load and
 * receives its frames.
 */
public final class GifLoader {
    public final Context context;

    public GifLoader(Context context) {
        this.context = context;
    }

    /**
     * The GIF at uri (a file, a content uri or a web address, which Glide downloads) is split into
     * the frame store under a loading dialog, and the motion editor opens on its frames, as a
     * GIF shared to the landing screen does.
     */
    public void load(Uri uri) {
        // The context must be a FragmentActivity, or this cast throws.
        FragmentActivity host = (FragmentActivity) context;
        // Glide.with(context) ties the request to the activity's lifecycle.
        LoadTask frameProvider = new LoadTask(GlideManagerProvider.getInstance(context), Glide.with(context).asGif().load(uri));
        LoadingDialogObserver task = new LoadingDialogObserver(host, host, frameProvider, null);
        // The listener is set before start, so no callback is missed.
        task.listener = new MultiCallbackHandler(this, 22);
        task.start();
    }
}
