/*
 * Result handler for a batch upload. On success it sets isUpload on each record that was sent and
 * writes it back through the DAO. On failure nothing changes, so the records stay pending for the
 * next sync.
 */
package app.daltenix.record;

import com.yc.main.db.PbReadRecord;
import com.yc.main.db.PbReadRecordDao;
import com.youku.child.tv.base.mtop.MtopException;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import java.util.List;

public class UploadRecordsCallback extends MtopRequestCallback {
    public final SyncReadRecordsTask owner;
    public final List records;
    public final PbReadRecordDao dao;

    public UploadRecordsCallback(SyncReadRecordsTask owner, List<PbReadRecord> records, PbReadRecordDao dao) {
        this.owner = owner;
        this.records = records;
        this.dao = dao;
    }

    @Override
    public void onResult(boolean isSuccess, Object obj, MtopTask task, MtopException e) {
        if(isSuccess) {
            // The raw List field is cast back to PbReadRecord elements; the constructor accepts
            // only a List<PbReadRecord>.
            for(PbReadRecord record : (List<PbReadRecord>)records) {
                record.isUpload = true;
                dao.insertOrUpdate(record);
            }
        }
    }
}
