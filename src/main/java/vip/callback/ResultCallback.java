/*
 * A single-result callback for member requests.
 */
package vip.callback;

/**
 * Given the answer of a member request, null when it failed; may be called on a worker thread.
 */
public interface ResultCallback<T> {
    void callback(T data);
}
