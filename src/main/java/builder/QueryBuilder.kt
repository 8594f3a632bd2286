package builder

import android.net.Uri
import app.db.query.SelectClauseBuilder
import app.query.clause.WhereBuilder
import com.galdafen.droid.common.database.query.ContentResolverQuery
import com.galdafen.droid.common.database.query.clause.order.OrderByClause
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.select.SelectClause
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest

/**
 * Collects the select, where and order-by clauses of a content resolver query on [uri]; build()
 * copies the lists, so later edits to the builder do not reach a built query.
 */
class QueryBuilder(private val uri: Uri) {
    /** A builder of clauses whose uri is not known yet, as VirtualQuery.buildUpon starts one. */
    constructor() : this(Uri.EMPTY)

    @JvmField
    val selectClauses: ArrayList<SelectClause> = arrayListOf()

    @JvmField
    val whereClauses: ArrayList<WhereClause.Pair> = arrayListOf()

    @JvmField
    val orderByClauses: ArrayList<OrderByClause> = arrayListOf()

    /** A virtual collection's sort, which VirtualQuery.buildUpon carries over with its clauses. */
    @JvmField
    var orderBy: LocalMediaFileRequest.CombinedRequest.OrderBy? = null

    /**
     * Adds one select clause holding the columns that [block] adds.
     */
    fun mapColumns(block: SelectClauseBuilder.() -> Unit) {
        selectClauses += SelectClauseBuilder().apply(block).build()
    }

    fun where(clauses: List<WhereClause.Pair>) {
        whereClauses += clauses
    }

    /**
     * Adds the condition that [block] sets on [column], joined to the conditions before it by
     * [chain].
     */
    fun where(column: String, chain: Chain, block: WhereBuilder.() -> Unit) {
        whereClauses += WhereClause.Pair(chain, WhereBuilder(column, chain, block).build())
    }

    fun build(): ContentResolverQuery =
        ContentResolverQuery(uri, selectClauses.toList(), whereClauses.toList(), orderByClauses.toList())
}
