/*
 * Handles the result of VipSceneFragment's scene request. On success it opens the cashier for the
 * first returned scene, passing the "playerRight" tag, a new TBSInfo and the fragment's activity.
 * On failure it does nothing.
 */
package app.cashier;

import android.widget.Toast;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.vip.ottsdk.entity.VipXgouResult;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.yunos.tv.ut.TBSInfo;

import java.util.List;
import java.util.Map;

import app.resource.ids2.XgouRequester;

public class PlayerScenePurchaseCallback implements XgouRequester.Callback {

    public final VipSceneFragment fragment;

    public PlayerScenePurchaseCallback(VipSceneFragment vipSceneFragment) {
        this.fragment = vipSceneFragment;
    }

    @Override
    public void onSuccess(String type, VipXgouResult data, Map<String, Object> params) {
        List<VipXgouResult.ScenesBean> scenes = data.getScenes();
        // A null or empty scene list only shows a toast and returns, because scenes.get(0) below
        // needs at least one entry.
        if (scenes == null || scenes.isEmpty()) {
            Toast.makeText(Fragment.getActivity(fragment), "支付scene 为空", Toast.LENGTH_LONG).show();
            return;
        }
        XgouRequester.getInstance().openCashier(
                scenes.get(0), "playerRight", null,
                new TBSInfo(), Fragment.getActivity(fragment));
    }

    @Override
    public void onFailure(String type, VipMtopResult data, Map<String, Object> params) {

    }
}
