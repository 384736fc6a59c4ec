/*
 * Logging contract with fatal, warn, info, debug, error and verbose levels; getLogLevel returns a
 * level string for the given com value.
 */
package app.tlog;

public interface TLogLogger {
    void fatal(String tag, String msg);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable throwable);

    /**
     * A call with exactly one string after the tag resolves to the two-string overload, not this
     * varargs one.
     */
    void warn(String tag, String... args);

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable throwable);

    void info(String tag, String... args);

    void debug(String tag, String msg);

    void debug(String tag, String... args);

    void error(String tag, String msg);

    void error(String tag, String... args);

    void verbose(String tag, String msg);

    void verbose(String tag, String... args);

    String getLogLevel(String com);
}
