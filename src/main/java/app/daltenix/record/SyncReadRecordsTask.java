/*
 * Reads every record the DAO reports as not uploaded and sends them in one batch; a null or empty
 * list sends nothing. The same list and DAO go to UploadRecordsCallback, so it marks exactly the
 * records that were sent.
 */
package app.daltenix.record;

import com.yc.main.db.PbReadRecord;
import com.yc.main.db.PbReadRecordDB;
import com.yc.main.db.PbReadRecordDao;

import app.core.context.AppContext;

import java.util.List;

public final class SyncReadRecordsTask implements Runnable {
    @Override
    public void run() {
        PbReadRecordDao dao = PbReadRecordDB.getInstance(AppContext.getContext())
                .getPbReadRecordDao();
        List<PbReadRecord> records = dao.getAllNotUploadReadRecords();
        if(records != null && !records.isEmpty()) {
            ReadRecordUploader.uploadRecords(records, new UploadRecordsCallback(this, records, dao));
        }
    }
}
