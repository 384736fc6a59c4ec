/*
 * Sends one "pop_dlg_flow_status" event marking the prepare_ui_component stage;
 * PageInfoProvider.reportPrepareUi queues it on the UT thread. The caller's extras are copied into
 * a new map only when the task runs, so the caller's map stays unchanged, and an extras entry
 * keyed "flow_status" would replace the stage.
 */
package app.message.config;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class PrepareUiStatusTask implements Runnable {
    public final ConcurrentHashMap extras;
    public final String pageName;
    public final TBSInfo tbsInfo;

    public PrepareUiStatusTask(ConcurrentHashMap map, String pageName, TBSInfo tbsInfo) {
        this.extras = map;
        this.pageName = pageName;
        this.tbsInfo = tbsInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
            MapUtils.putValue(concurrentHashMap, "flow_status", "prepare_ui_component");
            // Null extras send only the flow_status key. Any exception in run is dropped silently.
            if (this.extras != null) {
                concurrentHashMap.putAll(this.extras);
            }
            UTReporter.getGlobalInstance().reportCustomizedEvent("pop_dlg_flow_status", concurrentHashMap, this.pageName, this.tbsInfo);
        } catch (Exception e) {
        }
    }
}
