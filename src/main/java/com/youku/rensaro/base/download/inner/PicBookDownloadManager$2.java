package com.youku.rensaro.base.download.inner;

import app.network.NetworkUtils2;
import app.player.control.PicBookDownloadManager;
import app.player.control.ProgressDispatcher;
import app.util3.Logger2;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;
import com.yc.main.db.LocalPicBookInfo;
import com.yc.main.db.DalteNixDatabase;

public class PicBookDownloadManager$2 implements DownloadListener {
    public final PicBookDownloadManager this$0;
    public final LocalPicBookInfo val$aLocalPicBookInfo;
    public final long val$aBookId;
    public final PicBookDownloadManager.DownloadProgress val$aBookDownloadProcess;

    public PicBookDownloadManager$2(PicBookDownloadManager this$0, PicBookDownloadManager.DownloadProgress aProcess, long aVideoId, LocalPicBookInfo aLocalBookInfo) {
        this.this$0 = this$0;
        this.val$aBookDownloadProcess = aProcess;
        this.val$aBookId = aVideoId;
        this.val$aLocalPicBookInfo = aLocalBookInfo;
    }

    @Override
    public void onNetworkLimit(int aDownloadItemId, Param aParam, DownloadListener.NetworkLimitCallback aNetworkLimitCallback) {
        Logger2.debug("PicBookDownloadManager", "onNetworkLimit netType : " + this.val$aBookId + "--" + aDownloadItemId);
    }

    @Override
    public void onDownloadFinish(String aUrl, String aFileAbsPath) {
        Logger2.debug("PicBookDownloadManager", "onDownloadFinish url : " + this.val$aBookId + "--" + aUrl + "   filePath : " + aFileAbsPath);
        try {
            // Finishing updates storage and drops the running task; a failure is logged but the
            // finished notification below is still sent.
            PicBookDownloadManager.updateProgress(this.this$0, this.val$aBookId);
            PicBookDownloadManager.getBooks(this.this$0).remove(this.val$aLocalPicBookInfo.mTaskId);
        } catch (Exception e) {
            Logger2.error("PicBookDownloadManager", "updateAfterDownloadFinish fail : " + e.getMessage());
        }
        ProgressDispatcher.getInstance().notifyPaused(this.val$aBookId, true, this.val$aBookDownloadProcess.type);
    }

    @Override
    public void onDownloadProgress(int aProgress) {
        // Status 0 means no progress seen yet: record the first value and timestamp only, without
        // notifying or persisting, so the first speed sample has a baseline.
        if (this.val$aBookDownloadProcess.status == 0) {
            if (this.val$aBookDownloadProcess.status < aProgress) {
                this.val$aBookDownloadProcess.status = aProgress;
                this.val$aBookDownloadProcess.lastUpdate = System.currentTimeMillis();
            }
        } else if (this.val$aBookDownloadProcess.status < aProgress) {
            // Persist progress to the database only on multiples of 8 below 100, e.g. 8, 16, 24,
            // to limit writes; 100 is left to the finish callback.
            if (!(aProgress == 100 || aProgress % 8 != 0)) {
                try {
                    LocalPicBookInfo localPicBookInfo = DalteNixDatabase.getInstance(PicBookDownloadManager.getContext(this.this$0)).getPicBookDao().getPicBookInfo(this.val$aBookId);
                    localPicBookInfo.mDownProgress = aProgress;
                    DalteNixDatabase.getInstance(PicBookDownloadManager.getContext(this.this$0)).getPicBookDao().update(localPicBookInfo);
                } catch (Exception e) {
                    Logger2.error("PicBookDownloadManager", "update local progress fail : " + e.getMessage());
                }
            }
            long now = System.currentTimeMillis();
            // Whole seconds since the last accepted update; under one second yields 0 and the
            // sample is skipped.
            long duration = (now - this.val$aBookDownloadProcess.lastUpdate) / 1000;
            if (duration > 0) {
                // Rate is the percent delta times totalBytes over seconds, e.g. (24-16)*1000/2 =
                // 4000. Status and lastUpdate advance only here, so skipped samples accumulate
                // into the next delta.
                this.val$aBookDownloadProcess.downloadedBytes = (((long) (aProgress - this.val$aBookDownloadProcess.status)) * this.val$aBookDownloadProcess.totalBytes) / duration;
                this.val$aBookDownloadProcess.status = aProgress;
                this.val$aBookDownloadProcess.lastUpdate = now;
                ProgressDispatcher.getInstance().notifyProgress(this.val$aBookId, aProgress, this.val$aBookDownloadProcess.downloadedBytes, this.val$aBookDownloadProcess.type);
            }
        }
    }

    @Override
    public void onDownloadError(String aUrl, int aCode, String aErrMsg) {
        Logger2.error("PicBookDownloadManager", "onDownloadError url :" + this.val$aBookId + "--" + aUrl + "     errorCode : " + aCode + "   msg : " + aErrMsg);
        // Running-task and pending-id changes are made under the manager lock.
        synchronized (PicBookDownloadManager.getLock(this.this$0)) {
            PicBookDownloadManager.getBooks(this.this$0).remove(this.val$aLocalPicBookInfo.mTaskId);
            if (NetworkUtils2.isNetworkAvailable(PicBookDownloadManager.getContext(this.this$0))) {
                Logger2.error("PicBookDownloadManager", "onDownloadError, notifyAllResult.");
                ProgressDispatcher.getInstance().notifyPaused(this.val$aBookId, false, this.val$aBookDownloadProcess.type);
            } else {
                Logger2.error("PicBookDownloadManager", "onDownloadError, has not network, notifyDownloadStatusChanged.");
                ProgressDispatcher.getInstance().notifyResumed(this.val$aBookId, false, -7);
                PicBookDownloadManager.getIds(this.this$0).add(Long.valueOf(this.val$aBookId));
            }
        }
    }

    @Override
    public void onDownloadStateChange(String aUrl, boolean aIsDownloading) {
        // Without network, always report not-downloading with code -7, whatever aIsDownloading
        // says.
        if (!NetworkUtils2.isNetworkAvailable(PicBookDownloadManager.getContext(this.this$0))) {
            Logger2.debug("PicBookDownloadManager", "onDownloadStateChange url " + this.val$aBookId + "--" + aUrl + " has no network.");
            ProgressDispatcher.getInstance().notifyResumed(this.val$aBookId, false, -7);
            return;
        }
        Logger2.debug("PicBookDownloadManager", "onDownloadStateChange url " + this.val$aBookId + "--" + aUrl + " aIsDownloading " + aIsDownloading);
        ProgressDispatcher.getInstance().notifyResumed(this.val$aBookId, aIsDownloading, 0);
    }

    @Override
    public void onFinish(boolean aSuccess) {
        Logger2.debug("PicBookDownloadManager", "onFinish allSuccess : " + this.val$aBookId + "--" + aSuccess);
    }
}
