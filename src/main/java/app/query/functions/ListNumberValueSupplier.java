/*
 * Defers building one ListNumberValue's SQL until invoke() is called, then calls one of three
 * static builders on ListNumberValue, picked by kind.
 */
package app.query.functions;

import com.galdafen.droid.common.database.query.clause.params.value.ListNumberValue;

public final class ListNumberValueSupplier implements Oe.Function0 {
    // Selects which SQL part of the value is produced.
    public final int kind;
    public final ListNumberValue $this_appendToBuilder;

    public ListNumberValueSupplier(ListNumberValue listNumberValue, int i) {
        this.kind = i;
        this.$this_appendToBuilder = listNumberValue;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ListNumberValue.buildSql(this.$this_appendToBuilder);
            case 1:
                return ListNumberValue.buildSelectionSql(this.$this_appendToBuilder);
            // Any kind besides 0 and 1 lands here, so an out-of-range kind quietly returns the
            // selection arguments instead of failing.
            default:
                return ListNumberValue.buildSelectionArgs(this.$this_appendToBuilder);
        }
    }
}
