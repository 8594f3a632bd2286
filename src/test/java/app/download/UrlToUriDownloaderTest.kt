/*
 * Runs UrlToUriDownloader against a real HTTP server on a free loopback port, writing into a
 * content URI served by GenericFileProvider. The download helper starts the downloader on an IO
 * coroutine and turns the Robolectric main looper until it completes. One test checks a full copy,
 * with rising progress that ends at 1 and the reported total. The other checks the failure
 * messages for a 404 and for a string that is not a URL.
 */
package app.download

import android.net.Uri
import android.os.Looper
import com.galdafen.droid.common.network.data.Status
import com.galdafen.droid.minovan.utils.GenericFileProvider
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class UrlToUriDownloaderTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Seeded with 7, so each run serves the same 100,000 bytes, which are compared with the saved
     * file.
     */
    private val body = Random(7).nextBytes(100_000)

    // A web server on loopback: /media.bin answers with the bytes, anything else with 404.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val found = exchange.requestURI.path == "/media.bin"
            // With the JDK server, a length of -1 means no body follows, so the 404 carries none;
            // the 200 announces the exact body size.
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) body.size.toLong() else -1)
            if (found) exchange.responseBody.write(body)
            exchange.close()
        }
        start()
    }

    private val target = Uri.parse("content://com.galdafen.droid.minovan.provider/cache/media.bin")

    @After
    fun stop() = server.stop(0)

    private fun download(path: String, progress: MutableList<Float> = mutableListOf(), total: (Long) -> Unit = {}): Status {
        // The provider is created before each download so the content URI can be opened for
        // writing.
        Robolectric.buildContentProvider(GenericFileProvider::class.java).create()
        val downloader = UrlToUriDownloader("http://127.0.0.1:${server.address.port}$path", EventStore(app), target, total, 0L) { progress += it }
        // Downloads run off the main thread and report progress on it, so the main looper is kept turning.
        val result = GlobalScope.async(Dispatchers.IO) { downloader.download() }
        // The loop gives up after 20 s instead of spinning forever, and the check below then fails
        // with a clear message.
        val deadline = System.currentTimeMillis() + 20_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()
        check(result.isCompleted) { "The download did not finish" }
        // The deferred has already completed here, so runBlocking only unwraps the result or
        // rethrows its exception.
        return runBlocking { result.await() }
    }

    @Test
    fun aWebFileIsSavedToTheContentUriWithProgress() {
        val progress = mutableListOf<Float>()
        var total = 0L
        assertEquals(Status.Success(target), download("/media.bin", progress) { total = it })
        assertEquals(body.size.toLong(), total)
        // The last report must be exactly 1f, the whole file.
        assertEquals(1f, progress.last())
        assertTrue(progress.zipWithNext().all { (a, b) -> a <= b })
        assertArrayEquals(body, app.contentResolver.openInputStream(target)!!.use { it.readBytes() })
    }

    @Test
    fun aMissingFileOrABadUrlFails() {
        val missing = download("/gone.bin") as Status.Failed
        assertEquals("Http Status Code: 404", missing.cause!!.message)
        // This one is awaited straight through runBlocking without turning the main looper, so the
        // rejection of the malformed URL must come back without anything posted to the main
        // thread.
        val bad = UrlToUriDownloader("not a url", EventStore(app), target, {}, 0L, {})
        assertEquals("No valid web url found!", (runBlocking { bad.download() } as Status.Failed).cause!!.message)
    }
}
