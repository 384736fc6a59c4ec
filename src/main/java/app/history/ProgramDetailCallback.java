/*
 * Handles the response of a program-detail request. On success with a non-null show, it links the
 * response into the ProgramDetail, optionally runs readHistory on it, and in debug builds logs the
 * requested and returned ids. It then passes the detail to the callback with code 1. Any other
 * outcome reaches the callback as a failure with null and code -1, forwarding the exception.
 */
package app.history;

import child.lifecycle.AppConfig;
import app.callback.ResultCallback;
import app.core.log.LogFacade;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.mtop.MtopException;

public final class ProgramDetailCallback extends MtopRequestCallback<ProgramDetail.ProgramDetailPojo> {
    private final boolean readHistory;
    private final String requestId;
    private final ResultCallback callback;

    public ProgramDetailCallback(boolean readHistory,
                                 String requestId,
                                 ResultCallback callback) {
        this.readHistory = readHistory;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, ProgramDetail.ProgramDetailPojo r, MtopTask t,
                         MtopException e) {
        // A successful response without show takes the failure branch.
        if (success && r.show != null) {
            ProgramDetail detail = r.show;
            // Links the full response object to the detail it contains.
            detail.mPojo = r;
            if (readHistory) {
                detail.readHistory();
            }

            if (AppConfig.DEBUG) {
                String log = "requestId: " + requestId + " returnedId:" + r.show.showId;
                LogFacade.debug("ProgramHelper", log);
            }

            if (callback != null) {
                callback.onResult(true, r.show, 1, e);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null, -1, e);
            }
        }
    }
}
