/*
 * Samples the device's data directory and external storage directory once, at construction, using
 * StatFs, and wraps each volume's total and available bytes in a SampleDiskInfo. Abnormality
 * checks, state upload and abnormal handling are all handed on to both samples. judgeIsAbnormal
 * stores a flag for each volume, and handleAbnormal later reads those flags, so judgeIsAbnormal
 * must run first or handleAbnormal does nothing.
 */
package com.youku.tv.ux.monitor.disk.databean;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.util.Locale;

public class TotalDiskInfo implements AbnormalStrategy<DiskException, DiskInfoState> {
    public static final String TAG = "UXMonitor[Disk]";
    public SampleDiskInfo externalDiskInfo;
    public SampleDiskInfo internalDiskInfo;

    public boolean internalAbnormal;
    public boolean externalAbnormal;

    public static final String INTERNAL_STORAGE_STATE = "internal_storage_state";
    public static final String EXTERNAL_STORAGE_STATE = "external_storage_state";

    /**
     * getUnit indexes this array by how many times it divided, so index 4 (TB) is the largest unit
     * reachable.
     */
    public String[] units = {"B", "KB", "MB", "GB", "TB"};

    public TotalDiskInfo() {
        internalDiskInfo = queryStatFsWithPath(Environment.getDataDirectory());
        externalDiskInfo = queryStatFsWithPath(Environment.getExternalStorageDirectory());
    }

    /**
     * Divides while size is strictly above divider, at most four times. Example: 3221225472 with
     * divider 1024 becomes 3145728, then 3072, then 3, giving " 3.00 GB ". Exactly 1024 is not
     * divided and prints " 1024.00 B ".
     */
    private String getUnit(float size, float divider) {
        int index = 0;
        while (size > divider && index < 4) {
            size = size / divider;
            index++;
        }
        return String.format(Locale.getDefault(), " %.2f %s ", size, units[index]);
    }

    /**
     * Byte counts are block counts times block size, computed in long. Only total and available
     * bytes go into the sample. Free blocks, which also include blocks reserved for privileged
     * use, are only logged.
     */
    private SampleDiskInfo queryStatFsWithPath(File path) {
        StatFs statFs = new StatFs(path.getAbsolutePath());
        long blockCount = statFs.getBlockCount();
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        long freeBlocks = statFs.getFreeBlocks();
        Log.e(TAG, "=========");
        Log.e(TAG, "total = " + getUnit(blockCount * blockSize, 1024));
        Log.e(TAG, "available = " + getUnit(availableBlocks * blockSize, 1024));
        Log.e(TAG, "free = " + getUnit(freeBlocks * blockSize, 1024));
        return new SampleDiskInfo(blockCount * blockSize, availableBlocks * blockSize);
    }

    public SampleDiskInfo getExternalDiskInfo() {
        return externalDiskInfo;
    }

    public SampleDiskInfo getInternalDiskInfo() {
        return internalDiskInfo;
    }

    @Override
    public boolean judgeIsAbnormal(float threshold, Long oversize) {
        internalAbnormal = internalDiskInfo.judgeIsAbnormal(threshold, oversize);
        externalAbnormal = externalDiskInfo.judgeIsAbnormal(threshold, oversize);
        return internalAbnormal || externalAbnormal;
    }

    public void setExternalDiskInfo(SampleDiskInfo externalDiskInfo) {
        this.externalDiskInfo = externalDiskInfo;
    }

    public void setInternalDiskInfo(SampleDiskInfo internalDiskInfo) {
        this.internalDiskInfo = internalDiskInfo;
    }

    @Override
    public String toString() {
        return "TotalDiskInfo{" +
                "internalDiskInfo=" + internalDiskInfo.toString() +
                ", externalDiskInfo=" + externalDiskInfo.toString() +
                ", internalAbnormal=" + internalAbnormal +
                ", externalAbnormal=" + externalAbnormal +
                '}';
    }

    @Override
    public void uploadStateInfo(String tag) {
        internalDiskInfo.uploadStateInfo(INTERNAL_STORAGE_STATE);
        externalDiskInfo.uploadStateInfo(EXTERNAL_STORAGE_STATE);
    }

    @Override
    public void handleAbnormal(DiskException exception, NotifyListener<DiskInfoState> listener) {
        if (internalAbnormal) {
            internalDiskInfo.handleAbnormal(DiskException.INTERNALOVERSIZE, listener);
        }
        if (externalAbnormal) {
            externalDiskInfo.handleAbnormal(DiskException.EXTERNALOVERSIZE, listener);
        }
    }
}
