package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the dots indicator library's view, which the tutorial layout names: the served
 * 5.1.0 can't be resolved here (its POM imports a Compose BOM the registry lacks) and 4.3 isn't
 * served. The app only inflates it and keeps it, so a plain horizontal layout does the job.
 */
public class SpringDotsIndicator extends LinearLayout {
    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
