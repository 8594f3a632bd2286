/*
 * Defers building one BooleanValue's SQL until invoke() is called, then calls one of three static
 * builders on BooleanValue, picked by kind.
 */
package app.query.functions;

import com.galdafen.droid.common.database.query.clause.params.value.BooleanValue;

public final class BooleanValueSupplier implements Oe.Function0 {
    // Selects which SQL part of the value is produced.
    public final int kind;
    public final BooleanValue $this_appendToBuilder;

    public BooleanValueSupplier(BooleanValue booleanValue, int i) {
        this.kind = i;
        this.$this_appendToBuilder = booleanValue;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BooleanValue.buildSql(this.$this_appendToBuilder);
            case 1:
                return BooleanValue.buildSelectionSql(this.$this_appendToBuilder);
            // Any kind other than 0 or 1, including negative or larger numbers, falls through here
            // and yields the selection arguments.
            default:
                return BooleanValue.buildSelectionArgs(this.$this_appendToBuilder);
        }
    }
}
