/*
 * Pairs a submitted page task with its Future so it can be cancelled.
 */
package app.pageload.task;

import java.util.concurrent.Future;

public class TaskHolder {
    public Runnable task;
    public Future future;
}
