/*
 * The contract every text animation meets: set up on a view, render and advance frames, report
 * frame counts, reset and clone.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;

import com.privizo.animation.view.BorderedTextView;

public interface ITextAnimation {

    ITextAnimation cloneAnim();

    void advance();

    void onRender(Canvas canvas);

    void init(BorderedTextView v);

    int totalFrame();

    void reset();

    int getCurrentFrameIndex();

}
