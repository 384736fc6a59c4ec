/*
 * Routes caught exceptions to one replaceable static listener, which logs them by default; setting
 * it to null drops them.
 */
package app.exception;

/**
 * 异常类统一处理工具类 将捕捉到的异常丢进去
 */
public final class ExceptionHandler {
    public static ExceptionListener listener = new LogExceptionHandler();

    public static void handle(Exception exception) {
        // The listener is read once into a local, so a concurrent reassignment cannot slip in
        // between the null check and the call.
        ExceptionListener current = listener;
        if (null != current) {
            current.onException(exception);
        }
    }

    public interface ExceptionListener {
        public void onException(Exception exception);
    }
}
