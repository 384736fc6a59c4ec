/*
 * Holds the app's byte usage on external and internal storage, together with the disk totals and
 * caps. It decides which side is over its limit and builds the matching exception message.
 * judgeIsAbnormal sets the two over-size flags that handleAbnormal reads later. So the totals and
 * caps must be set first, then judgeIsAbnormal called, and only then handleAbnormal.
 */
package com.youku.tv.ux.monitor.disk.databean;

import com.youku.tv.ux.monitor.UXMonitor;
import com.youku.tv.ux.monitor.utils.UnitConversion;

import java.util.concurrent.ConcurrentHashMap;

public class AppDiskInfo implements AbnormalStrategy<String,DiskInfoState> {
    public static final String APP_DISK_INFO_STATE = "app_disk_info_state";
    public long externalBytes = 0;
    public long internalBytes = 0;

    public long externalTotalDiskSpace = 0;
    public long internalTotalDiskSpace = 0;

    public long maxExternalBytes = 0;
    public long maxInternalBytes = 0;

    public boolean externalOverSize = false;
    public boolean internalOverSize = false;

    /**
     * Maps of directory to text, filled through addInternalDirsString and addExternalDirsString.
     * handleAbnormal copies the maps for the over-size side into the message as dimensions.
     * Concurrent maps allow entries to be added from several threads.
     */
    public final ConcurrentHashMap<String, String> mInternalDirsTreeMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, String> mExternalDirsTreeMap = new ConcurrentHashMap<>();

    public AppDiskInfo() {
    }

    public AppDiskInfo(long externalBytes, long internalBytes) {
        this.externalBytes = externalBytes;
        this.internalBytes = internalBytes;
    }

    public void addExternalDirsString(String first, String second) {
        mExternalDirsTreeMap.put(first,second);
    }

    public void addInternalDirsString(String first, String second) {
        mInternalDirsTreeMap.put(first, second);
    }

    /**
     * Sum of both sides; for example, 600 MB external plus 100 MB internal gives 700 MB.
     */
    public long getAppSize(){
        return externalBytes + internalBytes;
    }

    public long getExternalBytes() {
        return externalBytes;
    }

    public long getExternalTotalDiskSpace() {
        return externalTotalDiskSpace;
    }

    public long getInternalBytes() {
        return internalBytes;
    }

    public long getInternalTotalDiskSpace() {
        return internalTotalDiskSpace;
    }

    @Override
    public boolean judgeIsAbnormal(float minThreshold, Long minLength) {
        // A side is over when its bytes exceed its cap or its share of the disk total exceeds the
        // ratio. Example with caps of 500 and 400 MB and a ratio of 0.3: 600 MB external is over
        // its cap. 100 MB internal on an 8 GB disk is a 0.012 share and under 400 MB, so only
        // externalOverSize is true. A zero total gives an infinite share when bytes are positive,
        // which counts as over. It gives NaN when both are zero, which does not count as over.
        externalOverSize = maxExternalBytes < externalBytes || 1.0f * externalBytes / externalTotalDiskSpace > minThreshold;
        internalOverSize = maxInternalBytes < internalBytes || 1.0f * internalBytes / internalTotalDiskSpace > minThreshold;
        return externalOverSize || internalOverSize;
    }

    public void setExternalBytes(long externalBytes) {
        this.externalBytes = externalBytes;
    }

    public void setExternalTotalDiskSpace(long externalTotalDiskSpace) {
        this.externalTotalDiskSpace = externalTotalDiskSpace;
    }

    public void setInternalBytes(long internalBytes) {
        this.internalBytes = internalBytes;
    }

    public void setInternalTotalDiskSpace(long internalTotalDiskSpace) {
        this.internalTotalDiskSpace = internalTotalDiskSpace;
    }

    public void setMaxExternalBytes(long maxExternalBytes) {
        this.maxExternalBytes = maxExternalBytes;
    }

    public void setMaxInternalBytes(long maxInternalBytes) {
        this.maxInternalBytes = maxInternalBytes;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AppDiskInfo ");
        builder.append("{");
        builder.append("externalBytes = ").append(UnitConversion.getUnit(externalBytes)).append(", ");
        builder.append("internalBytes = ").append(UnitConversion.getUnit(internalBytes));
        builder.append("}");
        return  builder.toString();

    }

    @Override
    public void uploadStateInfo(String what) {
        final DiskInfoState state = DiskInfoState.create(APP_DISK_INFO_STATE, "MONITOR");

        state.setMsgInfo(toString());

        state.setMeasureValue("externalBytes",(double) externalBytes);
        state.setMeasureValue("internalBytes",(double) internalBytes);
        state.setMeasureValue("totalAppSize",(double)getAppSize());

        UXMonitor.getInstance().postUXMessage(state);
    }

    @Override
    public void handleAbnormal(String key, NotifyListener<DiskInfoState> notifyListener) {
        DiskInfoState state;
        // If both flags are set, the message is APPOVERSIZE_ALL. If one is set, it names that
        // side. If neither is set, the else branch reports the internal case.
        if(externalOverSize && internalOverSize){
            state = DiskInfoState.create(DiskException.APPOVERSIZE_ALL.getName(), "EXCEPTION");
        } else if (externalOverSize){
            state = DiskInfoState.create(DiskException.APPOVERSIZE_EXTERNAL.getName(),"EXCEPTION");
        } else {
            state = DiskInfoState.create(DiskException.APPOVERSIZE_INTERNAL.getName(), "EXCEPTION");
        }
        state.setMsgInfo(toString());
        state.setMeasureValue("externalBytes",(double) externalBytes);
        state.setMeasureValue("internalBytes",(double) internalBytes);
        state.setMeasureValue("totalAppSize",(double)getAppSize());


        // Only the directory maps for the over-size side or sides become dimensions.
        if(externalOverSize && internalOverSize){
            state.putDimensionValues(mInternalDirsTreeMap);
            state.putDimensionValues(mExternalDirsTreeMap);
        } else if (externalOverSize){
            state.putDimensionValues(mExternalDirsTreeMap);
        } else {
            state.putDimensionValues(mInternalDirsTreeMap);
        }

        // Always passes true. The message is handed to the listener rather than posted here.
        notifyListener.notify(true, state);
    }
}
