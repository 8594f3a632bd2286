/*
 * Wraps an ordered list of SQL elements as a select column list, rendered comma-separated, and can
 * turn back into a pre-filled builder for edited copies.
 */
package com.galdafen.droid.common.database.query.clause.select

import app.db.query.SelectClauseBuilder
import androidx.annotation.Keep
import element.SqlElement
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SelectClause(val columnList: List<SqlElement>): SqlElement{

    override fun toString(): String = sql
    @IgnoredOnParcel
    override val sql: String by lazy {
        // Columns whose sql is "a" and "b" give "a, b".
        columnList.joinToString(", ") {
            it.sql
        }
    }


    fun buildUpon()= SelectClauseBuilder().apply {
        columns.addAll(columnList)
    }

    /**
     * The builder starts from this clause's columns, action edits it, and build produces the new
     * clause.
     */
    inline fun copy(action: SelectClauseBuilder.()-> Unit): SelectClause {
        return buildUpon().apply(action).build()
    }

    companion object
}
