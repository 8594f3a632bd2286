package app.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds leftSpacing before the first item and rightSpacing after every item, the last included.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int leftSpacing;
    public final int rightSpacing;

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // RecyclerView.N returns the view's adapter position; only position 0 gets the left inset.
        if (RecyclerView.N(view) == 0) {
            rect.left = this.leftSpacing;
        }
        // Requires an attached adapter, because getAdapter is dereferenced without a null check.
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (RecyclerView.N(view) == itemCount - 1) {
            rect.right = this.rightSpacing;
        } else {
            rect.right = this.rightSpacing;
        }
    }

    public SpacingItemDecoration(Context context) {
        this.leftSpacing = context.getResources().getDimensionPixelOffset(R.dimen.video_crop_preview_padding_left);
        this.rightSpacing = context.getResources().getDimensionPixelOffset(R.dimen.video_crop_preview_padding_left);
    }
}
