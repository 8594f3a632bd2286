/*
 * Robolectric tests that rebuild picker config objects, a media section and a virtual query
 * through buildUpon, then compare the result field by field with the values passed in. Each test
 * builds an object from known positional arguments, round-trips it, and reads the values back,
 * including a string stored in a Bundle of extras.
 */
package com.galdafen.droid.picker.ui.data

import android.os.Bundle
import app.query.clause.WhereBuilder
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.params.comparison.StringComparison
import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.StringValue
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.VirtualQuery
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest
import com.galdafen.droid.picker.provider.vendor.local.request.file.params.LocalMediaFileOrder
import com.galdafen.droid.picker.ui.data.config.layout.StaggeredGridLayout
import com.galdafen.droid.picker.ui.data.config.selection.MultiSelection
import com.galdafen.droid.picker.ui.data.config.selection.SingleSelection
import com.galdafen.droid.picker.ui.data.media.Section
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A copy made through buildUpon keeps what it was made from. */
@RunWith(RobolectricTestRunner::class)
class BuildUponTest {

    /**
     * Returns a new Bundle on each call holding source = camera, so finding that key on a rebuilt
     * object shows the extras reached it.
     */
    private fun extras() = Bundle().apply { putString("source", "camera") }

    @Test
    fun configsRebuiltFromBuildUponKeepTheirSettings() {
        val grid = StaggeredGridLayout(extras(), 12, true, 4).buildUpon().build()
        // Arguments 12, true and 4 map to itemMargin, showTitle and spanCount, and grouping them
        // in one list lets a single failure report every field.
        assertEquals(listOf(12, true, 4, "camera"),
            listOf(grid.itemMargin, grid.showTitle, grid.spanCount, grid.extras?.getString("source")))

        val multi = MultiSelection(extras(), false, 5).buildUpon().build()
        assertEquals(listOf(false, 5, "camera"),
            listOf(multi.enabled, multi.maxSelectedCount, multi.extras?.getString("source")))

        // A disabled single selection built with null extras must come back still disabled.
        assertFalse(SingleSelection(null, false).buildUpon().build().enabled)
    }

    @Test
    fun sectionRebuiltFromBuildUponKeepsItsFields() {
        // The positional values map to id s1, selectionKey today, the extras and name Today; the
        // two trailing nulls are not checked.
        val section = Section<com.galdafen.droid.picker.provider.media.MediaFile>("s1", "today", extras(), "Today", null, null)
        val copy = section.buildUpon().build()
        assertEquals(listOf("s1", "today", "Today", "camera"),
            listOf(copy.id, copy.selectionKey, copy.name, copy.extras?.getString("source")))
    }

    @Test
    fun virtualQueryBuildUponCarriesItsClausesAndSort() {
        // One AND-chained clause: mime_type NOT_LIKE image/gif.
        val pair = WhereClause.Pair(Chain.AND, WhereBuilder("mime_type", Chain.AND) {
            comparison = StringComparison(Operator.NOT_LIKE, StringValue("image/gif"))
        }.build())
        val orderBy = LocalMediaFileRequest.CombinedRequest.OrderBy(LocalMediaFileOrder.TITLE, true)
        // Only the builder is checked here: its whereClauses and orderBy must equal the instances
        // given to the constructor.
        val builder = VirtualQuery(listOf(pair), orderBy).buildUpon()
        assertEquals(listOf(pair), builder.whereClauses)
        assertEquals(orderBy, builder.orderBy)
    }
}
