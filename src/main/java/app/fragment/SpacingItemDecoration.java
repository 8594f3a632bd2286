/*
 * Adds horizontal insets to RecyclerView items. The item at adapter position 0 gets leftSpacing on
 * its left, and every item gets rightSpacing on its right. Both values are read in pixels from
 * resources when the decoration is built.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int leftSpacing;
    public final int rightSpacing;

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The super call zeroes the rect, so sides not set below stay at 0.
        super.getItemOffsets(rect, view, recyclerView, state);
        // Only adapter position 0 gets the left inset.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.left = this.leftSpacing;
        }
        // getAdapter() must not be null here, or this throws. Both branches below assign
        // rightSpacing, so the last item gets the same right inset as the others.
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (recyclerView.getChildAdapterPosition(view) == itemCount - 1) {
            rect.right = this.rightSpacing;
        } else {
            rect.right = this.rightSpacing;
        }
    }

    public SpacingItemDecoration(Context context) {
        // Both fields read the same dimension, so the left and right spacing are equal.
        // getDimensionPixelOffset truncates to whole pixels.
        this.leftSpacing = context.getResources().getDimensionPixelOffset(R.dimen.video_crop_preview_padding_left);
        this.rightSpacing = context.getResources().getDimensionPixelOffset(R.dimen.video_crop_preview_padding_left);
    }
}
