/*
 * Shared, stateless filter block of arity 1, run with a WhereBuilder as its receiver. It sets that
 * builder's comparison to NOT_LIKE against "image/gif", with "%" passed as both extra arguments of
 * the value.
 */
package app.mediapicker;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import app.query.clause.WhereBuilder;

import com.galdafen.droid.common.database.query.clause.params.comparison.StringComparison;
import com.galdafen.droid.common.database.query.clause.params.operator.Operator;
import com.galdafen.droid.common.database.query.clause.params.value.StringValue;

public final class ExcludeGifFilter extends Lambda implements Function1 {
    public static final ExcludeGifFilter instance = new ExcludeGifFilter(1);

    @Override
    public final Object invoke(Object obj) {
        WhereBuilder whereBuilder = (WhereBuilder) obj;
        Intrinsics.checkNotNullParameter(whereBuilder, "$this$filter");

        // Assigning here replaces any comparison already set on the builder; other builder state
        // is left as it is.
        whereBuilder.comparison = new StringComparison(Operator.NOT_LIKE, new StringValue("image/gif", "%", "%"));

        return Unit.INSTANCE;
    }

    public ExcludeGifFilter(int arity) {
        super(arity);
    }
}
