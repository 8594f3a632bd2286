/*
 * Reacts to a view's layout changes in one of four ways chosen by kind, with target cast to the
 * type that way needs, so kind and target must be paired at construction or the cast throws
 * ClassCastException. Kind 0 infers whether the keyboard is open from the bottom edge and pushes
 * the new state to the search bar and selector. Kind 1 posts a carousel update on any bounds
 * change, and kind 2 moves a showing popup when the view's size changes. Any other kind recomputes
 * a bar's compact mode from its child sizes and posts refreshes.
 */
package giphy.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;

import Pe.Intrinsics;

import i9.FlagDefaults;
import i9.KeyboardState;
import i9.PackClickListener;
import i9.SearchBar;

import qh.ThreadUtils;

import y1.EventParcel;
import y1.PackHolder;
import y1.ViewRunnable;

public final class LayoutChangeListener
        implements View.OnLayoutChangeListener {

    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view,
                                     int newLeft, int newTop,
                                     int newRight, int newBottom,
                                     int oldLeft, int oldTop,
                                     int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                PermissionResult activity = (PermissionResult) target;

                Intrinsics.checkNotNullParameter(activity, "$this_onViewCreated");

                // Only a bottom move counts: a bottom that moved up, e.g. from 1800 to 1100, reads
                // as OPEN, while a move down reads as CLOSED.
                if (oldBottom != newBottom) {
                    KeyboardState new_state = KeyboardState.OPEN;
                    if (oldBottom > newBottom) {
                    } else
                        new_state = KeyboardState.CLOSED;
                    // Repeated layouts that yield the stored state again do nothing, so the search
                    // bar and helpers run once per change.
                    if (new_state != activity.getPKeyboardState$giphy_ui_2_3_16_release()) {
                        activity.setPKeyboardState$giphy_ui_2_3_16_release(new_state);
                        SearchBar vgGifSearch = activity.getSearchBar$giphy_ui_2_3_16_release();
                        if (vgGifSearch != null)
                            vgGifSearch.setKeyboardState(new_state);
                        if (activity.getPKeyboardState$giphy_ui_2_3_16_release() ==
                                        KeyboardState.OPEN) {
                            GiphyUtils.onKeyboardOpen(activity);
                        } else {
                            // The main thread is asserted before the selector view is hidden.
                            ThreadUtils.assertMainThread();
                            PackClickListener mediaSelectorView =
                                    activity.getMediaSelectorView$giphy_ui_2_3_16_release();
                            if (mediaSelectorView != null) {
                                mediaSelectorView.setVisible(false);
                            }
                        }
                        KeyboardHelper.onKeyboardStateChanged(activity);
                    }
                }
                break;
            }
            case 1: {
                CarouselLayoutManager carousel = (CarouselLayoutManager) target;

                if (newLeft != oldLeft || newTop != oldTop || newRight != oldRight || newBottom != oldBottom) {
                    // Posting defers the carousel work until after the current layout pass instead
                    // of running it inside it.
                    view.post(new FlagDefaults(carousel, 6));
                }
                break;
            }
            case 2: {
                PackHolder popupHelper = (PackHolder) target;

                int newWidth = newRight - newLeft;
                int newHeight = newBottom - newTop;
                int oldWidth = oldRight - oldLeft;
                int oldHeight = oldBottom - oldTop;

                // Moves with unchanged width and height are ignored.
                if (newWidth != oldWidth || newHeight != oldHeight) {
                    PopupWindow popup = popupHelper.popupWindow;
                    if (popup.isShowing()) {
                        popupHelper.reposition();
                        // With a helper width of 1000, popup width 300 and margin 16, x is 684;
                        // with popup height 200, y is -216, lifting the popup above the view's
                        // bottom-left corner, and -1 keeps the popup's current width and height.
                        int x = popupHelper.getWidth() - popup.getWidth() - popupHelper.margin;
                        int y = -popup.getHeight() - popupHelper.margin;
                        popup.update(view, x, y, -1, -1);
                    }
                }
                break;
            }
            default: {
                EventParcel bar = (EventParcel) target;

                View appBarLayout = bar.parent;
                // Inner size of the bar's parent: a width of 400 with 16 padding on each side
                // gives 368.
                int availableWidth = appBarLayout.getWidth() - appBarLayout.getPaddingLeft() - appBarLayout.getPaddingRight();
                int availableHeight = appBarLayout.getHeight()
                                - appBarLayout.getPaddingBottom()
                                - appBarLayout.getPaddingTop();

                int navigationIconsWidth = EventParcel.getViewSize(bar.leading);

                View navigationIcon = bar.leading;
                int sideSpacing = 0;
                if (navigationIcon != null) {
                    int leadingPadding = navigationIcon.getPaddingLeft() + navigationIcon.getPaddingRight();
                    sideSpacing += leadingPadding;
                }
                // The leading view's size minus its horizontal padding; a size of 100 with 8
                // padding on each side leaves 84.
                navigationIconsWidth -= sideSpacing;

                // Height of the leading view including its vertical margins.
                int navigationIconsHeight;
                if (navigationIcon == null) {
                    navigationIconsHeight = 0;
                } else {
                    navigationIconsHeight = navigationIcon.getHeight();
                    ViewGroup.LayoutParams layoutParams = navigationIcon.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        navigationIconsHeight += params.topMargin + params.bottomMargin;
                    }
                }
                View navigationIcon2 = bar.leading;
                int updatedNavigationIconsHeight = 0;
                if (navigationIcon2 != null) {
                    int topPadding = navigationIcon2.getPaddingTop() + navigationIcon2.getPaddingBottom();
                    updatedNavigationIconsHeight += topPadding;
                }
                // The vertical padding comes off the margin-inclusive height, as the horizontal
                // padding did for the width above.
                navigationIconsHeight -= updatedNavigationIconsHeight;

                int leadingOffset = EventParcel.getViewSize(bar.first) + EventParcel.getViewSize(bar.second);
                // The room the bar needs across is the larger of the leading content and the first
                // and second views' combined size.
                int horizontalOffset = Math.max(navigationIconsWidth, leadingOffset);

                // Height of the trailing view including its vertical margins.
                View trailing = bar.trailing;
                int verticalOffset;
                if (trailing == null) {
                    verticalOffset = 0;
                } else {
                    verticalOffset = trailing.getHeight();
                    ViewGroup.LayoutParams layoutParams = trailing.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        verticalOffset += params.topMargin + params.bottomMargin;
                    }
                }

                // Compact when either dimension is used up: a width of 368 against 150 fits, but a
                // height of 120 against a leading 48 plus twice a trailing 40 (128) does not, so
                // compact is true.
                boolean shouldCompact = availableWidth <= horizontalOffset || availableHeight <= navigationIconsHeight + (2 * verticalOffset);

                // The compact update is posted only when the flag flips, so repeated layouts do
                // not post it again.
                if (bar.compact != shouldCompact) {
                    bar.compact = shouldCompact;
                    view.post(new ViewRunnable(bar, 1));
                }

                // Post a second update if
                //  1. the view width changed
                //  2. the bar is not in compact mode
                boolean widthChanged = newRight - newLeft != oldRight - oldLeft;
                if (!bar.compact && (widthChanged)) {
                    view.post(new ViewRunnable(bar, 2));
                }
                break;
            }

        }
    }
}
