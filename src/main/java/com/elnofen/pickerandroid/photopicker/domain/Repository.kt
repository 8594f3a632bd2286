package com.elnofen.pickerandroid.photopicker.domain

import android.content.Context
import com.galdafen.droid.minovan.R
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashSearchResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.lang.reflect.Type
import java.util.Date

/**
 * The Unsplash API's photo list and photo search, read from [baseUrl]. Each call blocks until the page has arrived.
 */
class Repository(private val baseUrl: String, private val client: OkHttpClient = OkHttpClient()) {

    /**
     * The Date adapter is registered before the Kotlin reflection factory, so it serves every Date
     * field. nullSafe lets a JSON null date read back as null instead of throwing.
     */
    private val moshi = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    /** One page (counted from 1) of all photos. */
    fun loadPhotos(page: Int, perPage: Int): List<UnsplashPhoto> =
        get("photos", mapOf("page" to page, "per_page" to perPage),
            Types.newParameterizedType(List::class.java, UnsplashPhoto::class.java))

    /** One page (counted from 1) of the photos found for [query]. */
    fun searchPhotos(query: String, page: Int, perPage: Int): UnsplashSearchResult =
        get("search/photos", mapOf("query" to query, "page" to page, "per_page" to perPage),
            UnsplashSearchResult::class.java)

    private fun <T> get(path: String, params: Map<String, Any>, type: Type): T {
        // addPathSegments splits on '/', so "search/photos" adds two segments after the path of
        // baseUrl. A malformed baseUrl makes toHttpUrl throw IllegalArgumentException.
        val url = baseUrl.toHttpUrl().newBuilder().addPathSegments(path)
            .apply { params.forEach { (name, value) -> addQueryParameter(name, value.toString()) } }
            .build()
        // use closes the response on every path, including the status check and a parse that
        // throws.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            // A JSON literal null fails here with NullPointerException, which callers catching
            // IOException do not catch.
            return moshi.adapter<T>(type).fromJson(response.body!!.source())!!
        }
    }

    companion object {
        /** The system property that, when set, replaces the base URL of the string resource unsplash_api_url. */
        const val BASE_URL_PROPERTY = "unsplash.api.url"

        /**
         * The property is read on every call. When it is unset, the string resource is used.
         */
        fun create(context: Context) =
            Repository(System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.unsplash_api_url))
    }
}
