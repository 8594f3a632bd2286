/*
 * Glide request callbacks for several hosts, chosen by type. Type 0 serves an UnsplashActivity
 * downloading a photo: on failure it shows a toast, dismisses the progress dialog and finishes; on
 * success it saves the bitmap, opens EditActivity with the saved location and finishes. Types 1, 2
 * and any other type hide the loading indicator of a list view holder once the image is ready.
 */
package app.sticker.callbacks;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import app.landing2.ImageItemHolder;
import app.landing2.OwnedItemViewHolder;
import app.landing3.ItemViewHolder;
import app.util3.AppUtils;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.EditActivity;
import com.galdafen.droid.minovan.activity.UnsplashActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GlideRequestListener implements RequestListener {
    public final int type;
    public final Object host;

    public GlideRequestListener(Object host, int variant) {
        type = variant;
        this.host = host;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        switch (type) {
            case 0: {
                UnsplashActivity activity = (UnsplashActivity) this.host;
                // The toast goes through the main looper, while the dismissal and finish below are
                // called directly.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(activity, R.string.photo_download_failed, Toast.LENGTH_SHORT).show());
                Dialog dialog = activity.getProgressDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                activity.finish();
                // Returning true tells Glide the failure is handled, so the target is not notified
                // of it.
                return true;
            }
            case 1:
                // Holder types return false on failure without hiding their loading indicator,
                // leaving the failure to the target.
                return false;
            default: {
                return false;
            }
        }
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        switch (type) {
            case 0: {
                Bitmap bitmap = (Bitmap) resource;
                UnsplashActivity activity = (UnsplashActivity) this.host;
                Dialog dialog = activity.getProgressDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The bitmap is saved first and EditActivity receives the saved location;
                // returning true keeps Glide from also delivering the bitmap to the target.
                activity.startActivity(EditActivity.createIntent(activity, AppUtils.saveBitmap(bitmap, activity), true));
                activity.finish();
                return true;
            }
            case 1: {
                OwnedItemViewHolder holder = ((OwnedItemViewHolder) this.host);
                // Returning false in the holder branches lets Glide still put the image into its
                // target after the indicator is hidden.
                holder.loading.setVisibility(View.GONE);
                return false;
            }
            case 2: {
                ImageItemHolder holder = ((ImageItemHolder) this.host);
                holder.loader.setVisibility(View.GONE);
                return false;
            }
            default: {
                ItemViewHolder holder = ((ItemViewHolder) this.host);
                holder.loadingIndicator.setVisibility(View.GONE);
                return false;
            }
        }
    }
}
