/*
 * Sends a pop_dlg_flow_status event from a Runnable, with status send_show_dlg plus any extras
 * given at construction. The event is tagged with the given page spm and TBS info, and exceptions
 * are swallowed.
 */
package app.message.config;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class SendShowDialogReporter implements Runnable {

    public final ConcurrentHashMap extraMap;
    public final String pageSpm;
    public final TBSInfo tbsInfo;

    public SendShowDialogReporter(ConcurrentHashMap extraMap, String pageSpm, TBSInfo tbsInfo) {
        this.extraMap = extraMap;
        this.pageSpm = pageSpm;
        this.tbsInfo = tbsInfo;
    }

    @Override
    public void run() {
        try {
            final ConcurrentHashMap map = new ConcurrentHashMap();
            MapUtils.putValue(map, "flow_status", "send_show_dlg");
            // Extras are copied after flow_status is set, so an extraMap with its own flow_status
            // replaces send_show_dlg. A null map sends only the status.
            if (this.extraMap != null) {
                map.putAll(this.extraMap);
            }
            UTReporter.getGlobalInstance().reportCustomizedEvent("pop_dlg_flow_status",
                    map, this.pageSpm, this.tbsInfo);
        } catch (Exception e) {
        }
    }
}
