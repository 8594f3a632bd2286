/*
 * Connectives for joining conditions; each renders as its sql text, and NONE renders as empty
 * text.
 */
package com.galdafen.droid.common.database.query.clause.params.chain

import androidx.annotation.Keep

@Keep
enum class Chain(val sql: String) {
    AND("AND"),
    OR("OR"),
    NONE("");

    override fun toString(): String {
        return sql
    }
}
