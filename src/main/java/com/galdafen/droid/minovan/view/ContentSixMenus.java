/*
 * Panel of six menu entries inflated from a layout resource and given a background drawable. Each
 * entry's clickable child gets a listener that knows the entry's position and the code array.
 * Clicks are meant to reach the OnMenuClickListener stored through the setter.
 */
package com.galdafen.droid.minovan.view;

import app.minovan.ui.MenuItemClickListener;
import app.minovan.ui.OnMenuClickListener;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ContentSixMenus extends ConstraintLayout {
    public OnMenuClickListener menuClickListener;

    public ContentSixMenus(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, 2131558479, this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundResource(2131230888);
        // The two arrays run in parallel: the entry at position i has code i + 1, so the loop
        // bound of 6 must match both lengths.
        int[] iArr = {2131362038, 2131362039, 2131362036, 2131362037, 2131362040, 2131362046};
        int[] iArr2 = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            // Every entry holds a child with the same id, so the lookup runs inside each entry's
            // view rather than across the whole panel.
            findViewById(iArr[i]).findViewById(2131363257).setOnClickListener(new MenuItemClickListener(this, iArr2, i));
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.menuClickListener = onMenuClickListener;
    }
}
