package thumbs;

import android.view.View;

import app.landing2.CategoryItemHolder;
import imageloader.ImageRequest;

/**
 * The end of a category card's thumbnail load (kind 7): once the thumbnail shows, the card's
 * loading animation is hidden; on failure it keeps running over the card's colour.
 */
public final class ThumbnailCallback implements ImageRequest.Callback {
    public final Object target;
    public final int kind;

    public ThumbnailCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Only a CategoryItemHolder target works; any other object makes onSuccess throw
     * ClassCastException on the cast.
     */
    @Override
    public void onSuccess() {
        ((CategoryItemHolder) target).loader.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
    }
}
