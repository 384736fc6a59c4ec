/*
 * Runnable that captures a tag and message, and writes them as an info entry to
 * AdapterForTLog.stTLog only when run() is called.
 */
package app.tlog;

import com.taobao.tlog.adapter.AdapterForTLog;

public final class InfoLogTask implements Runnable {
    public final String tag;
    public final String message;

    public InfoLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public void run() {
        AdapterForTLog.stTLog.info(this.tag, this.message);
    }
}
