/*
 * Tests one input for null: kind 0 expects a Map.Entry and checks its key, and any other kind
 * expects a String.
 */
package app.io;

import app.base.Predicate;

import java.util.Map;

public final class NonNullPredicate implements Predicate {

    public final int kind;

    public NonNullPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object o) {
        switch (kind) {
            case 0: {
                Map.Entry entry = (Map.Entry) o;
                return entry.getKey() != null;
            }

            // Every nonzero kind lands here, so a non-String argument throws ClassCastException.
            default: {
                String str = (String) o;
                return str != null;
            }

        }
    }
}
