/*
 * Models a WHERE condition built from a column, a comparison carrying an operator and operand, and
 * chained sub-conditions that are rendered recursively. It renders either as literal SQL or as
 * placeholder SQL with matching selectionArgs. Both renderings and the argument list walk
 * clauseChain in the same order, so arguments line up with placeholders. buildUpon turns the
 * clause back into a WhereBuilder, which copy uses for edits.
 */
package com.galdafen.droid.common.database.query.clause.where

import query.clause.ClauseParam
import element.SqlElement
import app.query.clause.WhereBuilder
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.params.column.Column
import com.galdafen.droid.common.database.query.clause.params.comparison.ListNumberComparison
import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class WhereClause(val column: Column,
                       val chain: Chain,
                       val comparison: ClauseParam,
                       val clauseChain: List<WhereClause>
): SqlElement {

    override fun toString(): String = sql
    @IgnoredOnParcel
    override val sql: String by lazy {
        buildString {
            append(column)
                .append(" ")
                .append(comparison.operator.value)
            // NULL and NOT_NULL take no operand, so no trailing space is added after them.
            if (comparison.operator != Operator.NULL && comparison.operator != Operator.NOT_NULL)
                append(" ")

            // BETWEEN reads the first two list entries, and only when the comparison is a
            // ListNumberComparison; entries [1, 5] give "col BETWEEN 1 AND 5".
            if (comparison.operator == Operator.BETWEEN) {
                if (comparison is ListNumberComparison)
                    append(comparison.value.value[0])
                        .append(" AND ")
                        .append(comparison.value.value[1])
            } else
                append(comparison.value.sql)

            if (!clauseChain.isNullOrEmpty()){
                // The " " prefix separates the chain from the head condition; a chained clause
                // marked NONE is joined with AND. For example, "a = 1" followed by a NONE clause
                // "b = 2" becomes "a = 1 AND b = 2".
                clauseChain.joinToString(" ", " ") { clause ->
                    return@joinToString (if (clause.chain == Chain.NONE) Chain.AND
                    else clause.chain).sql + " " + clause.sql
                }.also {
                    append(it)
                }
            }
        }
    }

    @IgnoredOnParcel
    val selectionSql: String by lazy {
        buildString {
            append(column)
                .append(" ")
                .append(comparison.operator.value)
            if (comparison.operator != Operator.NULL && comparison.operator != Operator.NOT_NULL)
                append(" ")

            // BETWEEN always emits two placeholders.
            if (comparison.operator == Operator.BETWEEN)
                append("? AND ?")
            else
                append(comparison.value.selectionSql)

            if (!clauseChain.isNullOrEmpty()){
                clauseChain.joinToString(" ", " ") { clause ->
                    return@joinToString (if (clause.chain == Chain.NONE) Chain.AND
                    else clause.chain).sql + " " + clause.selectionSql
                }.also {
                    append(it)
                }
            }
        }
    }

    @IgnoredOnParcel
    val selectionArgs: List<String> by lazy {
        mutableListOf<String>().apply {
            // The head condition's arguments come first, then each chained clause's arguments in
            // list order, matching placeholder order.
            addAll(comparison.value.selectionArgs)
            if (!clauseChain.isNullOrEmpty())
                clauseChain.forEach {
                    addAll(it.selectionArgs)
                }
        }
    }


    /**
     * Only the column name and chain go to the constructor; chained clauses are added as
     * data-class copies, and the comparison is reused as is.
     */
    fun buildUpon() = WhereBuilder(
        column = column.name,
        chain = chain
    ).apply {
        clauses.addAll(this@WhereClause.clauseChain.map { it.copy() })
        comparison = this@WhereClause.comparison
    }

    inline fun copy(action: WhereBuilder.()-> Unit): WhereClause {
        return buildUpon().apply(action).build()
    }

    @Keep
    @Parcelize
    data class Pair(val chain: Chain, val clause: WhereClause): Parcelable

}
