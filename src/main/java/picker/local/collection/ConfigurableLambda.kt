package picker.local.collection

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.db.query.SelectClauseBuilder
import app.query.clause.WhereBuilder
import builder.OrderByBuilder
import builder.QueryBuilder
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.params.comparison.StringComparison
import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.StringValue
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalCollectionType
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest
import ui.adapter.collection.MediaCollectionListAdapter

/**
 * Single-argument function whose behaviour is chosen by [kind]; [target] is
 * the value captured for that kind.
 */
class ConfigurableLambda(private val target: Any?, private val kind: Int) : (Any?) -> Unit {

    /**
     * Each kind expects a fixed type for both target and argument, and a mismatch fails with a
     * ClassCastException. Kinds 0 to 2 build the local media queries; kind 9 picks an album once the
     * album list has loaded.
     */
    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val query = argument as QueryBuilder
                val select = SelectClauseBuilder()
                SelectClauseBuilder.addColumn(select, "_id")
                SelectClauseBuilder.addColumn(select, "_data")
                val request = target as LocalMediaCollectionRequest.MediaFileRequest
                // Audio queries also need album_id, which other media types do not select.
                if (request.mediaType == MediaType.AUDIO) {
                    SelectClauseBuilder.addColumn(select, "album_id")
                }
                query.selectClauses.add(select.build())
                query.where(request.whereClause)
                // Newest files come first, ordered by date_modified descending.
                val orderBy = OrderByBuilder("date_modified")
                orderBy.descending = true
                query.orderByClauses.add(orderBy.build())
            }

            1 -> {
                val where = argument as WhereBuilder
                @Suppress("UNCHECKED_CAST")
                val collections = target as MutableList<LocalMediaCollection>
                // Removes the first collection from the caller's list, so that list is changed,
                // and an empty list throws NoSuchElementException; every collection must be
                // Physical.
                val first = collections.removeFirst().collectionType as LocalCollectionType.Physical
                where.comparison = StringComparison(Operator.LIKE, StringValue(first.directory.path, postfix = "%"))
                // Every further directory is chained to the first one with OR
                for (collection in collections) {
                    val physical = collection.collectionType as LocalCollectionType.Physical
                    where.clauses.add(WhereBuilder("_data", Chain.OR, ConfigurableLambda(physical, 2)).build())
                }
            }

            2 -> {
                val where = argument as WhereBuilder
                val path = (target as LocalCollectionType.Physical).directory.path
                where.comparison = StringComparison(Operator.LIKE, StringValue(path, postfix = "%"))
            }

            9 -> {
                val states = argument as CombinedLoadStates
                // Only a completed refresh picks a selection; errors and in-progress loads leave
                // the current one untouched.
                when (states.refresh) {
                    is LoadState.Error, LoadState.Loading -> Unit

                    is LoadState.NotLoading -> {
                        val adapter = target as MediaCollectionListAdapter
                        // Keep the current selection if it is still listed, else fall back to the first item
                        val selectedId = adapter.selectionState?.id
                        // The search covers only the items loaded so far, so a selected id that is
                        // not yet paged in counts as gone.
                        val selected = selectedId?.let { id -> adapter.snapshot().firstOrNull { it?.id == id } }
                            ?: try {
                                adapter.getItem(0)
                            } catch (e: Exception) {
                                null
                            }
                            ?: return
                        adapter.select(selected, true)
                    }
                }
            }
        }
    }

}
