/*
 * Runnable that writes one reading record with the DAO's insertOrUpdate; ReadRecordUploader runs
 * it either on the thread pool or on the calling thread.
 */
package app.daltenix.record;

import com.yc.main.db.PbReadRecord;
import com.yc.main.db.PbReadRecordDB;
import com.yc.main.db.PbReadRecordDao;

import app.core.context.AppContext;

public final class SaveRecordTask implements Runnable {
    public final PbReadRecord record;

    public SaveRecordTask(PbReadRecord record) {
        this.record = record;
    }

    @Override
    public void run() {
        PbReadRecordDB db = PbReadRecordDB.getInstance(AppContext.getContext());
        PbReadRecordDao dao = db.getPbReadRecordDao();
        dao.insertOrUpdate(record);
    }
}
