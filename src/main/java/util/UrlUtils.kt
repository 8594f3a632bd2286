package util

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Text without a scheme is not read as a web url and gives null.
 */
object UrlUtils {
    /**
     * The url as an http or https url, or null when it is neither.
     */
    fun toWebUrl(url: String): HttpUrl? = url.toHttpUrlOrNull()
}
