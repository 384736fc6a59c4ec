/*
 * Passes each crash the reporter catches, with its thread and throwable, to CrashHandler using the
 * init job's context. It returns null instead of a map of extra fields.
 */
package app.boot.init;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.calbetra.boottask.MotuCrashSdkInitJob;
import com.yunos.tv.yingshi.crash.CrashHandler;

import java.util.Map;

public class MotuCrashCaughtListener implements IUTCrashCaughtListener {

    public final MotuCrashSdkInitJob initJob;

    public MotuCrashCaughtListener(MotuCrashSdkInitJob job) {
        this.initJob = job;
    }

    @Override
    public Map<String, Object> onCrashCaught(Thread t, Throwable e) {
        CrashHandler.onHandleCrashCaught(initJob.mContext, t, e);
        return null;
    }
}
