/*
 * Delivers refreshed purchase data to the TryEndCashierFragment held by the task. On success it
 * reloads the fragment through applyPayInfo and then shows a short toast. On failure it only shows
 * a short toast.
 */
package app.cashier;

import android.widget.Toast;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.vip.ottsdk.entity.VipXgouResult;
import com.youku.vip.ottsdk.mtop.VipMtopResult;

import java.util.Map;

import app.resource.ids2.XgouRequester;

/**
 * 导购数据获取结果的回调
 */
public class RefreshCallback implements XgouRequester.Callback {

    public final OrderRequestTask task;

    public RefreshCallback(OrderRequestTask orderRequestTask) {
        this.task = orderRequestTask;
    }

    @Override
    public void onSuccess(String type, VipXgouResult data, Map<String, Object> params) {
        // This goes through loadPayInfo, so null data or data the factory rejects ends in a toast
        // instead of a product load.
        TryEndCashierFragment.applyPayInfo(task.fragment,data);
        Toast.makeText(Fragment.getActivity(task.fragment), "导购数据刷新了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String type, VipMtopResult data, Map<String, Object> params) {
        Toast.makeText(Fragment.getActivity(task.fragment), "导购数据刷新失败没拿到结果", Toast.LENGTH_SHORT).show();
    }
}
