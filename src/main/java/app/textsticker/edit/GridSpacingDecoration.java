/*
 * Insets items as a three-column grid. Outer edges get the full spacing, and the insets of
 * neighboring columns add up to spacing. Only the first three positions get a top inset; every
 * item gets a bottom one.
 */
package app.textsticker.edit;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % 3;

        if (position >= 0) {
            // With spacing 30, column 0 gets 30 left and 10 right, column 1 gets 20 and 20, and
            // column 2 gets 10 and 30. Each inner gap is 10+20 or 20+10 = 30. Integer division
            // truncates when spacing is not divisible by three.
            outRect.left = (spacing - column * spacing / 3);
            outRect.right = (column + 1) * spacing / 3;

            if (position < 3) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;

        } else {
            // A negative position means the view has no adapter position, so it gets zero insets.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
