/*
 * View pager whose touch-driven paging can be switched on and off. It also forwards scroll offsets
 * and page changes to a listener given through addPageListener.
 */
package com.galdafen.droid.minovan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    /**
     * Starts false, so swiping is off until setPagingEnabled(true) is called; only touch handling
     * depends on this flag.
     */
    public boolean pagingEnabled;

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        // Never intercepting keeps touches flowing to the child views while paging is off.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(motionEvent);
        }
        // Reports the touch as not consumed when paging is off.
        return false;
    }


    public void setPagingEnabled(boolean z) {
        this.pagingEnabled = z;
    }

    /** Reports page scrolls and page changes of this pager to an editor page listener. */
    public void addPageListener(final pager.InsetsListener listener) {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The listener receives the offset first and the page position second, the reverse
                // of this callback's order.
                listener.onScrollOffset(positionOffset, position);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageChanged(position);
            }
        });
    }
}
