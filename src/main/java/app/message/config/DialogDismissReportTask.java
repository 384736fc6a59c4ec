/*
 * Runnable that reports a passport login dialog dismissal as a customized UT event named
 * passport_dialog_dismiss, tagged with the dialog type, the fixed page "event" and the message ad
 * manager's TBS info.
 */
package app.message.config;

import com.youku.message.ui.manager.MessageAdManager;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.concurrent.ConcurrentHashMap;

public class DialogDismissReportTask implements Runnable {
    public final EventDefManager owner;
    public final String type;

    public DialogDismissReportTask(EventDefManager owner, String type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        // Exceptions from building or sending the report are caught and printed, so a reporting
        // failure does not escape run() into the executing thread.
        try {
            Log.d(EventDefManager.getTag(), "releaseDialog:name==" +type);
            ConcurrentHashMap<String,String> map=new ConcurrentHashMap<>();
            MapUtils.putValue(map,"type",type);
            MapUtils.putValue(map,"fromPage","event");
            UTReporter.getGlobalInstance().reportCustomizedEvent("passport_dialog_dismiss",map,
                    "passportLoginDialog", MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
