/*
 * Runnable that keeps a tag and the args array by reference, then on run() logs them at verbose
 * level through AdapterForTLog.stTLog.
 */
package app.tlog;

import com.taobao.tlog.adapter.AdapterForTLog;

public final class VerboseArgsTask implements Runnable {
    public final String tag;
    public final String[] args;

    public VerboseArgsTask(String tag, String[] args) {
        this.tag = tag;
        this.args = args;
    }

    public void run() {
        AdapterForTLog.stTLog.verbose(this.tag, this.args);
    }
}
