package builder

import com.galdafen.droid.common.database.query.clause.order.OrderByClause
import com.galdafen.droid.common.database.query.clause.params.column.Column

/**
 * Builds an [OrderByClause] on [column], ascending unless [descending] is set; [clauses] are the
 * further sort keys that follow it.
 */
class OrderByBuilder(private val column: String) {
    @JvmField
    var descending: Boolean = false

    val clauses: ArrayList<OrderByClause> = arrayListOf()

    /**
     * clauses is copied, so sort keys added after build leave the built clause unchanged.
     */
    fun build(): OrderByClause = OrderByClause(Column(column), descending, clauses.toList())
}
