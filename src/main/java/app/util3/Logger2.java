/*
 * Static logging facade that forwards each call to a single pluggable LogPrinter installed with
 * setPrinter. The printer is global shared state, so one setPrinter call affects all callers.
 * Until a printer is set, or after null is set, every log call does nothing.
 */
package app.util3;

public class Logger2 {

    public static interface LogPrinter {
        void error(final String tag, final String msg);

        void verbose(final String tag, final String msg);

        void warn(final String tag, final String msg);

        void debug(final String tag, final String msg);

        void error(final String tag, final String msg, Throwable throwable);
    }

    /**
     * Each forwarding method below reads this field and checks it for null, so logging before
     * setup is dropped instead of raising NullPointerException.
     */
    public static LogPrinter printer;

    public static void setPrinter(LogPrinter printer) {
        Logger2.printer = printer;
    }

    public static void error(String tag, String msg) {
        if (printer != null) {
            printer.error(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (printer != null) {
            printer.verbose(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (printer != null) {
            printer.warn(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (printer != null) {
            printer.debug(tag, msg);
        }
    }

    /**
     * The three-argument error passes the Throwable through unchanged so the printer can report
     * the stack trace.
     */
    public static void error(String tag, String msg, Throwable throwable) {
        if (printer != null) {
            printer.error(tag, msg, throwable);
        }
    }

}
