/*
 * Downloads the whole body of an HTTP URL into memory in 4096-byte chunks and returns it as a byte
 * array. Any status other than 200 disconnects and throws an Exception that names the code.
 */
package app.net

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

class UrlDownloader(private val url: URL) {
    

    fun download():ByteArray{
        val urlConnection: HttpURLConnection = url.openConnection() as HttpURLConnection
        urlConnection.useCaches = true  // Enable caching
        urlConnection.connect()

        if(urlConnection.responseCode != HttpURLConnection.HTTP_OK){
            urlConnection.disconnect()
            throw Exception("Error when downloading file : ${urlConnection.responseCode}")
        }

        val bis = BufferedInputStream(urlConnection.inputStream)
        val mem = ByteArrayOutputStream()

        val buffer = ByteArray(4096)
        var total: Int

        while (true) {
            total = bis.read(buffer)
            // read returns -1 at end of stream; each positive count copies only that many bytes,
            // so a short final read adds no stale buffer data.
            if (total > -1) mem.write(buffer, 0, total)
            else break
        }



        bis.close()
        mem.close()
        urlConnection.disconnect()

        return mem.toByteArray()

    }


}
