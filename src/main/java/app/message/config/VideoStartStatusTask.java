/*
 * Sends one "pop_dlg_flow_status" event marking the video_start stage, queued on the UT thread by
 * PageInfoProvider.reportVideoStart. Extras are copied into a fresh map at run time, so the
 * caller's map is only read, and an extras entry keyed "flow_status" overrides "video_start".
 */
package app.message.config;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class VideoStartStatusTask implements Runnable {
    public final ConcurrentHashMap extras;
    public final String pageName;
    public final TBSInfo tbsInfo;

    public VideoStartStatusTask(ConcurrentHashMap map, String pageName, TBSInfo tbsInfo) {
        this.extras = map;
        this.pageName = pageName;
        this.tbsInfo = tbsInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
            MapUtils.putValue(concurrentHashMap, "flow_status", "video_start");
            // With null extras only the stage is sent. Exceptions are swallowed without logging.
            if (this.extras != null) {
                concurrentHashMap.putAll(this.extras);
            }
            UTReporter.getGlobalInstance().reportCustomizedEvent("pop_dlg_flow_status", concurrentHashMap, this.pageName, this.tbsInfo);
        } catch (Exception e) {
        }
    }
}
