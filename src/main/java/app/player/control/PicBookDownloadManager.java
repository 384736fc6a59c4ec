/*
 * Tracks picture-book downloads and reports their progress. A BookDownloadListener is bound to one
 * book and receives the downloader's callbacks. It writes progress and the finished state to the
 * local picture-book database and removes the task from the manager's books array on finish or
 * error. It forwards each state change to ProgressDispatcher. The static accessors give the
 * listener the manager's lock, task map, offline-failure id list and context.
 */
package app.player.control;

import android.content.Context;
import android.util.SparseArray;

import app.network.NetworkUtils2;
import app.util3.Logger2;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;
import com.yc.main.db.DalteNixDao;
import com.yc.main.db.DalteNixDatabase;
import com.yc.main.db.LocalPicBookInfo;

import java.util.ArrayList;

public final class PicBookDownloadManager implements PicBookConstants {
    public static final String TAG = "PicBookDownloadManager";

    /**
     * Progress is a percentage, and 100 means complete.
     */
    public static final int MAX_PROGRESS = 100;
    /**
     * Intermediate progress is saved to the database only at multiples of this value.
     */
    public static final int UPDATE_PROGRESS_FREQUENCY = 8;

    /**
     * Only onDownloadError synchronizes on this lock. onDownloadFinish removes from books without
     * it.
     */
    public Object lock;
    /**
     * Book info keyed by download task id (mTaskId).
     */
    public SparseArray<LocalPicBookInfo> books;
    /**
     * Ids of books whose download failed while no network was available, appended in
     * onDownloadError.
     */
    public ArrayList<Long> ids;

    public Context context;

    /**
     * Per-download state. status holds the last reported percent, downloadedBytes holds the rate
     * computed in onDownloadProgress, and type is passed to the dispatcher.
     */
    public static class DownloadProgress{
        public int type;
        public int status;
        public long lastUpdate;
        public long downloadedBytes;
        public long totalBytes;
    }

    public static Object getLock(PicBookDownloadManager manager) {
        return manager.lock;
    }

    public static SparseArray<LocalPicBookInfo> getBooks(PicBookDownloadManager manager) {
        return manager.books;
    }

    public static ArrayList<Long> getIds(PicBookDownloadManager manager) {
        return manager.ids;
    }

    public static Context getContext(PicBookDownloadManager manager) {
        return manager.context;
    }

    public static void updateProgress(PicBookDownloadManager manager, long bookId) {
        manager.updateProgress(bookId);
    }

    /**
     * Marks the book as fully downloaded in the local store: full progress, finished status and
     * no running download task.
     */
    public final void updateProgress(final long bookId) {
        DalteNixDao dao = DalteNixDatabase.getInstance(context).getPicBookDao();
        LocalPicBookInfo info = dao.getPicBookInfo(bookId);
        // With no stored record for the id, nothing is written.
        if (info == null) {
            return;
        }
        info.mDownProgress = MAX_PROGRESS;
        info.mDownloadStatus = STATUS_FINISHED;
        info.mHasDownloadingTask = 0;
        dao.update(info);
    }

    /**
     * Listens for one book's download. The manager, its books map and its id list are shared by
     * all listeners.
     */
    public static class BookDownloadListener implements DownloadListener {
        public final PicBookDownloadManager manager;
        public final LocalPicBookInfo localPicBookInfo;
        public final long bookId;
        public final PicBookDownloadManager.DownloadProgress bookDownloadProgress;

        public BookDownloadListener(PicBookDownloadManager manager, PicBookDownloadManager.DownloadProgress aProcess, long aVideoId, LocalPicBookInfo aLocalBookInfo) {
            this.manager = manager;
            this.bookDownloadProgress = aProcess;
            this.bookId = aVideoId;
            this.localPicBookInfo = aLocalBookInfo;
        }

        @Override
        public void onNetworkLimit(int aDownloadItemId, Param aParam, DownloadListener.NetworkLimitCallback aNetworkLimitCallback) {
            Logger2.debug("PicBookDownloadManager", "onNetworkLimit netType : " + this.bookId + "--" + aDownloadItemId);
        }

        @Override
        public void onDownloadFinish(String aUrl, String aFileAbsPath) {
            Logger2.debug("PicBookDownloadManager", "onDownloadFinish url : " + this.bookId + "--" + aUrl + "   filePath : " + aFileAbsPath);
            try {
                PicBookDownloadManager.updateProgress(this.manager, this.bookId);
                // The task is removed by mTaskId. If the database update throws, the exception is
                // logged and removal is skipped, but listeners are still notified below.
                PicBookDownloadManager.getBooks(this.manager).remove(this.localPicBookInfo.mTaskId);
            } catch (Exception e) {
                Logger2.error("PicBookDownloadManager", "updateAfterDownloadFinish fail : " + e.getMessage());
            }
            // Completion is reported through notifyPaused with success true.
            ProgressDispatcher.getInstance().notifyPaused(this.bookId, true, this.bookDownloadProgress.type);
        }

        @Override
        public void onDownloadProgress(int aProgress) {
            // The first report while status is 0 only sets the baseline percent and time, with no
            // dispatch and no database write.
            if (this.bookDownloadProgress.status == 0) {
                if (this.bookDownloadProgress.status < aProgress) {
                    this.bookDownloadProgress.status = aProgress;
                    this.bookDownloadProgress.lastUpdate = System.currentTimeMillis();
                }
            } else if (this.bookDownloadProgress.status < aProgress) {
                // Saves only multiples of 8 below 100 (8, 16, …, 96). The value 100 is written by
                // updateProgress when the download finishes.
                if (!(aProgress == MAX_PROGRESS || aProgress % UPDATE_PROGRESS_FREQUENCY != 0)) {
                    try {
                        LocalPicBookInfo localPicBookInfo = DalteNixDatabase.getInstance(PicBookDownloadManager.getContext(this.manager)).getPicBookDao().getPicBookInfo(this.bookId);
                        localPicBookInfo.mDownProgress = aProgress;
                        DalteNixDatabase.getInstance(PicBookDownloadManager.getContext(this.manager)).getPicBookDao().update(localPicBookInfo);
                    } catch (Exception e) {
                        Logger2.error("PicBookDownloadManager", "update local progress fail : " + e.getMessage());
                    }
                }
                long now = System.currentTimeMillis();
                // The duration is in whole seconds. A report less than 1 s after the last one is
                // dropped without advancing status, so the next report's delta includes it.
                long duration = (now - this.bookDownloadProgress.lastUpdate) / 1000;
                if (duration > 0) {
                    // Rate is percent gained × totalBytes ÷ seconds. For example, 10 → 18 with
                    // totalBytes 1000 over 2 s gives 8×1000/2 = 4000.
                    this.bookDownloadProgress.downloadedBytes = (((long) (aProgress - this.bookDownloadProgress.status)) * this.bookDownloadProgress.totalBytes) / duration;
                    this.bookDownloadProgress.status = aProgress;
                    this.bookDownloadProgress.lastUpdate = now;
                    ProgressDispatcher.getInstance().notifyProgress(this.bookId, aProgress, this.bookDownloadProgress.downloadedBytes, this.bookDownloadProgress.type);
                }
            }
        }

        @Override
        public void onDownloadError(String aUrl, int aCode, String aErrMsg) {
            Logger2.error("PicBookDownloadManager", "onDownloadError url :" + this.bookId + "--" + aUrl + "     errorCode : " + aCode + "   msg : " + aErrMsg);
            // The task is removed under the lock. With network, the failure goes out as
            // notifyPaused(false). Without network, it goes out as notifyResumed(false, -7) and
            // the id is remembered in ids.
            synchronized (PicBookDownloadManager.getLock(this.manager)) {
                PicBookDownloadManager.getBooks(this.manager).remove(this.localPicBookInfo.mTaskId);
                if (NetworkUtils2.isNetworkAvailable(PicBookDownloadManager.getContext(this.manager))) {
                    Logger2.error("PicBookDownloadManager", "onDownloadError, notifyAllResult.");
                    ProgressDispatcher.getInstance().notifyPaused(this.bookId, false, this.bookDownloadProgress.type);
                } else {
                    Logger2.error("PicBookDownloadManager", "onDownloadError, has not network, notifyDownloadStatusChanged.");
                    ProgressDispatcher.getInstance().notifyResumed(this.bookId, false, -7);
                    PicBookDownloadManager.getIds(this.manager).add(Long.valueOf(this.bookId));
                }
            }
        }

        @Override
        public void onDownloadStateChange(String aUrl, boolean aIsDownloading) {
            // Without network, listeners get false with reason -7 whatever aIsDownloading says.
            // Otherwise the flag is passed through with reason 0.
            if (!NetworkUtils2.isNetworkAvailable(PicBookDownloadManager.getContext(this.manager))) {
                Logger2.debug("PicBookDownloadManager", "onDownloadStateChange url " + this.bookId + "--" + aUrl + " has no network.");
                ProgressDispatcher.getInstance().notifyResumed(this.bookId, false, -7);
                return;
            }
            Logger2.debug("PicBookDownloadManager", "onDownloadStateChange url " + this.bookId + "--" + aUrl + " aIsDownloading " + aIsDownloading);
            ProgressDispatcher.getInstance().notifyResumed(this.bookId, aIsDownloading, 0);
        }

        @Override
        public void onFinish(boolean aSuccess) {
            // Only logs, and changes no state.
            Logger2.debug("PicBookDownloadManager", "onFinish allSuccess : " + this.bookId + "--" + aSuccess);
        }
    }
}
