package app.player.control;

import android.content.Context;
import android.util.SparseArray;

import com.yc.main.db.DalteNixDao;
import com.yc.main.db.DalteNixDatabase;
import com.yc.main.db.LocalPicBookInfo;

import java.util.ArrayList;

/**
 * Tracks picture-book downloads; the static accessors expose the lock, book map, id list and
 * context.
 */
public final class PicBookDownloadManager implements PicBookConstants {
    public static final String TAG = "PicBookDownloadManager";

    public static final int MAX_PROGRESS = 100;
    /**
     * Together with MAX_PROGRESS this sets the progress scale used for reports.
     */
    public static final int UPDATE_PROGRESS_FREQUENCY = 8;

    public Object lock;
    public SparseArray<LocalPicBookInfo> books;
    public ArrayList<Long> ids;

    public Context context;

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

    /**
     * Static bridge to the instance method for callers holding only the manager.
     */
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
        if (info == null) {
            return;
        }
        info.mDownProgress = MAX_PROGRESS;
        info.mDownloadStatus = STATUS_FINISHED;
        info.mHasDownloadingTask = 0;
        dao.update(info);
    }
}
