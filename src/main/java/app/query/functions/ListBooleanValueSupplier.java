/*
 * Defers building one ListBooleanValue's SQL until invoke() is called, then calls one of three
 * static builders on ListBooleanValue, picked by kind.
 */
package app.query.functions;

import com.galdafen.droid.common.database.query.clause.params.value.ListBooleanValue;

public final class ListBooleanValueSupplier implements Oe.Function0 {
    // Selects which SQL part of the value is produced.
    public final int kind;
    public final ListBooleanValue $this_appendToBuilder;

    public ListBooleanValueSupplier(ListBooleanValue listBooleanValue, int i) {
        this.kind = i;
        this.$this_appendToBuilder = listBooleanValue;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ListBooleanValue.buildSql(this.$this_appendToBuilder);
            case 1:
                return ListBooleanValue.buildSelectionSql(this.$this_appendToBuilder);
            // Any kind besides 0 and 1 lands here, so an out-of-range kind quietly returns the
            // selection arguments instead of failing.
            default:
                return ListBooleanValue.buildSelectionArgs(this.$this_appendToBuilder);
        }
    }
}
