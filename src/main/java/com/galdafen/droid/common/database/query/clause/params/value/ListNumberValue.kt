/*
 * Renders a list of numbers as a SQL list, either as "?" placeholders with matching string args or
 * with the numbers written inline. All three properties are lazy and left out of the Parcel, so
 * they are rebuilt after unparcelling.
 */
package com.galdafen.droid.common.database.query.clause.params.value

import androidx.annotation.Keep
import app.query.functions.SelectionClauseBase
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import text.withAffix

/**
 * Value:
 * [1, 25, 3]
 */
@Keep
@Parcelize
data class ListNumberValue(
    override val value: List<Number>,
    override val prefix: String? = null,
    override val postfix: String? = null,
) : SelectionClauseBase(value, prefix, postfix) {

    @IgnoredOnParcel
    override val selectionSql: String by lazy {
        // For [1, 25, 3] this yields three "?" joined by ", ", and an empty list gives just the
        // two affix strings.
        value.joinToString(
            separator = ", ",
            prefix = prefix.withAffix("("),
            postfix = postfix.withAffix(")")
        ) { "?" }
    }

    @IgnoredOnParcel
    override val selectionArgs: List<String> by lazy {
        // Keeps the order of the placeholders, so the i-th "?" binds the i-th number.
        value.map { it.toString() }
    }

    @IgnoredOnParcel
    override val sql: String by lazy {
        value.joinToString(
            separator = ", ",
            prefix = prefix.withAffix("("),
            postfix = postfix.withAffix(")")
        ) { it.toString() }
    }

    override fun toString(): String {
        return sql
    }
}
