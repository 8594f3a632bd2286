package app.mediapicker;

import core.Unit;

import functions.ConfigAction;

import runtime.Intrinsics;

import runtime.Lambda;

import app.query.clause.WhereBuilder;

import com.galdafen.droid.common.database.query.clause.params.comparison.StringComparison;
import com.galdafen.droid.common.database.query.clause.params.operator.Operator;
import com.galdafen.droid.common.database.query.clause.params.value.StringValue;

public final class ExcludeGifFilter extends Lambda implements ConfigAction {
    public static final ExcludeGifFilter instance = new ExcludeGifFilter(1);

    @Override
    public final Object invoke(Object obj) {
        WhereBuilder whereBuilder = (WhereBuilder) obj;
        Intrinsics.checkNotNullParameter(whereBuilder, "$this$filter");

        // The two % arguments wrap the value, so anything containing image/gif is excluded. This
        // replaces any comparison already on the builder.
        whereBuilder.comparison = new StringComparison(Operator.NOT_LIKE, new StringValue("image/gif", "%", "%"));

        return Unit.INSTANCE;
    }

    public ExcludeGifFilter(int arity) {
        super(arity);
    }
}
