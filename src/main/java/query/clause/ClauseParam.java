/*
 * Parcelable base for a query clause parameter that pairs an operator with a selection value.
 */
package query.clause;

import app.query.functions.SelectionClauseBase;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcelable;

import com.galdafen.droid.common.database.query.clause.params.operator.Operator;

public abstract class ClauseParam implements Parcelable {

    private final Operator operator;
    private final SelectionClauseBase value;

    /**
     * Both arguments must be non-null.
     */
    public ClauseParam(Operator operator, SelectionClauseBase value) {
        Intrinsics.checkNotNullParameter(operator, "operator");
        Intrinsics.checkNotNullParameter(value, "value");
        this.operator = operator;
        this.value = value;
    }

    public SelectionClauseBase getValue() {
        return value;
    }

    /**
     * Subclasses supply the operator through this method.
     */
    public abstract Operator getOperator();
}
