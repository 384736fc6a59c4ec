/*
 * Handles the result of the video request sent by CashierModel.start(). It sends message 7 to the
 * model's callback unless the first returned scene has a component coded "trialEnd", in which case
 * nothing is sent. Failures are only logged.
 */
package app.cashier.model;

import app.resource.ids2.XgouRequester;

import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;
import com.youku.vip.ottsdk.entity.VipXgouResult;
import com.youku.vip.ottsdk.mtop.VipMtopResult;

import java.util.List;
import java.util.Map;

public class VipXgouCallback implements XgouRequester.Callback {

    public final CashierModel model;

    public VipXgouCallback(CashierModel model) {
        this.model = model;
    }

    @Override public void onSuccess(String rdId, VipXgouResult vipXgouResult, Map<String, Object> ext) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "requestXGou onGetSuccessVipPayInfo, vid:" + rdId);
        }
        // Trace: a null result, an empty scene list, a first scene without components, or
        // components none of which is "trialEnd" all end in message 7. Only the first scene is
        // inspected.
        if (vipXgouResult != null) {
            List<VipXgouResult.ScenesBean> scenesBeanList = vipXgouResult.getScenes();
            if (scenesBeanList != null && !scenesBeanList.isEmpty()) {
                VipXgouResult.ScenesBean scenesBean = scenesBeanList.get(0);
                if (scenesBean == null || scenesBean.getComponents() == null || scenesBean.getComponents().isEmpty()) {
                    if (Config.ENABLE_DEBUG_MODE) {
                        Log.i("BaseCashierModel", "requestXGou onGetSuccessVipPayInfo, no Components.");
                    }
                    model.sendMessage(7, null);
                    return;
                }
                List<VipXgouResult.ScenesBean.ComponentsBean> componentsBeanList = scenesBean.getComponents();
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.i("BaseCashierModel", "requestXGou componentsCount:" + componentsBeanList.size());
                }
                for (VipXgouResult.ScenesBean.ComponentsBean componentsBean : componentsBeanList) {
                    if ("trialEnd".equals(componentsBean.getCode())) {
                        if (Config.ENABLE_DEBUG_MODE) {
                            Log.i("BaseCashierModel", "requestXGou onGetSuccessVipPayInfo, has trialEnd code.");
                        }
                        // This return is the only path of a successful request that sends no
                        // message.
                        return;
                    }
                }
            }
        }
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("BaseCashierModel", "requestXGou onGetSuccessVipPayInfo, vipXgouResult is not valid.");
        }
        model.sendMessage(7, null);
    }

    /**
     * No message is sent here, so the callback never learns about this outcome.
     */
    @Override public void onFailure(String rdId, VipMtopResult vipMtopResult, Map<String, Object> ext) {
        Log.w("BaseCashierModel", "requestXGou onFailVipPayInfo:" + vipMtopResult + " vid:" + rdId);
    }
}
