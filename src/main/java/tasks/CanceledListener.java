/*
 * Single-method callback, taking no arguments, that listeners implement for cancellation.
 */
package tasks;

public interface CanceledListener {
    void onCanceled();
}
