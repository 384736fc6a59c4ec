/*
 * Completion listener for the pid-append UUID generation that UuidPidCheckTask starts. It logs the
 * returned error code at DEBUG level and does not use the task it holds.
 */
package app.boot.init;

import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tvtaobao.uuid.IUUIDListener;

public class UuidPidAppendListener implements IUUIDListener {

    public final UuidPidCheckTask task;

    public UuidPidAppendListener(final UuidPidCheckTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(int i, float v) {
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("init.uuid", "init uuid append pid error=" + i);
        }
    }
}
