/*
 * Single-method callback for the result of a reading-record lookup, whose value may be null.
 */
package app.daltenix.record;

public interface ReadRecordCallback<T> {
    public void onSuccess(T data);
}
