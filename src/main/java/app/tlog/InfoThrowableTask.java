/*
 * Runnable that captures a tag, message and Throwable, and on run() passes all three to
 * AdapterForTLog.stTLog as an info entry, keeping the throwable alongside the text.
 */
package app.tlog;

import com.taobao.tlog.adapter.AdapterForTLog;

public final class InfoThrowableTask implements Runnable {
    public final String tag;
    public final String message;
    public final Throwable throwable;

    public InfoThrowableTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    public void run() {
        AdapterForTLog.stTLog.info(this.tag, this.message, this.throwable);
    }
}
