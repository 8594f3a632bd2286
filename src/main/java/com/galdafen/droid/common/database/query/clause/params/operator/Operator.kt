package com.galdafen.droid.common.database.query.clause.params.operator

import androidx.annotation.Keep

/**
 * The comparison of a where clause with its SQL text. Parcels store the constant's name, so a
 * renamed constant no longer reads back.
 */
@Keep
enum class Operator(val value: String) {
    EQUAL("="),
    IN("IN"),
    LIKE("LIKE"),
    NOT_LIKE("NOT LIKE"),
    BETWEEN("BETWEEN"),
    /**
     * NULL and NOT_NULL are complete as written; in SQL they take no right-hand operand.
     */
    NULL("IS NULL"),
    NOT_NULL("IS NOT NULL")
}
