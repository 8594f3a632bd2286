package com.galdafen.droid.minovan.activity;

import app.sticker.callbacks.BaseActivity;

import app.sticker.ui.InsetsPopupWindow;

import insets.InsetsListener;

import popup.PageChangeListener;

import utils.AppUtils;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.galdafen.droid.minovan.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * Sticker picker with tabbed pages in a ViewPager, plus a popup window tied to the decor view for
 * inset tracking.
 */
public class StickerActivity extends BaseActivity implements PageChangeListener, InsetsListener {
    public ViewPager viewPager;
    public InsetsPopupWindow popupWindow;

    @Override
    public final void onPageSelected(int position) {
        if (viewPager != null) {
            // The listener is attached on every page after the first and removed on the first
            // page.
            if (position > 0)
                AppUtils.addListener(viewPager, this);
            else
                AppUtils.removeListener(viewPager, this);
        }
        // Page 3 resizes the message input to a fixed 200 by 200 pixels. This needs R.id.msg_input
        // in the current layout, or the call fails.
        if (position == 3) {
            EditText editText = (EditText) findViewById(R.id.msg_input);
            ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
            layoutParams.height = 200 ;
            layoutParams.width = 200;
            editText.setLayoutParams(layoutParams);

        }

    }

    @Override
    public final void onPageScrolled(float v, int i1) {

    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.setContentView(R.layout.activity_sticker);
        this.viewPager = (ViewPager) this.findViewById(R.id.sticker_container);
        TabLayout tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(this.viewPager);
        // The tab icons assume exactly five tabs (0 to 4); requireNonNull throws at startup if the
        // adapter supplies fewer.
        Objects.requireNonNull(tabLayout.e(0)).b(R.drawable.ic_shape);
        Objects.requireNonNull(tabLayout.e(1)).b(R.drawable.ic_emoji);
        Objects.requireNonNull(tabLayout.e(2)).b(R.drawable.ic_art);
        Objects.requireNonNull(tabLayout.e(3)).b(R.drawable.ic_star);
        Objects.requireNonNull(tabLayout.e(4)).b(R.drawable.ic_sad);

        popupWindow = new InsetsPopupWindow(this, getWindowManager(), getWindow().getDecorView(), this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismissed on pause, then shown again in onResume if the window token is ready.
        popupWindow.dismiss();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // the popup can only be attached once its parent view has a window token
        if (!popupWindow.isShowing()) {
            View parentView = popupWindow.parentView;
            if (parentView.getWindowToken() != null) {
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.showAtLocation(parentView, 0, 0, 0);
            }
        }
    }


}
