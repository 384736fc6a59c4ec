/*
 * Chains to the handler captured at construction, so the earlier crash handling still runs after
 * the log line.
 */
package firebrick.core.support.base;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the report header, then hands it to the handler that was set
 * before.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Context mContext;
    public final Thread.UncaughtExceptionHandler mPrevious;

    public CrashExceptionHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.mContext = context;
        this.mPrevious = previous;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // A failure while building or writing the header is swallowed, so the chained handler is
        // still reached.
        try {
            Log.e("Firebrick", "uncaught exception in " + t.getName() + ", "
                    + ReportInfoProvider.getReportInfo(mContext), e);
        } catch (Throwable ignored) {
            // the report header is optional
        }
        // With no previous handler, the exception is only logged.
        if (mPrevious != null) {
            mPrevious.uncaughtException(t, e);
        }
    }
}
