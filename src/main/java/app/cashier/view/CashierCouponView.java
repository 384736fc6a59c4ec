/*
 * Coupon cashier page built entirely from URI parameters. handleNewUri flattens the query,
 * including the first payInfos entry's innerParams, into params; createView inflates the layout;
 * onStart passes params to bindCashier. When the code matches one of cashierCodes, the view is
 * hidden and the coupon is consumed at once; otherwise the texts are filled and the button waits
 * for a click. Consumption is submitted to the thread pool as a MastheadReceiver, and
 * onConsumeCouponSuccess shows a toast, broadcasts, tracks and closes the page three seconds
 * later. Local start and finish broadcasts bracket the page's life.
 */
package app.cashier.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.resource.utils.ResUtil;
import com.youku.tv.resource.widget.YKButton;
import com.youku.tv.resource.widget.YKToast;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.activity.ActivityUtil;
import com.youku.tv.uiutils.handler.MainHandler;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;

import app.res2.AppDrawables;
import app.res2.LayoutIds;
import app.res2.StringIds;
import app.res2.ViewIds;
import app.cashier.ut.CashierUtSender;
import app.common.log.ApiLogger;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 优惠券收银台，展示券信息并消费优惠券
 * 播放页来源时静默处理
 */
public class CashierCouponView implements CashierView<HashMap<String, String>>, View.OnClickListener {
    private static final String TAG = "CashierCouponView";
    public BaseActivity activity;
    public View rootView;
    public TextView titleView;
    public TextView subtitleView;
    public YKButton sureButton;
    public String finishAction; // 页面销毁发送广播
    /**
     * Shared parameter map: handleNewUri writes it, binding and tracking read it through getParam,
     * getParams returns this same instance and onDestroy empties it.
     */
    public HashMap<String, String> params = new HashMap<>(16);
    /**
     * Values of the originCode or code parameter that switch bindCashier to silent consumption.
     */
    public String[] cashierCodes = new String[]{
            "playerRight",
            "trialPlaying"
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        boolean pressed = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // Only the first down event of back or escape finishes the page and is consumed.
                // Up events, key repeats and a key pressed while the activity is already finishing
                // all fall through to return false.
                if (pressed && keyEvent.getRepeatCount() == 0) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 清除视图需要显示的文字
     */
    @Override
    public void releaseViews() {
        // Dereferences the view fields without checks, so createView must have completed first.
        titleView.setText("");
        subtitleView.setText("");
        sureButton.setTitle("");
    }

    /**
     * 判断当前Activity是否已销毁
     */
    @Override
    public boolean isActivityUnavailable() {
        return activity == null || ActivityUtil.isActivityFinishOrDestroyed(activity);
    }

    /**
     * 获取当前Activity
     */
    @Override
    public BaseActivity getActivity() {
        return activity;
    }

    /**
     * 获取收银台接口参数
     */
    @Override
    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * 销毁页面
     */
    @Override
    public void finishActivity() {
        // The guard makes repeated calls, such as the delayed close after a back press, do nothing
        // once the activity is finishing.
        if (activity != null && !ActivityUtil.isActivityFinishOrDestroyed(activity)) {
            activity.finish();
        }
    }

    /**
     * 解析页面参数
     */
    @Override
    public void handleNewUri(Uri newUri) {
        if (newUri == null) {
            Log.e(TAG, "handleNewUri, uri is null");
            return;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "handleNewUri");
        }
        // Each query name is copied into params with its value. A later key overwrites an earlier
        // one, so innerParams keys and plain query values can replace each other depending on name
        // order. For ?code=a&payInfos=[{"innerParams":{"name":"b"}}], params gets code=a and
        // name=b.
        Set<String> names = newUri.getQueryParameterNames();
        for (String name : names) {
            if ("payInfos".equals(name)) {
                String value = newUri.getQueryParameter(name);
                // getQueryParameter already decodes once; this second decode handles a value that
                // was encoded twice.
                String decodeValue = Uri.decode(value);
                // 解析参数
                JSONArray payInfos = JSON.parseArray(decodeValue);
                // Only the first array element is read; a null or empty array adds nothing.
                if (payInfos != null && payInfos.size() > 0) {
                    JSONObject jo = payInfos.getJSONObject(0);
                    JSONObject innerParams = jo.getJSONObject("innerParams");
                    for (String key : innerParams.keySet()) {
                        params.put(key, innerParams.getString(key));
                    }
                }
            } else {
                params.put(name, newUri.getQueryParameter(name));
            }
        }
    }

    @Override
    public void showQrBitmap(Bitmap bitmap) {

    }

    /**
     * 订单信息不作处理
     */
    @Override
    public void showOrderInfoDialog(UserOrderInfo info) {

    }

    /**
     * 获取页面SPM
     */
    @Override
    public String getSpm() {
        return "a2o4r.b88382108.0.0";
    }

    /**
     * The title that the page shows.
     */
    @Override
    public String getTitle() {
        // Null until createView has set titleView; after that, the text most recently bound.
        return titleView == null ? null : titleView.getText().toString();
    }

    /**
     * 获取页面名称
     */
    @Override
    public String getPageName() {
        return "coupon_success";
    }

    /**
     * 获取ACTION名称
     */
    @Override
    public String getActionName(boolean isClick) {
        // Gives "click_couponsuccess" or "exposure_couponsuccess".
        return (isClick ? "click_" : "exposure_") + "couponsuccess";
    }

    /**
     * 弹提示
     */
    @Override
    public void showToast(final String message, final boolean isVip) {
        // Messages are dropped while the activity is gone or the text is empty. The same toast is
        // built directly on the main thread, or posted through MainHandler from any other thread;
        // isVip picks the token and the icon.
        if (isActivityUnavailable()) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (DebugConfig.DEBUG) {
            Log.i(TAG, "showToast, msg = " + message + ", isVipStyle = " + isVip);
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            new YKToast.YKToastBuilder()
                    .setContext(activity)
                    .setDuration(1)
                    .setToken(isVip ? "toast_vip" : "toast_overall")
                    .addIcon(isVip ? AppDrawables.icon_vip : AppDrawables.ic_order_fail)
                    .addText(message)
                    .setUseWm(true)
                    .build().show();
        } else {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    new YKToast.YKToastBuilder()
                            .setContext(activity)
                            .setDuration(1)
                            .setToken(isVip ? "toast_vip" : "toast_overall")
                            .addIcon(isVip ? AppDrawables.icon_vip : AppDrawables.ic_order_fail)
                            .addText(message)
                            .setUseWm(true)
                            .build().show();
                }
            });
        }
    }

    /**
     * 创建视图
     */
    @Override
    public View createView(BaseActivity activity) {
        // A null activity returns null and leaves every field unset, so isActivityUnavailable
        // stays true and binding and tracking stop early.
        if (activity == null) {
            return null;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onCreateView");
        }

        this.activity = activity;
        rootView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(activity),
                LayoutIds.activity_coupon_cashier, null);
        titleView = rootView.findViewById(ViewIds.vip_coupon_title);
        subtitleView = rootView.findViewById(ViewIds.vip_coupon_subtitle);
        sureButton = rootView.findViewById(ViewIds.vip_coupon_sure_btn);
        // The confirm button is the only click source; it is routed through onClick to
        // consumeCoupon.
        sureButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityAttached(BaseActivity activity) {

    }

    /**
     * 优惠券成功页面无需该回调
     */
    @Override
    public void onPageShown() {

    }

    /**
     * 优惠券成功页面无需该回调
     */
    @Override
    public void onPageHidden() {

    }

    @Override
    public void onClick(View v) {
        consumeCoupon();
    }

    /**
     * 消费优惠券
     */
    public final void consumeCoupon() {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "doConsumeCoupon");
        }

        // Without a non-empty account token, the user gets a failure toast and nothing is
        // submitted.
        String ssoToken = AccountProxy.getProxy().getSToken();
        if (TextUtils.isEmpty(ssoToken)) {
            String text = ResUtil.getString(StringIds.tip_get_token_fail);
            showToast(text, false);
            return;
        }

        // 加入loading动画
        setLoading(true);

        // 消费优惠券
        MastheadReceiver receiver = new MastheadReceiver(CashierCouponView.this);
        // Consumption runs on a pool thread, so the click is tracked right after submission,
        // before its outcome is known.
        ThreadProviderProxy.getProxy().submit(receiver);
        trackClickCoupon();
    }

    /**
     * True when either originCode or code equals an entry of cashierCodes; a missing parameter
     * gives null, which matches no entry.
     */
    public final boolean hasCashierCode() {
        for (String cashierCode : cashierCodes) {
            if (cashierCode.equals(getParam("originCode")) || cashierCode.equals(getParam("code"))) {
                return true;
            }
        }

        return false;
    }

    public String getParam(@NonNull String key) {
        // An empty key returns "", but a key absent from params returns null, so callers test
        // results with TextUtils.isEmpty.
        return params != null && !TextUtils.isEmpty(key) ? params.get(key) : "";
    }

    /**
     * All work runs inside a MainHandler post, so this may be called from the worker thread. The
     * order is: toast, pay-success broadcast, order tracking with an empty order id, then closing
     * after 3000 ms so the toast stays visible. finishActivity skips an activity that is already
     * finishing.
     */
    public final void onConsumeCouponSuccess() {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "onConsumeCouponSuccess");
        }

        MainHandler.post(new Runnable() {

            @Override
            public void run() {
                showToast("购买成功", false);
                sendPaySuccessBroadcast();
                trackOrderInfo("");
                // 移除loading动画
                setLoading(false);
                // 3秒后关闭当前页面
                MainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finishActivity();
                    }
                }, 3000);
            }
        });
    }

    public final void setLoading(final boolean status) {
        MainHandler.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onRestart() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onRestart");
        }
    }

    @Override
    public void onPause() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onPause");
        }
    }

    @Override
    public void onResume() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onResume");
        }
    }

    @Override
    public void onStop() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onStop");
        }
        setLoading(false);
    }

    @Override
    public void onDestroy() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onDestroy");
        }
        if (params != null) {
            params.clear();
        }
        releaseViews();
        // When finishAction is set, it goes out through the application context, independent of
        // the activity's state. The pay-finish broadcast that follows pairs with the pay-start
        // broadcast sent in bindCashier.
        if (!TextUtils.isEmpty(finishAction)) {
            LocalBroadcastManager.getInstance(AppEnvProxy.getProxy().getAppContext()).sendBroadcast(new Intent(finishAction));
        }

        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.youku.vip.pay.finish"));
        }
    }

    @Override
    public void onStart() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onStart");
        }
        // Binding runs on every start, so returning to the page runs bindCashier again, including
        // silent consumption when a cashier code matches.
        bindCashier(params);
    }

    /**
     * The argument is not read: every text comes from the params field through getParam.
     */
    @Override
    public void bindCashier(HashMap<String, String> params) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "bindCashier");
        }

        if (isActivityUnavailable()) {
            return;
        }

        if (activity != null) {
            // Announces the pay start before either branch; onDestroy sends the matching
            // pay-finish broadcast.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.youku.vip.pay.start"));
        }

        if (hasCashierCode()) { // 播放页来源时隐藏视图并直接消费
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }

            // Consumes without a click; consumeCoupon still records a click event through
            // trackClickCoupon.
            consumeCoupon();
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }

            // 更新按钮文案
            if (!TextUtils.isEmpty(getParam("sceneTitle")) && null != sureButton) {
                sureButton.setTitle(getParam("sceneTitle"));
            }
            // Title text is subDesc and tabDesc joined by a comma, e.g. "A,B"; tabDesc alone gives
            // ",B". With both empty, it falls back to title + "," + ticketValidityPeriod, and a
            // missing value appends the text "null".
            String tabDesc;
            StringBuilder sbTabDesc = new StringBuilder();
            if (!TextUtils.isEmpty(getParam("subDesc"))) {
                sbTabDesc.append(getParam("subDesc"));
            }
            if (!TextUtils.isEmpty(getParam("tabDesc"))) {
                sbTabDesc.append(",");
                sbTabDesc.append(getParam("tabDesc"));
            }
            if (sbTabDesc.length() == 0) {
                sbTabDesc.append(getParam("title"));
                sbTabDesc.append(",");
                sbTabDesc.append(getParam("ticketValidityPeriod"));
            }
            tabDesc = sbTabDesc.toString();
            if (null != titleView) {
                // Parameters may carry HTML markup, which fromHtml turns into styled text.
                titleView.setText(Html.fromHtml(tabDesc));
            }
            String quanshu_content;
            // Subtitle is the name wrapped in 《》 followed by periodText after the validity label,
            // e.g. name X and periodText P give "《X》 观影有效期：P"; either part is left out when empty.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(getParam("name"))) {
                sb.append("《");
                sb.append(getParam("name"));
                sb.append("》");
            }
            if (!TextUtils.isEmpty(getParam("periodText"))) {
                sb.append(" 观影有效期：");
                sb.append(getParam("periodText"));
            }
            quanshu_content = sb.toString();
            if (null != subtitleView) {
                subtitleView.setText(Html.fromHtml(quanshu_content));
            }
            trackExposureCoupon();
        }
    }

    /**
     * Make a TBS frontend controllable exposure log
     */
    public final void trackOrderInfo(String orderId) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "tbsUpload");
        }
        // Coupon fields are added to the map returned by the activity's getPageProperties, or to a
        // fresh map when there is no activity, and sent as the "click_order_info" exposure event.
        // The code field prefers originCode and falls back to code when it is empty; vid is sent
        // under video_id.
        ConcurrentHashMap<String, String> properties;
        if (activity != null) {
            properties = activity.getPageProperties();
        } else {
            properties = new ConcurrentHashMap<>();
        }
        if (properties != null) {
            String originCode = getParam("originCode");
            String n_code = getParam("code");
            MapUtils.putValue(properties, "code", TextUtils.isEmpty(originCode) ? n_code : originCode);
            MapUtils.putValue(properties, "orderId", orderId);
            if (params != null) {
                MapUtils.putValue(properties, "en_spm", params.get("en_spm"));
                MapUtils.putValue(properties, "en_scm", params.get("en_scm"));
                MapUtils.putValue(properties, "en_sid", params.get("en_sid"));
                MapUtils.putValue(properties, "en_vid", params.get("en_vid"));
                MapUtils.putValue(properties, "video_id", params.get("vid"));
                MapUtils.putValue(properties, "name", params.get("name"));
            }

        }
        CashierUtSender.sendExposure("click_order_info", getPageName(), properties);
    }

    /**
     * 发送支付成功广播
     */
    public final void sendPaySuccessBroadcast() {
        // Uses the application context, so the buy-status update with isUpdate=true still goes out
        // while the activity is finishing.
        ApiLogger.log(TAG, "sendPaySuccessBroadcast");
        Intent intentBuyStats = new Intent();
        intentBuyStats.setAction("com.yunos.update.buystats");
        intentBuyStats.putExtra("isUpdate", true);
        LocalBroadcastManager.getInstance(AppEnvProxy.getProxy().getAppContext()).sendBroadcast(intentBuyStats);
    }

    /**
     * Same property set as trackOrderInfo without orderId, sent as "exposure_couponsuccess";
     * returns early when the activity is unavailable.
     */
    public final void trackExposureCoupon() {
        if (isActivityUnavailable()) {
            return;
        }
        ConcurrentHashMap<String, String> properties;
        if (activity != null) {
            properties = activity.getPageProperties();
        } else {
            properties = new ConcurrentHashMap<>();
        }
        if (properties != null) {
            String originCode = getParam("originCode");
            String n_code = getParam("code");
            MapUtils.putValue(properties, "code", TextUtils.isEmpty(originCode) ? n_code : originCode);
            if (params != null) {
                MapUtils.putValue(properties, "en_spm", params.get("en_spm"));
                MapUtils.putValue(properties, "en_scm", params.get("en_scm"));
                MapUtils.putValue(properties, "en_sid", params.get("en_sid"));
                MapUtils.putValue(properties, "en_vid", params.get("en_vid"));
                MapUtils.putValue(properties, "video_id", params.get("vid"));
                MapUtils.putValue(properties, "name", params.get("name"));
            }

        }
        CashierUtSender.sendExposure(getActionName(false), getPageName(), properties);
    }

    /**
     * Click counterpart of trackExposureCoupon, sent through sendClick as "click_couponsuccess";
     * skipped when the activity is unavailable.
     */
    public final void trackClickCoupon() {
        if (isActivityUnavailable()) {
            return;
        }

        ConcurrentHashMap<String, String> properties;
        if (activity != null) {
            properties = activity.getPageProperties();
        } else {
            properties = new ConcurrentHashMap<>();
        }
        if (properties != null) {
            String originCode = getParam("originCode");
            String n_code = getParam("code");
            MapUtils.putValue(properties, "code", TextUtils.isEmpty(originCode) ? n_code : originCode);
            if (params != null) {
                MapUtils.putValue(properties, "en_spm", params.get("en_spm"));
                MapUtils.putValue(properties, "en_scm", params.get("en_scm"));
                MapUtils.putValue(properties, "en_sid", params.get("en_sid"));
                MapUtils.putValue(properties, "en_vid", params.get("en_vid"));
                MapUtils.putValue(properties, "video_id", params.get("vid"));
                MapUtils.putValue(properties, "name", params.get("name"));
            }

        }
        CashierUtSender.sendClick(getActionName(true), getPageName(), properties);
    }

}
