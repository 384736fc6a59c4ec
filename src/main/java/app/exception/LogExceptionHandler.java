/*
 * Listener that writes exceptions to the debug log, only when AppConfig.debug is on, tagging the
 * message and passing the exception's cause as the throwable.
 */
package app.exception;

import android.util.Log;

import child.lifecycle.AppConfig;

/**
 * 将异常写入日志
 */
public final class LogExceptionHandler implements ExceptionHandler.ExceptionListener {
    @Override
    public void onException(Exception exception) {
        // Null exceptions and non-debug builds are skipped entirely.
        if (AppConfig.debug && null != exception) {
            Log.d("HandleExceptionUtil", exception.getMessage(), exception.getCause());
        }
    }
}
