/*
 * A single operation that produces one string from two.
 */
package app.events;

public interface StringCombiner {
    String combine(String first, String second);
}
