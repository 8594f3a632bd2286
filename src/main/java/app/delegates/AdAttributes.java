/*
 * Holds a one-element array of attribute ids as a shared constant.
 */
package app.delegates;

public abstract class AdAttributes {
    public static final int[] ATTRIBUTES = new int[]{2130969234};
}
