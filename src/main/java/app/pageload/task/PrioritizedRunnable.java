/*
 * Runnable that can be ranked against another for queue ordering.
 */
package app.pageload.task;

public interface PrioritizedRunnable extends Runnable {
    int compareTo(PrioritizedRunnable anotherTask);
}
