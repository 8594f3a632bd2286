/*
 * Maps a finished Task to any result and may throw checked exceptions.
 */
package tasks;

public interface Continuation {
    Object then(Task task) throws Exception;
}
