/*
 * Runnable that keeps a tag and the args array by reference, then on run() logs them at info level
 * through AdapterForTLog.stTLog.
 */
package app.tlog;

import com.taobao.tlog.adapter.AdapterForTLog;

public final class InfoArgsTask implements Runnable {
    public final String tag;
    public final String[] args;

    public InfoArgsTask(String tag, String[] args) {
        this.tag = tag;
        this.args = args;
    }

    public void run() {
        AdapterForTLog.stTLog.info(this.tag, this.args);
    }
}
