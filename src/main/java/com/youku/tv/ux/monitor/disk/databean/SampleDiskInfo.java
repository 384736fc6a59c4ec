/*
 * Snapshot of one storage volume's total, used and available bytes, with a low-space check and
 * builders for state and exception messages. Used space is derived once, in the constructor. The
 * setters change a single field and do not recompute the others.
 */
package com.youku.tv.ux.monitor.disk.databean;

import com.youku.tv.ux.monitor.UXMonitor;
import com.youku.tv.ux.monitor.utils.UnitConversion;

public class SampleDiskInfo implements AbnormalStrategy<DiskException, DiskInfoState> {

    public long internalTotalDiskSpace = 0;   // 容量
    public long internalUsedDiskSpace = 0;    //已用空间
    public long internalAvailableDiskSpace = 0;  //可用空间

    public static final String ABNORMALMSG = "TOTAL_DISK_OVER_SIZE";

    /**
     * Used space is total minus available; for example, 8 GB total with 500 MB available gives 7.5
     * GB used.
     */
    public SampleDiskInfo(long internalTotalDiskSpace, long internalAvailableDiskSpace) {
        this.internalTotalDiskSpace = internalTotalDiskSpace;
        this.internalUsedDiskSpace = internalTotalDiskSpace - internalAvailableDiskSpace;
        this.internalAvailableDiskSpace = internalAvailableDiskSpace;
    }

    /**
     * Two snapshots are equal when all three byte counts match. The class must match exactly, so a
     * subclass instance never compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null || SampleDiskInfo.class != obj.getClass()) return false;
        SampleDiskInfo compareTarget = (SampleDiskInfo) obj;

        return this.internalTotalDiskSpace == compareTarget.internalTotalDiskSpace &&
                this.internalUsedDiskSpace == compareTarget.internalUsedDiskSpace &&
                this.internalAvailableDiskSpace == compareTarget.internalAvailableDiskSpace;
    }

    public long getInternalAvailableDiskSpace() {
        return internalAvailableDiskSpace;
    }

    public long getInternalTotalDiskSpace() {
        return internalTotalDiskSpace;
    }

    public long getInternalUsedDiskSpace() {
        return internalUsedDiskSpace;
    }

    /**
     * Example with the default limits of 200 MB and 0.1: an 8 GB total with 500 MB available
     * passes the length test. But 500/8192 is about 0.061, which is below 0.1, so the volume is
     * abnormal. A zero total with positive available space gives an infinite ratio, which never
     * counts as low.
     */
    @Override
    public boolean judgeIsAbnormal(float minThreshold, Long minLength) {
        // 可用空间小于配置的大小或比例时视为异常
        return this.internalAvailableDiskSpace < minLength ||
                1.0f * this.internalAvailableDiskSpace / this.internalTotalDiskSpace < minThreshold;
    }

    public void setInternalAvailableDiskSpace(long internalAvailableDiskSpace) {
        this.internalAvailableDiskSpace = internalAvailableDiskSpace;
    }

    /**
     * These setters do not keep used = total − available. A caller that changes one value must
     * update the others itself.
     */
    public void setInternalTotalDiskSpace(long internalTotalDiskSpace) {
        this.internalTotalDiskSpace = internalTotalDiskSpace;
    }

    public void setInternalUsedDiskSpace(long internalUsedDiskSpace) {
        this.internalUsedDiskSpace = internalUsedDiskSpace;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DiskInfo ");
        builder.append("{");
        builder.append("totalDiskSpace = ").append(UnitConversion.getUnit(internalTotalDiskSpace)).append(", ");
        builder.append("usedDiskSpace = ").append(UnitConversion.getUnit(internalUsedDiskSpace)).append(", ");
        builder.append("availableDiskSpace = ").append(UnitConversion.getUnit(internalAvailableDiskSpace));
        builder.append("}");
        return  builder.toString();

    }

    /**
     * Posts a MONITOR message under the caller's what, with the three byte counts as measures.
     */
    @Override
    public void uploadStateInfo(String what) {
        final DiskInfoState state = DiskInfoState.create(what, "MONITOR");

        state.setMsgInfo(toString());

        state.setMeasureValue("totalDiskSpace",(double)internalTotalDiskSpace);
        state.setMeasureValue("availableDiskSpace",(double)internalAvailableDiskSpace);
        state.setMeasureValue("usedDiskSpace",(double)internalUsedDiskSpace);

        UXMonitor.getInstance().postUXMessage(state);
    }

    /**
     * Builds the same measures as an EXCEPTION message named after the given DiskException and
     * hands it to the listener instead of posting it. data must be non-null because its name is
     * read.
     */
    @Override
    public void handleAbnormal(DiskException data, NotifyListener<DiskInfoState> notifyListener) {
        final DiskInfoState state = DiskInfoState.create(data.getName(), "EXCEPTION");

        state.setMsgInfo(toString());

        state.setMeasureValue("totalDiskSpace",(double)internalTotalDiskSpace);
        state.setMeasureValue("availableDiskSpace",(double)internalAvailableDiskSpace);
        state.setMeasureValue("usedDiskSpace",(double)internalUsedDiskSpace);

        notifyListener.notify(true, state);
    }
}
