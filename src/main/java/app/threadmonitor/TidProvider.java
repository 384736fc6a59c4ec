package app.threadmonitor;

/**
 * A thread that knows its native thread id; Integer.MIN_VALUE until it runs.
 */
public interface TidProvider {
    int getTid();
}
