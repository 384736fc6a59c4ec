/*
 * Reads one book's reading record from PbReadRecordDB. The result, which may be null, goes to the
 * callback on the thread that runs this task.
 */
package app.daltenix.record;

import com.yc.main.db.PbReadRecord;
import com.yc.main.db.PbReadRecordDB;
import com.yc.main.db.PbReadRecordDao;

import app.core.context.AppContext;

public final class LoadRecordTask implements Runnable {
    public final long bookId;
    public final ReadRecordCallback callback;

    public LoadRecordTask(long bookId, ReadRecordCallback callback) {
        this.bookId = bookId;
        this.callback = callback;
    }

    @Override
    public void run() {
        PbReadRecordDB db = PbReadRecordDB.getInstance(AppContext.getContext());
        PbReadRecordDao dao = db.getPbReadRecordDao();
        PbReadRecord record = dao.getPicBookReadRecord(bookId);
        // A null callback is accepted; the query still runs and its result is dropped.
        if(callback != null) {
            callback.onSuccess(record);
        }
    }
}
