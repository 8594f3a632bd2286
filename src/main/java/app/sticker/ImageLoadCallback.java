package app.sticker;

import app.loader2.LoadResult;

import android.view.View;
import android.widget.Toast;

import app.sticker.callbacks.ResultDispatcher;
import app.sticker.ui.FontHelper;

import com.galdafen.droid.minovan.activity.EditActivity;

import moments.MomentsFragment;

/**
 * Load callbacks of two sticker screens, chosen by the constructor. Kind 0, the pack preview
 * dialog's animated picture (app.image2.ImageLoader): the spinner goes once the picture shows, as
 * for the still pictures that Picasso loads (MultiCallbackHandler kind 28). Kind 1, the moments
 * loader (LoadingDialogObserver): the loaded frames go on to the motion editor (ResultDispatcher
 * kind 5); a failure is shown. Kind 2, the editor's: EditActivity hands it to its sticker layer
 * (StickerView.imageLoadCallback), which keeps it; it does nothing on its own.
 */
public final class ImageLoadCallback implements app.image2.LoadCallback, app.loader2.LoadCallback {

    /**
     * Set only by the constructors: 0 for FontHelper, 1 for MomentsFragment and 2 for
     * EditActivity; every cast of target depends on it.
     */
    public final int kind;
    public final Object target;

    public ImageLoadCallback(FontHelper fontHelper) {
        this.kind = 0;
        this.target = fontHelper;
    }

    public ImageLoadCallback(MomentsFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public ImageLoadCallback(EditActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    @Override
    public void onSuccess() {
        // Only kind 0 reacts to success; kinds 1 and 2 ignore it.
        if (this.kind == 0) {
            ((FontHelper) this.target).progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        if (this.kind == 1) {
            MomentsFragment fragment = (MomentsFragment) this.target;
            // getContext is null once the fragment is detached; the toast is then skipped, not
            // thrown.
            if (fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onResult(Object result) {
        // Casts target without checking kind, so only a kind 1 callback may get results; others
        // throw ClassCastException.
        MomentsFragment fragment = (MomentsFragment) this.target;
        // The moments loader gives the number of frames it stored; the motion editor opens on them.
        new ResultDispatcher(fragment.requireContext(), 5).onChanged(new LoadResult((Integer) result));
    }

    @Override
    public void onComplete() {
    }
}
