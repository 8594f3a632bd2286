package filters

import app.query.clause.WhereBuilder
import com.galdafen.droid.common.database.query.clause.params.comparison.NumberComparison
import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.NumberValue

/**
 * The where condition "column = id" on a row's numeric id, as PreferenceStore.existsById asks for
 * _id.
 */
class LongFilter(private val id: Long) : (WhereBuilder) -> Unit {
    /**
     * Only the comparison is set, and any earlier one on this builder is replaced.
     */
    override fun invoke(where: WhereBuilder) {
        where.comparison = NumberComparison(Operator.EQUAL, NumberValue(id))
    }
}
