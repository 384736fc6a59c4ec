/*
 * Exposes what a monitor reads from a task: name, threshold, timestamps, completion, thread.
 */
package app.threadmonitor;

public interface MonitoredTask {
    String taskName();

    long taskTimeThreshold();

    long getInitTime();

    long getRunStartTime();

    boolean isDone();

    Thread getThread();
}
