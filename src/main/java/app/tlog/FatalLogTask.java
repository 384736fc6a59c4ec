/*
 * Runnable that captures a tag and message, and writes them as a fatal entry to
 * AdapterForTLog.stTLog only when run() is called.
 */
package app.tlog;

import com.taobao.tlog.adapter.AdapterForTLog;

public final class FatalLogTask implements Runnable {
    public final String tag;
    public final String message;

    public FatalLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public void run() {
        AdapterForTLog.stTLog.fatal(this.tag, this.message);
    }
}
