/*
 * Adapts the provider's AppMonitor interface to the SDK's static AppMonitor.Alarm calls. Each
 * method forwards its arguments unchanged, so success and failure alarms for a module and monitor
 * point reach the SDK exactly as given.
 */
package ut.impl;

import com.youku.android.mws.provider.ut.AppMonitor;

public class AppMonitorAdapter implements AppMonitor {

    @Override
    public void commitFail(String module, String monitor, String errorCode, String message) {
        com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitFail(module, monitor, errorCode, message);
    }

    @Override
    public void commitSuccess(String module, String monitor) {
        com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitSuccess(module, monitor);
    }

    /**
     * The dimen overloads pass one extra dimension value to the matching Alarm method, next to the
     * module and monitor.
     */
    @Override
    public void commitFail(String module, String monitor, String dimen, String errorCode, String message) {
        com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitFail(module, monitor, dimen, errorCode, message);
    }

    @Override
    public void commitSuccess(String module, String monitor, String dimen) {
        com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitSuccess(module, monitor, dimen);
    }
}
