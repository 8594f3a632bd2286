/*
 * Renders one number as a SQL operand, either as one "?" bound to the number's text or as the
 * number written inline, with optional quoted text before and after it.
 */
package com.galdafen.droid.common.database.query.clause.params.value

import androidx.annotation.Keep
import app.query.functions.SelectionClauseBase
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * SELECT ... WHERE value = ...
 */
@Keep
@Parcelize
data class NumberValue(
    override val value: Number,
    override val prefix: String? = null,
    override val postfix: String? = null,
) : SelectionClauseBase(value, prefix, postfix) {

    @IgnoredOnParcel
    override val selectionSql: String by lazy {
        // With prefix "a" and postfix "b" this gives 'a' || ? || 'b', which joins the text to the
        // bound value in SQL.
        buildString {
            prefix?.let { append("'$it' || ") }
            append("?")
            postfix?.let { append(" || '$postfix'") }
        }
    }

    @IgnoredOnParcel
    override val selectionArgs: List<String> by lazy {
        // Gives a single arg, which matches the single "?".
        listOf(value.toString())
    }

    @IgnoredOnParcel
    override val sql: String by lazy {
        buildString {
            prefix?.let { append("'$it'") }
            append(value.toString())
            postfix?.let { append("'$postfix'") }
        }
    }

    override fun toString(): String {
        return sql
    }
}
