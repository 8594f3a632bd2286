/*
 * Holds off building one part of a WhereClause until invoke is called. Type 0 gives the selection,
 * type 1 the selection arguments, and any other type the full statement.
 */
package app.query.clause;

import com.galdafen.droid.common.database.query.clause.where.WhereClause;

public final class ClauseSupplier implements Oe.a_2 {
    public final int type;
    public final WhereClause clause;

    public ClauseSupplier(WhereClause clause, int type) {
        this.type = type;
        this.clause = clause;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return WhereClause.buildSelection(this.clause);
            case 1:
                return WhereClause.buildSelectionArgs(this.clause);
            default:
                return WhereClause.buildStatement(this.clause);
        }
    }
}
