/*
 * Task for YingShiBoughtNewActivity that loads the user's auto-renewal state and copies it into
 * the activity. doProgress fetches a JSON object from SourceMTopDao and parses it into
 * VipIsAutoMonthInfo. onPost stores that result, derives vipAutoRenewOn and ppAutoRenewOn from its
 * cycle-buy beans, and asks the activity to refresh both renewal areas. A null result, whether
 * from a missing response or a parse failure, clears both beans and sets both flags to false.
 */
package vip.kqb;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.yingshi.vip.cashier.entity.VipIsAutoMonthInfo;
import com.yunos.tv.yingshi.vip.member.YingShiBoughtNewActivity;

import org.json.JSONObject;

import app.vip.cashier.helpers.SourceMTopDao;

public class LoadAutoMonthTask extends WorkAsyncTask<VipIsAutoMonthInfo> {

    public final YingShiBoughtNewActivity activity;

    public LoadAutoMonthTask(YingShiBoughtNewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPre() throws Exception {}

    @Override
    public void onPost(boolean resultState, VipIsAutoMonthInfo result) throws Exception {
        // The month info is stored even when it is null, so a failed load also replaces the
        // activity's previous copy.
        YingShiBoughtNewActivity.setMonthInfo(activity, result);
        if (result != null) {
            YingShiBoughtNewActivity.setVipCycleBuy(activity, result.getValidAutoBuyInfo());
            // The flag comes from the VIP bean just stored; only when it is on does the activity
            // query that bean's product and SKU ids and load the pp status.
            activity.vipAutoRenewOn = VipIsAutoMonthInfo.isAutoActive(YingShiBoughtNewActivity.getVipCycleBuy(activity));
            if (activity.vipAutoRenewOn) {
                YingShiBoughtNewActivity.queryCycleBuy(activity, YingShiBoughtNewActivity.getVipCycleBuy(activity).getProductId(), YingShiBoughtNewActivity.getVipCycleBuy(activity).getSkuId());
                YingShiBoughtNewActivity.invokeLoadPpStatus(activity);
            }
            // The pp bean and flag are set after the VIP branch, so invokeLoadPpStatus above runs
            // before ppAutoRenewOn is updated.
            YingShiBoughtNewActivity.setPpCycleBuy(activity, result.getValidSportAutoBuyInfo());
            activity.ppAutoRenewOn = VipIsAutoMonthInfo.isAutoActive(YingShiBoughtNewActivity.getPpCycleBuy(activity));
            // Both renew areas are refreshed on success and on failure, always after the flags are
            // settled.
            YingShiBoughtNewActivity.invokeRefreshVipRenew(activity);
            YingShiBoughtNewActivity.invokeRefreshPpRenew(activity);
            YLog.i("WorkAsyncTask", "result if auto month:" + result);
        } else {
            // The casts give null the static type CycleBuyBean for the setter calls.
            YingShiBoughtNewActivity.setVipCycleBuy(activity, (VipIsAutoMonthInfo.CycleBuyBean) null);
            YingShiBoughtNewActivity.setPpCycleBuy(activity, (VipIsAutoMonthInfo.CycleBuyBean) null);
            activity.vipAutoRenewOn = false;
            activity.ppAutoRenewOn = false;
            YingShiBoughtNewActivity.invokeRefreshVipRenew(activity);
            YingShiBoughtNewActivity.invokeRefreshPpRenew(activity);
            YLog.e("WorkAsyncTask", "result if auto month is null!:");
        }
    }

    @Override
    public void onError(Exception exp) {
        // The failure is logged and shown as a short toast with the exception's text, using the
        // application context rather than the activity.
        String errmsg = exp.toString();
        if(errmsg!=null && errmsg.length()>0){
            YLog.e("WorkAsyncTask", "errmsg=="+errmsg);
            Toast.makeText(BusinessConfig.getApplicationContext(),""+errmsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public VipIsAutoMonthInfo doProgress() throws Exception {
        // A null response skips parsing and returns null, which onPost treats as no auto-renewal.
        JSONObject jsonobj = SourceMTopDao.cancelContinueMonth();
        if(jsonobj == null){
            return null;
        }
        VipIsAutoMonthInfo result = null;
        // A parse error is logged with the raw JSON and swallowed, so the task returns null
        // instead of throwing.
        try{
            result = JSON.parseObject(jsonobj.toString(), VipIsAutoMonthInfo.class);
        }catch (Exception ex){
            YLog.i("WorkAsyncTask", "result if auto month json parse error:" + jsonobj);
        }
        return result;
    }

}
