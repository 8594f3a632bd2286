/*
 * Defers building one NumberValue's SQL until invoke() is called, then calls one of three static
 * builders on NumberValue, picked by kind.
 */
package app.query.functions;

import com.galdafen.droid.common.database.query.clause.params.value.NumberValue;

public final class NumberValueSupplier implements Oe.Function0 {
    // Selects which SQL part of the value is produced.
    public final int kind;
    public final NumberValue $this_appendToBuilder;

    public NumberValueSupplier(NumberValue numberValue, int i) {
        this.kind = i;
        this.$this_appendToBuilder = numberValue;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NumberValue.buildSql(this.$this_appendToBuilder);
            case 1:
                return NumberValue.buildSelectionSql(this.$this_appendToBuilder);
            // Every kind other than 0 or 1 reaches this branch and returns the selection
            // arguments.
            default:
                return NumberValue.buildSelectionArgs(this.$this_appendToBuilder);
        }
    }
}
