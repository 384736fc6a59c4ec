/*
 * Sends one pop_dlg_flow_status event from a Runnable. It carries the pop_dlg_flow_source status,
 * the device name and the UUID from SystemUtil, and is tagged with the page name and TBS info from
 * MessageUtReporter.PageInfoProvider. Any exception is swallowed, so a reporting failure never
 * reaches the thread that runs it.
 */
package app.message.config;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.utils.SystemUtil;

import java.util.concurrent.ConcurrentHashMap;

public final class PopDialogFlowReporter implements Runnable {

    @Override
    public void run() {
        try {
            final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
            MapUtils.putValue(map, "flow_status", "pop_dlg_flow_source");
            MapUtils.putValue(map, "device_model", SystemUtil.getDeviceName());
            MapUtils.putValue(map, "uuid", SystemUtil.getUUID());

            UTReporter.getGlobalInstance().reportCustomizedEvent("pop_dlg_flow_status", map,
                    MessageUtReporter.PageInfoProvider.getPageName(), MessageUtReporter.PageInfoProvider.getTbsInfo());
        } catch (Exception e)
        {
        }
    }
}
