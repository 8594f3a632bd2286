/*
 * Collects columns for a select clause: the static addColumn checks each name and wraps it as a
 * Column, and build turns the collected list into a SelectClause or fails when no column was
 * added.
 */
package app.db.query;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.galdafen.droid.common.database.query.clause.params.column.Column;

import element.SqlElement;
import com.galdafen.droid.common.database.query.clause.select.SelectClause;

import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class SelectClauseBuilder {
    public final ArrayList<SqlElement> columns = new ArrayList<>();

    public static void addColumn(SelectClauseBuilder builder, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // A name of only whitespace counts as blank, so "  " is rejected here just as "" is.
        if (StringsKt.isBlank(name)) {
            throw new IllegalArgumentException("Invalid column! Column name can not be blank.".toString());
        }
        builder.columns.add(new Column(name, null));
    }

    public final SelectClause build() {
        if (!columns.isEmpty()) {
            // The clause gets its own copied list, so columns added after build do not change it.
            return new SelectClause(CollectionsKt.toList(columns));
        }
        throw new IllegalArgumentException("Invalid select clause. No column is set!".toString());
    }
}
