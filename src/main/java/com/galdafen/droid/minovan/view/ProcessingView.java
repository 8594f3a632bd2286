/*
 * Busy indicator that inflates its layout and spins the view with id rotation once inflation
 * finishes.
 */
package com.galdafen.droid.minovan.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.R;

public class ProcessingView extends ConstraintLayout {
    public ProcessingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_ai_feature_processing_view, this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        final View iv = findViewById(R.id.rotation);
        // One full turn from 0 to 360 degrees every 300 ms, repeated with no end while the
        // animator runs.
        final ObjectAnimator op = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f);
        op.setDuration(300);
        op.setRepeatCount(Animation.INFINITE);
        op.start();
    }
}
