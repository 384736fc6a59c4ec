/*
 * The default 5 is android.util.Log.WARN; volatile, so a change on any thread is seen by all.
 */
package app.sdk.crash.base.log;

/**
 * The least android.util.Log priority that the crash reporter writes to the log.
 */
public class CrashLogConfig {
    public static volatile int logLevel = 5;

}
