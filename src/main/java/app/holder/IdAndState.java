/*
 * Value pair of an id string and an int state, equal when ids match by ParamChecks.areEqual and
 * states are the same int.
 */
package app.holder;

import lang.ParamChecks;

import unboxed.EnumSupport;

public final class IdAndState {
    public String id;
    public int state;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof IdAndState)) {
            return false;
        }
        object = (IdAndState) object;
        String s = ((IdAndState) object).id;
        if (!ParamChecks.areEqual(id, s)) {
            return false;
        }
        if (state != ((IdAndState) object).state) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String s = id;
        // hashCode needs a non-null id; a null id throws NullPointerException here.
        int i = s.hashCode();
        int j = EnumSupport.hash(state);
        // Standard 31 mixing: an id hash of 2 and a state hash of 5 give 67.
        return j + i * 31;
    }

    @Override
    public final String toString() {
        StringBuilder objectOfType = new StringBuilder("IdAndState(id=");
        objectOfType.append(id);
        objectOfType.append(", state=");
        objectOfType.append(androidx.recyclerview.widget.h_2.H(state));
        objectOfType.append(")");
        return objectOfType.toString();
    }
}
