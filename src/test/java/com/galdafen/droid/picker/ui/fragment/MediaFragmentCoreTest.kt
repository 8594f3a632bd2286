/*
 * Runs a picker fragment core inside a host activity along three paths: confirming a stored
 * selection with the on-screen button, capturing a photo through a camera intent, and downloading
 * a remote pick from a loopback HTTP server. HostCore records what the core delivers in two lists,
 * and the tests assert on those lists. host() registers the media provider and a startup provider
 * before the activity starts, then adds the core and idles. idle() alternates looper time with a
 * real sleep so that work on other threads can post its results back.
 */
package com.galdafen.droid.picker.ui.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import capture.ImageBuilder
import com.android.providers.media.MediaProvider
import com.galdafen.droid.common.startup.StartupInitializationProvider
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashUrl
import com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data.SavedSelectedMedia
import com.galdafen.droid.picker.ui.data.media.DownloadedMediaFile
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia
import com.sun.net.httpserver.HttpServer
import host.BaseActivity
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaFragmentCoreTest {

    /** The host: a picker screen that keeps what the core hands it. */
    class HostCore : MediaFragmentCore() {
        val picked = ArrayList<MediaFile>()
        val captured = ArrayList<MediaFile>()
        /**
         * addAll appends, so several deliveries pile up in one list. This is why the remote test
         * can poll until the list is non-empty.
         */
        override fun onMediaFilesPicked(mediaFiles: List<MediaFile>) { picked.addAll(mediaFiles) }
        override fun onMediaCaptured(mediaFile: MediaFile, media: CapturedMedia) { captured.add(mediaFile) }
    }

    private fun host(): Pair<BaseActivity, HostCore> {
        // This comes before the activity is built, so resolver calls under MediaStore.AUTHORITY
        // reach MediaProvider from the start.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        Robolectric.buildContentProvider(StartupInitializationProvider::class.java).create()
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val core = HostCore()
        // commitNow adds the core synchronously, so its views and child fragments exist before
        // host() returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, core).commitNow()
        idle()
        return activity to core
    }

    private fun idle(seconds: Long = 0) {
        // idleFor advances the main looper clock by the given seconds and runs the tasks that fall
        // due. The real 200 ms sleep gives other threads time to post. The second idleFor runs
        // what they posted. With the default of 0, only tasks that are already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    private fun png(): ByteArray = ByteArrayOutputStream().also {
        // A 6x4 image. The capture test expects these same dimensions in the width and height
        // columns.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun selectedItemsConfirmedWithTheButtonGoToTheHost() {
        val (activity, core) = host()
        assertEquals(1, core.childFragmentManager.fragments.count { it is MediaSelectionFragment<*> })
        val photo = photo("http://127.0.0.1:1/none.png")
        val manager = core.mediaSelectionManager!!
        // The item is stored under the manager's own session id and media folder, which is the
        // pair it is later read back from.
        val item = SavedSelectedMedia.Item(manager.sessionId, "k1", 0, 0).also { it.putMediaFile(photo, manager.mediaDir) }
        manager.setSnapshot(SavedSelectedMedia(mapOf("k1" to item)))
        // The snapshot is set first and the count change is signalled after it, then idling lets
        // the screen react before the button is clicked.
        manager.notifyCountChanged()
        idle(1)
        val button = activity.findViewById<android.view.View>(com.galdafen.droid.minovan.R.id.button)
        // performClick returns true only when a click listener was attached and ran.
        assertTrue(button.performClick())
        idle(1)
        assertEquals(listOf(photo.uri), core.picked.map { it.uri })
    }

    @Test
    fun aCapturedPhotoIsReadBackAndDelivered() {
        val (activity, core) = host()
        val media = ImageBuilder().apply { title = "shot"; mimeType = "image/png"; date = Date(5_000) }.build()
        core.captureMedia(media)
        // The core started the camera for a result. The recorded intent is both checked and
        // replayed below.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        // The camera writes the photo into the target it was given.
        val target = started.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
        activity.contentResolver.openOutputStream(target)!!.use { it.write(png()) }
        // The result carries null data, so the core must find the photo through the output URI it
        // handed to the camera.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        idle(2)
        assertEquals(1, core.captured.size)
        assertEquals("image/png", core.captured[0].mimeType)
        // The row of the capture is filled in from the photo.
        activity.contentResolver.query(target, arrayOf("width", "height"), null, null, null)!!.use {
            it.moveToFirst()
            assertEquals(listOf(6, 4), listOf(it.getInt(0), it.getInt(1)))
        }
    }

    @Test
    fun aRemotePickIsDownloadedAndDelivered() {
        val bytes = png()
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The response length is declared exactly as the byte count, so the body is sent with a
        // fixed length.
        server.createContext("/photo.png") { ex -> ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) } }
        server.start()
        try {
            val (_, core) = host()
            val photo = photo("http://127.0.0.1:${server.address.port}/photo.png")
            core.pickMediaFile(photo, 0, "remote", null)
            // Polls up to 20 times. Each round advances about 1 s of looper time and sleeps 200
            // ms, and the loop stops once something has been picked.
            for (i in 0 until 20) { if (core.picked.isNotEmpty()) break; idle(1) }
            // single() fails if nothing or more than one file was delivered, and the cast fails
            // unless the core downloaded the file.
            val file = core.picked.single() as DownloadedMediaFile
            assertArrayEquals(bytes, file.absoluteFile.readBytes())
        } finally {
            // stop(0) sits in finally, so the server shuts down without delay even when an
            // assertion fails.
            server.stop(0)
        }
    }

    /**
     * Every URL slot of the photo holds the same address, so whichever size is requested reaches
     * the same path. The 6 and 4 are its width and height.
     */
    private fun photo(url: String) = UnsplashPhoto(
        "p1", null, null, null, 6, 4, null, null, null, null, null, null, null, null, null, null, null,
        UnsplashUrl(url, url, url, url, url, url, url, url), null, null,
    )
}
