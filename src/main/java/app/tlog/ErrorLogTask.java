/*
 * Runnable that captures a tag and message, and writes them as an error entry to
 * AdapterForTLog.stTLog only when run() is called.
 */
package app.tlog;

import com.taobao.tlog.adapter.AdapterForTLog;

public final class ErrorLogTask implements Runnable {
    public final String tag;
    public final String message;

    public ErrorLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public void run() {
        AdapterForTLog.stTLog.error(this.tag, this.message);
    }
}
