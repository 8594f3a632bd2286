/*
 * Tests check that QueryBuilder, together with SelectClauseBuilder, WhereBuilder and
 * OrderByBuilder, produces a ContentResolverQuery with the expected projection, selection SQL,
 * arguments and sort order. The queries are then run on an in-memory SQLite files table to check
 * which rows they select. mediaQuery builds the shared shape, inFolders builds an OR of two prefix
 * matches, and run passes the query's fields straight to SQLiteDatabase.query. Further tests cover
 * range and null conditions, a Parcel round trip, and builders that refuse incomplete input.
 */
package com.galdafen.droid.common.database.query

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Parcel
import android.provider.MediaStore
import app.db.query.SelectClauseBuilder
import app.query.clause.WhereBuilder
import builder.OrderByBuilder
import builder.QueryBuilder
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.params.comparison.EmptyComparison
import com.galdafen.droid.common.database.query.clause.params.comparison.ListNumberComparison
import com.galdafen.droid.common.database.query.clause.params.comparison.StringComparison
import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.ListNumberValue
import com.galdafen.droid.common.database.query.clause.params.value.StringValue
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaQueryTest {

    // The picker's query for one media type: _id and _data (album_id too for audio), newest first.
    private fun mediaQuery(uri: Uri, vararg extraColumns: String, where: QueryBuilder.() -> Unit = {}) =
        QueryBuilder(uri).apply {
            mapColumns {
                SelectClauseBuilder.addColumn(this, "_id")
                SelectClauseBuilder.addColumn(this, "_data")
                extraColumns.forEach { SelectClauseBuilder.addColumn(this, it) }
            }
            where()
            // descending renders as "date_modified DESC".
            orderByClauses += OrderByBuilder("date_modified").apply { descending = true }.build()
        }.build()

    private fun inFolders(first: String, second: String): WhereBuilder.() -> Unit = {
        comparison = StringComparison(Operator.LIKE, StringValue(first, postfix = "%"))
        clauses += WhereBuilder("_data", Chain.OR) {
            comparison = StringComparison(Operator.LIKE, StringValue(second, postfix = "%"))
        }.build()
    }

    // Runs the query the way a media provider does, on a files table.
    private fun SQLiteDatabase.run(query: ContentResolverQuery): List<String> =
        query("files", query.projections, query.selectionSql, query.selectionArgs, null, null, query.orderBySql).use {
            // Index 1 is _data, because every projection here starts with _id, _data. The sequence
            // stops at the first null, so a row with a null _data would also end the list.
            generateSequence { if (it.moveToNext()) it.getString(1) else null }.toList()
        }

    @Test
    fun photosVideosAndAudioGetTheirProjectionSelectionArgumentsAndOrder() {
        val photos = mediaQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
            where("mime_type", Chain.NONE) {
                // StringValue with "%" on both sides renders as '%' || ? || '%', with image/gif
                // bound as the argument. The value is never spliced into the SQL.
                comparison = StringComparison(Operator.NOT_LIKE, StringValue("image/gif", "%", "%"))
            }
            where("_data", Chain.AND) { comparison = StringComparison(Operator.LIKE, StringValue("/dcim/", postfix = "%")) }
        }
        val videos = mediaQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) { where("_data", Chain.NONE, inFolders("/movies/", "/camera/")) }
        // No where clauses leaves both selectionSql and selectionArgs null, so every row matches.
        val audio = mediaQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "album_id")

        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.uri)
        assertArrayEquals(arrayOf("_id", "_data"), photos.projections)
        assertEquals("(mime_type NOT LIKE '%' || ? || '%') AND (_data LIKE ? || '%')", photos.selectionSql)
        assertArrayEquals(arrayOf("image/gif", "/dcim/"), photos.selectionArgs)
        assertEquals("date_modified DESC", photos.orderBySql)
        assertEquals("_data LIKE ? || '%' OR _data LIKE ? || '%'", videos.selectionSql)
        assertArrayEquals(arrayOf("/movies/", "/camera/"), videos.selectionArgs)
        assertArrayEquals(arrayOf("_id", "_data", "album_id"), audio.projections)
        assertNull(audio.selectionSql)
        assertNull(audio.selectionArgs)

        // A null path creates an in-memory database that is freed when use closes it.
        SQLiteDatabase.create(null).use { db ->
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, album_id INTEGER, date_modified INTEGER)")
            listOf(
                "/dcim/a.jpg" to "image/jpeg", "/dcim/b.gif" to "image/gif", "/pictures/c.png" to "image/png",
                "/dcim/d.png" to "image/png", "/movies/e.mp4" to "video/mp4", "/music/f.mp3" to "audio/mpeg",
                "/camera/g.mp4" to "video/mp4"
            ).forEachIndexed { index, (path, mime) ->
                db.execSQL("INSERT INTO files (_data, mime_type, album_id, date_modified) VALUES (?, ?, 1, ?)", arrayOf<Any>(path, mime, index))
            }
            assertEquals(listOf("/dcim/d.png", "/dcim/a.jpg"), db.run(photos))
            assertEquals(listOf("/camera/g.mp4", "/movies/e.mp4"), db.run(videos))
            assertEquals(7, db.run(audio).size)
        }
    }

    @Test
    fun rangeAndNullConditionsRenderAndTheQuerySurvivesAParcel() {
        val query = mediaQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
            where("duration", Chain.NONE) {
                // BETWEEN renders as BETWEEN ? AND ?, and the two numbers become the string
                // arguments "1000" and "5000".
                comparison = ListNumberComparison(Operator.BETWEEN, ListNumberValue(listOf(1000L, 5000L)))
            }
            where("album_id", Chain.OR) { comparison = EmptyComparison(Operator.NOT_NULL) }
        }
        assertEquals("(duration BETWEEN ? AND ?) OR (album_id IS NOT NULL)", query.selectionSql)
        assertArrayEquals(arrayOf("1000", "5000"), query.selectionArgs)

        val parcel = Parcel.obtain()
        query.writeToParcel(parcel, 0)
        // Rewinds the parcel so the CREATOR reads from the start of what was written.
        parcel.setDataPosition(0)
        val restored = ContentResolverQuery.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(query, restored)
        assertEquals(query.toString(), restored.toString())
        // copy with an empty block yields a query equal to the original.
        assertEquals(query, query.copy { })
    }

    @Test
    fun incompleteClausesAreRefused() {
        // A where clause with no comparison fails with a NullPointerException when built.
        assertThrows(NullPointerException::class.java) { WhereBuilder("_data", Chain.NONE).build() }
        assertThrows(IllegalArgumentException::class.java) { SelectClauseBuilder().build() }
        // A blank column name is refused as soon as it is added, not only at build.
        assertThrows(IllegalArgumentException::class.java) { SelectClauseBuilder.addColumn(SelectClauseBuilder(), " ") }
    }
}
