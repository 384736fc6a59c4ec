/*
 * Adds up the sizes of several storage areas and passes the result to a StorageCallback. init
 * zeroes the two running sums, then runs the measure steps. Each step adds its area's total to
 * mTotalSize; the data step and the extra volume step also add free space to mFreeSize. The total
 * is rounded through YunOSUtils.formatTotalSize and scaled back to bytes before onSuccess.
 * countTwoParts, fixed by the constructor, decides whether the extra volume is included.
 */
package com.yunos.settings.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.yunos.settings.lib.StorageCallback;

public class StorageManagerProxy {
    public static final String TAG = "StorageManagerProxy";
    public StorageCallback mStorageCallback;
    public Context mContext;

    public boolean countTwoParts = false;

    /**
     * Running sums in bytes. They are only meaningful after init, which zeroes them first so
     * repeated calls do not accumulate.
     */
    public long mTotalSize = 0;
    public long mFreeSize = 0;

    public StorageManagerProxy(StorageCallback storageCallback, Context context) {
        mStorageCallback = storageCallback;
        mContext = context;
        countTwoParts = false;
    }
    public StorageManagerProxy(StorageCallback storageCallback, Context context, boolean calTwoParts) {
        mStorageCallback = storageCallback;
        mContext = context;
        countTwoParts = calTwoParts;
    }

    private void measureSystem() {
        String systemPath = Environment.getRootDirectory().getPath();
        long systemTotal = YunOSUtils.getTotalStorageByPath(systemPath);
        YunOSUtils.log( TAG, "system total : " + systemTotal);
        // The system partition adds to the total only; its free space is not counted.
        mTotalSize += systemTotal;
        YunOSUtils.log(TAG, "after measure system, total : " + mTotalSize + " free: " + mFreeSize);
    }

    private void measureCache() {
        String cachePath = Environment.getDownloadCacheDirectory().getPath();
        long cacheTotal = YunOSUtils.getTotalStorageByPath(cachePath);
        YunOSUtils.log(TAG, "Cache total : " + cacheTotal);
        mTotalSize += cacheTotal;
        YunOSUtils.log(TAG, "after measure cache, total : " + mTotalSize + " free: " + mFreeSize);
    }

    private void measureData() {
        String dataPath = Environment.getDataDirectory().getPath();
        long dataTotal = YunOSUtils.getTotalStorageByPath(dataPath);
        long dataFree = YunOSUtils.getAvailStorageByPath(dataPath);
        YunOSUtils.log(TAG, "data total : " + dataTotal + " data free : " + dataFree   );
        mTotalSize += dataTotal;
        mFreeSize += dataFree;

        YunOSUtils.log(TAG, "after measure data, total : " + mTotalSize + " free: " + mFreeSize);
    }

    private void measureOther() {
        StorageManager storageManager = StorageManager.from(mContext.getApplicationContext());
        StorageVolume[] volumes = storageManager.getVolumeList();
        String path = null;
        // Only the first non-removable volume is measured. Removable volumes are logged and
        // skipped, and if no volume is non-removable nothing is added.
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

        if (path != null) {
            long customTotal = YunOSUtils.getTotalStorageByPath(path);
            long customFree = YunOSUtils.getAvailStorageByPath(path);
            YunOSUtils.log(TAG, path + " total : " + customTotal + " free : " + customFree);
            mTotalSize += customTotal;
            mFreeSize += customFree;
            YunOSUtils.log(TAG, "after meature other, total : " + mTotalSize + " free: " + mFreeSize);
        }


    }

    /**
     * Runs synchronously and calls onSuccess at the end of each call. The order is system, cache,
     * data, then the extra volume if countTwoParts is set.
     */
    public void init() {
        mTotalSize = 0;
        mFreeSize = 0;
        YunOSUtils.log(TAG, "countTwoParts------------->" + countTwoParts);
        measureSystem();
        measureCache();
        measureData();
        if (countTwoParts) {
            measureOther();
        }

        YunOSUtils.log(TAG, "before report to app, total : " + mTotalSize + " free : " + mFreeSize);
        // Only the total is rounded. If formatTotalSize returns 8, the callback receives 8 *
        // 1073741824 = 8589934592 as the total, while free stays the raw byte sum.
        int totalGb = YunOSUtils.formatTotalSize(mTotalSize);
        // The product is long arithmetic, so sizes of 2 GB or more are kept intact.
        long totalBytes = totalGb * 1024L * 1024L * 1024L;
        YunOSUtils.log(TAG, "before report to app, total 00 : " + totalBytes + " free : " + mFreeSize);
        mStorageCallback.onSuccess(totalBytes, mFreeSize);
    }
}
