/*
 * Callback for an asynchronous result, carrying a success flag, a typed result and an error
 * message together.
 */
package c.o.e.a.callback;

public interface ResultCallback<T> {
    public void onResult(boolean success,T result,String error);
}
