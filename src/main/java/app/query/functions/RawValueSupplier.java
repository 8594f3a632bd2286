/*
 * Defers building one RawValue's SQL until invoke() is called, then calls one of three static
 * builders on RawValue, picked by kind.
 */
package app.query.functions;

import com.galdafen.droid.common.database.query.clause.params.value.RawValue;

public final class RawValueSupplier implements Oe.Function0 {
    // Selects which SQL part of the value is produced.
    public final int kind;
    public final RawValue $this_appendToBuilder;

    public RawValueSupplier(RawValue rawValue, int i) {
        this.kind = i;
        this.$this_appendToBuilder = rawValue;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RawValue.buildSql(this.$this_appendToBuilder);
            case 1:
                return RawValue.buildSelectionSql(this.$this_appendToBuilder);
            // Every kind other than 0 or 1 reaches this branch and returns the selection
            // arguments.
            default:
                return RawValue.buildSelectionArgs(this.$this_appendToBuilder);
        }
    }
}
