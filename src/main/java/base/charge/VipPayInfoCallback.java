/*
 * Receives the outcome of a buy-info request and updates the manager's charge state. On success it
 * parses the first returned scene, notifies the external callback and schedules the next refresh.
 * On failure it reloads until the retry count reaches the manager's limit, then clears the scene,
 * schedules a refresh with the failed result and reports failure. The refresh flag from
 * construction is passed to every notification and reload.
 */
package base.charge;

import child.lifecycle.AppConfig;

import app.core.log.LogFacade;
import app.resource.ids2.XgouRequester;

import com.youku.vip.ottsdk.entity.VipXgouResult;
import com.youku.vip.ottsdk.mtop.VipMtopResult;

import java.util.Map;

/**
 * description: 向服务端请求vip支付信息结果的回调入口
 *
 */
public class VipPayInfoCallback implements XgouRequester.XgouCallback {

    public final ChildBuyInfoManager manager;
    public final ChildBuyInfoManager.BuyInfoCallback callback;
    public final boolean refresh;

    /**
     * 构造函数
     *
     * @param manager  ChildBuyInfoManager
     * @param callback 外部会员信息的回调
     * @param refresh  定时刷新 标志
     */
    public VipPayInfoCallback(ChildBuyInfoManager manager, ChildBuyInfoManager.BuyInfoCallback callback, boolean refresh) {
        this.manager = manager;
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    public void onBuyInfoLoaded(String vid, VipXgouResult vipXgouResult, Map<String, Object> params) {
        if (AppConfig.DEBUG) LogFacade.info("ChildBuyInfoManager", "loadBuyInfo onGetSuccessVipPayInfo:" + vipXgouResult + " vid:" + vid);
        // 加载成功的时候，清空会员购买按钮列表，并通知外部来处理加载成功
        ChildBuyInfoManager.setChargeButtons(manager, null);
        if (vipXgouResult != null && vipXgouResult.getScenes() != null && vipXgouResult.getScenes().isEmpty() == false) {
            ChildBuyInfoManager.setScenesBean(manager, vipXgouResult.getScenes().get(0));
            ChildBuyInfoManager.parseComponentsOf(manager, ChildBuyInfoManager.getScenesBean(manager));
        }
        // Charge state is updated before the callback is notified, so the callback sees the new
        // state.
        ChildBuyInfoManager.updateChargeOf(manager);
        ChildBuyInfoManager.notifyCallbackOf(manager, callback, true, refresh);
        ChildBuyInfoManager.setLoadTask(manager, null);
        if (vipXgouResult != null) {
            // The query-every-video setting changes only when a result object is present; a null
            // result keeps the previous value.
            ChildBuyInfoManager.setQueryEveryVideo(manager, ChildBuyInfoManager.queryEveryVideoOf(manager, vipXgouResult.customRender));
        }
        ChildBuyInfoManager.scheduleRefreshOf(manager, true, null);
    }

    @Override
    public void onBuyInfoFailed(String vid, VipMtopResult vipMtopResult, Map<String, Object> params) {
        LogFacade.warn("ChildBuyInfoManager", "loadBuyInfo onFailVipPayInfo:" + vipMtopResult + " vid:" + vid + " retryTimes:" + ChildBuyInfoManager.getRetryCount(manager));
        // The comparison uses greater-or-equal, so with a limit of 2 a failure seen at count 2
        // stops retrying.
        if (ChildBuyInfoManager.getRetryCount(manager) >= ChildBuyInfoManager.getRetryLimit()) {
            // 加载失败通知
            ChildBuyInfoManager.scheduleRefreshOf(manager, false, vipMtopResult);
            ChildBuyInfoManager.setScenesBean(manager, null);
            ChildBuyInfoManager.notifyCallbackOf(manager, callback, false, refresh);
            ChildBuyInfoManager.setLoadTask(manager, null);
        } else {
            // 重试加载
            ChildBuyInfoManager.loadBuyInfoInternalOf(manager, ChildBuyInfoManager.getVid(manager), refresh, true, callback);
        }
    }

}
