/*
 * Runs the local media loaders with the platform MediaProvider installed and a primary storage
 * volume registered, inserting real files and their MediaStore rows. The lazily built pipeline's
 * decoder, encoder and cacheWriter, and the collector of its resizer, each collect a request. The
 * tests check the titles, sizes, paths and dimensions of listed media, and newest-first paging
 * within one album. They also check failures without the read permissions and with two virtual
 * albums in one request.
 */
package app.media2

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.image.pipeline.PipelineFactory
import app.picker.paging.MediaPagingSource
import builder.LocalMediaFileRequestBuilder
import com.android.providers.media.MediaProvider
import com.galdafen.droid.picker.provider.collector.result.MediaResult
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalCollectionType
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.`LocalVirtualCollection$Image`
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.`LocalVirtualCollection$Recent`
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage
import com.galdafen.droid.picker.provider.vendor.local.data.file.video.LocalVideo
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest
import com.galdafen.droid.picker.provider.vendor.local.request.collection.params.LocalCollectionOrder
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest
import com.galdafen.droid.picker.provider.vendor.local.request.file.params.LocalMediaFileOrder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class LocalMediaLoadersTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the pipeline is built inside a test, after setUp has registered the provider and
     * the volume.
     */
    private val pipeline by lazy { PipelineFactory(context).build() }

    @Before
    fun setUp() {
        // MediaProvider answers MediaStore.AUTHORITY, so the content resolver's inserts and
        // queries reach it.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // The device's primary volume holds shared storage.
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build(),
        )
    }

    /**
     * Not done in setUp, so one test can first query without the permissions.
     */
    private fun grant() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    /** A file of [bytes] bytes in shared storage, and its MediaStore row. */
    private fun insert(uri: Uri, path: String, bytes: Int, modified: Long, duration: Long? = null) {
        val file = File(Environment.getExternalStorageDirectory(), path)
        // Creates the folders so that writeBytes can create the file.
        file.parentFile!!.mkdirs()
        // Zero bytes of the given length; the tests check only the size.
        file.writeBytes(ByteArray(bytes))
        context.contentResolver.insert(uri, ContentValues().apply {
            // DATA points the row at the file just written.
            put(MediaStore.MediaColumns.DATA, file.path)
            put(MediaStore.MediaColumns.TITLE, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, if (duration == null) "image/jpeg" else "video/mp4")
            put(MediaStore.MediaColumns.DATE_MODIFIED, modified)
            put(MediaStore.MediaColumns.WIDTH, 4)
            put(MediaStore.MediaColumns.HEIGHT, 3)
            // Images pass no duration, so it stays null; the same argument picks the MIME type
            // above.
            put(MediaStore.MediaColumns.DURATION, duration)
        })
    }

    private fun images() = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private fun videos() = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    @Test
    fun theLoadersListTheImagesAndVideosTheMediaStoreHolds() = runBlocking {
        grant()
        insert(images(), "DCIM/Camera/a.jpg", 10, 100)
        insert(images(), "Pictures/b.jpg", 20, 200)
        // An empty file is no media: it is dropped and not counted.
        insert(images(), "Pictures/empty.jpg", 0, 300)
        insert(videos(), "Movies/c.mp4", 30, 400, duration = 1500)

        val imageResult = pipeline.decoder.collect(LocalMediaFileRequestBuilder(MediaType.IMAGE).build())
        imageResult as MediaResult.Success
        // Three image rows went in but only two are counted: the empty file is left out of the
        // total as well as the list.
        assertEquals(2, imageResult.totalCount)
        val image = imageResult.mediaList.map { it as LocalImage }
        assertEquals(listOf("a.jpg", "b.jpg"), image.map { it.title })
        assertEquals(listOf(10L, 20L), image.map { it.size })
        // absoluteFile lies under external storage, and relativeFile keeps only the part below it.
        assertEquals(File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg"), image[0].absoluteFile)
        assertEquals(File("DCIM/Camera/a.jpg"), image[0].relativeFile)
        // Width and height come from the inserted row: 4 and 3.
        assertEquals(listOf(4, 3), listOf(image[0].width, image[0].height))

        val videoResult = pipeline.encoder.collect(LocalMediaFileRequestBuilder(MediaType.VIDEO).build())
        val video = (videoResult as MediaResult.Success).mediaList.single() as LocalVideo
        assertEquals(listOf("c.mp4", "video/mp4"), listOf(video.title, video.mimeType))
        assertEquals(listOf(30L, 1500L), listOf(video.size, video.duration))
    }

    @Test
    fun oneAlbumsImagesAndVideosArePagedNewestFirst() = runBlocking {
        grant()
        insert(images(), "DCIM/Camera/a.jpg", 10, 100)
        // A video among the Camera images, so the album's pages mix both types.
        insert(videos(), "DCIM/Camera/b.mp4", 10, 200, duration = 1000)
        insert(images(), "DCIM/Camera/c.jpg", 10, 300)
        // The newest of all but in another folder, so it must not show up in the Camera album's
        // pages.
        insert(images(), "Pictures/other.jpg", 10, 400)
        // The albums as the picker lists them, then the Camera album's media as the gallery pages it.
        val albumRequest = LocalMediaCollectionRequest(
            null, UUID.randomUUID(),
            MediaType.entries.map { LocalMediaCollectionRequest.MediaFileRequest(it, emptyList(), it != MediaType.AUDIO) },
            emptyList(), setOf(MediaType.AUDIO), LocalMediaCollectionRequest.OrderBy(LocalCollectionOrder.TITLE),
        )
        val albums = pipeline.cacheWriter.collect(albumRequest) as MediaResult.Success
        // The Camera album is picked out of the album list by its title.
        val camera = albums.mediaList.map { it as LocalMediaCollection }.single { it.title == "Camera" }
        // Combines an image and a video request, ordered by modified date, limited to the Camera
        // album; the true flag gives newest first, as the pages below show.
        val request = LocalMediaFileRequest.CombinedRequest(
            null, UUID.randomUUID(),
            mapOf(MediaType.IMAGE to LocalMediaFileRequestBuilder(MediaType.IMAGE).build(),
                MediaType.VIDEO to LocalMediaFileRequestBuilder(MediaType.VIDEO).build()),
            LocalMediaFileRequest.CombinedRequest.OrderBy(LocalMediaFileOrder.MODIFIED_DATE, true),
            listOf(camera),
        )
        val source = MediaPagingSource<LocalMediaFile>(context, request, pipeline.resizer.collector)

        // A refresh with a null key and load size 2 gives the newest two: c.jpg at 300 and b.mp4
        // at 200.
        val first = source.load(LoadParams.Refresh(null, 2, true)) as LoadResult.Page
        assertEquals(listOf("c.jpg", "b.mp4"), first.data.map { it.title })
        // One item remains after this page, a.jpg; other.jpg is outside the album.
        assertEquals(1, first.itemsAfter)
        // Appending at key 2, the number of items already loaded, reads the remaining a.jpg.
        val second = source.load(LoadParams.Append(2, 2, true)) as LoadResult.Page
        assertEquals(listOf("a.jpg"), second.data.map { it.title })
        assertEquals(2, second.itemsBefore)
    }

    @Test
    fun aLoadWithoutThePermissionOrWithTwoVirtualAlbumsFails() = runBlocking {
        insert(images(), "DCIM/Camera/a.jpg", 10, 100)
        // grant() has not run yet, so the read comes back as a Failure holding a SecurityException
        // instead of throwing.
        val denied = pipeline.decoder.collect(LocalMediaFileRequestBuilder(MediaType.IMAGE).build())
        assertTrue((denied as MediaResult.Failure).throwable is SecurityException)

        grant()
        val virtual = listOf(`LocalVirtualCollection$Recent`(), `LocalVirtualCollection$Image`()).map {
            // Each virtual album is wrapped with the id list [1] and Uri.EMPTY.
            LocalMediaCollection(it.name, LocalCollectionType.Virtual(it), listOf(1L), Uri.EMPTY)
        }
        // With both virtual albums in one request, collect returns a Failure holding an
        // IllegalArgumentException instead of throwing.
        val twoAlbums = LocalMediaFileRequestBuilder(MediaType.IMAGE).apply { collections += virtual }.build()
        val failure = pipeline.decoder.collect(twoAlbums) as MediaResult.Failure
        assertTrue(failure.throwable is IllegalArgumentException)
    }
}
