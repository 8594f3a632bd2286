/*
 * Hosts five tabbed sticker pages in a ViewPager and keeps a popup window attached to the decor
 * view across pause and resume. The adapter inflates a real layout only for the page at index 3,
 * and onPageSelected resizes that page's message input each time it is selected. onCreate creates
 * the popup; onPause dismisses it and onResume shows it again once its anchor has a window token.
 */
package com.galdafen.droid.minovan.activity;

import app.sticker.callbacks.BaseActivity;

import app.sticker.ui.InsetsPopupWindow;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdafen.droid.minovan.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class StickerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public View keyboardSpaceView;
    public InsetsPopupWindow popupWindow;

    @Override
    public final void onPageSelected(int position) {
        // Index 3 is the only page that contains msg_input. The lookup goes through the activity,
        // so that page must already be in the view hierarchy when it is selected.
        if (position == 3) {
            EditText editText = (EditText) findViewById(R.id.msg_input);
            ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
            // LayoutParams sizes are in pixels, so 200 is not scaled for screen density; repeated
            // selections set the same size again.
            layoutParams.height = 200 ;
            layoutParams.width = 200;
            editText.setLayoutParams(layoutParams);

        }

    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.setContentView(R.layout.activity_sticker);
        this.viewPager = (ViewPager) this.findViewById(R.id.sticker_container);
        this.keyboardSpaceView = findViewById(R.id.keyboard_space);
        this.viewPager.setAdapter(new StickerPagesAdapter());
        // The listener is attached once, for the lifetime of the activity.
        this.viewPager.addOnPageChangeListener(this);
        TabLayout tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
        // setupWithViewPager creates one tab per adapter page, so tabs 0 to 4 match the five pages
        // from getCount. requireNonNull throws if there are fewer tabs.
        tabLayout.setupWithViewPager(this.viewPager);
        Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_shape);
        Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_emoji);
        Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_art);
        Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_star);
        Objects.requireNonNull(tabLayout.getTabAt(4)).setIcon(R.drawable.ic_sad);

        // Created once per activity instance and anchored to the decor view; it is first shown
        // from onResume.
        popupWindow = new InsetsPopupWindow(this, getWindowManager(), getWindow().getDecorView(), this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismissed on every pause; onResume shows it again.
        popupWindow.dismiss();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // the popup can only be attached once its parent view has a window token
        if (!popupWindow.isShowing()) {
            View parentView = popupWindow.anchorView;
            if (parentView.getWindowToken() != null) {
                // ColorDrawable(0) is fully transparent. showAtLocation with gravity 0 and offsets
                // 0, 0 places the popup at the window origin.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.showAtLocation(parentView, 0, 0, 0);
            }
        }
    }

    /** The five sticker pages the tabs name (shapes, emoji, art, stars, moods); the fourth holds the message input. */
    public final class StickerPagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The layout is inflated with attachToRoot false and then added by hand on the next
            // line; every other position gets an empty FrameLayout.
            View page = position == 3 ? getLayoutInflater().inflate(R.layout.sticker_message_page, container, false) : new android.widget.FrameLayout(StickerActivity.this);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object page) {
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(View view, Object page) {
            // Pages are returned as the views themselves, so an identity comparison is enough.
            return view == page;
        }
    }
}
