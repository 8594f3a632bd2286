/*
 * Immutable key bundling a list, a char kind, a weight and two strings; its hash mixes only the
 * kind and the two strings.
 */
package app.core2;

import java.util.ArrayList;
import java.util.List;

import app.common.Hashing;

public final class CompositeKey {
    public final List items;
    public final char kind;
    public final double weight;
    public final String label;
    public final String tag;

    public CompositeKey(ArrayList list, char c2, double d2, String str, String str2) {
        this.items = list;
        this.kind = c2;
        this.weight = d2;
        this.label = str;
        this.tag = str2;
    }

    public static int combineHash(char c2, String str, String str2) {
        // The third string's hashCode is added to Hashing.accumulate, seeded with c2 times 31;
        // hashCode passes tag as str and label as str2.
        return str2.hashCode() + Hashing.accumulate(c2 * 31, 31, str);
    }

    @Override
    public final int hashCode() {
        return combineHash(this.kind, this.tag, this.label);
    }
}
