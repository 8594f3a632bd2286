package app.db.query;

import collections.CollectionUtils;

import runtime.Intrinsics;

import com.galdafen.droid.common.database.query.clause.params.column.Column;
import com.galdafen.droid.common.database.query.clause.select.SelectClause;

import app.text.regex.RandomStrings;

import java.util.ArrayList;

public final class SelectClauseBuilder {
    public final ArrayList<Column> columns = new ArrayList<>();

    /**
     * Blank names are rejected up front so a bad column fails here, not when the clause is used.
     */
    public static void addColumn(SelectClauseBuilder builder, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (RandomStrings.isBlank(name)) {
            throw new IllegalArgumentException("Invalid column! Column name can not be blank.".toString());
        }
        builder.columns.add(new Column(name, null));
    }

    /**
     * Copies the columns into a list, so later additions to this builder do not change a built
     * clause; an empty builder throws.
     */
    public final SelectClause build() {
        if (!columns.isEmpty()) {
            return new SelectClause(CollectionUtils.toList(columns));
        }
        throw new IllegalArgumentException("Invalid select clause. No column is set!".toString());
    }
}
