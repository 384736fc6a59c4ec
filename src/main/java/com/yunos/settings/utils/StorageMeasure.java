/*
 * Measures partition sizes on demand and returns them in different units. getStorageTotal gives a
 * whole-number figure from YunOSUtils.formatTotalSize or a system property. getStorageFree gives
 * gigabytes as a double, and the Flash methods give two-decimal gigabyte strings. The Ext methods
 * measure any path the caller passes. Each public call rereads the filesystem through YunOSUtils,
 * and needMeasureSDcard, set by the constructor, adds the first non-removable volume to the sums.
 */
package com.yunos.settings.utils;

import android.content.Context;
import android.os.Environment;
import android.os.SystemProperties;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

/**
 * @see 量测各分区大小，及其它相关存储空间的量化操作
 */

public class StorageMeasure {
    public static final String TAG = "StorageMeasure";
    public Context mContext;
    /**
     * When true, the totals and free sums also include the first non-removable volume found by
     * getSDcardTotal and getSDcardFree.
     */
    public boolean needMeasureSDcard;

    public StorageMeasure(Context context) {
        mContext = context;
        needMeasureSDcard = false;
    }

    public StorageMeasure(Context context, boolean needMeasureSDcard) {
        mContext = context;
        this.needMeasureSDcard = needMeasureSDcard;
    }

    private long getSystemTotal() {
        String systemPath = Environment.getRootDirectory().getPath();
        long systemTotal = YunOSUtils.getTotalStorageByPath(systemPath);
        YunOSUtils.log( TAG, "system total : " + systemTotal);
        return systemTotal;
    }

    private long getCacheTotal() {
        String cachePath = Environment.getDownloadCacheDirectory().getPath();
        long cacheTotal = YunOSUtils.getTotalStorageByPath(cachePath);
        YunOSUtils.log(TAG, "Cache total : " + cacheTotal);
        return cacheTotal;
    }

    private long getDataTotal() {
        String dataPath = Environment.getDataDirectory().getPath();
        long dataTotal = YunOSUtils.getTotalStorageByPath(dataPath);
        YunOSUtils.log(TAG, "data total : " + dataTotal );
        return dataTotal;
    }

    private long getDataFree() {
        String dataPath = Environment.getDataDirectory().getPath();
        long dataFree = YunOSUtils.getAvailStorageByPath(dataPath);
        YunOSUtils.log(TAG," data free : " + dataFree   );
        return dataFree;
    }

    /**
     * The volume list is scanned anew on every call, and getSDcardFree repeats the same scan. The
     * first non-removable volume wins, and 0 is returned when there is none.
     */
    private long getSDcardTotal() {
        StorageManager storageManager = StorageManager.from(mContext.getApplicationContext());
        StorageVolume[] volumes = storageManager.getVolumeList();
        String path = null;
        for (int i = 0; i < volumes.length; i++) {
            StorageVolume storageVolume = volumes[i];
            boolean isRemoveAble = storageVolume.isRemovable();
            if (!isRemoveAble) {// sdcard
                if (path == null) {
                    path = storageVolume.getPath();
                }
                YunOSUtils.log( TAG, "path:" + "is not Removable ====== " + storageVolume.getPath());
            } else {
                YunOSUtils.log( TAG, "path:" + "isRemovable ====== " + storageVolume.getPath());
            }
        }

        long total = 0;
        if (path != null) {
            total = YunOSUtils.getTotalStorageByPath(path);
            YunOSUtils.log(TAG, path + " total : " + total );
        }
        return total;
    }

    private long getSDcardFree() {
        StorageManager storageManager = StorageManager.from(mContext.getApplicationContext());
        StorageVolume[] volumes = storageManager.getVolumeList();
        String path = null;
        for (int i = 0; i < volumes.length; i++) {
            StorageVolume storageVolume = volumes[i];
            boolean isRemoveAble = storageVolume.isRemovable();
            if (!isRemoveAble) {// sdcard
                if (path == null) {
                    path = storageVolume.getPath();
                }
                YunOSUtils.log( TAG, "path:" + "is not Removable ====== " + storageVolume.getPath());
            } else {
                YunOSUtils.log( TAG, "path:" + "isRemovable ====== " + storageVolume.getPath());
            }
        }

        long free = 0;
        if (path != null) {
            free = YunOSUtils.getAvailStorageByPath(path);
            YunOSUtils.log(TAG, path + "  free : " + free );
        }
        return free;
    }

    private long formatExtTotalSize(long footSize) {
        long totalSize = 0;
        // Rounds to the nearest whole GiB: 15500000000 bytes / 1073741824 is about 14.44, which
        // gives 14.
        totalSize = Math.round(((double)footSize) / (1024L * 1024 * 1024));

        YunOSUtils.log( TAG,"formatExtTotalSize, before : " + footSize + " totalSize gb :" +totalSize);
        return totalSize;
    }

    public long getExtTotal(String path) {
        long rawTotal = 0;
        // The raw byte count is rounded to whole GiB by formatExtTotalSize, so the returned long
        // is in gigabytes, not bytes.
        rawTotal = YunOSUtils.getTotalStorageByPath(path);
        YunOSUtils.log(TAG, "Ext path : " + path + " total : " + rawTotal);
        rawTotal = formatExtTotalSize(rawTotal);
        YunOSUtils.log(TAG, "Ext path : " + path + " totalSize : " + rawTotal);
        return rawTotal;
    }

    /**
     * Returns free space in GiB without rounding, e.g. 1610612736 bytes gives 1.5.
     */
    public double getExtFree(String path) {
        long rawFree = 0;

        rawFree = YunOSUtils.getAvailStorageByPath(path);
        YunOSUtils.log(TAG, "Ext path : " + path + " free : " + rawFree);
        double freeGb = formatFreeSize(rawFree);
        YunOSUtils.log(TAG, "Ext path : " + path + " free : " + freeGb);


        return freeGb;
    }

    public int getStorageTotal() {
        // A non-zero sys.setcfg.ts property replaces measurement entirely and is returned as is. A
        // value of 0, or an unset property, falls through to summing system, cache and data.
        int res = SystemProperties.getInt("sys.setcfg.ts", 0);
        if (0 != res) {
            YunOSUtils.log(TAG, "get total storage from prop sys.setcfg.ts : " + res);
            return res;
        }

        long totalSize = 0;
        totalSize +=getSystemTotal();
        totalSize += getCacheTotal();

        totalSize +=getDataTotal();

        if (needMeasureSDcard) {
            totalSize +=getSDcardTotal();
        }


        // This total covers system and cache as well as data. getStorageFree covers only data, so
        // the two figures are not on the same base.
        return YunOSUtils.formatTotalSize(totalSize);
    }

    private double formatFreeSize(long freeSize) {
        double freeBytes = 0L;
        freeBytes = ((double)freeSize) / (1024.0d * 1024 * 1024);
        YunOSUtils.log( TAG, "formatFreeSize, before : " + freeSize + " free gb : " + freeBytes);
        return freeBytes;
    }

    public double getStorageFree() {
        long freeSize = 0;
        // Free space counts only data and, if enabled, the extra volume; free space on system and
        // cache is left out.
        freeSize += getDataFree();
        if (needMeasureSDcard) {
            freeSize += getSDcardFree();
        }

        return formatFreeSize(freeSize);
    }

    private String formatSize(long unitSize) {
        String total = null;
        // The division is done in float and printed with two decimals in the default locale, e.g.
        // 3221225472 bytes gives "3.00".
        float temp = ((float) unitSize) / (1024L * 1024 * 1024);
        total = String.format("%.2f", temp); // format decimal 保留两位小数

        return total;
    }

    public String getTotalFlashSize() {
        long freeSize = 0;
        // Despite the local's name, this sums totals, and only for data plus the optional volume,
        // so system and cache are left out, unlike in getStorageTotal.
        freeSize += getDataTotal();

        if (needMeasureSDcard) {
            freeSize += getSDcardTotal();
        }
        return formatSize(freeSize);
    }

    public String getAvailableFlashSize() {
        long freeSize = 0;
        freeSize += getDataFree();

        if (needMeasureSDcard) {
            freeSize += getSDcardFree();
        }
        return formatSize(freeSize);
    }
}
