/*
 * Receives a stored reading record and decides whether the activity gets a resume position. A null
 * record, or one with readPages outside the open range from 0 to totalPages, is passed on as null.
 */
package app.daltenix.player;

import com.yc.main.db.PbReadRecord;
import com.youku.child.tv.daltenix.player.RensaRoActivity;

import app.core.log.LogFacade;
import app.daltenix.record.ReadRecordCallback;

public class ResumeReadCallback implements ReadRecordCallback<PbReadRecord> {
    public final RensaRoActivity activity;

    public ResumeReadCallback(RensaRoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PbReadRecord data) {
        if (data != null) {
            LogFacade.debug("RensaRoActivity", "start reading from page " + (data.readPages - 1));
            // Example: readPages 3 with totalPages 10 is passed on. A record with readPages 0 or
            // readPages 10 of 10 is handled as no record.
            if (data.readPages > 0 && data.readPages < data.totalPages) {
                RensaRoActivity.handleReadRecordFromStatic(activity, data);

            } else {
                RensaRoActivity.handleReadRecordFromStatic(activity, (PbReadRecord) null);
            }
        } else {
            RensaRoActivity.handleReadRecordFromStatic(activity, (PbReadRecord) null);
        }
    }
}
