/*
 * Collects a column name, a chain, a comparison and nested clauses, then builds a WhereClause from
 * them. The secondary constructor runs a configuration block on the new builder, so comparison
 * must be set there or afterwards, before build is called.
 */
package app.query.clause

import com.galdafen.droid.common.extension.log.ToastUtils
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.params.column.Column
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import query.clause.ClauseParam

class WhereBuilder(val column: String, val chain: Chain) {
    @JvmField
    var comparison: ClauseParam? = null
    val clauses: ArrayList<WhereClause> = arrayListOf()

    constructor(column: String, chain: Chain, block: WhereBuilder.() -> Unit) : this(column = column, chain = chain) {
        block.invoke(this)
    }

    fun build(): WhereClause {
        val comp: ClauseParam? = comparison
        // A missing comparison is logged, and then build throws.
        if (comp == null) {
            ToastUtils.logError(IllegalArgumentException("Invalid where clause. No valid comparison found!"),
                    "WhereClause"
            )
            throw NullPointerException()
        } else {
            val column: Column = Column(this.column)
            // map gives the clause its own list, so adding to clauses after build does not change
            // it.
            return WhereClause(column, chain, comp, clauses.map { it.copy() })
        }
    }
}
