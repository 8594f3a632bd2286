/*
 * Holds a parcelable query for local media files, made of a content URI, where and order-by
 * clauses, collections and sample files, and turns it back into a builder. CombinedRequest groups
 * one such request per MediaType under one ordering and one collection list, and turns back into a
 * FileRequestStore.
 */
package com.galdafen.droid.picker.provider.vendor.local.request.file

import app.picker.request.MediaRequest
import builder.LocalMediaFileRequestBuilder
import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.common.database.query.clause.order.OrderByClause
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.request.file.params.LocalMediaFileOrder
import com.galdafen.droid.picker.provider.vendor.local.request.file.params.SampleLocalMediaFile
import kotlinx.parcelize.Parcelize
import java.util.UUID

@Keep
@Parcelize
data class LocalMediaFileRequest(override val pagingInfo: PagingInfo?,
                                 val uri: Uri,
                                 val whereClause: List<WhereClause.Pair>,
                                 val orderByClause: List<OrderByClause>,
                                 val collections: List<LocalMediaCollection>,
                                 val sampleMediaFileList: List<SampleLocalMediaFile>):
    MediaRequest, Parcelable
{
    fun buildUpon(): LocalMediaFileRequestBuilder
    {
        // pagingInfo is not passed on. The builder starts from the URI alone.
        val builder = LocalMediaFileRequestBuilder(uri)
        // Each where pair is rebuilt with a copy() of its clause, so the builder holds its own
        // clause objects while keeping each chain value.
        builder.whereClauses.addAll(whereClause.map { WhereClause.Pair(it.chain, it.clause.copy()) })
        builder.orderByClauses.addAll(orderByClause.map { it.copy() })
        // Collections and sample files are added without copy(), so the builder and this request
        // hold the same element objects.
        builder.collections.addAll(collections)
        builder.sampleMediaFiles.addAll(sampleMediaFileList)
        return builder
    }

    @Keep
    @Parcelize
    data class CombinedRequest(override val pagingInfo: PagingInfo?,
                               val requestId: UUID,
                               val mediaFileRequestMap: Map<MediaType, LocalMediaFileRequest>,
                               val orderBy: OrderBy,
                               val collections: List<LocalMediaCollection>):
        MediaRequest, Parcelable
    {
        @Keep
        @Parcelize
        data class OrderBy(val order: LocalMediaFileOrder,
                           val descending: Boolean = false):
            Parcelable
        // requestId is not carried over. The store receives the paging, the ordering, the per-type
        // requests as primaryFiles and the collections as secondaryFiles.
        fun buildUpon(): FileRequestStore
        {
            val builder = FileRequestStore().apply {
                // The this@CombinedRequest qualifier is required because, inside apply, the bare
                // names resolve to the store's own properties.
                this.pagingInfo = this@CombinedRequest.pagingInfo
                this.orderBy = this@CombinedRequest.orderBy
                this.primaryFiles.putAll(mediaFileRequestMap)
                this.secondaryFiles.addAll(collections)
            }
            return builder
        }
    }
}
