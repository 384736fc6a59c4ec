/*
 * Static logging front that forwards each call to the LogDelegate installed through setDelegate,
 * and silently drops every message until one is set. The two-argument methods map to the
 * delegate's short-named methods, such as error to e and info to i. The three-argument forms pass
 * the throwable along, except info, which appends the stack trace to the message text because the
 * delegate's i takes no throwable.
 */
package app.core.log;

public class LogFacade {

    /**
     * Public, static and shared by the whole process, so a later setDelegate call redirects every
     * caller at once.
     */
    public static LogDelegate delegate;

    public static void setDelegate(LogDelegate delegate) {
        LogFacade.delegate = delegate;
    }

    public interface LogDelegate {
        void debug(String tag, String message, Throwable t);

        void d(String tag, String message);

        void v(String tag, String message);

        void i(String tag, String message);

        void w(String tag, String message);

        void w(String tag, String message, Throwable t);

        void e(String tag, String message, Throwable t);

        void e(String tag, String message);
    }

    public static void error(String tag, String message) {
        if (null != delegate) {
            delegate.e(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (null != delegate) {
            delegate.i(tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (null != delegate) {
            delegate.v(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (null != delegate) {
            delegate.w(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (null != delegate) {
            delegate.d(tag, message);
        }
    }

    public static void error(final String tag, String message, Throwable t) {
        if (null != delegate) {
            delegate.e(tag, message, t);
        }
    }

    public static void warn(String tag, String message, Throwable t) {
        if (null != delegate) {
            delegate.w(tag, message, t);
        }
    }

    public static void info(String tag, String message, Throwable t) {
        if (null != delegate) {
            // A null throwable leaves the message unchanged; otherwise the stack trace follows on
            // a new line.
            delegate.i(tag, t == null ? message : message + "\n" + android.util.Log.getStackTraceString(t));
        }
    }

    public static void debug(String tag, String message, Throwable t) {
        if (null != delegate) {
            // This is the only path to the delegate's three-argument debug; the two-argument form
            // goes to d.
            delegate.debug(tag, message, t);
        }
    }
}
