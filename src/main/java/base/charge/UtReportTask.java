/*
 * Runnable that reports one buy-info request outcome as a custom "request_xgou" analytics event.
 * It reads the manager's current vid, retry count, program detail, video view, charge buttons,
 * page name and tbs info at run time. It therefore reflects the manager's state when it runs, not
 * when it was built. Only the success flag and the server result are fixed at construction.
 */
package base.charge;

import child.lifecycle.AppConfig;

import com.youku.child.tv.video.view.KVideoView;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.yunos.tv.player.entity.OttVideoInfo;

import app.core.log.LogFacade;

import java.util.concurrent.ConcurrentHashMap;

/**
 * description: ut上报请求结果.
 *
 */
public class UtReportTask implements Runnable {

    public final ChildBuyInfoManager manager;
    public final boolean success;
    public final VipMtopResult result;

    public UtReportTask(ChildBuyInfoManager manager, boolean success, VipMtopResult result) {
        this.manager = manager;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        // Any exception while gathering values or reporting is caught and logged as a warning, so
        // that run ends without sending the event.
        try {
            if (AppConfig.DEBUG) LogFacade.debug("ChildBuyInfoManager", "utRequestRst success:" + success);
            ConcurrentHashMap<String, String> props = new ConcurrentHashMap<String, String>();
            // A null vid is recorded as the text "null" so the key is still present, while en_vid
            // below receives the raw value.
            MapUtils.putValue(props, "vid", ChildBuyInfoManager.getVid(manager) == null ? "null" : ChildBuyInfoManager.getVid(manager));
            MapUtils.putValue(props, "rst", "" + success);
            MapUtils.putValue(props, "retry", "" + ChildBuyInfoManager.getRetryCount(manager));
            // A message is added only for failures whose ret array has at least two entries, and
            // it is taken from the second entry; a one-entry array adds no msg.
            if (!success && result != null && result.ret != null && result.ret.length > 1) {
                MapUtils.putValue(props, "msg", "" + result.ret[1]);
            }
            MapUtils.putValue(props, "program_id", ChildBuyInfoManager.getProgramDetail(manager).programId);
            // en_sid carries the same programId value as program_id.
            MapUtils.putValue(props, "en_sid", ChildBuyInfoManager.getProgramDetail(manager).programId);
            MapUtils.putValue(props, "en_vid", ChildBuyInfoManager.getVid(manager));
            // ups_psId is left out when the
            // view is gone or has no video info.
            if (ChildBuyInfoManager.getVideoViewRef(manager) != null && ChildBuyInfoManager.getVideoViewRef(manager).get() != null) {
                // The weak reference is read again here, so the view can still be collected
                // between the check above and this call.
                OttVideoInfo videoInfo = ChildBuyInfoManager.getVideoViewRef(manager).get().getVideoInfo();
                if (videoInfo != null) {
                    String psId = videoInfo.getPsid();
                    if (AppConfig.DEBUG) LogFacade.debug("ChildBuyInfoManager", "ut vipMtopResult ups_psId:" + psId);
                    MapUtils.putValue(props, "ups_psId", psId);
                }
            }

            // 添加一次ut 当前会员信息
            MapUtils.putValue(props, "vip_chargeInfo", ChildBuyInfoManager.buildChargeButtonInfo(ChildBuyInfoManager.getChargeButtonsOf(manager)));

            // The page name and tbs info come from the manager, so the event is attributed to
            // whatever page it holds at run time.
            UTReporter.getGlobalInstance().reportCustomizedEvent("request_xgou", props, ChildBuyInfoManager.getPageNameOf(manager), ChildBuyInfoManager.getTbsInfo(manager));
        } catch (Exception e) {
            LogFacade.warn("ChildBuyInfoManager", "utRequestRst err", e);
        }
    }

}
