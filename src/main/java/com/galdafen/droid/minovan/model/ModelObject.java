/*
 * Enum of nine pages, each pairing a title string resource with a layout resource. Every constant
 * here uses the same title and the same tutorial_fragment layout, so the pages differ only by
 * ordinal.
 */
package com.galdafen.droid.minovan.model;

import com.galdafen.droid.minovan.R;

public enum  ModelObject {
    PAGE1(R.string.tutorial_name1, R.layout.tutorial_fragment),
    PAGE2(R.string.tutorial_name1, R.layout.tutorial_fragment),
    PAGE3(R.string.tutorial_name1, R.layout.tutorial_fragment),
    PAGE4(R.string.tutorial_name1, R.layout.tutorial_fragment),
    PAGE5(R.string.tutorial_name1, R.layout.tutorial_fragment),
    PAGE6(R.string.tutorial_name1, R.layout.tutorial_fragment),
    PAGE7(R.string.tutorial_name1, R.layout.tutorial_fragment),
    PAGE8(R.string.tutorial_name1, R.layout.tutorial_fragment),
    PAGE9(R.string.tutorial_name1, R.layout.tutorial_fragment);

    /**
     * Resource ids taken from R and returned unchanged by the getters, for callers to look up or
     * inflate.
     */
    private int mTitleResId;
    private int mLayoutResId;

    ModelObject(int titleResId, int layoutResId) {
        mTitleResId = titleResId;
        mLayoutResId = layoutResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

}
