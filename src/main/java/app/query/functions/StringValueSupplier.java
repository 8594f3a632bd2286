/*
 * Defers building one StringValue's SQL until invoke() is called, then calls one of three static
 * builders on StringValue, picked by kind.
 */
package app.query.functions;

import com.galdafen.droid.common.database.query.clause.params.value.StringValue;

public final class StringValueSupplier implements Oe.Function0 {
    // Selects which SQL part of the value is produced.
    public final int kind;
    public final StringValue $this_appendToBuilder;

    public StringValueSupplier(StringValue stringValue, int i) {
        this.kind = i;
        this.$this_appendToBuilder = stringValue;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StringValue.buildSql(this.$this_appendToBuilder);
            case 1:
                return StringValue.buildSelectionSql(this.$this_appendToBuilder);
            // Every kind other than 0 or 1 reaches this branch and returns the selection
            // arguments.
            default:
                return StringValue.buildSelectionArgs(this.$this_appendToBuilder);
        }
    }
}
