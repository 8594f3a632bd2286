/*
 * Immutable wrapper holding one string, fixed when the object is built.
 */
package app.events;

public final class KeyHolder {
    public final String value;

    public KeyHolder(String value) {
        this.value = value;
    }
}
