/*
 * Stores the value, prefix and postfix common to selection clauses and leaves each subclass to
 * produce its own selection SQL and argument list.
 */
package app.query.functions;

import Pe.Intrinsics;

import java.util.List;

public abstract class SelectionClauseBase implements x3.QueryParam {
    private final Object value;
    private final String prefix;
    private final String postfix;

    public abstract List getSelectionArgs();

    public abstract String getSelectionSql();

    public SelectionClauseBase(Object value, String prefix, String postfix) {
        // Only value is passed to Intrinsics.f with its name before storing; prefix and postfix
        // are stored as given, with no such check.
        Intrinsics.f(value, "value");
        this.value = value;
        this.prefix = prefix;
        this.postfix = postfix;
    }

    public String getPostfix() {
        return this.postfix;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public Object getValue() {
        return this.value;
    }
}
