/*
 * Holds one locally stored picture book. It covers catalogue details such as name, series, cover,
 * page count, age range and author, plus download and cache state such as the CDN URL, local zip
 * and package paths, status, progress, start time and task id. All fields are public and mutable,
 * with no checks on their values.
 */
package com.yc.main.db;

import java.io.Serializable;

public class LocalPicBookInfo implements Serializable {
    public long id;
    public long mBookSize;

    public String mCategory;

    public String mCdnUrl;

    public int mDownloadStatus;

    public int mCacheType;

    public String mLocalZipPath;

    public String mLocalPackagePath;

    public long mCacheFileSaveTime;

    public String mBookName;

    public long mBookSerieId;

    public String mBookCover;

    public int mTotalPages;

    public long mAgeMax;

    public long mAgeMin;

    public String mDesc;

    public String mPublisher;

    public String mAuthor;

    public String mEncryptVersion;

    public String mSecretKey;

    public String mLocalZipFileName;

    public int mDownProgress;

    public int mExceptionTag;

    public long mDownloadStartTime;

    public int mTaskId;

    public int mHasDownloadingTask = 0;

    public long mStarPrice;

    public String mExpireTime;

    /** 是否为支付 */
    public boolean mPurchase;

    /** 按天有效期 */
    public long mEffectiveDays;

    public String mDifficultyType;

    public String mExtend_1;

    public String mExtend_2;

    public LocalPicBookInfo() {
    }

    @Override
    public String toString() {
        // Prints only the id, CDN URL, local paths, download status and cache type, one per line;
        // null strings appear as "null".
        return "bookid:" + id +"\n"+ "cdnurl:" + mCdnUrl + "\n" + "mLocalZipPath:"+ mLocalZipPath +"\n" + "mLocalPackagePath:"+ mLocalPackagePath+"\n" + "mDownloadStatus:"+ mDownloadStatus+"\n" + "mCacheType:"+mCacheType;
    }
}
