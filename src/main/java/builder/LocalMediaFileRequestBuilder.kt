/*
 * Gathers paging, conditions, sort keys, collections and sample files for a local media query,
 * then build() turns them into a LocalMediaFileRequest. Callers fill the lists directly or, for
 * conditions, through filter; build() copies each list, so edits made to the builder afterwards do
 * not reach a request that is already built.
 */
package builder

import android.net.Uri
import android.provider.MediaStore
import app.query.clause.WhereBuilder
import com.galdafen.droid.common.database.query.clause.order.OrderByClause
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest
import com.galdafen.droid.picker.provider.vendor.local.request.file.params.SampleLocalMediaFile

/**
 * Builds a [LocalMediaFileRequest] on [uri]; a [MediaType] stands for its MediaStore collection.
 */
class LocalMediaFileRequestBuilder(val uri: Uri) {
    /**
     * Stays null unless a caller sets it; build passes it on unchanged.
     */
    var paging: PagingInfo? = null
    val whereClauses: ArrayList<WhereClause.Pair> = arrayListOf()
    val orderByClauses: ArrayList<OrderByClause> = arrayListOf()
    val collections: ArrayList<LocalMediaCollection> = arrayListOf()
    val sampleMediaFiles: ArrayList<SampleLocalMediaFile> = arrayListOf()

    /**
     * Each MediaType maps to the external content uri of its MediaStore table, e.g. VIDEO gives
     * MediaStore.Video.Media.EXTERNAL_CONTENT_URI; the when has no else, so each new MediaType
     * needs its own branch here.
     */
    constructor(mediaType: MediaType) : this(
        when (mediaType) {
            MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            MediaType.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
    )

    /**
     * Adds the condition that [block] sets on [column], joined to the ones before it by AND.
     */
    fun filter(column: String, block: WhereBuilder.() -> Unit) {
        // The pair and the WhereBuilder both get AND, so each filter narrows the result further
        // and never widens it.
        whereClauses += WhereClause.Pair(Chain.AND, WhereBuilder(column, Chain.AND, block).build())
    }

    fun build() = LocalMediaFileRequest(
        paging,
        uri,
        whereClauses.toList(),
        orderByClauses.toList(),
        collections.toList(),
        sampleMediaFiles.toList(),
    )
}
