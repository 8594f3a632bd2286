package com.galdafen.droid.common.widget.recycler.decoration

import androidx.annotation.Keep

class ItemMarginDecoration {

    @Keep
    enum class Type {
        /** This means all sides will have margin */
        ALL,

        /** This means that only top and bottom will be applied */
        VERTICAL,

        /** Only left and right margin needs to be added */
        HORIZONTAL
    }
}
