/*
 * Represents a string operand of a query clause in two renderings: inline SQL text, where prefix,
 * value and postfix sit together inside one pair of single quotes, and a parameterized form. In
 * the parameterized form only the value is bound as an argument, and any prefix or postfix is
 * joined to the placeholder with ||.
 */
package com.galdafen.droid.common.database.query.clause.params.value

import app.query.functions.SelectionClauseBase
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StringValue(override val value: String,
                       override val prefix: String? = null,
                       override val postfix: String? = null
): SelectionClauseBase(value,prefix,postfix) {

    override fun toString(): String = sql
    @IgnoredOnParcel
    override val sql: String by lazy {
        // For example, prefix "%" and value "ab" with no postfix give '%ab'.
        StringBuilder("'").also { builder ->
            builder.append(prefix ?: "")
                .append(value)
                .append(postfix ?: "")
                .append('\'')
        }.toString()
    }
    @IgnoredOnParcel
    override val selectionSql: String by lazy {
        buildString {
            // The same example gives '%' || ? with selectionArgs ["ab"].
            prefix?.let { append("'$it' || ") }
            append("?")
            postfix?.let { append(" || '$it'") }
        }
    }
    @IgnoredOnParcel
    override val selectionArgs: List<String> by lazy { listOf(value) }

}
