/*
 * Carries a request for local media collections across process or component boundaries by writing
 * it to an Android Parcel by hand and reading it back in the same positional order. The top-level
 * request embeds two nested Parcelables, OrderBy and MediaFileRequest, by calling their own
 * writeToParcel and CREATOR directly, so no class names are written for them. Each list or set is
 * stored as a count followed by its items. includedTypes is never parceled and is rebuilt from
 * excludedTypes on the receiving side.
 */
package com.galdafen.droid.picker.provider.vendor.local.request.collection

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.picker.query.NamedQuery
import app.picker.request.MediaRequest
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.local.request.collection.params.LocalCollectionOrder

import java.util.UUID

@Keep
data class LocalMediaCollectionRequest(
    override val pagingInfo: PagingInfo?,
    val requestId: UUID,
    val mediaFileRequestList: List<MediaFileRequest>,
    val virtualCollections: List<NamedQuery>,
    val excludedTypes: Set<MediaType>,
    val orderBy: OrderBy,
) : MediaRequest, Parcelable {

    /**
     * Computed once, on first access, as the complement of excludedTypes over all MediaType
     * entries. For example, if the entries were X, Y and Z and excludedTypes held only Y, the
     * result would be X and Z. An empty excludedTypes yields every entry. Being declared in the
     * body, it takes no part in the data class equals or copy.
     */
    val includedTypes: Set<MediaType> by lazy {
        val included = HashSet<MediaType>()
        MediaType.entries.forEach { type ->
            if (!excludedTypes.contains(type)) {
                included += type
            }
        }
        included
    }

    @Keep
    data class OrderBy(
        val order: LocalCollectionOrder,
        val descending: Boolean = false,
    ) : Parcelable {

        /**
         * The enum is stored by name and the flag as 1 or 0. On reading, valueOf throws if the
         * name is not a LocalCollectionOrder constant, and any nonzero int counts as true.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(order.name)
            parcel.writeInt(if (descending) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OrderBy> {
                override fun createFromParcel(parcel: Parcel): OrderBy {
                    return OrderBy(
                        order = LocalCollectionOrder.valueOf(parcel.readString()!!),
                        descending = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<OrderBy?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Keep
    data class MediaFileRequest(val mediaType: MediaType, val whereClause: List<WhereClause.Pair>, val enabled: Boolean) :
        Parcelable {

        /**
         * Write order is name, clause count, clauses, enabled flag, and createFromParcel must read
         * in exactly that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mediaType.name)
            // Clauses are written as a count followed by each item
            parcel.writeInt(whereClause.size)
            // writeParcelable also records each clause's class name, which is why the reader
            // passes a class loader.
            whereClause.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(if (enabled) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MediaFileRequest> {
                override fun createFromParcel(parcel: Parcel): MediaFileRequest {
                    return MediaFileRequest(
                        mediaType = MediaType.valueOf(parcel.readString()!!),
                        whereClause = mutableListOf<WhereClause.Pair>().apply {
                            // Reads the count first, then exactly that many clauses; a count of
                            // zero gives an empty list.
                            repeat(parcel.readInt()) {
                                add(parcel.readParcelable<WhereClause.Pair>(WhereClause.Pair::class.java.classLoader)!!)
                            }
                        },
                        enabled = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<MediaFileRequest?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel is positional, so any field added or reordered here must be matched in
     * CREATOR.createFromParcel below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 1 marks PagingInfo contents that follow inline; a lone 0 marks null, and the
        // reader checks this marker before calling PagingInfo.CREATOR.
        pagingInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Written as Serializable, and cast back to UUID on read.
        parcel.writeSerializable(requestId)
        // Each collection is written as a count followed by its items
        parcel.writeInt(mediaFileRequestList.size)
        mediaFileRequestList.forEach {
            // Written inline without a class name, so the reader must call
            // MediaFileRequest.CREATOR directly, not readParcelable.
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(virtualCollections.size)
        virtualCollections.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(excludedTypes.size)
        // Stored by enum name; order does not matter because the reader rebuilds a set.
        excludedTypes.forEach { parcel.writeString(it.name) }
        orderBy.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalMediaCollectionRequest> {
            override fun createFromParcel(parcel: Parcel): LocalMediaCollectionRequest {
                val pagingInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    PagingInfo.CREATOR.createFromParcel(parcel)
                }
                // Kotlin evaluates call arguments in source order, so the reads below happen in
                // the same sequence as the writes.
                return LocalMediaCollectionRequest(
                    pagingInfo = pagingInfo,
                    requestId = parcel.readSerializable() as UUID,
                    mutableListOf<MediaFileRequest>().apply {
                        repeat(parcel.readInt()) {
                            add(MediaFileRequest.CREATOR.createFromParcel(parcel))
                        }
                    },
                    virtualCollections = mutableListOf<NamedQuery>().apply {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<NamedQuery>(NamedQuery::class.java.classLoader)!!)
                        }
                    },
                    excludedTypes = mutableSetOf<MediaType>().apply {
                        repeat(parcel.readInt()) {
                            add(MediaType.valueOf(parcel.readString()!!))
                        }
                    },
                    orderBy = OrderBy.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<LocalMediaCollectionRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
