/*
 * Four shared one-argument callbacks whose behavior is picked by kind. Two accept a number and do
 * nothing, one null-checks a FeedItem, and one tests whether a FeedItem is of type UserProfile.
 */
package app.recycler.decoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FunctionFactory extends Lambda implements Function1 {

    /**
     * The first constructor argument is the arity passed to Lambda, which is 1 for each instance.
     */
    public static final FunctionFactory IGNORE_VIEW = new FunctionFactory(1, 0);
    public static final FunctionFactory NOOP = new FunctionFactory(1, 1);
    public static final FunctionFactory IS_USER_PROFILE = new FunctionFactory(1, 2);
    public static final FunctionFactory NOOP_INT = new FunctionFactory(1, 3);

    public final int kind;
    public FunctionFactory(int n, final int kind) {
        super(n);
        this.kind = kind;
    }


    @Override
    public final Object invoke(Object item) {
        // A wrong argument type fails with ClassCastException, and a null number fails with
        // NullPointerException from unboxing.
        switch (this.kind) {
            case 0:
                ((Number) item).intValue();
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((FeedItem) item, "<anonymous parameter 0>");
                return Unit.INSTANCE;
            case 2:
                FeedItem feedItem = (FeedItem) item;
                Intrinsics.checkNotNullParameter(feedItem, "it");
                // This kind returns a boxed Boolean rather than Unit; comparing ordinals gives
                // true exactly for UserProfile items.
                return feedItem.type.ordinal() == ItemType.UserProfile.ordinal();
            default:
                ((Number) item).intValue();
                return Unit.INSTANCE;
        }
    }

}
