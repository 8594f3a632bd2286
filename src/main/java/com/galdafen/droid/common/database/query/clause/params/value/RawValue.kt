/*
 * Renders one string as a SQL operand, either as one "?" bound to the string or as the string
 * spliced in directly, with prefix and postfix added unquoted on both sides.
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
data class RawValue(
    override val value: String,
    override val prefix: String? = null,
    override val postfix: String? = null,
) : SelectionClauseBase(value, prefix, postfix) {

    @IgnoredOnParcel
    override val selectionSql: String by lazy {
        // Unlike NumberValue, prefix and postfix go in as raw SQL, so "lower(" and ")" give
        // lower(?).
        StringBuilder().run {
            append(prefix ?: "")
            append("?")
            append(postfix ?: "")
            toString()
        }
    }

    @IgnoredOnParcel
    override val selectionArgs: List<String> by lazy {
        listOf(value)
    }

    @IgnoredOnParcel
    override val sql: String by lazy {
        StringBuilder().run {
            append(prefix ?: "")
            // The value is appended without quoting or escaping.
            append(value)
            append(postfix ?: "")
            toString()
        }
    }

    override fun toString(): String {
        return sql
    }
}
