/*
 * Three builders whose setters return the builder through apply, so calls can be chained before
 * build. Callers may also put values directly into the public extras bundle. build passes that
 * bundle on only when it holds something, and passes null otherwise; itemMargin stays null unless
 * set.
 */
package com.galdafen.droid.picker.ui.data.config.layout

import android.os.Bundle

/**
 * Builds a [GridLayout]: three columns with no titles and the default margin unless set.
 */
class GridLayoutBuilder {
    val extras = Bundle()
    private var itemMargin: Int? = null
    private var showTitle = false
    /**
     * Grids default to three columns without titles.
     */
    private var spanCount = 3

    fun itemMargin(value: Int?) = apply { itemMargin = value }

    fun showTitle(value: Boolean) = apply { showTitle = value }

    fun spanCount(value: Int) = apply { spanCount = value }

    fun build() = GridLayout(extras.takeUnless { it.isEmpty }, itemMargin, showTitle, spanCount)
}

class ListLayoutBuilder {
    val extras = Bundle()
    private var itemMargin: Int? = null

    fun itemMargin(value: Int?) = apply { itemMargin = value }

    fun build() = ListLayout(extras.takeUnless { it.isEmpty }, itemMargin)
}

class StaggeredGridLayoutBuilder {
    val extras = Bundle()
    private var itemMargin: Int? = null
    private var showTitle = false
    /**
     * Staggered grids default to two columns.
     */
    private var spanCount = 2

    fun itemMargin(value: Int?) = apply { itemMargin = value }

    fun showTitle(value: Boolean) = apply { showTitle = value }

    fun spanCount(value: Int) = apply { spanCount = value }

    fun build() = StaggeredGridLayout(extras.takeUnless { it.isEmpty }, itemMargin, showTitle, spanCount)
}
