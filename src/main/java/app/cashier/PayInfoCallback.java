/*
 * Stores fetched purchase data on the TestActivity, where TryEndCashierFragment reads payInfo once
 * its view is created, and confirms with a long toast. A failure does nothing and leaves any
 * earlier payInfo in place.
 */
package app.cashier;

import android.widget.Toast;

import com.youku.vip.ottsdk.demo.TestActivity;
import com.youku.vip.ottsdk.entity.VipXgouResult;
import com.youku.vip.ottsdk.mtop.VipMtopResult;

import java.util.Map;

import app.resource.ids2.XgouRequester;

/**
 * 导购数据获取结果的回调
 */
public class PayInfoCallback implements XgouRequester.Callback {

    public final TestActivity activity;

    public PayInfoCallback(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public void onSuccess(String type, VipXgouResult data, Map<String, Object> params) {
        activity.payInfo = data;
        Toast.makeText(activity.getApplicationContext(), "导购数据已经准备好了", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(String type, VipMtopResult data, Map<String, Object> params) {

    }
}
