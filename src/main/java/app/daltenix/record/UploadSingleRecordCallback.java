/*
 * Result handler for a single-record upload. The record is saved synchronously on the callback's
 * thread whether or not the upload succeeded, and isUpload is set only on success, so a failed
 * upload is stored for a later batch sync.
 */
package app.daltenix.record;

import com.yc.main.db.PbReadRecord;
import com.youku.child.tv.base.mtop.MtopException;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

public final class UploadSingleRecordCallback extends MtopRequestCallback {
    public final PbReadRecord record;

    public UploadSingleRecordCallback(PbReadRecord record) {
        this.record = record;
    }

    @Override
    public void onResult(boolean isSuccess, Object obj, MtopTask task, MtopException e) {
        if(isSuccess) {
            record.isUpload = true;
        }
        ReadRecordUploader.saveRecord(false, record);
    }
}
