/*
 * Checks MediaPagingSource against Robolectric's MediaProvider, registered under the media store
 * authority. One test inserts one image into each of five folders, A to E. It then pages through
 * them two at a time, checking titles, the album counts before and after each page, and the keys.
 * The other test builds a request whose filter names a column the store lacks, and expects an
 * Error result rather than an exception.
 */
package app.picker.paging

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import androidx.paging.PagingSource.LoadParams
import app.query.clause.WhereBuilder
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.params.comparison.StringComparison
import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.StringValue
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import androidx.paging.PagingSource.LoadResult
import org.robolectric.RuntimeEnvironment
import com.android.providers.media.MediaProvider
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest
import com.galdafen.droid.picker.provider.vendor.local.request.collection.params.LocalCollectionOrder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import picker.local.collection.LocalCollectionLoader
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class MediaPagingSourceTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The request asks only for image collections sorted by title; its UUID, empty lists and
     * excluded type set stay the same for every test.
     */
    private val request = LocalMediaCollectionRequest(
        null,
        UUID.randomUUID(),
        listOf(LocalMediaCollectionRequest.MediaFileRequest(MediaType.IMAGE, emptyList(), true)),
        emptyList(),
        setOf(MediaType.VIDEO, MediaType.AUDIO),
        LocalMediaCollectionRequest.OrderBy(LocalCollectionOrder.TITLE),
    )

    /**
     * A load that returned Error or Invalid fails the test here with a ClassCastException.
     */
    private fun page(result: LoadResult<Int, LocalMediaCollection>) = result as LoadResult.Page

    @Test
    fun pagesThroughTheAlbumsCountingTheItemsAround() = runBlocking {
        // The provider is registered before any insert, so the content resolver routes MediaStore
        // URIs to it.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        "ABCDE".forEach { folder ->
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply { put(MediaStore.MediaColumns.DATA, "/sdcard/$folder/1.jpg") },
            )
        }
        // Each load builds LocalMediaCollection albums through this loader.
        val source = MediaPagingSource<LocalMediaCollection>(context, request, LocalCollectionLoader())

        // A Refresh with a null key starts at the first album, with a load size of 2 and
        // placeholders enabled.
        val first = page(source.load(LoadParams.Refresh(null, 2, true)))
        assertEquals(listOf("A", "B"), first.data.map { it.title })
        assertEquals(0, first.itemsBefore)
        // Worked: 0 before, 2 loaded and 3 after add up to the 5 albums.
        assertEquals(3, first.itemsAfter)
        // The assertions fit keys as 1-based page numbers: key k starts at album (k-1)*2, so key 2
        // starts at C.
        assertEquals(2, first.nextKey)

        val second = page(source.load(LoadParams.Append(2, 2, true)))
        assertEquals(listOf("C", "D"), second.data.map { it.title })
        // Two albums come before this page.
        assertEquals(2, second.itemsBefore)
        assertEquals(1, second.itemsAfter)

        // Worked: key 3 with size 2 starts at album offset 4, which is E, the only album left.
        val last = page(source.load(LoadParams.Append(3, 2, true)))
        assertEquals(listOf("E"), last.data.map { it.title })
        assertEquals(4, last.itemsBefore)
        assertEquals(0, last.itemsAfter)
        // A null next key tells Paging there is nothing after E to append.
        assertNull(last.nextKey)
    }

    @Test
    fun aFailedQueryIsALoadError() = runBlocking {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // The media store refuses a filter on a column it does not have.
        val badFilter = WhereClause.Pair(Chain.AND, WhereBuilder("no_such_column", Chain.AND) {
            comparison = StringComparison(Operator.LIKE, StringValue("x"))
        }.build())
        // copy keeps every other request field and replaces only the file request list, which now
        // carries the bad filter.
        val bad = request.copy(mediaFileRequestList = listOf(LocalMediaCollectionRequest.MediaFileRequest(MediaType.IMAGE, listOf(badFilter), true)))
        val source = MediaPagingSource<LocalMediaCollection>(context, bad, LocalCollectionLoader())
        // The failure comes back as an Error value rather than being thrown, so a type check is
        // enough.
        assertTrue(source.load(LoadParams.Refresh(null, 2, true)) is LoadResult.Error)
    }
}
