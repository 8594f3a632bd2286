/*
 * Carries a list of where-clause pairs and an optional sort for a local media query, writes them
 * to a Parcel, and rebuilds them into a QueryBuilder. writeToParcel emits the clause count, each
 * clause, then a 0/1 flag and the sort when present. buildUpon hands the builder copied clauses
 * and a copied sort.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.collection.param

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.picker.query.NamedQueryCreator
import builder.QueryBuilder

import com.galdafen.droid.common.database.query.clause.where.WhereClause
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest


@Keep
data class VirtualQuery(val whereClause: List<WhereClause.Pair>,
                        val orderBy: LocalMediaFileRequest.CombinedRequest.OrderBy?): Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VirtualQuery> = NamedQueryCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The count goes first so a reader knows how many clause entries follow; an empty list writes
    // just 0.
    dest.writeInt(whereClause.size)
    val iterator = whereClause.iterator()
    while (iterator.hasNext()) {
      // Each pair is cast to Parcelable, and writeParcelable records its class before its fields.
      dest.writeParcelable(iterator.next() as Parcelable, flags)
    }
    // A sort is preceded by 1; a null sort writes only 0.
    orderBy?.let { orderBy ->
      dest.writeInt(1)
      orderBy.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
  }

  /**
   * Returns a fresh QueryBuilder every time, holding a deep copy of each where clause and a copy
   * of the sort.
   */
  fun buildUpon(): QueryBuilder {
    val builder = QueryBuilder(Uri.EMPTY)
    val clauses = lazy { ArrayList<WhereClause.Pair>() }.value
    clauses.addAll(whereClause.map { WhereClause.Pair(it.chain, it.clause.copy()) })
    builder.where(clauses)
    // A null sort stays null on the builder.
    builder.orderBy = orderBy?.copy()
    return builder
  }

}
