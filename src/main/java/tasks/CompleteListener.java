/*
 * Callback handed the finished Task itself when it completes.
 */
package tasks;

public interface CompleteListener {
    void onComplete(Task task);
}
