/*
 * Renders a list of strings as a SQL list, either as "?" placeholders bound to the strings or as
 * quoted literals written inline. The lazy properties are not parcelled and are rebuilt on first
 * use.
 */
package com.galdafen.droid.common.database.query.clause.params.value

import androidx.annotation.Keep
import app.query.functions.SelectionClauseBase
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import text.withAffix

/**
 * Value:
 * ['a', 'b', 'c']
 */
@Keep
@Parcelize
data class ListStringValue(
    override val value: List<String>,
    override val prefix: String? = null,
    override val postfix: String? = null,
) : SelectionClauseBase(value, prefix, postfix) {

    @IgnoredOnParcel
    override val selectionSql: String by lazy {
        value.joinToString(
            separator = ", ",
            prefix = prefix.withAffix("("),
            postfix = postfix.withAffix(")")
        ) { "?" }
    }

    @IgnoredOnParcel
    override val selectionArgs: List<String> by lazy {
        // The list is returned as is, giving one arg per "?" in the same order.
        value
    }

    @IgnoredOnParcel
    override val sql: String by lazy {
        // Single quotes are doubled inside each literal, so it's becomes 'it''s'.
        value.joinToString(
            separator = ", ",
            prefix = prefix.withAffix("("),
            postfix = postfix.withAffix(")")
        ) { "'${it.replace("'", "''")}'" }
    }

    override fun toString(): String {
        return sql
    }
}
