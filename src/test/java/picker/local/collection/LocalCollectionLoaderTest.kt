/*
 * Tests the loader that groups MediaStore rows into albums. Each test inserts rows through
 * MediaProvider and builds a request with request(), which by default excludes audio, has no image
 * filter and no virtual albums, and orders by title ascending. load() runs the loader
 * synchronously and casts the outcome to Success. The tests cover grouping by folder and file
 * order, a virtual Recent album placed first with a filter and descending order applied, and
 * paging together with the case where no physical album exists.
 */
package picker.local.collection

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import com.android.providers.media.MediaProvider
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import app.query.clause.WhereBuilder
import com.galdafen.droid.common.database.query.clause.params.comparison.StringComparison
import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.StringValue
import com.galdafen.droid.picker.provider.collector.result.MediaResult
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalCollectionType
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.`LocalVirtualCollection$Recent`
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest
import com.galdafen.droid.picker.provider.vendor.local.request.collection.params.LocalCollectionOrder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class LocalCollectionLoaderTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun registerMediaStore() {
        // Runs before each test, so every test's inserts go through a MediaProvider registered
        // under MediaStore.AUTHORITY.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Returns the new row's id, parsed from the URI the insert returns. modified sets
     * date_modified, which is what orders the files, and every row gets a size of 100.
     */
    private fun insert(type: MediaType, path: String, modified: Long, mimeType: String): Long {
        val uri = when (type) {
            MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            MediaType.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, path)
            put(MediaStore.MediaColumns.DATE_MODIFIED, modified)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.SIZE, 100)
        }
        return ContentUris.parseId(context.contentResolver.insert(uri, values)!!)
    }

    private fun request(
        excluded: Set<MediaType> = setOf(MediaType.AUDIO),
        imageFilter: List<WhereClause.Pair> = emptyList(),
        virtual: List<`LocalVirtualCollection$Recent`> = emptyList(),
        descending: Boolean = false,
    ) = LocalMediaCollectionRequest(
        null,
        UUID.randomUUID(),
        MediaType.entries.map {
            // Every MediaType gets a request. Only IMAGE carries imageFilter, and the last
            // argument is false exactly for the excluded types.
            LocalMediaCollectionRequest.MediaFileRequest(it, if (it == MediaType.IMAGE) imageFilter else emptyList(), it !in excluded)
        },
        virtual,
        excluded,
        LocalMediaCollectionRequest.OrderBy(LocalCollectionOrder.TITLE, descending),
    )

    @Suppress("UNCHECKED_CAST")
    private fun load(request: LocalMediaCollectionRequest, paging: PagingInfo? = null) = runBlocking {
        // The unchecked cast throws if the loader returns anything other than a success.
        LocalCollectionLoader().load(context, request, paging) as MediaResult.Success<LocalMediaCollection>
    }

    @Test
    fun listsTheDevicesAlbumsByFolderNewestFileFirst() {
        val camera1 = insert(MediaType.IMAGE, "/sdcard/DCIM/Camera/a.jpg", 10, "image/jpeg")
        val camera2 = insert(MediaType.IMAGE, "/sdcard/DCIM/Camera/b.jpg", 30, "image/jpeg")
        val clip = insert(MediaType.VIDEO, "/sdcard/DCIM/Camera/c.mp4", 20, "video/mp4")
        val shot = insert(MediaType.IMAGE, "/sdcard/Pictures/Screenshots/s.png", 5, "image/png")
        // This audio row is excluded by the default request, so no Music album appears and the
        // total stays at 2.
        insert(MediaType.AUDIO, "/sdcard/Music/song.mp3", 40, "audio/mpeg")

        val result = load(request())

        assertEquals(2, result.totalCount)
        val (camera, screenshots) = result.mediaList
        assertEquals("Camera", camera.title)
        // Images and videos of one folder make one album; each type's files are newest first.
        assertEquals(listOf(camera2, camera1, clip), camera.mediaFileIdList)
        assertEquals(3, camera.numberOfMediaFiles)
        // The album's directory is the folder that holds its files.
        assertEquals(File("/sdcard/DCIM/Camera"), (camera.collectionType as LocalCollectionType.Physical).directory)
        // The cover is the newest image in the folder, camera2, which has a modified time of 30.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, camera2), camera.featureArtUri)
        assertEquals("Screenshots", screenshots.title)
        assertEquals(listOf(shot), screenshots.mediaFileIdList)
    }

    @Test
    fun virtualAlbumsComeFirstAndFiltersAndOrderApply() {
        insert(MediaType.IMAGE, "/sdcard/A/x.gif", 1, "image/gif")
        val still = insert(MediaType.IMAGE, "/sdcard/B/y.jpg", 2, "image/jpeg")
        val video = insert(MediaType.VIDEO, "/sdcard/C/z.mp4", 3, "video/mp4")
        val noGif = listOf(
            WhereClause.Pair(Chain.AND, WhereBuilder("mime_type", Chain.AND) {
                comparison = StringComparison(Operator.NOT_LIKE, StringValue("image/gif"))
            }.build())
        )

        val result = load(request(imageFilter = noGif, virtual = listOf(`LocalVirtualCollection$Recent`()), descending = true))

        // Recent comes first, and the physical albums follow in descending title order. Album A is
        // gone because its only file was filtered out.
        assertEquals(listOf("Recent", "C", "B"), result.mediaList.map { it.title })
        // Recent holds the remaining image, then the video, keeping images ahead of videos as in
        // the first test.
        assertEquals(listOf(still, video), result.mediaList.first().mediaFileIdList)
        assertTrue(result.mediaList.first().collectionType is LocalCollectionType.Virtual)
    }

    @Test
    fun pagesThroughTheAlbumsAndFallsBackWhenNoneExist() {
        // Three folders, each with one image, with modified times 0, 1 and 2.
        listOf("A", "B", "C").forEachIndexed { i, folder -> insert(MediaType.IMAGE, "/sdcard/$folder/$i.jpg", i.toLong(), "image/jpeg") }
        val request = request()

        // With a page size of 2, page 2 holds only C, which shows that pages count from 1.
        // totalCount still reports all 3 albums.
        val second = load(request, PagingInfo(page = 2, pageSize = 2))

        assertEquals(3, second.totalCount)
        assertEquals(listOf("C"), second.mediaList.map { it.title })

        // Excluding images as well leaves no physical album, because no video was inserted. Only
        // the requested Recent album is returned, and it is empty.
        val empty = load(request(excluded = setOf(MediaType.IMAGE, MediaType.AUDIO), virtual = listOf(`LocalVirtualCollection$Recent`())))
        assertEquals(listOf("Recent"), empty.mediaList.map { it.title })
        assertTrue(empty.mediaList.single().mediaFileIdList.isEmpty())
    }
}
