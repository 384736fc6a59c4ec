/*
 * Runs a purchase page for a program. It reads a charge JSON from the launching intent and sorts
 * its pay options by buyType. It then either hands off to a buy-center screen or shows a QR code
 * the user scans to pay. init binds the views and must run before loadIntent, which picks the path
 * and starts configureTrialPrompt or updateLoginBuyLayout. Network work runs as WorkAsyncTask
 * subclasses held in volatile fields, each cancelled before it is replaced. Polling goes through
 * the base handler: checkBuyStatus posts MSG_START_BUY_RESULT, handleMessage checks login time and
 * loads the order status, and showBuySuccess ends the cycle and closes the page after
 * FINISH_DELAY.
 */
package com.yunos.tv.yingshi.vip.cashier;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.stats.TrackerManager;
import com.youku.tv.uiutils.map.MapUtils;
import app.res4.ColorIds;
import app.res4.DimenIds;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.res4.StyleRes;
import app.vip.cashier.helpers.PayDialog;
import app.vip.cashier.helpers.PayTypeUtil;
import vip.cashier.config.CashierApiConfig;
import vip.cashier.config.CashierUriConfig;
import app.cashier.qrcode.MakeCouponClickListener;
import app.cashier.qrcode.OrderBuyClickListener;
import app.cashier.qrcode.OrderQrcodeTask;
import app.cashier.qrcode.LoginStatusCallback;
import app.cashier.qrcode.ChargeRefreshListener;
import app.cashier.qrcode.OrderPurchaseTask;
import app.cashier.qrcode.CouponClickListener;
import app.cashier.qrcode.ChargeRefreshClickListener;
import app.cashier.qrcode.OrderCreateTask;
import app.cashier.qrcode.ProgramPurchaseTask;
import app.cashier.qrcode.QrCodeTask;
import app.cashier.qrcode.QrCodeUrlCallback;
import app.vip.account.dialog.OrderDialog;
import app.vip.util.ActivityStateUtils;
import app.common.log.ApiLogger;
import app.vip.utils.PriceUtils;
import app.common.util.helper.RouteConstants;
import app.cashier.utils.ToastUtils;
import app.report.ErrorReporter;

import com.calbetra.agileplugin.redirect.Activity;
import com.calbetra.agileplugin.redirect.Resources;
import com.ut.mini.IUTPageTrack;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.uikit.helpers.AccountHelper;
import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.entity.Charge;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.OrderQrcodeInfo;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已废弃
 */
@Deprecated
public class ChargeVipActivity extends VipBaseActivity implements IUTPageTrack {



    /**
     * Base address for the payment QR code when there is no pay-package option; buildPkgUrl
     * appends its query parameters to it. It is static and not final, so a change affects every
     * instance.
     */
    public static String multiPayUrl = "http://tvos.example/wow/tvact/act/multi-pay";

    /**
     * Milliseconds between showing the success layout and the automatic finish, so 5000 means five
     * seconds.
     */
    public final long FINISH_DELAY = 5000;
    public final long CHECK_STATUS_DELAY = 5000;
    /**
     * What codes for the base handler: MSG_START_BUY_RESULT runs one purchase-status check and
     * MSG_SUCCESS_FINISH closes the page; handleMessage switches on these two values.
     */
    public final int MSG_START_BUY_RESULT = 1316;
    public final int MSG_SUCCESS_FINISH = 1317;

    /**
     * Set once in the constructor from getPageBaseName and returned by getPageName.
     */
    public String pageName;

    public FrameLayout buySuccessLayout;
    public View noDataLayout;

    public LinearLayout loginBuyLayout;
    public TextView buyGuildTitle;

    public LinearLayout loginBuyLeftLayout;
    public TextView loginBuyTitle;
    public LinearLayout loginBuyRightLayout; // 右侧二维码布局

    // 登录
    public ImageView buyQrcodeImage;
    public YoukuQrcodeImage loginQrcodeImage;
    public TextView orderTitle;
    public TextView orderTitleLast;
    public TextView orderTitleTop;
    public TextView orderSuccessTitle;

    // 引导订购
    public OrderDialog xuanjiDialog;
    public TextView buyCouponText;
    public LinearLayout buyVideoCouponLayout;
    public LinearLayout buyVideoLayout;
    public TextView buyVideoButton;
    public LinearLayout buyGuildLayout;

    /**
     * Prompt text built by configureTrialPrompt, showBuyGuild or updateLoginBuyLayout and shown by
     * showTipText; it stays null until one of them assigns it.
     */
    public SpannableString tipText;
    public String proId;
    public String proName;
    public String channel;
    public String videoId;
    public OrderQrcodeInfo qrcodeInfo;

    // async task
    public volatile WorkAsyncTask<OrderQrcodeInfo> qrcodeTask;
    public volatile WorkAsyncTask<JSONObject> qrcodeImageTask;
    public volatile WorkAsyncTask<ProgramRBO> programDetailTask;
    public volatile WorkAsyncTask<JSONObject> payStatusTask;
    public volatile WorkAsyncTask<OrderPurchase> orderPurchaseTask;

    /**
     * Session id for the payment QR link, filled in loadIntent; it stays empty when hashing fails
     * or the pay-package path is taken.
     */
    public String md5Id ="";
    /**
     * session_id read from the pay-package buyLink; when non-empty, buildPkgUrl prefers it over
     * md5Id.
     */
    public String ykPkgId = "" ;
    /**
     * Starts as an empty Charge so field reads before loadIntent parses the JSON see default
     * values rather than a null object.
     */
    public Charge charge = new Charge();
    /**
     * At most one option of each kind is kept per load; a later entry with the same buyType
     * replaces an earlier one. A non-null videolibPayInfo switches the page into pay-package mode
     * (see hasVideolibPayInfo).
     */
    public ChargePayInfo vipPayInfo = null ;
    public ChargePayInfo videolibPayInfo = null ;
    public ChargePayInfo videoPayInfo = null ;
    public ChargePayInfo couponPayInfo = null ;
    public PayDialog qrDialog;
    public String vipTitle;

    /**
     * Time of the first logged-in status check; 0 means not yet stamped. refreshPurchaseStatus
     * measures the five-minute limit from it.
     */
    public long loginCheckTime = 0;

    /**
     * Set by onPause, onResume, refreshPurchaseStatus and showLoginQrDialog; it is only read
     * through isPaused.
     */
    public boolean paused = false;
    /**
     * Becomes true after the first back press shows its toast; nothing in this class sets it back
     * to false.
     */
    public boolean exitToastShown = false;

    public ChargeVipActivity() {
        // Runs at construction, before onCreate, so pageName is whatever the base class reports at
        // that point.
        pageName = getPageBaseName();
    }

    /**
     * Reads the intent, parses the charge JSON and chooses the path: redirect when a buyType 2
     * entry is found, hand off to VipBuyCenterActivity for coupon or video options, pay-package QR
     * for buyType 4, otherwise the normal trial prompt with a fresh session id. Every error path
     * shows a toast with a suffix (_charge, _json, _id) and finishes.
     */
    public final void loadIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            YLog.d("ChargeVipActivity", "onCreate uri:" );
            Uri data = intent.getData();
            if (data != null && data.isHierarchical()) {
                // A link gives the parameters in its query.
                for (String key : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(key);
                    // Only "channel" is converted: a digits-only value is stored as an int so
                    // getIntExtra below can read it, and a non-numeric channel is dropped. For
                    // "?id=12&channel=7" the extras become id="12" and channel=7.
                    if (!"channel".equals(key)) {
                        intent.putExtra(key, value);
                    } else if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        intent.putExtra(key, Integer.parseInt(value));
                    }
                }
            }
            proId = intent.getStringExtra("id");
            proName = intent.getStringExtra("name");
            try {
                // With no channel extra this yields "0".
                channel = String.valueOf(intent.getIntExtra("channel", 0));
            } catch (Exception e) {
            }

            String chargeStr = intent.getStringExtra("charge");
            // charge 参数为空，提示用户
            if (TextUtils.isEmpty(chargeStr)) {
                YLog.e("ChargeVipActivity","charge null:");
                Toast.makeText(this, Resources.getString(getResources(), StringResources.no_must_params) + "_charge", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            ApiLogger.log("ChargeVipActivity loadIntent mProId = " + proId + ", proName = " + proName + ", channel = " + channel + ", charge = \n  " + chargeStr);
            JSONObject chargeObject=null;
            try {
                chargeObject = new JSONObject(chargeStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (null == chargeObject) {
                YLog.e("ChargeVipActivity","json null:");
                Toast.makeText(this, Resources.getString(getResources(), StringResources.no_must_params) + "_json", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            vipTitle = chargeObject.optString("viptitle");
            try {
                charge = new Charge(chargeObject);
                if (null != charge && null != charge.tvPayInfoResp) {
                    // 支付信息列表
                    List<ChargePayInfo> payinfoList = ChargePayInfo.parseArray(charge.tvPayInfoResp.playerBarList);
                    for (ChargePayInfo payinfo : payinfoList) {

                        // A missing or non-numeric buyType falls back to 1 and the entry is
                        // treated as the VIP package.
                        int buyType = 1;
                        try {
                            buyType = Integer.parseInt(payinfo.getInfo("buyType"));
                        } catch (Exception e) {

                        }
                        if (2 == buyType) { // 如果有2，优先走购买中心

                            // chargeStr was already checked to be non-empty above, so finding a
                            // buyType 2 entry passes the raw charge JSON to the buy-center link
                            // and ends this activity without looking at later entries.
                            if (!TextUtils.isEmpty(chargeStr)) {
                                Uri.Builder builder = new Uri.Builder();
                                builder.scheme(MiscUtils.getAppSchema())
                                        .authority("vip_buy_center")
                                        .appendQueryParameter(
                                                "charge", chargeStr);
                                Uri uri = builder.build();
                                ActivityJumperUtils.startActivityByUri(
                                        this,
                                        uri.toString(),
                                        getTBSInfo(),
                                        true);
                                finish();
                                return;
                            }


                        }

                        if (4 == buyType) { // 付费包

                            videolibPayInfo = payinfo;

                            String buyLink = payinfo.getInfo("buyLink");

                            // The pay package is identified by the session_id query parameter of
                            // its buyLink; status polling starts right away through
                            // checkBuyStatus.
                            Uri uri = Uri.parse(buyLink);
                            ykPkgId = uri.getQueryParameter("session_id");
                            ApiLogger.log("loadIntent buyLink = " + uri.toString() + ", mYKPkgId = " + ykPkgId);

                            checkBuyStatus();
                        }else if (2 == buyType) { // 单片购买

                            videoPayInfo = payinfo;
                        }else if (3 == buyType) { // 用券购买
                            couponPayInfo = payinfo;
                        } else if (1 == buyType) { // vip包

                            vipPayInfo = payinfo;
                        }
                    }

                }
            } catch (Exception e) {
                ApiLogger.log(Log.getStackTraceString(e));
            }

            ApiLogger.log("enableBuyVideo:" + (null != videoPayInfo) + ", enableBuyVideoUseCoupon:" + (null != couponPayInfo) + ", enableBuyVip:" + (null != vipPayInfo) + ", enableBuyVideolib:" + (null != videolibPayInfo ? true : false));

            // 单片或用券购买转到购买中心
            if (null != couponPayInfo || null != videoPayInfo) {

                Intent sub = new Intent(this, VipBuyCenterActivity.class);
                String vipBuyCenterUri = CashierUriConfig.URI_BUYCENTER;
                Map<String,String> params = new HashMap<String,String>();
                params.put("show_id", proId);
                params.put("name", proName);
                params.put("channel", channel);
                params.put("charge", chargeStr);
                vipBuyCenterUri = RouteConstants.buildUrl(vipBuyCenterUri,params);
                sub.setData(Uri.parse(vipBuyCenterUri));
                startActivity(sub);
                finish();

                return;
            }
            if (TextUtils.isEmpty(vipTitle)) {
                vipTitle = ResUtils.getString(StringResources.become_vip);
            }

            Log.d("ChargeVipActivity",
                    ",itemId=" + charge.itemId + ",currentPrice="
                            + charge.currentPrice);

            // charge cannot be null here (it is either the default or the parsed object), so in
            // practice this exit is taken when the id extra is missing or empty.
            if (null == charge || TextUtils.isEmpty(proId)) {
                YLog.e("ChargeVipActivity", "mPkgId null:");
                Toast.makeText(this, Resources.getString(getResources(), StringResources.no_must_params) + "_id", Toast.LENGTH_LONG).show();
                finish();
                return;
            } else if (hasVideolibPayInfo()) {
                updateLoginBuyLayout();
            } else {
                showLoading();
                configureTrialPrompt(); // 配置订购提示信息

                // 生成唯一ID
                try {
                    // Hashes UUID, package id, current time and a random digit 0–9, then keeps
                    // characters 8 through 23 of the digest, 16 in all. If the digest string is
                    // shorter than 24 characters, the substring throws, the exception is caught,
                    // and md5Id stays empty.
                    md5Id = PriceUtils.md5(SystemProUtils.getUUID()
                            + charge.packageId
                            + System.currentTimeMillis()
                            + (int) (Math.random() * 10))
                            .substring(8, 24);
                    YLog.d("ChargeVipActivity", charge.packageId
                            + "==md5Id=="
                            + md5Id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


    }

    /**
     * Called from onStop and onDestroy. removeCallbacksAndMessages(null) also drops a pending
     * MSG_SUCCESS_FINISH, so the page does not close itself if it is stopped within the five
     * seconds after a purchase. Stopping the login QR view pairs with its onStart in setCodeImage.
     */
    public final void releaseMessages() {
        YLog.w("ChargeVipActivity", "=releaseMsg=");
        if (null != mHandler) {
            mHandler.removeMessages(MSG_START_BUY_RESULT);
            mHandler.removeCallbacksAndMessages(null);
        }

        if (null != loginQrcodeImage) {
            loginQrcodeImage.onStop();
        }
    }

    /**
     * Used when the QR is drawn locally: hides the loading view and makes sure the buy layout and
     * its QR column are visible.
     */
    public final void showResultView() {
        YLog.d("ChargeVipActivity", "==resultShowView==");

        hideLoading();
        if (View.VISIBLE != loginBuyLayout.getVisibility()) {
            loginBuyLayout.setVisibility(View.VISIBLE);
        }

        if (View.VISIBLE != loginBuyRightLayout.getVisibility()) {
            loginBuyRightLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Local broadcast with action com.yunos.update.buystats and isUpdate=true, sent on success so
     * in-process receivers of that action can refresh purchase state.
     */
    public final void sendResult() {
        YLog.d("ChargeVipActivity", "===sendResult==");
        Intent refreshIntent = new Intent();
        refreshIntent.setAction("com.yunos.update.buystats");
        refreshIntent.putExtra("isUpdate", true);
        LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(refreshIntent);
    }

    /**
     * Switches from the QR layout to the buy guide: it hides the login buy layout, shows and
     * focuses the guide, and sets the button label to the formatted currentPrice. A promo ticket
     * also shows the coupon entry and prepares the coupon dialog listener.
     */
    public final void showBuyGuild() {
        Log.d("ChargeVipActivity", "showBuyGuild:");

        hideLoading();
        if (null != loginBuyLayout && View.GONE != loginBuyLayout.getVisibility()) {
            loginBuyLayout.setVisibility(View.GONE);
        }

        if (null != buyGuildLayout) {
            if (View.VISIBLE != buyGuildLayout.getVisibility()) {
                buyGuildLayout.setVisibility(View.VISIBLE);
            }
            buyGuildLayout.requestFocus();

        }
        if (charge.hasPromoTicket) {
            showXuanjiDialog();
            tipText = new SpannableString(ResUtils.getString(StringResources.trial_end) + "  " + ResUtils.getString(StringResources.trial_coupon));
            if (null != buyVideoCouponLayout && View.VISIBLE != buyVideoCouponLayout.getVisibility()) {
                buyVideoCouponLayout.setVisibility(View.VISIBLE);
            }

            if (null != buyCouponText && View.VISIBLE != buyCouponText.getVisibility()) {
                buyCouponText.setVisibility(View.VISIBLE);
            }
        } else {
            tipText = new SpannableString(ResUtils.getString(StringResources.trial_end) + "  " + ResUtils.getString(StringResources.trial_buy));
        }

        if (null != buyVideoLayout) {
            if (View.VISIBLE != buyVideoLayout.getVisibility()) {
                buyVideoLayout.setVisibility(View.VISIBLE);
            }
            // buyVideoButton is used without a null check; init ensures buyVideoLayout exists but
            // does not check this view.
            buyVideoButton.setText(ResUtils.getString(StringResources.yingshi_buy_type_price_text_after) + PriceUtils.formatPrice(charge.currentPrice)+ " " + ResUtils.getString(StringResources.dialog_tbo_trial_btn_buy));
        }

        if (null != buyGuildTitle) {
            if (View.VISIBLE != buyGuildTitle.getVisibility()) {
                buyGuildTitle.setVisibility(View.VISIBLE);
            }
            buyGuildTitle.setText(tipText);
        }
    }

    /**
     * Runs on each MSG_START_BUY_RESULT. A logged-out user pauses the page. A logged-in one is
     * checked against the first check time: if the first check was at t and this one is at
     * t+301000 ms, diff 301000 exceeds 300000 and the scan-to-pay dialog is shown. Before that,
     * the page is unpaused.
     */
    public final void refreshPurchaseStatus() {
        if (ActivityStateUtils.isActivityDestroyed(this)) {
            return;
        }
        if (!AccountProxy.getProxy().isLogin()) {
            setPaused(true);
        } else {
            // 超过5分钟则弹出扫码支付提示
            if (loginCheckTime == 0) {
                loginCheckTime = System.currentTimeMillis();
            }
            long diff = System.currentTimeMillis() - loginCheckTime;
            YLog.d("ChargeVipActivity", "==SourceMTopDao== diff = " + diff);
            if (diff > 5 * 60 * 1000) {
                showLoginQrDialog();
            } else {
                setPaused(false);
            }
        }

    }

    /**
     * A single PayDialog is reused; returning while it is showing keeps repeated polls from
     * opening it again. The page is paused before the dialog appears, and the dialog is sized 450
     * by 180.
     */
    public final void showLoginQrDialog() {
        if (qrDialog == null) {
            qrDialog = new PayDialog(this);
        }
        if (qrDialog.isShowing()) {
            return;
        }
        setPaused(true);
        qrDialog.setMessage("\u4eb2 \u7b49\u4f60\u626b\u7801\u652f\u4ed8\u54e6")
                .setPositiveButton("\u626b\u7801\u652f\u4ed8", new ChargeRefreshClickListener(this))
                .setCancelListener(new ChargeRefreshListener(this)).setSize(450, 180).showDialog();
    }

    // 配置订购信息提示
    public final void configureTrialPrompt() {

        if (charge.chargeType == 2) {

            if (isPackageId(charge.packageId)) {
                if (!charge.isVip && !charge.hasPromoTicket && charge.isBelongTBO) {
                    tipText = new SpannableString(ResUtils.getString(StringResources.trial_end) + "  " + vipTitle + ResUtils.getString(StringResources.become_vip_free));
                    // The color span covers indexes 6 up to 6 + vipTitle length, which relies on
                    // trial_end plus the two spaces being six characters, so the span starts
                    // exactly at vipTitle.
                    tipText.setSpan(new ForegroundColorSpan(ResUtils.getColor(ColorIds.color_charge_vip)), 6, vipTitle.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    loadBuyQrcodeInfo();
                } else {
                    showBuyGuild();
                }
            } else if (!charge.isVip && !charge.hasPromoTicket && charge.isBelongMovies && (charge.allowDiscount || (charge.allowCoupon && !charge.allowDiscount))) {
                tipText = new SpannableString(ResUtils.getString(StringResources.trial_end) + "  " + vipTitle + (TextUtils.isEmpty(charge.disCountText) ? "" : charge.disCountText));
                tipText.setSpan(new ForegroundColorSpan(ResUtils.getColor(ColorIds.color_charge_vip)), 6, vipTitle.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                loadBuyQrcodeInfo();
            } else {
                showBuyGuild();
            }
        } else {
            if (TextUtils.isEmpty(charge.packageId)) {
                YLog.e("ChargeVipActivity", "mPkgId null:");
                Toast.makeText(this,
						Resources.getString(
								ResUtils.getResources(),
								StringResources.no_must_params)
								+ "_packageid",
						Toast.LENGTH_LONG).show();
                finish();
                return;
            } else if (charge.isBelongTBO) {

                // A TBO user who is already VIP keeps whatever tipText held before.
                if (!charge.isVip) {
                    tipText = new SpannableString(ResUtils.getString(StringResources.trial_end) + "  " + vipTitle + ResUtils.getString(StringResources.open_vip_3));
                    tipText.setSpan(new ForegroundColorSpan(ResUtils.getColor(ColorIds.color_charge_vip)), 6, vipTitle.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                tipText = new SpannableString(ResUtils.getString(StringResources.trial_end) + "  " + ResUtils.getString(StringResources.trial_buy));
                // orderTitleLast is only set on this non-TBO path.
                orderTitleLast.setText(ResUtils.getString(StringResources.trial_end) + "  " + ResUtils.getString(StringResources.order_open_buy));
            }

            loadBuyQrcodeInfo();
        }
    }

    @SuppressLint("NewApi")
    public final void loadBuyQrcodeInfo() {
        YLog.d("ChargeVipActivity", "loadBuyQrcodeInfo -- isShowLoad");
        updateLoginBuyLayout();
        if (hasVideolibPayInfo()) {
            return;
        }

        cancelTask(qrcodeTask);
        qrcodeTask = new OrderQrcodeTask(this, this);
        executeTask(qrcodeTask);
    }

    /**
     * The left column appears only for TBO or movie charges. In pay-package mode it is hidden and
     * the right column's left margin is zeroed so the QR column sits at the start. The QR and
     * login name are filled, and the prompt is replaced by the pay-package text before
     * showTipText.
     */
    public final void updateLoginBuyLayout() {
        if (null != loginBuyLeftLayout
                && View.VISIBLE != loginBuyLeftLayout.getVisibility()
                && null != charge
                && (charge.isBelongTBO || charge.isBelongMovies)) {
            loginBuyLeftLayout.setVisibility(View.VISIBLE);
        }

        // 付费包
        if (hasVideolibPayInfo()) {
            loginBuyLeftLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)loginBuyRightLayout.getLayoutParams();
            params.leftMargin = 0;
            loginBuyRightLayout.setLayoutParams(params);

            tipText = new SpannableString(ResUtils.getString(StringResources.trial_end_fufeibao));
            setCodeImage(buyQrcodeImage, loginQrcodeImage);
            showLoginName(orderTitle);
        }

        showTipText(tipText);
    }

    /**
     * Both titles share one prompt: the guide title is hidden and the login buy title shows ss.
     */
    public final void showTipText(SpannableString ss) {
        if (null != buyGuildTitle && View.GONE != buyGuildTitle.getVisibility()) {
            buyGuildTitle.setVisibility(View.GONE);
        }
        if (null != loginBuyTitle) {
            if (View.VISIBLE != loginBuyTitle.getVisibility()) {
                loginBuyTitle.setVisibility(View.VISIBLE);
            }
            loginBuyTitle.setText(ss);
        }
    }

    /**
     * True only for a positive integer string: "12" gives true, "0" and "-3" give false, and
     * "abc", null or a value beyond int range give false. Parse errors are caught and logged.
     */
    public final boolean isPackageId(String packageId) {
        boolean isPackageId = false;
        if (null != packageId) {
            try {
                int id = Integer.valueOf(packageId);
                if (id > 0) {
                    isPackageId = true;
                    Log.i("ChargeVipActivity", "isPackage id:" + id);
                } else {
                    Log.e("ChargeVipActivity", "isPackage id <= 0");
                }

            } catch (Exception e) {
                Log.e("ChargeVipActivity", "isPackage error");
                e.printStackTrace();
            }
        }

        return isPackageId;
    }

    /**
     * A logged-in user sees a plain image loaded from buildPkgUrl by QrCodeTask. Otherwise the
     * login QR view is shown with a QrCodeUrlCallback and started; releaseMessages stops it later.
     * Any exception is printed and the views stay as they were.
     */
    public final void setCodeImage(ImageView imgView, YoukuQrcodeImage qrcodeImg) {
        YLog.d("ChargeVipActivity", "setCodeImage ==");
        try {
            if (AccountProxy.getProxy().isLogin()) {
                YLog.d("ChargeVipActivity", "setCodeImage =islogin=");
                if (View.VISIBLE != imgView.getVisibility()) {
                    imgView.setVisibility(View.VISIBLE);
                }
                if (View.GONE != qrcodeImg.getVisibility()) {
                    qrcodeImg.setVisibility(View.GONE);
                }
                loadQrcode(buildPkgUrl(), imgView);
            } else {
                YLog.d("ChargeVipActivity", "setCodeImage =no login=");
                qrcodeImg.setUpdateQrcodeCallback(new QrCodeUrlCallback(this, qrcodeImg));
                if (View.GONE != imgView.getVisibility()) {
                    imgView.setVisibility(View.GONE);
                }
                if (View.VISIBLE != qrcodeImg.getVisibility()) {
                    qrcodeImg.setVisibility(View.VISIBLE);
                }

                qrcodeImg.onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The span from 5 to 5 + name length assumes order_login plus two spaces is five characters,
     * so it colors just the user name. Any exception, such as a null name, leaves the title
     * unchanged.
     */
    public final void showLoginName(TextView orderTitle) {
        try {
            if (AccountProxy.getProxy().isLogin()) {
                orderTitle.setVisibility(View.VISIBLE);
                String loginName = AccountHelper.getUserName();

                SpannableString ss = new SpannableString(ResUtils.getString(StringResources.order_login) + "  " + loginName);
                ss.setSpan(new ForegroundColorSpan(ResUtils.getColor(ColorIds.color_charge_vip)), 5, loginName.length() + 5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderTitle.setText(ss);
            } else {
                orderTitle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    public final void loadQrcode(String PkgUrl, ImageView imgView) {
        YLog.e("ChargeVipActivity", "getQRCode mVideoId");
        cancelTask(qrcodeImageTask);
        qrcodeImageTask = new QrCodeTask(this, this, PkgUrl, imgView);
        executeTask(qrcodeImageTask);
    }

    /**
     * Builds the payment link from device, app and account data. session_id is added only outside
     * pay-package mode and prefers ykPkgId over md5Id. Tokens are added only when logged in. The
     * base is the pay package buyLink or multiPayUrl, and any exception makes the result null.
     */
    public final String buildPkgUrl() {
        String pkgUrl = null;
        try {
            Map<String,String> params = new HashMap<String,String>();
            params.put("isffb",(hasVideolibPayInfo() ? "1" : "0"));
            params.put("tags", "foresee");
            params.put("uuid", SystemProUtils.getUUID());
            params.put("device_model",Build.MODEL);
            params.put("bcp", SystemProUtils.getLicense());
            if (!hasVideolibPayInfo()) {
                params.put("session_id",TextUtils.isEmpty(ykPkgId) ? md5Id : ykPkgId);
            }
            params.put("mac",BusinessConfig.getMacAddress(BusinessConfig.walnmac));
            params.put("ethmac",BusinessConfig.getMacAddress(BusinessConfig.ethmac));
            params.put("app_version",String.valueOf(BusinessConfig.getVersionCode(this)));
            params.put("app_name", this.getPackageName());
            params.put("from_page", this.getPageBaseName());
            params.put("pid", BusinessConfig.getPid());
            if (AccountProxy.getProxy().isLogin()) {
                params.put("token",AccountProxy.getProxy().getHavanaToken());
                params.put("ptoken",PayTypeUtil.MemberApi.getPToken());
                params.put("stoken", PayTypeUtil.MemberApi.getSessionToken());
                params.put("encryptionType", "none");
            }
            Account.AccountInfo info = AccountProxy.getProxy().getAccountInfo();
            if (null != info) {
                params.put("avatar",info.avatar);
                params.put("name",info.userName);
            }
            params.put("pkg_id",charge.packageId);

            if (hasVideolibPayInfo()) {
                pkgUrl = RouteConstants.buildUrl(videolibPayInfo.getInfo("buyLink"),params);
            } else {
                pkgUrl = RouteConstants.buildUrl(multiPayUrl,params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pkgUrl = null;
        }

        if(CashierApiConfig.isDebugMode){
            // 查询参数含登录凭证，不写入日志
            YLog.d("ChargeVipActivity", "pkgurl =" + (pkgUrl == null ? null : Uri.parse(pkgUrl).buildUpon().clearQuery().build()));
        }

        return pkgUrl;
    }

    @SuppressLint("NewApi")
    public final void getProgramDetail() {
        YLog.d("ChargeVipActivity", "getProgramDetail:");
        showLoading();
        cancelTask(programDetailTask);
        programDetailTask = new ProgramPurchaseTask(this, this);
        executeTask(programDetailTask);
    }

    /**
     * Creates the coupon dialog once with its style and attaches a new CouponClickListener on
     * every call; the dialog is not shown here.
     */
    public final void showXuanjiDialog() {
        if (xuanjiDialog == null) {
            xuanjiDialog = new OrderDialog(this,StyleRes.vip_xuanji_style);
        }

        xuanjiDialog.setClickListener(new CouponClickListener(this));
    }

    /**
     * The title of the page: the name of the program being bought.
     */
    public static String getPageTitle(ChargeVipActivity activity) {
        return activity.proName;
    }

    /**
     * Replaces any earlier status request; the task takes orderId before videoId, the reverse of
     * this method's parameter order.
     */
    public final void loadPayStatus(String videoId, String orderId, String payType, String packageId) {
        showLoading();
        cancelTask(payStatusTask);
        payStatusTask = new OrderCreateTask(this, this, orderId, videoId, payType, packageId);
        executeTask(payStatusTask);
    }

    /**
     * ssid is md5Id, the same value sent as session_id in the QR link when ykPkgId is empty, so
     * this event can be matched to that link. Failures are printed and ignored.
     */
    public final void reportPayInfo() {
        try {
            Map<String, String> params = new HashMap<String,String>();
            params.put("ssid",md5Id);
            params.put("uuid",DeviceEnvProxy.getProxy().getUUID());
            params.put("pid",SecurityEnvProxy.getProxy().getPid());
            params.put("yt_id",AccountHelper.getYoukuID());
            TrackerManager.getInstance().trackEvent("pay_info", getPageBaseName(), params, getTBSInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportOrderInfo(String orderId) {
        try {
            Map<String,String> params = new HashMap<String,String>();
            params.put("orderId", orderId);
            params.put("uuid", SystemProUtils.getUUID());
            TrackerManager.getInstance().trackEvent("order_info", getPageBaseName(), params, getTBSInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing before sending leaves at most one queued status check, so repeated calls do not
     * stack polls.
     */
    public final void checkBuyStatus() {
        YLog.d("ChargeVipActivity", "checkBuyStatus:");
        try {
            if (null != mHandler) {
                YLog.d("ChargeVipActivity",
                        "onYoukuYLoginStatus -- MSG_START_BUY_RESULT");
                mHandler.removeMessages(MSG_START_BUY_RESULT);
                mHandler.sendEmptyMessage(MSG_START_BUY_RESULT);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ends polling by dropping the queued status check, then schedules MSG_SUCCESS_FINISH after
     * FINISH_DELAY, broadcasts the update and shows the success layout. Any exception from a
     * missing view stops the remaining UI steps silently.
     */
    public final void showBuySuccess() {
        Log.d("ChargeVipActivity", "buyDemanSuccess==");
        try {
            if (null != mHandler) {
                YLog.d("ChargeVipActivity",
                        "MSG_START_BUY_remove_RESULT");
                mHandler.removeMessages(MSG_START_BUY_RESULT);
                // 延时关闭
                mHandler.sendEmptyMessageDelayed(MSG_SUCCESS_FINISH, FINISH_DELAY);
            }
            sendResult();
            loginBuyTitle.setText("");
            buyGuildTitle.setText("");

            if (null != buyGuildLayout) {
                buyGuildLayout.setVisibility(View.GONE);
            }
            if (null != loginBuyLayout) {
                loginBuyLayout.setVisibility(View.GONE);
            }
            buySuccessLayout.setVisibility(View.VISIBLE);
            orderTitleTop.setText(ResUtils.getString(StringResources.order_vip_top));
            orderSuccessTitle.setText(ResUtils.getString(StringResources.order_vip_top_msg));
        } catch (Exception e) {
        }
    }

    /**
     * Pay-package mode is keyed only on whether a buyType 4 entry was found in loadIntent.
     */
    public final boolean hasVideolibPayInfo() {
        return null != videolibPayInfo;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * cancel(true) asks the task to interrupt a running worker; a null task is skipped and errors
     * are only printed.
     */
    public final void cancelTask(WorkAsyncTask<?> task) {
        if (task != null) {
            try {
                task.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the QR locally from codeUrl at the yingshi_dp_364 size into an ImageView or the login
     * QR view, whichever codeView is. Polling starts even when no bitmap could be made.
     */
    public final void showNativeQrcode(String codeUrl, View codeView) {
        YLog.e("ChargeVipActivity", "==failNativeCode==");
        showResultView();
        try {
            Bitmap bm = ToastUtils.createQrBitmap(codeUrl, Resources.getDimensionPixelSize(getResources(), DimenIds.yingshi_dp_364));
            if (bm != null) {
                if(codeView instanceof ImageView){
                    ((ImageView) codeView).setImageBitmap(bm);
                }else if(codeView instanceof YoukuQrcodeImage){
                    ((YoukuQrcodeImage) codeView).setImageBitmap(bm);
                }
                YLog.d("ChargeVipActivity", "mBitmap has:");

            } else {
                YLog.d("ChargeVipActivity", "mBitmap null:");
            }

            checkBuyStatus();
        } catch (Exception e) {
        }
    }

    /**
     * true shows the empty state and hides both buy layouts; false only hides the empty state and
     * leaves the buy layouts as they were.
     */
    public final void updateNoDataLayout(boolean isShowLoading){
        if (isShowLoading) {
            noDataLayout.setVisibility(View.VISIBLE);
            loginBuyLayout.setVisibility(View.GONE);
            loginBuyRightLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        YLog.d("ChargeVipActivity", "===finish==");

        // -1 is Activity.RESULT_OK, so every finish, including error exits, reports success to the
        // caller.
        Activity.setResult(this, -1, new Intent());
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The first back press only shows a toast and stays; any later press leaves, because
        // exitToastShown is never cleared.
        try {
            if(!exitToastShown){
            	exitToastShown = true;
                // 展示toast提示
                Toast.makeText(this, ResUtils.getString(StringResources.vip_buy_toast), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    @Override
    public String getReferPage() {
        return null;
    }

    @Override
    public String getSpm() {
        return "a2o4r.yingshi_chargevip.0.0";
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        // Adds the program id and the name from qrcodeInfo, or the literal "null" while no QR info
        // has loaded.
        ConcurrentHashMap<String, String> pageProperties = super
                .getPageProperties();
        try {
            String def = "null";
            MapUtils.putValue(pageProperties, "id", proId);
            String showName = def;
            if (null != qrcodeInfo) {
                showName = qrcodeInfo.name;
            }
            MapUtils.putValue(pageProperties, "from_video_name",
                    showName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pageProperties;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the page, then reports the class name under a deprecated-activity error code; a
        // reporting failure is only printed.
        init();
        try {
            ErrorReporter.report("viptv-Deprecated-activity", "3013", "activityName:" + com.calbetra.agileplugin.redirect.Class.getName(this.getClass()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling and the login QR while the page is not visible.
        releaseMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the handler and QR view are stopped, the base class's running tasks are cancelled.
        releaseMessages();
        cancelAsyncTasks();

        if (null != xuanjiDialog) {
            xuanjiDialog = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so init, through loadIntent, reads the new intent; the layout is
        // inflated again and all views are rebound.
        setIntent(intent);
        init();
    }

    /**
     * setContentView must precede the lookups. The coupon and video layouts are required; if
     * either is missing, or a cast fails, the page finishes before loadIntent. Listeners are
     * attached after loadIntent.
     */
    public void init() {

        setContentView(LayoutRes2.activity_chare_vip);

        try {
            buySuccessLayout = (FrameLayout) findViewById(ResourceIds.charge_vip_buy_success_layout);
            noDataLayout = findViewById(ResourceIds.charge_vip_nodata_layout);
            buyQrcodeImage = (ImageView) findViewById(ResourceIds.charge_vip_buy_qrcode_imgview);
            orderTitle = (TextView) findViewById(ResourceIds.order_title);
            orderTitleTop = (TextView) findViewById(ResourceIds.order_title_top);
            orderTitleLast = (TextView) findViewById(ResourceIds.order_title_last);


            loginQrcodeImage = (YoukuQrcodeImage) findViewById(ResourceIds.charge_vip_login_qrcode_imgview);
            loginQrcodeImage.setCallbacks(qrcodeCallback);
            loginQrcodeImage.setFromPage(getPageBaseName());

            orderSuccessTitle = (TextView) findViewById(ResourceIds.order_success_title);

            buyVideoCouponLayout = (LinearLayout) findViewById(ResourceIds.charge_buy_video_use_coupon_lay);
            buyCouponText = (TextView) findViewById(ResourceIds.charge_buy_text_coupon);
            // Fills the coupon text's format argument with the number 1.
            buyCouponText.setText(String.format(Resources.getString(getResources(), StringResources.tbo_coupon_info_buy), 1));

            buyVideoButton = (TextView) findViewById(ResourceIds.charge_buy_video_btn);
            buyVideoLayout = (LinearLayout) findViewById(ResourceIds.charge_buy_video_lay);

            TextView buyVideolibButton = (TextView) findViewById(ResourceIds.charge_buy_videolib_btn);
            LinearLayout buyVideolibLayout = (LinearLayout) findViewById(ResourceIds.charge_buy_videolib_lay);

            TextView buyVipButton = (TextView) findViewById(ResourceIds.charge_buy_vip_btn);
            LinearLayout buyVipLayout = (LinearLayout) findViewById(ResourceIds.charge_buy_vip_lay);

            loginBuyLayout = (LinearLayout) findViewById(ResourceIds.charge_vip_login_buy_layout);
            loginBuyRightLayout = (LinearLayout) findViewById(ResourceIds.charge_vip_login_buy_right_layout);
            loginBuyLeftLayout = (LinearLayout) findViewById(ResourceIds.charge_vip_login_buy_left_layout);
            loginBuyTitle = (TextView) findViewById(ResourceIds.charge_vip_login_buy_title_txtview);

            buyGuildTitle = (TextView) findViewById(ResourceIds.charge_vip_buy_guild_title_txtview);
            buyGuildLayout = (LinearLayout) findViewById(ResourceIds.charge_vip_buy_guild_layout);

            if (null == buyVideoCouponLayout || null == buyVideoLayout) {
                finish();
                Log.e("ChargeVipActivity", "error null finish");
                return;
            }
        } catch (Exception e) {
            finish();
            Log.e("ChargeVipActivity", "error finish");
            e.printStackTrace();
            return;
        }

        loadIntent();

        buyVideoCouponLayout.setOnClickListener(new MakeCouponClickListener(this));
        buyVideoLayout.setOnClickListener(new OrderBuyClickListener(this));

    }

    @Override
    public void handleMessage(Message msg) {
        // The base handler runs first; then only the two codes of this class are handled, and
        // others are ignored here.
        super.handleMessage(msg);

        switch (msg.what) {
        case MSG_START_BUY_RESULT:
            // The login-time check runs before the order status request, so the dialog can pause
            // the page before the result arrives.
            refreshPurchaseStatus();
            YLog.d("ChargeVipActivity", "==check isPurchased=");
            loadOrderPurchase();
            break;

        case MSG_SUCCESS_FINISH:
            YLog.d("ChargeVipActivity", "==check MSG_SUCCESS_FINISH=");
            ChargeVipActivity.this.finish();
            break;
        }
    }

    @SuppressLint("NewApi")
    public final void loadOrderPurchase() {
        cancelTask(orderPurchaseTask);
        orderPurchaseTask = new OrderPurchaseTask(this, this);
        executeTask(orderPurchaseTask);
    }

    /**
     * The field initializer runs at construction, before onCreate calls init, so the callback is
     * set when init passes it to the login QR view.
     */
    public YoukuQrcodeImage.Callbacks qrcodeCallback = new LoginStatusCallback(this);;

    @Override
    public void onResume() {
        super.onResume();
        // Unpauses on return, even if the scan-to-pay dialog had paused the page earlier.
        setPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        setPaused(true);
    }

}
