/*
 * Defers building one ListStringValue's SQL until invoke() is called, then calls one of three
 * static builders on ListStringValue, picked by kind.
 */
package app.query.functions;

import com.galdafen.droid.common.database.query.clause.params.value.ListStringValue;

public final class ListStringValueSupplier implements Oe.Function0 {
    // Selects which SQL part of the value is produced.
    public final int kind;
    public final ListStringValue $this_appendToBuilder;

    public ListStringValueSupplier(ListStringValue listStringValue, int i) {
        this.kind = i;
        this.$this_appendToBuilder = listStringValue;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ListStringValue.buildSql(this.$this_appendToBuilder);
            case 1:
                return ListStringValue.buildSelectionSql(this.$this_appendToBuilder);
            // Any kind besides 0 and 1 lands here, so an out-of-range kind quietly returns the
            // selection arguments instead of failing.
            default:
                return ListStringValue.buildSelectionArgs(this.$this_appendToBuilder);
        }
    }
}
