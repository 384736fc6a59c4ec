/*
 * Acts only when no system UUID exists. If a pid is set, it runs the job's UUID generation with
 * UuidPidAppendListener. If the pid is empty, it logs an error and sends a pid_error event
 * carrying the channel id as ttid and the device model.
 */
package app.boot.init;

import android.text.TextUtils;
import android.util.Log;

import app.env2.SecurityEnvAccessor;

import com.calbetra.boottask.UUIDInitJob;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.map.MapUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tvtaobao.uuid.CloudUUID;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class UuidPidCheckTask implements Callable<Object> {

    public final UUIDInitJob job;

    public UuidPidCheckTask(final UUIDInitJob job) {
        this.job = job;
    }

    @Override
    public Object call() throws Exception {

        if (!CloudUUID.isSystemUUIDExist()) {
            if (!TextUtils.isEmpty(SecurityEnvAccessor.getPid2())) {
                // run() is called directly, so generation happens on the thread executing call(),
                // and call() returns only after run() does.
                job.new UUIDGenerateTask(new UuidPidAppendListener(this)).run();
            } else {
                if (LogProviderProxy.isLoggable(Log.ERROR)) {
                    LogProviderProxy.e("init.uuid", "init uuid pid empty");
                }
                final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                // ConcurrentHashMap rejects null values, so values go into params through
                // MapUtils.putValue, not put.
                MapUtils.putValue(params, "ttid", SecurityEnvAccessor.getChannelId2());
                MapUtils.putValue(params, "device_model", SystemProUtils.getDeviceModel());
                UTReporter.getGlobalInstance().reportCustomizedEvent("pid_error", params, null, null);
            }
        }
        return null;
    }
}
