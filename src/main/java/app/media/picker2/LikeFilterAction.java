/*
 * Turns a Long into a LIKE condition on a WhereBuilder and stores it in the builder's comparison
 * field; every kind builds the same condition.
 */
package app.media.picker2;

import app.query.clause.WhereBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.galdafen.droid.common.database.query.clause.params.comparison.StringComparison;
import com.galdafen.droid.common.database.query.clause.params.operator.Operator;
import com.galdafen.droid.common.database.query.clause.params.value.StringValue;

public final class LikeFilterAction implements Function1 {

    public final int kind;
    public final Long value;

    public LikeFilterAction(Long l, int n) {
        this.kind = n;
        this.value = l;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        WhereBuilder queryBuilder = (WhereBuilder)object;
        switch (n) {
            default: {
                // The number is compared as text: for example, 42 becomes the string "42", and "%"
                // is passed as both extra StringValue arguments, the SQL wildcard for any run of
                // characters. A null value throws NullPointerException here.
                String string = this.value.toString();
                Intrinsics.checkNotNullParameter(string, "value");
                queryBuilder.comparison = new StringComparison(Operator.LIKE, new StringValue(string, "%", "%"));
                return Unit.INSTANCE;
            }
            case 0: 
        }
        String string = this.value.toString();
        Intrinsics.checkNotNullParameter(string, "value");
        queryBuilder.comparison = new StringComparison(Operator.LIKE, new StringValue(string, "%", "%"));
        return Unit.INSTANCE;
    }
}
