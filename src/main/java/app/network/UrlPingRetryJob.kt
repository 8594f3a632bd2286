/*
 * Sends a GET request to the URL up to retries times and stops at the first HTTP 200 response.
 */
package app.network

import kotlinx.coroutines.delay
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal class UrlPingRetryJob(private val retries: Int, private val url: String, private val delayMillis: Long) {

  // A non-200 response retries at once; only I/O failures wait before the next attempt.
  suspend fun ping() {
    // If retries is zero or less, no request is made.
    for (i in 0..<retries) {
      try {
        val url = URL(url)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        val responseCode = connection.responseCode

        if (responseCode == HttpURLConnection.HTTP_OK) {
          break
        }
      } catch (e: IOException) {
        // The last attempt does not wait, so ping returns straight after a final failure.
        if (i < retries - 1) {
          delay(delayMillis)
        }
      }
    }
  }
}
