/*
 * Runnable that captures a tag and string array, and on run() sends them to AdapterForTLog.stTLog
 * as a debug entry.
 */
package app.tlog;

import com.taobao.tlog.adapter.AdapterForTLog;

public final class DebugArgsTask implements Runnable {
    public final String tag;
    public final String[] args;

    public DebugArgsTask(String tag, String[] args) {
        this.tag = tag;
        this.args = args;
    }

    public void run() {
        AdapterForTLog.stTLog.debug(this.tag, this.args);
    }
}
