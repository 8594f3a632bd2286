/*
 * Models one ORDER BY term plus the terms chained after it, renders them as SQL text, and carries
 * them through a Parcel. The sql text is built once from the column, the direction and,
 * recursively, each chained clause. buildUpon and copy go through OrderByBuilder to derive edited
 * clauses. writeToParcel and CREATOR must keep the same field order: column, direction flag, chain
 * size, then each chained clause.
 */
package com.galdafen.droid.common.database.query.clause.order

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.galdafen.droid.common.database.query.clause.params.column.Column

import element.SqlElement
import builder.OrderByBuilder

@Keep
data class OrderByClause(
    val column: Column,
    val descending: Boolean,
    val clauseChain: List<OrderByClause>
) : SqlElement, android.os.Parcelable {

    /**
     * Built on first read with no locking. Each chained clause contributes its own sql, so nested
     * chains flatten into one list: a DESC with chain [b ASC] gives "a DESC, b ASC".
     */
    override val sql: String by lazy(mode = LazyThreadSafetyMode.NONE) {
        buildString {
            append(column.sql)
            if (descending) append(" DESC")
            else append(" ASC")

            if (clauseChain.isNotEmpty()) {
                append(clauseChain.joinToString(separator = ", ", prefix = ", ") { it.sql })
            }
        }
    }

    fun buildUpon(): OrderByBuilder {
        return OrderByBuilder(column = column.name).apply {
            clauses.addAll(clauseChain.map { it.copy() })
            descending = this@OrderByClause.descending
        }
    }

    fun copy(action: OrderByBuilder.() -> Unit): OrderByClause {
        return buildUpon().apply(action).build()
    }

    override fun toString(): String {
        return sql
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        column.writeToParcel(dest, flags)
        dest.writeInt(if (descending) 1 else 0)
        // The chain is written as its size followed by each clause.
        dest.writeInt(clauseChain.size)
        clauseChain.forEach { clause -> clause.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderByClause> = object : Parcelable.Creator<OrderByClause> {
            override fun createFromParcel(parcel: Parcel): OrderByClause {
                val column: Column = Column.CREATOR.createFromParcel(parcel)
                val descending = parcel.readInt() != 0

                val size = parcel.readInt()
                val clauses: MutableList<OrderByClause> = ArrayList(size)
                repeat(size) {
                    // Reads each chained clause by calling this same creator, which mirrors the
                    // per-clause writes in writeToParcel.
                    clauses.add(createFromParcel(parcel))
                }

                return OrderByClause(
                    column = column,
                    descending = descending,
                    clauseChain = clauses
                )
            }

            override fun newArray(size: Int): Array<OrderByClause?> = arrayOfNulls(size)
        }
    }
}
