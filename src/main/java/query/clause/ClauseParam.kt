/*
 * Base of a parcelable query clause parameter: an operator and the value it applies to.
 */
package query.clause

import android.os.Parcelable
import app.query.functions.SelectionClauseBase
import com.galdafen.droid.common.database.query.clause.params.operator.Operator

abstract class ClauseParam(open val operator: Operator, open val value: SelectionClauseBase) : Parcelable
