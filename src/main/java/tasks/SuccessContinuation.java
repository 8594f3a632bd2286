/*
 * Takes a result Object and returns a new Task.
 */
package tasks;

public interface SuccessContinuation {
    Task then(Object obj);
}
