/*
 * Feeds the quit-retention request result into the retain dialog: a successful, non-null result is
 * parsed, stored and shown, and onRequestComplete runs whether or not the request succeeded.
 */
package app.blacklist;

import com.youku.child.tv.base.entity.QuitRententionData;
import com.youku.child.tv.base.mtop.MtopException;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

public class QuitRetentionCallback extends MtopRequestCallback<QuitRententionData> {

    public final QuitRetainDialog host;

    public QuitRetentionCallback(QuitRetainDialog host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean isSuccess, QuitRententionData resultArg, MtopTask<QuitRententionData> task, MtopException ex) {
        if(isSuccess && resultArg != null) {
            // Parsing comes before storing, so the dialog only ever holds parsed data when
            // updateContent runs.
            resultArg.parseResult();
            host.setRetentionData(resultArg);
            host.updateContent();
        }

        host.onRequestComplete();
    }
}
