/*
 * Holds two shared executors, one UI and one IO, created when the class loads.
 */
package tasks;

import executors.IoExecutor;

import support.UiExecutor;

public abstract class TaskExecutors {
    public static final UiExecutor uiExecutor = new UiExecutor(2);
    public static final IoExecutor ioExecutor = new IoExecutor(1);
}
