/*
 * Pairs a label with an integer index as an editor mode; its two constant keys are 0 and 1 written
 * in base 36, which gives the strings "0" and "1".
 */
package app.config;

import util.LongArrays;

public final class IndexedKey implements EditorMode {
    public static final String KEY_FIRST;
    public static final String KEY_SECOND;

    public final String label;
    public final int index;

    static {
        int sdkInt = LongArrays.sdkInt;
        KEY_FIRST = Integer.toString(0, 36);
        KEY_SECOND = Integer.toString(1, 36);
    }

    public IndexedKey(String label, int index) {
        this.label = label;
        this.index = index;
    }
}
