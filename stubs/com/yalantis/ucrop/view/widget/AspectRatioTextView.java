/*
 * Stand-in for the crop library's (a uCrop fork, which no registry serves) aspect ratio option: a
 * label such as "3:4" that answers its ratio; asked again while selected, it turns to "4:3".
 */
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AspectRatioTextView extends TextView {
    private float ratioX;
    private float ratioY;
    private final String title;

    /** A title names a ratio of 0: the picture's own. */
    public AspectRatioTextView(Context context, String title, float ratioX, float ratioY) {
        super(context);
        this.title = title;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        setGravity(Gravity.CENTER);
        showRatio();
    }

    /** Width over height, 0 for the picture's own; toggle turns a ratio such as 3:4 into 4:3. */
    public float getAspectRatio(boolean toggle) {
        if (ratioX == 0 || ratioY == 0) {
            return 0f;
        }
        if (toggle) {
            float x = ratioX;
            ratioX = ratioY;
            ratioY = x;
            showRatio();
        }
        return ratioX / ratioY;
    }

    private void showRatio() {
        setText(title != null ? title : Math.round(ratioX) + ":" + Math.round(ratioY));
    }
}
