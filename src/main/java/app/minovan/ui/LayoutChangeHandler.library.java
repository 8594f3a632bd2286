// Library code that R8 merged into LayoutChangeHandler: kind 1 (a popup's anchor tracking), kind 3
// (Material BottomAppBar.Behavior) and the default kind (AppCompat SearchView's dropdown sizing),
// moved here verbatim. It stays out of the build.
package app.minovan.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.widget.AutoCompleteTextView;
import androidx.appcompat.widget.SearchView;
import com.google.android.material.bottomappbar.BottomAppBar$Behavior;
import layout.ViewUtilsCompat;

final class LayoutChangeHandlerLibrary {
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 1: {
                popup.AnchoredPopup task = (popup.AnchoredPopup) target;
                // getClass() on the cast target makes a null target fail here, before any location
                // is read.
                task.getClass();
                int[] loc = new int[2];
                // Each layout stores the view's current screen x in anchorX and copies the
                // window's visible display frame into the task's own Rect.
                view.getLocationOnScreen(loc);
                task.anchorX = loc[0];
                view.getWindowVisibleDisplayFrame(task.displayFrame);
                return;
            }
            case 3: {
                BottomAppBar$Behavior behavior = (BottomAppBar$Behavior) target;
                behavior.getClass();
                throw null;
            }
            default:
                SearchView searchView = (SearchView) target;
                View anchor = searchView.h0;
                // A width of 0 or 1 leaves the dropdown's offset and width as they were.
                if (anchor.getWidth() <= 1) {
                    return;
                }
                Resources resources = searchView.getContext().getResources();
                int paddingLeft = searchView.b0.getPaddingLeft();
                Rect rect = new Rect();
                boolean available = ViewUtilsCompat.available;
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                boolean isRtl = searchView.getLayoutDirection() == 1;
                int dimensionPixelSize = 0;
                // When x0 is set, the two dimension resources add extra width that both the offset
                // and the width below include.
                if (searchView.x0) {
                    dimensionPixelSize = resources.getDimensionPixelSize(2131165985) + resources.getDimensionPixelSize(2131165986);
                }
                AutoCompleteTextView autoCompleteTextView = searchView.W;
                autoCompleteTextView.getDropDownBackground().getPadding(rect);
                // The background's padding widens the popup past the anchor. Example, left to
                // right: anchor 300, padding 8 on each side, paddingLeft 16 and no extra give
                // offset 16 - 8 = 8 and width 300 + 8 + 8 - 16 = 300.
                autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + dimensionPixelSize));
                autoCompleteTextView.setDropDownWidth(((anchor.getWidth() + rect.left) + rect.right) + dimensionPixelSize - paddingLeft);
        }
    }
}
