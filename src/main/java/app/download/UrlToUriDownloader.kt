package app.download

import android.content.Context
import android.net.Uri
import com.galdafen.droid.common.network.data.Status
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import util.UrlUtils

/**
 * This class downloads a web url content to a specific uri.
 *
 * @property url The web url that needs to be downloaded.
 * @property source Provides the context and the HTTP client used for the download.
 * @property uri The file uri, in which the downloaded web url data will be saved.
 * @property completionCallback Called with the total size of the file before its data is copied.
 * @property intervalMillis Minimum interval between successive progress calls.
 * @property progressCallback Called on the main thread with the downloaded fraction of the file.
 */
public class UrlToUriDownloader(private val url: String, private val source: EventStore, private val uri: Uri, private val completionCallback: (Long) -> Unit, private val intervalMillis: Long, private val progressCallback: (Float) -> Unit) {
    /**
     * Performs the download request and saves the target web file to the given
     * [uri]. This is a suspending function and waits until the download is either
     * finished or encountered an error.
     *
     * @return [Status.Success] with the [uri] when the file was written, otherwise
     * [Status.Failed] with the cause.
     */
    public suspend fun download(): Status {
        val context: Context = this@UrlToUriDownloader.source.context
        val webUrl = UrlUtils.toWebUrl(this@UrlToUriDownloader.url)
        if (webUrl == null) {
            return Status.Failed(RuntimeException("No valid web url found!"))
        } else {
            var result: Status? = null
            try {
                var lastNotifyTime = 0L
                var lastNotifiedSize = 0L
                val request = Request.Builder().url(webUrl).build()
                // execute() blocks the calling thread, so download() must run off the main thread.
                // The progress reports switch back to Main on their own.
                val response = this@UrlToUriDownloader.source.httpClient.value.newCall(request).execute()
                response.use {
                    val statusCode = response.code
                    // Only exactly 200 is accepted. Other 2xx codes such as 206 are treated as
                    // failures.
                    if (statusCode != 200) {
                        result = Status.Failed(RuntimeException("Http Status Code: $statusCode"))
                    } else {
                        val body = response.body
                        if (body == null) {
                            result = Status.Failed(RuntimeException("No valid response found from server: ${response.message}"))
                        } else {
                            body.use {
                                val totalSize = body.contentLength()
                                // This is called before any bytes are copied, including when the
                                // size is unknown (-1), and it runs before the output stream is
                                // opened.
                                this@UrlToUriDownloader.completionCallback.invoke(totalSize)

                                val bodyStream = body.source().inputStream()
                                val inputStream = if (bodyStream is BufferedInputStream) {
                                    bodyStream
                                } else {
                                    BufferedInputStream(bodyStream, 8192)
                                }
                                inputStream.use {
                                    val os = context.contentResolver.openOutputStream(this@UrlToUriDownloader.uri)
                                    if (os == null) {
                                        result = Status.Failed(RuntimeException("Can not open output stream for: ${this@UrlToUriDownloader.uri}"))
                                    } else {
                                        val outputStream = if (os is BufferedOutputStream) {
                                            os
                                        } else {
                                            BufferedOutputStream(os, 8192)
                                        }
                                        outputStream.use {
                                            try {
                                                var totalWritten = 0L
                                                val buffer = ByteArray(8192)
                                                var read = inputStream.read(buffer)
                                                while (read >= 0) {
                                                    // Cancellation is polled only between chunks, so one
                                                    // blocking read can delay it. A cancelled run still
                                                    // reports Failed instead of throwing, and it leaves
                                                    // a partial file at the uri.
                                                    if (!coroutineContext.isActive) {
                                                        // Leaves without flushing; the streams are still closed.
                                                        result = Status.Failed(RuntimeException("Coroutine canceled!"))
                                                        return@use
                                                    }
                                                    outputStream.write(buffer, 0, read)
                                                    totalWritten += read.toLong()
                                                    // The next chunk is read before the progress check,
                                                    // so a report reflects only bytes already written. A
                                                    // failed read surfaces through the inner catch with
                                                    // the output not flushed.
                                                    read = inputStream.read(buffer)
                                                    val currentTime = System.currentTimeMillis()
                                                    // Because lastNotifyTime starts at 0, the first
                                                    // chunk always triggers a report. After that,
                                                    // reports come at most once per intervalMillis. For
                                                    // example, with 500 ms, chunks at 100 ms and 300 ms
                                                    // after a report are not reported, but one at 600 ms
                                                    // is.
                                                    if (currentTime - lastNotifyTime >= this@UrlToUriDownloader.intervalMillis) {
                                                        withContext(Dispatchers.Main) {
                                                            // contentLength() is -1 when the server sends no
                                                            // length, so the fraction comes out negative; with a
                                                            // zero-length body it is NaN or Infinity. Callers
                                                            // should expect values outside 0..1 in those cases.
                                                            this@UrlToUriDownloader.progressCallback.invoke(totalWritten.toFloat() / totalSize)
                                                        }
                                                        lastNotifiedSize = totalWritten
                                                        lastNotifyTime = currentTime
                                                    }
                                                }

                                                // Reports the final progress if the last report did not reach the total size.
                                                if (lastNotifiedSize != totalSize) {
                                                    withContext(Dispatchers.Main.immediate) {
                                                        this@UrlToUriDownloader.progressCallback.invoke(totalWritten.toFloat() / totalSize)
                                                    }
                                                }
                                                outputStream.flush()
                                            } catch (e: Exception) {
                                                result = Status.Failed(e)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // This catches network, IO and resolver errors. On failure the target uri may
                // already hold partial data.
                result = Status.Failed(e)
            }
            // result stays null only when every step succeeded. Each failure branch sets it, so
            // the absence of a value means success.
            return result ?: Status.Success(this@UrlToUriDownloader.uri)
        }
    }
}
