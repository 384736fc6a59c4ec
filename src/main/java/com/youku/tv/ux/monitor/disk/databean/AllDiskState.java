/*
 * Pairs the device totals with the app's own usage and posts them together as a single MONITOR
 * state message.
 */
package com.youku.tv.ux.monitor.disk.databean;

import com.youku.tv.ux.monitor.UXMonitor;

public class AllDiskState {
    /**
     * Same string as AppDiskInfo.APP_DISK_INFO_STATE, so both kinds of report carry the same what.
     */
    public static final String APP_DISK_INFO_STATE = "app_disk_info_state";
    public TotalDiskInfo totalDiskInfo;
    public AppDiskInfo appDiskInfo;

    public AllDiskState(TotalDiskInfo totalDiskInfo, AppDiskInfo appDiskInfo) {
        this.totalDiskInfo = totalDiskInfo;
        this.appDiskInfo = appDiskInfo;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AllDiskState{");
        builder.append("totalDiskInfo=").append(totalDiskInfo.toString());
        builder.append(", appDiskInfo=").append(appDiskInfo.toString());
        builder.append('}');
        return builder.toString();
    }

    /**
     * Builds one message with nine byte measures, converted to double: total, available and used
     * space for the external part, the same three for the internal part, then the app's external,
     * internal and combined sizes. msgInfo carries the toString text, which needs both fields to
     * be non-null.
     */
    public void uploadState(){
        DiskInfoState state = DiskInfoState.create(APP_DISK_INFO_STATE, "MONITOR");

        state.setMsgInfo(toString());

        state.setMeasureValue("externalTotalDiskSpace",(double)totalDiskInfo.getExternalDiskInfo().getInternalTotalDiskSpace());
        state.setMeasureValue("externalAvailableDiskSpace",(double)totalDiskInfo.getExternalDiskInfo().getInternalAvailableDiskSpace());
        state.setMeasureValue("externalUsedDiskSpace",(double)totalDiskInfo.getExternalDiskInfo().getInternalUsedDiskSpace());

        state.setMeasureValue("internalTotalDiskSpace",(double)totalDiskInfo.getInternalDiskInfo().getInternalTotalDiskSpace());
        state.setMeasureValue("internalAvailableDiskSpace",(double)totalDiskInfo.getInternalDiskInfo().getInternalAvailableDiskSpace());
        state.setMeasureValue("internalUsedDiskSpace",(double)totalDiskInfo.getInternalDiskInfo().getInternalUsedDiskSpace());

        state.setMeasureValue("appExternalBytes",(double)appDiskInfo.getExternalBytes());
        state.setMeasureValue("appInternalBytes",(double)appDiskInfo.getInternalBytes());
        state.setMeasureValue("appTotalAppSize",(double)appDiskInfo.getAppSize());

        UXMonitor.getInstance().postUXMessage(state);
    }
}
