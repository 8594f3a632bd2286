/*
 * Describes a content resolver query as a URI plus select, where and order-by clause lists, and
 * lazily turns those lists into a projection array, selection string, selection arguments and sort
 * order. buildUpon and copy go through QueryBuilder to make changed queries. The Parcelable
 * members write the URI and then each list as a count followed by its entries, so CREATOR must
 * read them back in that same order.
 */
package com.galdafen.droid.common.database.query

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.common.database.query.clause.order.OrderByClause
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.select.SelectClause
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import builder.ContentResolverQueryCreator
import builder.QueryBuilder

@Keep
data class ContentResolverQuery(
    val uri: Uri,
    val selectClause: List<SelectClause>,
    val whereClause: List<WhereClause.Pair>,
    val orderByClause: List<OrderByClause>
) : Parcelable {

    /**
     * Each derived value is computed on first access and then cached, so later changes to the
     * lists' contents would not show up here.
     */
    val projections: Array<String> by lazy {
        computeProjections(this)
    }

    val selectionSql: String? by lazy {
        computeSelectionSql(this)
    }

    val selectionArgs: Array<String>? by lazy {
        computeSelectionArgs(this)
    }

    val orderBySql: String? by lazy {
        computeOrderBySql(this)
    }

    /**
     * Select and order-by clauses are copied, and each where clause's copied clause goes into a
     * new Pair that keeps its chain, so the builder holds new clause objects rather than this
     * query's own.
     */
    fun buildUpon() = QueryBuilder(uri).also {
        it.selectClauses += selectClause.map { clause ->
            clause.copy()
        }
        it.whereClauses += whereClause.map { clause ->
            WhereClause.Pair(clause.chain, clause.clause.copy())
        }
        it.orderByClauses += orderByClause.map { clause ->
            clause.copy()
        }
    }

    /**
     * Builds a fresh builder from this query, runs the block on it and returns the newly built
     * query.
     */
    fun copy(action: QueryBuilder.() -> Unit) = buildUpon().apply(action).build()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        // Each list is written as its size followed by each entry's own writeToParcel output, in
        // the order select, where, order-by.
        dest.writeInt(selectClause.size)
        selectClause.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(whereClause.size)
        whereClause.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(orderByClause.size)
        orderByClause.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    /**
     * Reading the lazy properties here computes them; WHERE, ORDER BY and Args are left out when
     * their value is null.
     */
    override fun toString(): String = buildString {
        append("URI: ")
        append(uri)
        append(" Query: (SELECT ")
        append(projections.joinToString())
        selectionSql?.let {
            append(" WHERE ")
            append(it)
        }
        orderBySql?.let {
            append(" ORDER BY ")
            append(it)
        }
        append(")")
        selectionArgs?.let {
            append(" Args: (")
            append(it.joinToString())
            append(")")
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentResolverQuery> = ContentResolverQueryCreator()

        private fun computeProjections(query: ContentResolverQuery) =
            query.selectClause.flatMap { clause ->
                clause.columnList.map { column -> column.sql }
            }.toTypedArray()

        private fun computeSelectionSql(query: ContentResolverQuery): String? {
            if (query.whereClause.isEmpty()) {
                return null
            }

            return buildString {
                // A single where clause is appended bare: no parentheses, and its chain is
                // ignored.
                if (query.whereClause.size == 1) {
                    append(query.whereClause.single().clause.selectionSql)
                } else {
                    // With several clauses, each is parenthesized and every one after the first is
                    // prefixed by its chain's sql, with Chain.NONE treated as AND; for example,
                    // x=? and then y=? with chain NONE give "(x=?) " + AND's sql + " (y=?)".
                    query.whereClause.forEachIndexed { index, pair ->
                        if (index > 0) {
                            val chain = if (pair.chain == Chain.NONE) {
                                Chain.AND
                            } else {
                                pair.chain
                            }
                            append(" ")
                            append(chain.sql)
                            append(" (")
                            append(pair.clause.selectionSql)
                            append(")")
                        } else {
                            append("(")
                            append(pair.clause.selectionSql)
                            append(")")
                        }
                    }
                }
            }
        }

        private fun computeSelectionArgs(query: ContentResolverQuery): Array<String>? {
            if (query.whereClause.isEmpty()) {
                return null
            }

            // Arguments are concatenated in clause order, matching the order of placeholders in
            // selectionSql.
            return query.whereClause.map {
                it.clause.selectionArgs
            }.flatten().toTypedArray()
        }

        /**
         * Returns null when there are no order-by clauses; otherwise the clauses' sql joined with
         * ", ", e.g. two clauses give "first, second".
         */
        private fun computeOrderBySql(query: ContentResolverQuery): String? {
            if (query.orderByClause.isEmpty()) {
                return null
            }

            return query.orderByClause.joinToString(", ") {
                it.sql
            }
        }
    }
}
