/*
 * Runnable that captures a tag and message, and writes them as a verbose entry to
 * AdapterForTLog.stTLog only when run() is called.
 */
package app.tlog;

import com.taobao.tlog.adapter.AdapterForTLog;

public final class VerboseLogTask implements Runnable {
    public final String tag;
    public final String message;

    public VerboseLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public void run() {
        AdapterForTLog.stTLog.verbose(this.tag, this.message);
    }
}
