/*
 * Runnable that keeps a tag and the args array by reference, then on run() logs them as an error
 * through AdapterForTLog.stTLog.
 */
package app.tlog;

import com.taobao.tlog.adapter.AdapterForTLog;

public final class ErrorArgsTask implements Runnable {
    public final String tag;
    public final String[] args;

    public ErrorArgsTask(String tag, String[] args) {
        this.tag = tag;
        this.args = args;
    }

    public void run() {
        AdapterForTLog.stTLog.error(this.tag, this.args);
    }
}
