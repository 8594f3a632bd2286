package app.landing3;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Picasso callback of a landing thumbnail: once the image is in, the row's spinner goes away; on
 * an error the spinner stays.
 */
public final class ThumbnailCallback implements Callback {
    private final View spinner;

    public ThumbnailCallback(View spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onSuccess() {
        // GONE rather than INVISIBLE, so the spinner no longer takes space in the row.
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
    }
}
