package app.query.functions

import element.SqlElement

/**
 * Holds a parameter value with optional text around it; subclasses produce the placeholder SQL and
 * its argument list.
 *
 * The value must not be null, but prefix and postfix may be.
 */
abstract class SelectionClauseBase(open val value: Any, open val prefix: String?, open val postfix: String?) : SqlElement {
    /**
     * selectionArgs must hold one entry per placeholder in selectionSql, in the same order.
     */
    abstract val selectionSql: String
    abstract val selectionArgs: List<String>
}
