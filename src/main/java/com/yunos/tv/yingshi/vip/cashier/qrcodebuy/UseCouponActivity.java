/*
 * Screen for paying with a coupon. On creation it reads show ids, name, channel and JSON pay info
 * from the launching URI, creates a main-thread handler, opens the order dialog for that pay info
 * and sends a local pay-start broadcast. startBuyTask shows loading and runs a CouponBuyTask,
 * cancelling any earlier one. When the handler gets its show message, the success layout appears
 * and is hidden five seconds later, which also closes the screen. onDestroy broadcasts pay finish,
 * drops pending messages and cancels async tasks.
 */
package com.yunos.tv.yingshi.vip.cashier.qrcodebuy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import app.stats.TrackerManager;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StyleRes;
import app.tv.video.vip.cashier.ui.coupon.CouponBuyTask;
import app.tv.video.vip.cashier.ui.coupon.CouponDialogCancelListener;
import app.tv.video.vip.cashier.ui.coupon.CouponDialogClickListener;
import app.vip.account.dialog.OrderDialog;
import app.common.log.ApiLogger;

import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.ut.ISpm;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UseCouponActivity extends VipBaseActivity implements ISpm {
    public static final String TAG = "UseCouponActivity";
    /**
     * Created on the first showCouponDialog call and reused by later calls.
     */
    public OrderDialog couponDialog;
    public String showLongId;
    public String showId;
    public String channel;
    public String couponCode;
    /**
     * The purchase task currently tracked; startBuyTask cancels it before replacing it.
     */
    public WorkAsyncTask buyTask;
    public String name;
    public ChargePayInfo payInfo;
    public View successLayout;
    /**
     * Stays null until createHandler runs in onCreate; cancelPendingMessages checks for that.
     */
    public UseCouponHandler handler;
    
    public Context context = this;
    
    /**
     * Drives the success layout: message 1 shows it and schedules message 2, and message 2 hides
     * it and finishes the activity.
     */
    public class UseCouponHandler extends Handler {
        public static final int msgid_show_success_layout = 1;
        public static final int msgid_hide_success_layout = 2;

        public UseCouponHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgid_show_success_layout:
                    YLog.d(TAG, "show buy success");
                    // successLayout is looked up in onCreate before the handler exists, so it is
                    // set by the time any message arrives.
                    successLayout.setVisibility(View.VISIBLE);
                    scheduleHideMessage();
                    break;
                case msgid_hide_success_layout:
                    YLog.d(TAG, "hide buy success");
                    successLayout.setVisibility(View.INVISIBLE);
                    finish();
                    break;
            }
        }

    }

    public final void showCouponDialog() {
        ApiLogger.log(TAG, "click buy with coupon");
        if (couponDialog == null) {
            couponDialog = new OrderDialog(context, StyleRes.vip_xuanji_style);
            couponDialog.setClickListener(new CouponDialogClickListener(this));
            couponDialog.setOnCancelListener(new CouponDialogCancelListener(this));
        }
        // name and payInfo come from init, which leaves them null when the intent has no URI or
        // the URI lacks them.
        couponDialog.showPayInfo("make_coupon", name, payInfo);
    }

    public final void scheduleHideMessage() {
        Message msg = Message.obtain();
        msg.what = UseCouponHandler.msgid_hide_success_layout;
        // 5 * 1000 ms keeps the success layout visible for five seconds before the screen closes.
        handler.sendMessageDelayed(msg, 5 * 1000);
    }

    public final void createHandler() {
        handler = new UseCouponHandler(getMainLooper());
    }

    public final void sendPaySuccessBroadcast() {
        ApiLogger.log(TAG, "===sendPaysuccessBroadcast==");
        Intent intent = new Intent();
        intent.setAction("com.yunos.update.buystats");
        intent.putExtra("isUpdate", true);
        // Forwards the key_shop_type extra of the launching intent, which may be absent.
        intent.putExtra("key_shop_type", getIntent().getStringExtra("key_shop_type"));
        LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(intent);
    }

    public final void cancelPendingMessages() {
        if (handler != null) {
            // A null token removes every pending message, including a scheduled hide, so finish is
            // not triggered after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void init() {
        // Without an intent or URI every field keeps its default, and the dialog opens without a
        // name or pay info.
        if (getIntent() == null) {
            return;
        }
        Uri uri = getIntent().getData();
        ApiLogger.log(TAG, "uri = " + uri);
        if (uri == null) {
            return;
        }
        showLongId = uri.getQueryParameter("show_long_id");
        showId = uri.getQueryParameter("show_id");
        name = uri.getQueryParameter("name");
        channel = uri.getQueryParameter("channel");
        if (TextUtils.isEmpty(channel)) {
            // Defaults to "9" when the URI gives no channel or an empty one.
            channel = "9";
        }
        String payJson = uri.getQueryParameter("pay_info");
        if (!TextUtils.isEmpty(payJson)) {
            try {
                // A parse failure is only logged, and payInfo stays null.
                payInfo = ChargePayInfo.parse(payJson);
            } catch (Exception e) {
                ApiLogger.log(TAG, "ChargePayInfo.parse error: " + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ApiLogger.log(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_use_coupon);
        successLayout = findViewById(ResourceIds.buy_success_root_layout);
        // The order matters: init must fill name and payInfo before showCouponDialog uses them,
        // and the handler must exist before any success message is sent.
        init();
        createHandler();
        showCouponDialog();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.youku.vip.pay.start"));
    }

    @Override
    public void onDestroy() {
        // Pairs with the pay-start broadcast sent in onCreate.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.youku.vip.pay.finish"));
        ApiLogger.log(TAG, "onDestroy");
        cancelPendingMessages();
        // An exception from the base onDestroy is caught, so async tasks are still cancelled
        // afterwards.
        try {
            super.onDestroy();
        } catch(Exception e) {
            e.printStackTrace();
        }
        cancelAsyncTasks();
    }
    
    public final void reportOrderUt(String orderId) {
        try {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("orderId", orderId);
            maps.put("uuid", SystemProUtils.getUUID());
            // Tracking errors are logged and not rethrown, so a failed report does not break the
            // order flow.
            TrackerManager.getInstance().sendEvent("order_info", getPageBaseName(), maps, getTBSInfo());
        } catch(Exception ex) {
            YLog.e(TAG, "ut error orderId = " + orderId + ", ex = " + ex.toString());
        }
    }
    
    public final void cancelTask(final WorkAsyncTask task) {
        try {
            // Null and already-cancelled tasks are skipped, and any exception from cancelling is
            // only logged.
            if (task != null) {
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
            }
        } catch (Exception e) {
            YLog.e(TAG, "cancel task error ex = " + e.toString());
        }
    }
    
    @SuppressLint("StaticFieldLeak")
    public final void startBuyTask(String appId,
                              String couponCode,
                              String subPid, String channelId) {
        showLoading();
        // The old task is cancelled before buyTask is replaced, so only the newest purchase task
        // is tracked.
        cancelTask(buyTask);
        buyTask = new CouponBuyTask(this, this, couponCode, appId, subPid, channelId);
        executeTask(buyTask);
    }

    @Override
    public String getSpm() {
        return "a2o4r.8527551.0.0";
    }
}
