/*
 * Entry screen for the VIP cashier desk. It is opened from a URI that may be a QR-code order link.
 * On create, the intent decides whether to start the cashier flow or forward the link to another
 * screen. Back presses go through a retention step: a remotely fetched offer dialog, or a toast
 * that asks for a second press. Exposure, entry and time-on-screen are reported during the
 * lifecycle. Flags such as quitConfirmed, statsReported and finishLocked carry state between these
 * callbacks.
 */
package com.yunos.tv.yingshi.vip.cashier.qrcodebuy;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.common.net.base.concurrent.CashierManager;
import app.vip.cashier.helpers.ScmHelper;
import app.vip.cashier.helpers.SourceMTopDao;
import app.cashier.fastpay.listener.BackStayFragment;
import app.cashier.fastpay.listener.PayDetainFragment;
import app.product.feature.vip.cashier.dialog.callback.BackStayCallback;
import app.product.feature.vip.cashier.dialog.callback.BackStayCancelListener;
import app.product.feature.vip.cashier.dialog.callback.BackStayDismissListener;
import vip.cashier.ui.PicPurchaseFragment;
import app.product.feature.vip.cashier.flow.CashierFlow;
import app.res4.StringResources;
import app.vip.util.ActivityStateUtils;
import app.product.feature.vip.cashier.util.PurchaseController;
import app.product.feature.vip.cashier.util.RetainInfoHelper;
import app.common.log.ApiLogger;
import app.res4.ResourceIds;
import app.report.ErrorReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbetra.agileplugin.redirect.Activity;
import com.youku.passport.PassportManager;
import com.youku.vip.ottsdk.pay.PayScene;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.activity.VipPayActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;
import com.yunos.tv.yingshi.vip.cashier.model.BasePayScene;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class VipBPlanCashierDeskActivity extends VipPayActivity implements PurchaseController {
    /**
     * Set by the first back press that reaches the retention logic; once true, the next back press
     * exits through the superclass.
     */
    public boolean quitConfirmed = false;
    public static final String OPEN_VIP_PAGE_NAME = "page_vippay";
    public static final String VIP_CASHIER_DESK = "cashier_desk";
    public static final String BROADCAST_ACTION_B_CAHSIER_AUTO_CLOSE = "broadcast_action_b_cashier_auto_close";

    /**
     * Guards onResume so the cashier entry is reported only once per activity instance.
     */
    public boolean statsReported = false;

    public CashierManager cashierManager = CashierManager.getInstance();
    /**
     * Pending remote fetch of retention data, submitted by loadBackStayData; cancelled in
     * onDestroy so a late result is not delivered to a destroyed activity.
     */
    public Future<BackStayData> backStayFuture;
    public static final String OTT_VIP_CASHIER_USER_BEHAVIOR = "OTT-VIP-CASHIER-USER-BEHAVIOR";
    public static final String BACK_STAY_VALUE_PRODUCTS = "valueProducts";
    /**
     * Built from the tab info in loadBackStayData, then read by BackStayCallable on the worker
     * side.
     */
    public String retainInfo;


    /**
     * While true, onCashierExit does not finish the activity.
     */
    public boolean finishLocked = false;

    /**
     * Set after super.onCreate; onDestroy subtracts it from closeTimeMillis to report exposure
     * time in milliseconds.
     */
    public long openTimeMillis = 0L;
    public long closeTimeMillis = 0L;

    @Override
    public boolean shouldFinishOnCreate() {
        // Example: a QR-code link with order_type other than "5" makes handleQrCodeIntent return
        // false. The data is then re-sent as a plain VIEW intent, and this screen still finishes
        // because needFinish stays true.
        boolean needFinish = true;

        if(handleQrCodeIntent()){
            needFinish =  CashierFlow.getInstance().openCashierDesk(this);
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(getIntent().getData());
            ActivityJumperUtils.startActivityByIntent(this, intent, getTBSInfo(), false);
        }

        return needFinish;
    }
    /**
     * Returns false only for a URI containing "order_qrcode" whose order_type is not "5". With
     * order_type "5", the authority is rewritten to the VIP-buy desk before returning true. No
     * intent, no URI, or a non-QR URI also return true.
     */
    public final boolean handleQrCodeIntent(){
        boolean needFinish = true;
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String orderType = uri.getQueryParameter("order_type");
                YLog.d("VipPayActivity", "onCreate uri:" + uri.toString());
                ApiLogger.log("loadIntent uri = " + uri.toString());
                String dataStr = intent.getDataString();
                boolean qrcodeUri = !TextUtils.isEmpty(dataStr) && dataStr.contains("order_qrcode");
                if (qrcodeUri) {
                    needFinish = false;
                    boolean isVipType = !TextUtils.isEmpty(orderType) && "5".equals(orderType);
                    if (qrcodeUri && isVipType) {
                        needFinish = true;
                        Uri.Builder builder = uri.buildUpon();
                        builder.authority("vip_cashier_desk_vip_buy");
                        intent.setData(builder.build());
                    } else {
                        needFinish = false;
                    }
                }
            }
        }
        return needFinish;
    }

    @Override
    public String getPageName() {
        return OPEN_VIP_PAGE_NAME;
    }

    /**
     * 开通会员页面的spm
     */
    @Override
    public String getSpm() {
        return "a2o4r.8527551.0.0";
    }

    /**
     * 上报收银台入口!
     */
    public final void reportCashierEntry() {
        try {
            PassportManager passportManager = PassportManager.getInstance();
            ErrorReporter.report(OTT_VIP_CASHIER_USER_BEHAVIOR, "is_vip", passportManager.getUserInfo().isOttVip ? "1" : "0");
            ErrorReporter.report(OTT_VIP_CASHIER_USER_BEHAVIOR, "inter_cashier", "1");
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ESCAPE is handled like BACK on key up only, so one press triggers one back action; the
        // event is consumed here and does not reach the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // A visible mask layer is dismissed first, and that back press goes no further.
        View maskView = findViewById(ResourceIds.vip_layout_mask);
        if (maskView != null && maskView.getVisibility() == View.VISIBLE) {
            maskView.setVisibility(View.INVISIBLE);
            return;
        }
        if (quitConfirmed) {
            super.onBackPressed();
        } else {
            //后台配置控制是否显示挽留弹框
            boolean isShowRetain = true;
            // With no abilities JSON, or when parsing or reading the flag throws, the retention
            // step stays enabled.
            try {
                if (cashierTabInfo != null && !TextUtils.isEmpty(cashierTabInfo.abilities)) {
                    JSONObject ablility = JSON.parseObject(cashierTabInfo.abilities);
                    isShowRetain = ablility.getBoolean("showQuitRetain");
                }
            } catch (Exception e) {

            }
            // loadBackStayData returns true when it has started an async fetch whose callback will
            // decide what to show.
            boolean isIntercept = isShowRetain ? loadBackStayData(payScene) : false;
            // createQuitDialog returns null in this class, so this dialog branch only matters
            // where an override supplies a fragment.
            DialogFragment backFragment = isShowRetain ? createQuitDialog() : null;
            if (!isIntercept && backFragment != null) {
                isIntercept = true;
                backFragment.show(getFragmentManager(), "PicActivityFragment");
                if (backFragment.getDialog() != null) {
                    backFragment.getDialog().setOnCancelListener(new BackStayCancelListener(this));
                    backFragment.getDialog().setOnDismissListener(new BackStayDismissListener(this));
                }
            }

            // When nothing intercepted, the first press shows a toast instead of leaving, so the
            // user must press back again.
            if (!isIntercept) {
                if (!quitConfirmed) {
                    try {
                        Toast.makeText(this, ResUtils.getString(StringResources.vip_buy_toast), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                    isIntercept = true;
                }
            }
            // Set whether or not a dialog or fetch intercepted, so any later back press exits
            // directly.
            quitConfirmed = true;

            if (!isIntercept) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //去除标题栏
        try {
            // Window features and fullscreen flags are applied before super.onCreate, since
            // Android requires features to be requested before content is added.
            Activity.requestWindowFeature(this, Window.FEATURE_NO_TITLE);//隐藏标题
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        } catch (Throwable e) {
        }
        super.onCreate(savedInstanceState);
        openTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backStayFuture != null) {
            backStayFuture.cancel(true);
        }
        closeTimeMillis = System.currentTimeMillis();
        // Only a positive duration is reported.
        if ((closeTimeMillis - openTimeMillis) > 0) {
            ErrorReporter.report(OTT_VIP_CASHIER_USER_BEHAVIOR, "cashier_expose_time", (closeTimeMillis - openTimeMillis) + "");
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the exposure map below reads key_shop_type from the new
        // intent, not the one that first opened the screen.
        setIntent(intent);
        //曝光
        HashMap<String, String> extraMap = new HashMap<String, String>() {
            {
                // "buy_ffb" maps to "lib"; any other value, or none, maps to "open_vip".
                put("cashier_type", "buy_ffb".equals(getIntent().getStringExtra("key_shop_type")) ? "lib" : "open_vip");
            }
        };
        reportExposure("open_lib", "a2o4r.8527551.0.0", "exposure_", extraMap);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!statsReported) {
            statsReported = true;

            // 上报收银台入口
            reportCashierEntry();
        }
    }


    /**
     * A time-limited offer in a cashier item ran out: its prices change, so the scene is loaded again.
     */
    public void onCountDownFinished() {
        // Triggered when a time-limited offer in a cashier item runs out.
        refreshPayScene();
    }

    /**
     * Back from the fast pay dialog: the order shown there may have changed the scene, so it is loaded again.
     */
    public void onFastPayBack() {
        refreshPayScene();
    }

    @Override
    public void onCashierExit() {
        // Skipped while finishLocked is true.
        if (!finishLocked)
            finish();
    }

    public PicPurchaseFragment createQuitDialog() {
        return null;
    }


    /**
     * All three accessors return the same payScene field; BackStayCallable uses them to reach the
     * outer activity's scene.
     */
    public static PayScene getPayScene(VipBPlanCashierDeskActivity activity) {
        return activity.payScene;
    }

    public static PayScene getPayScenePending(VipBPlanCashierDeskActivity activity) {
        return activity.payScene;
    }

    public static PayScene getPaySceneCurrent(VipBPlanCashierDeskActivity activity) {
        return activity.payScene;
    }

    public static String getRetainInfo(VipBPlanCashierDeskActivity activity) {
        return activity.retainInfo;
    }

    public static void showBackStayFrom(VipBPlanCashierDeskActivity bPlanCashierDeskActivity, BackStayData backStayData) {
        bPlanCashierDeskActivity.showBackStayDialog(backStayData);
    }

    @Override
    public boolean shouldShowCashierDialog(PayScene paySceneInfo) {
        // While the cashier flow is active, the cashier dialog is suppressed regardless of the
        // superclass decision.
        if (CashierFlow.getInstance().isCashierFlowActive()) {
            return false;
        }
        return super.shouldShowCashierDialog(paySceneInfo);
    }

    /**
     * Worker-side task that loads retention data for the current scene. When the scene is not a
     * BasePayScene, activityId and activityCode are sent as empty strings.
     */
    private class BackStayCallable implements Callable<BackStayData> {
        @Override
        public BackStayData call() throws Exception {
            String activityId = "";
            String activityCode = "";
            if (getPayScene(VipBPlanCashierDeskActivity.this) != null && getPayScenePending(VipBPlanCashierDeskActivity.this) instanceof BasePayScene) {
                BasePayScene paySceneImpl = (BasePayScene) getPaySceneCurrent(VipBPlanCashierDeskActivity.this);
                activityId = paySceneImpl.activityId;
                activityCode = paySceneImpl.activityCode;
            }
            String retainInfo = getRetainInfo(VipBPlanCashierDeskActivity.this);
            return SourceMTopDao.getBackStayData(retainInfo, activityId, activityCode);
        }
    }

    /**
     * Returns false for a null scene, or when a CashierPaySceneInfo has tab info whose retainUser
     * is not "true". In every other case it builds retainInfo when tab info exists, submits
     * BackStayCallable with BackStayCallback, and returns true.
     */
    public final boolean loadBackStayData(PayScene paySceneInfo) {
        boolean isIntercept = false;
        if (paySceneInfo == null){
            return false;
        }else if (paySceneInfo instanceof CashierPaySceneInfo){

            CashierTabInfo tabInfo = ((CashierPaySceneInfo) paySceneInfo).cashierTabInfo;

            if(null != tabInfo && null != tabInfo){
                if (!"true".equals(tabInfo.retainUser)) {
                    return false;
                } else {
                    retainInfo = RetainInfoHelper.buildRetainInfo(tabInfo);
                }
            }

        }


        BackStayCallback backStayCallback = new BackStayCallback(this);
        backStayFuture = cashierManager.submit(new BackStayCallable(), backStayCallback, false);
        isIntercept = true;
        return isIntercept;
    }


    @Override
    public void showScene(PayScene paySceneInfo) {
        super.showScene(paySceneInfo);
        if (statsReported) {
        }
    }

    public final void showBackStayDialog(BackStayData backStayData) {
        // Nothing is shown once the activity is finishing. A null result means there is no offer,
        // so the screen simply closes.
        if (!ActivityStateUtils.isActivityFinishing(this)) {
            if (null != backStayData) {
                // The types "valueProducts", "notPaid" and "notPaidDiscount" use BackStayFragment;
                // any other non-null type uses PayDetainFragment.
                if (BACK_STAY_VALUE_PRODUCTS.equals(backStayData.getType())
                        || "notPaid".equals(backStayData.getType())
                        || "notPaidDiscount".equals(backStayData.getType())) {
                    BackStayFragment backStayFragment = new BackStayFragment();
                    backStayFragment.setBackStayData(backStayData);
                    backStayFragment.show(getFragmentManager(), com.calbetra.agileplugin.redirect.Class.getSimpleName(BackStayFragment.class));
                } else {
                    PayDetainFragment payDetainFragment = new PayDetainFragment();
                    payDetainFragment.bindData(backStayData);
                    payDetainFragment.show(getFragmentManager(), com.calbetra.agileplugin.redirect.Class.getSimpleName(PayDetainFragment.class));
                }
            } else {
                finish();
            }

        }
    }

    /**
     * The event name is argument plus eventName; for example, "exposure_" and "open_lib" give
     * "exposure_open_lib". The spm is set on both the report and the TBS info, and paramsMap
     * entries are added on top of the common params.
     */
    public final void reportExposure(String eventName, String spm, String argument, HashMap<String, String> paramsMap) {
        ScmHelper scmHelper = new ScmHelper(argument + eventName, getPageName(), "", getTBSInfo());
        scmHelper.putCommonParams();
        scmHelper.setSpmCnt(spm);
        if (null != paramsMap) {
            scmHelper.params.putAll(paramsMap);
        }
        if (null != getTBSInfo()) {
            getTBSInfo().setSelfSpm(spm);
        }
        scmHelper.report();
    }

    @Override
    public void showLoadResult(boolean result, final PayScene scene) {
        super.showLoadResult(result, scene);

        try {
            //曝光
            reportExposure("open_lib", "a2o4r.8527551.0.0", "exposure_", new HashMap<String, String>() {
                {
                    // cashier_type is "lib" for "buy_ffb", otherwise "upgrade" for an OTT VIP user
                    // and "open_vip" for everyone else.
                    put("cashier_type", "buy_ffb".equals(getIntent().getStringExtra("key_shop_type")) ? "lib" : (PassportManager.getInstance().getUserInfo().isOttVip ? "upgrade" : "open_vip"));
                    if (scene instanceof BasePayScene) {
                        put("focus_id", ((BasePayScene) scene).focus_id);
                        put("focus_spm", ((BasePayScene) scene).focus_spm);
                        put("en_spm", ((BasePayScene) scene).en_spm);
                        put("en_scm", ((BasePayScene) scene).en_scm);
                        put("actv_scm", ((BasePayScene) scene).actv_scm);
                        put("actv_spm", ((BasePayScene) scene).actv_spm);
                        put("crmCode", ((BasePayScene) scene).crmCode);
                        put("en_vid", ((BasePayScene) scene).videoId);
                        put("en_sid", ((BasePayScene) scene).showId);
                        // Session and trace ids exist only on CashierPaySceneInfo; traceId is
                        // added only when tab info is present.
                        if (scene instanceof CashierPaySceneInfo) {
                            put("session_id", ((CashierPaySceneInfo) scene).sessionId);
                            //发送traceId
                            if (((CashierPaySceneInfo) scene).cashierTabInfo != null) {
                                put("traceId", ((CashierPaySceneInfo) scene).cashierTabInfo.traceId);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while building the map, such as missing user info, skips the exposure
            // report without affecting the load result.
            e.printStackTrace();

        }
    }

}
