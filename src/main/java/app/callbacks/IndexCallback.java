package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;

import app.loader2.LoadCallback;
import app.loader2.LoadResult;
import app.minovan.ui.OnboardingListener;
import app.sticker.callbacks.ImportPackWebClient;
import app.stickers.ui.StyleOptionsFragment;

/**
 * A callback that an owner hands to a list or a dialog; kind says which owner and what it does:
 * 21, a colour row of the style options was picked (every row list of the owner redraws, so only
 * the picked list keeps its tick); 4, the import page's onboarding is done (its Next button is
 * enabled).
 */
public final class IndexCallback implements OnboardingListener, LoadCallback {
    public final Object owner;
    public final int kind;

    public IndexCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Kind 21: the owner's colour lists redraw their rows. */
    public void reset() {
        StyleOptionsFragment options = (StyleOptionsFragment) owner;
        for (RecyclerView list : new RecyclerView[]{options.firstGrid, options.secondGrid, options.thirdGrid, options.fourthGrid}) {
            if (list != null && list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /** Kind 4: Next on the import page can be used. */
    @Override
    public void onDone() {
        ImportPackWebViewActivity activity = ((ImportPackWebClient) owner).activity;
        activity.nextButton.setAlpha(1.0f);
        activity.nextButton.setClickable(true);
        activity.nextButton.setEnabled(true);
    }

    // core-land-act
    /** Kind 5, the video preview's export load: the frames go to the screen, then the trim range plays again. */
    @Override
    public void onResult(final Object o) {
        final LoadResult loadResult = (LoadResult) o;
        final NewVideoPreviewActivity obj = (NewVideoPreviewActivity) owner;
        obj.lifecycleCallbacks.onLoaded(loadResult);
        obj.refreshTrim(obj.trimStartMs, obj.trimEndMs, true);
    }

    /** Kind 5: after a failed export the same trim range plays again. */
    @Override
    public void onError(final Exception ex) {
        final NewVideoPreviewActivity obj = (NewVideoPreviewActivity) owner;
        obj.refreshTrim(obj.trimStartMs, obj.trimEndMs, true);
    }

    /** Kind 5: at the end of the export the same trim range plays again. */
    @Override
    public void onComplete() {
        final NewVideoPreviewActivity obj = (NewVideoPreviewActivity) owner;
        obj.refreshTrim(obj.trimStartMs, obj.trimEndMs, true);
    }

    @Override
    public void onProgress(final float n) {
    }
}
