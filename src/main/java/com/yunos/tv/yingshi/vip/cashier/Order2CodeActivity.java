/*
 * Shows a payment QR code for an order whose parameters arrive as query parameters on the
 * launching intent's URI, and watches for the purchase to complete. loadIntentData reads the order
 * fields and charge JSON into instance fields, and buildUrl later reads those fields to assemble
 * the purchase link. setCodeImage either renders that link through ShortUrlTask or, when no
 * account is logged in, shows a login QR instead. Purchase polling runs through handler messages
 * and task fields; each task field is cancelled before it is replaced. onCreate may forward
 * order_type 5 intents elsewhere, and that choice, kept in intentHandled, changes what onResume
 * and onPause do.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.tv.uiutils.map.MapUtils;
import app.stats.TrackerManager;
import app.res4.ColorIds;
import app.res4.DimenIds;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import vip.cashier.config.CashierApiConfig;
import app.vip.cashier.helpers.CashierExitHelper;
import app.vip.cashier.helpers.PayDialog;
import app.vip.cashier.helpers.PayTypeUtil;
import app.platform.feature.vip.cashier.order.DemandPurchaseTask;
import app.cashier.qrcode.PurchaseCheckTask;
import app.platform.feature.vip.cashier.order.OrderQrcodeCallback;
import app.platform.feature.vip.cashier.order.OrderQrcodeInfoTask;
import app.platform.feature.vip.cashier.order.PayDialogCancelListener;
import app.platform.feature.vip.cashier.order.PayDialogConfirmListener;
import app.cashier.qrcode.ShortUrlTask;
import app.cashier.qrcode.NoLoginQrcodeCallback;
import app.common.log.ApiLogger;
import app.core.context.StringUtils2;
import app.cashier.utils.ToastUtils;
import app.common.util.helper.RouteConstants;
import app.report.ErrorReporter;

import com.calbetra.agileplugin.redirect.Activity;
import com.calbetra.agileplugin.redirect.Resources;
import com.ut.mini.IUTPageTrack;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.uikit.helpers.AccountHelper;
import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.entity.Charge;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.OrderQrcodeInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.Purchase;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 二维码界面
 */
@Deprecated
public class Order2CodeActivity extends VipBaseActivity implements IUTPageTrack {

    /**
     * Evaluated once during construction and returned unchanged by getPageName.
     */
    public String pageName = getPageBaseName();

    /**
     * The first back press only shows a toast and sets this, so a second press is needed to leave.
     * It also keeps onPause from sending DETAIL_REDO_STOP_VIDEO. onResume clears it.
     */
    public boolean backPressedOnce = false;
    /**
     * Set when DPAD_RIGHT opens the upgrade cashier, so the following onPause skips the
     * DETAIL_REDO_STOP_VIDEO broadcast; cleared in onResume.
     */
    public boolean upgradeNavigated = false;

    @Override
    public String getReferPage() {
        // This page reports no referring page.
        return null;
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        // Adds the order id and the loaded item name to the base properties. Before qrcodeInfo
        // arrives the name is the literal string "null". Any failure is swallowed so the base
        // properties are still returned.
        ConcurrentHashMap<String, String> pageProperties = super.getPageProperties();
        try {
            MapUtils.putValue(pageProperties, "id", orderId);
            MapUtils.putValue(pageProperties, "from_video_name", qrcodeInfo != null ? qrcodeInfo.name
                    : "null");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pageProperties;
    }

    @Override
    public String getSpm() {
        // Fixed tracking identifier, identical for every order shown here.
        return "a2o4r.8527551.0.0";
    }

    /**
     * Local broadcast action sent from onPause unless the user is leaving by back press or upgrade
     * navigation.
     */
    public static final String DETAIL_REDO_STOP_VIDEO = "com.yunos.detail.redo.stop.video";
    /**
     * Delay before msgFinish after a demand purchase succeeds, so the success layout stays visible
     * for 5 s before the page closes.
     */
    public final long timeoutMillis = 5000;//延时5s
    public final long retryMillis = 5000;//延时5s
    /**
     * handleMessage runs a login check and then a purchase check for this code. releaseHandler and
     * demandPaySuccess remove any pending copies.
     */
    public final int msgStartBuy = 1316;
    /**
     * Handled by calling finish(); posted with timeoutMillis delay from demandPaySuccess.
     */
    public final int msgFinish = 1317;
    public final int msgRefresh = 1320;
    /**
     * Read from the order_id parameter; buildUrl sends it as pkg_id or program_id, and it is mixed
     * into md5Id.
     */
    public String orderId;
    /**
     * The value "0" enables the demand layout handling, the purchase check in checkBuyStatus and
     * stopping the demand login QR. loadChargeInfo overwrites it with "5" when a buyType 4 entry
     * is present.
     */
    public String orderType = "";
    /**
     * Defaults to "qacode" when absent; "kqb_coupon" marks a coupon order. buildUrl sends it as
     * the tags parameter.
     */
    public String fromWhere;
    public String channel;
    public String sourcePageName;
    /**
     * Sent as productkeys only when the order is a coupon order.
     */
    public String skuId = "";
    /**
     * session_id taken from the buyType 4 entry's buyLink; when non-empty buildUrl prefers it over
     * md5Id.
     */
    public String ykSessionId = "";
    /**
     * Base link buildUrl uses when isPkg is true and there is no demand entry; orderId is appended
     * as pkg_id.
     */
    public String pkgUrl = null;//购买套餐二维码URl
    public String singleUrl = null;//购买单片二维码URl
    /**
     * md5Id is a per-load session id generated in loadIntentData and reported as ssid by
     * sendPayInfo. mangoSdkVersion comes from mango_sdk_ver and is forwarded only when non-empty.
     */
    public String md5Id = "", mangoSdkVersion;
    public boolean kqbCoupon = false;
    public boolean upgradeEnabled;

    /**
     * Each task field holds the latest task of its kind. The matching start method cancels the
     * previous one first, so a restart never leaves two of the same kind running from these
     * fields.
     */
    public volatile WorkAsyncTask<OrderPurchase> orderPurchaseTask;
    public volatile WorkAsyncTask<Purchase> purchaseTask;
    public volatile WorkAsyncTask<OrderQrcodeInfo> qrcodeTask;
    public volatile WorkAsyncTask<JSONObject> codeTask;

    //区分点播和vip跳转
    public ChargePayInfo vipPayInfo = null;
    /**
     * A non-null demandPayInfo switches the page to the demand flow, where the QR link is built
     * from this entry's buyLink and orderId and orderType are not required.
     */
    public ChargePayInfo demandPayInfo = null;

    /**
     * Restarts the demand purchase check; checkBuyStatus calls it when orderType is "0" and a
     * login token exists.
     */
    @SuppressLint("NewApi")
    public final void isDeamndPurchased() {
        YLog.d("Order2CodeActivity", "isDeamndPurchased:");

        cancelTask(purchaseTask);
        purchaseTask = new DemandPurchaseTask(this, this);
        executeTask(purchaseTask);
    }

    /**
     * Hidden until demandPaySuccess swaps it in for the demand layout.
     */
    public FrameLayout successLayout;
    public TextView successTitle;
    public TextView successMessage;

    public FrameLayout bgContainer;
    public ImageView qrcodeImage, icon, demandIcon, bgImage;

    /**
     * Login QR shown in place of qrcodeImage while no account is logged in.
     */
    public YoukuQrcodeImage loginQrcode;//登录二维码
    public YoukuQrcodeImage demandLoginQrcode;//点播登录二维码
    // 点播
    public TextView demandUserText, demandTitle;
    public ImageView demandQrcodeImage, upgradeVipTipImage;
    public TextView title, titleLast, demandName, demandTime, demandPrice;
    public LinearLayout pkgLayout, iconLayout, productImageListLayout;
    public FrameLayout demandLayout;
    /**
     * Result of the order QR info task; demandPaySuccess expects periodText to contain a '|'
     * separator.
     */
    public OrderQrcodeInfo qrcodeInfo;
    public View noDataLayout;

    // 开通黄金vip
    public TextView vipGuide;
    public TextView titleTop;
    public TextView goldVipTitle;
    public TextView goldVipTitleLast;

    public PayDialog payDialog;
    /**
     * Set on the first check that finds a logged-in account and not reset here. Once more than 300
     * s have passed, every later logged-in check calls showPayDialog.
     */
    public long loginCheckTime = 0;

    public ChargePayInfo videoPayInfo = null;
    public ChargePayInfo couponPayInfo = null;
    /**
     * True while logged out, after the pay dialog opens and after onPause; onResume clears it.
     */
    public boolean loginRequired = false;
    /**
     * True when onCreate forwarded the intent. onResume then skips init, and onPause finishes the
     * page.
     */
    public boolean intentHandled = false;

    public final boolean hasDemandPayInfo() {
        return demandPayInfo != null;
    }

    public final boolean isCouponOrder() {
        return kqbCoupon;
    }

    @Override
    public void handleMessage(Message msg) {
        // For msgStartBuy, the login check runs before the purchase check, so a long unpaid wait
        // brings up the dialog in the same pass.
        super.handleMessage(msg);
        switch (msg.what) {
            case msgStartBuy:
                //检查是否登录了，刷新二维码
                checkLoginAndRefresh();
                //检查是否支付成功
                YLog.d("Order2CodeActivity", "==check isPurchased=");
                loadOrderPurchase();
                break;
            case msgFinish:
                YLog.d("Order2CodeActivity", "==check MSG_SUCCESS_FINISH=");
                finish();
                break;
        }
    }

    @SuppressLint("NewApi")
    public final void loadOrderPurchase() {
        // Cancels any running check before starting a new PurchaseCheckTask, so overlapping checks
        // from this field are avoided.
        cancelTask(orderPurchaseTask);
        orderPurchaseTask = new PurchaseCheckTask(this, this);

        executeTask(orderPurchaseTask);
    }

    public final void cancelTask(WorkAsyncTask task) {
        // Null-safe; cancel(true) allows a running task to be interrupted, and any exception from
        // cancelling is only printed.
        try {
            if (task != null) {
                task.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在onResume放入基础的的界面初始化
     */
    public void init() {
        // Runs from onCreate and again from every onResume that was not forwarded. Each run
        // re-inflates the layout, rebinds every view field and reloads the intent data, so view
        // references from an earlier run are replaced.
        setContentView(LayoutRes2.activity_order_code);

        // Only logs on these device models; behaviour is otherwise the same.
        if (Build.MODEL.equals("MagicBox") || Build.MODEL.equals("MagicBox1s")) {
            YLog.d("Order2CodeActivity", "onCreate Build.MODEL:" + Build.MODEL);
        }

        // If any lookup or cast throws (for example a missing noDataLayout or login QR view), the
        // page finishes and returns before loadIntentData, so no order is loaded.
        try {
            // 二维码布局
            successLayout = (FrameLayout) this.findViewById(ResourceIds.order_success_layout);
            bgContainer = (FrameLayout) this.findViewById(ResourceIds.order_bg_container);
            noDataLayout = this.findViewById(ResourceIds.nodata_lay_order);
            TextView msgTextView = (TextView) noDataLayout.findViewById(ResourceIds.nodata_text1);
            qrcodeImage = (ImageView) this.findViewById(ResourceIds.order_2code);
            title = (TextView) this.findViewById(ResourceIds.order_title);
            demandUserText = (TextView) this.findViewById(ResourceIds.order_demand_user);
            icon = (ImageView) this.findViewById(ResourceIds.order_icon);
            demandIcon = (ImageView) this.findViewById(ResourceIds.order_demand_icon);
            bgImage = (ImageView) this.findViewById(ResourceIds.order_bg);

            productImageListLayout = (LinearLayout) this.findViewById(ResourceIds.order_2code_package_product_image_list_layout);
            ImageView oneImageView = (ImageView) this.findViewById(ResourceIds.order_2code_package_one_product_imageView);
            ImageView twoImageView = (ImageView) this.findViewById(ResourceIds.order_2code_package_two_product_imageView);
            ImageView threeImageView = (ImageView) this.findViewById(ResourceIds.order_2code_package_three_product_imageView);
            ImageView fourImageView = (ImageView) this.findViewById(ResourceIds.order_2code_package_four_product_imageView);
            demandQrcodeImage = (ImageView) this.findViewById(ResourceIds.order_demand_2code);
            upgradeVipTipImage = (ImageView) this.findViewById(ResourceIds.upgrade_vip_tip_imageView);
            titleLast = (TextView) this.findViewById(ResourceIds.order_title_last);
            demandTitle = (TextView) this.findViewById(ResourceIds.order_demand_title);
            vipGuide = (TextView) this.findViewById(ResourceIds.order_vip_guide);
            titleTop = (TextView) findViewById(ResourceIds.order_title_top);
            goldVipTitle = (TextView) findViewById(ResourceIds.order_glodvip_title);
            goldVipTitleLast = (TextView) findViewById(ResourceIds.order_glodvip_title_last);
            demandLoginQrcode = (YoukuQrcodeImage) findViewById(ResourceIds.order_demand_2code_login);
            loginQrcode = (YoukuQrcodeImage) findViewById(ResourceIds.order_2code_login);

            // Both login QR views share one callback instance; the field initializer has already
            // run at construction, so it is non-null here.
            loginQrcode.setCallbacks(qrcodeCallback);
            demandLoginQrcode.setCallbacks(qrcodeCallback);
            loginQrcode.setFromPage(getPageBaseName());
            demandLoginQrcode.setFromPage(getPageBaseName());

            //点播
            demandName = (TextView) this.findViewById(ResourceIds.order_demand_name);
            demandTime = (TextView) this.findViewById(ResourceIds.order_demand_time);
            demandPrice = (TextView) this.findViewById(ResourceIds.order_demand_price);
            successTitle = (TextView) this.findViewById(ResourceIds.order_success_title);
            successMessage = (TextView) this.findViewById(ResourceIds.order_success_message);
            pkgLayout = (LinearLayout) this.findViewById(ResourceIds.order_pkg_layout);
            demandLayout = (FrameLayout) this.findViewById(ResourceIds.order_demand_layout);
            iconLayout = (LinearLayout) this.findViewById(ResourceIds.order_icon_lay);
            // The upgrade tip starts hidden; loadIntentData shows it only on the demand path when
            // the source page is Order2CodeCommonActivity.
            upgradeVipTipImage.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            finish();
            Log.e("Order2CodeActivity", "error finish");
            e.printStackTrace();
            return;
        }

        // Must follow the view binding, because the intent handling below writes to these views.
        loadIntentData();
    }

    /***
     * 检查登录状态，登录后超过5分钟未支付时弹出提示框
     */
    public final void checkLoginAndRefresh() {
        // Example: the first logged-in check at time T stores T; a check at T+301000 ms gives diff
        // 301000 > 300000 and opens the dialog, while one at T+200000 ms just clears
        // loginRequired.
        if (!AccountProxy.getProxy().isLogin()) {
            setLoginRequired(true);
        } else {
            if (loginCheckTime == 0) {
                loginCheckTime = System.currentTimeMillis();
            }
            long diff = System.currentTimeMillis() - loginCheckTime;
            YLog.d("Order2CodeActivity", "==SourceMTopDao== diff = " + diff);
            if (diff > 300 * 1000) {
                //超过5分钟
                showPayDialog();
            } else {
                setLoginRequired(false);
            }
        }
    }

    public void setLoginRequired(boolean value) {
        loginRequired = value;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    @SuppressLint("NewApi")
    public final void loadData(String orderId, String orderType, boolean isShowLoad, boolean isShowResultFail) {
        // With isShowLoad the loading view appears before the task starts; both flags are passed
        // on so the task decides how to report its result.
        YLog.d("Order2CodeActivity", "loadData -- isShowLoad");
        if (isShowLoad) {
            showLoading();
        }

        cancelTask(qrcodeTask);
        qrcodeTask = new OrderQrcodeInfoTask(this, this, orderId, orderType, isShowResultFail, isShowLoad);
        executeTask(qrcodeTask);
    }

    /**
     * 从Intent中解析订单参数，orderId和orderType缺失时关闭界面
     */
    public final void loadIntentData() {
        // Returns quietly with no intent or no data URI, leaving fields from any earlier call in
        // place.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        Uri uri = intent.getData();
        if (uri != null) {
            YLog.d("Order2CodeActivity", "onCreate uri:" + uri.toString());
            ApiLogger.log("loadIntent uri = " + uri.toString());
            // Missing query parameters become null; fromWhere is then defaulted, but skuId and
            // mangoSdkVersion stay null.
            orderId = uri.getQueryParameter("order_id");
            orderType = uri.getQueryParameter("order_type");
            mangoSdkVersion = uri.getQueryParameter("mango_sdk_ver");
            channel = uri.getQueryParameter("channel");
            fromWhere = uri.getQueryParameter("from_where");
            sourcePageName = uri.getQueryParameter("page_name");
            skuId = uri.getQueryParameter("sku_id");

            String chargeJson = uri.getQueryParameter("charge");
            if (TextUtils.isEmpty(fromWhere)) {
                fromWhere = "qacode";
            }

            // Coupon orders hide the background container and later add skuId as productkeys in
            // the QR link.
            if ("kqb_coupon".equals(fromWhere)) {
                kqbCoupon = true;
                hideBgContainer();
            }
            // Must run before the checks below, because it may set demandPayInfo, which skips the
            // orderId and orderType checks, and it may change orderType to "5".
            loadChargeInfo(chargeJson);
            if (!hasDemandPayInfo()) {
                // Without a demand entry, both order_id and order_type are required; either
                // missing shows a toast and closes the page.
                if (orderId == null) {
                    YLog.e("Order2CodeActivity", "mPkgId null:");
                    Toast.makeText(this, Resources.getString(getResources(), StringResources.no_must_params), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                if (orderType == null) {
                    YLog.e("Order2CodeActivity", "order_type null");
                    Toast.makeText(this, Resources.getString(getResources(), StringResources.no_must_params), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                // Shows the loading view and reports failures while fetching the order QR info.
                loadData(orderId, orderType, true, true);
                try {
                    // Hashes the device UUID, orderId, current millis and a digit 0-9, then keeps
                    // characters 8 to 23 (16 characters). A failure leaves md5Id at its previous
                    // value, which is "" on first load.
                    md5Id = StringUtils2.md5(SystemProUtils.getUUID() + orderId + System.currentTimeMillis() + (int) (Math.random() * 10)).substring(8, 24);
                    YLog.d("Order2CodeActivity", "==md5Id==" + md5Id);
                    ApiLogger.log("loadIntent md5Id = " + md5Id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Demand flow: isPkg is true, but because demandPayInfo is set, buildUrl bases the
                // link on buyLink rather than pkgUrl.
                setCodeImage(qrcodeImage, loginQrcode, true);
                showOpenBuyText(icon, title, titleLast, false);
                if (null != upgradeVipTipImage) {
                    if (com.calbetra.agileplugin.redirect.Class.getName(Order2CodeCommonActivity.class).equals(sourcePageName)) {
                        upgradeVipTipImage.setVisibility(View.VISIBLE);
                    } else {
                        upgradeVipTipImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Each player bar entry is assigned by buyType: 4 demand, 2 video, 3 coupon, 1 VIP. An
     * unparsable buyType counts as 1, and other values are ignored. A later entry of the same type
     * replaces an earlier one. Any parse error is logged, keeping the assignments made before it.
     */
    public final void loadChargeInfo(String chargeJson) {
        ApiLogger.log("Order2CodeActivity loadIntent charge = \n  " + chargeJson);

        try {
            if (!TextUtils.isEmpty(chargeJson)) {
                JSONObject obj = new JSONObject(chargeJson);
                Charge charge = new Charge(obj);
                if (charge.tvPayInfoResp != null) {
                    for (ChargePayInfo item : ChargePayInfo.parseArray(charge.tvPayInfoResp.playerBarList)) {
                        int buyType;
                        try {
                            buyType = Integer.parseInt(item.getInfo("buyType"));
                        } catch (Exception e) {
                            buyType = 1;
                        }
                        if (buyType == 4) {
                            demandPayInfo = item;
                            orderType = "5";
                            // The buyLink is parsed only to extract session_id into ykSessionId,
                            // which is also written to the log.
                            Uri uri = Uri.parse(item.getInfo("buyLink"));
                            ykSessionId = uri.getQueryParameter("session_id");
                            ApiLogger.log("loadIntent buyLink = " + uri.toString() + ", mYKPkgId = " + ykSessionId);
                            checkBuyStatus();
                        } else if (buyType == 2) {
                            videoPayInfo = item;
                        } else if (buyType == 3) {
                            couponPayInfo = item;
                        } else if (buyType == 1) {
                            vipPayInfo = item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ApiLogger.log(Log.getStackTraceString(e));
        }

        // Logs which purchase options were found.
        ApiLogger.log("enableBuyVideo:" + (videoPayInfo != null)
                + ", enableBuyVideoUseCoupon:" + (couponPayInfo != null)
                + ", enableBuyVip:" + (vipPayInfo != null)
                + ", enableBuyVideolib:" + (demandPayInfo != null));
    }

    /**
     * Showing the no-data view also hides the demand layout for type "0"; hiding it leaves the
     * demand layout as it is.
     */
    public final void setNoDataVisible(boolean isVisible) {
        if (isVisible) {
            noDataLayout.setVisibility(View.VISIBLE);
            if ("0".equals(orderType)) {
                demandLayout.setVisibility(View.GONE);
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    // 检查购买结果，需在设置完 orderId 和 orderType 后调用
    public final void checkBuyStatus() {
        // Only orderType "0" does anything. With a login token it starts the demand purchase check
        // directly. Without one, it replaces any pending msgStartBuy with an immediate one so
        // handleMessage runs the login and purchase checks. Exceptions are swallowed silently.
        YLog.d("Order2CodeActivity", "checkBuyStatus:");
        try {
            if ("0".equals(orderType)) {
                if (!TextUtils.isEmpty(AccountProxy.getProxy().getHavanaToken())) {
                    YLog.d("Order2CodeActivity", "token no isEmpty:");
                    isDeamndPurchased();
                } else {
                    YLog.d("Order2CodeActivity", "token isEmpty:");
                    //自动调起buy发消息
                    if (null != mHandler) {
                        YLog.d("Order2CodeActivity", "onYoukuLoginStatus -- MSG_START_BUY_RESULT");
                        mHandler.removeMessages(msgStartBuy);
                        mHandler.sendEmptyMessage(msgStartBuy);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    public final void loadQrcode(String url, ImageView targetImageView) {
        // Cancels the previous short-URL task, then starts one that renders the given URL into
        // targetImageView.
        YLog.e("Order2CodeActivity", "getQRCode mVideoId");
        ApiLogger.log("GetQRCode content isEmpty = " + TextUtils.isEmpty(url));

        cancelTask(codeTask);
        codeTask = new ShortUrlTask(this, this, url, targetImageView);
        executeTask(codeTask);
    }

    /**
     * Logged in: hides the VIP guide and the login QR, shows the plain image and loads it from
     * buildUrl(isPkg). Logged out: hides the plain image and starts the login QR with a
     * NoLoginQrcodeCallback carrying isPkg. Visibility is set only when it differs.
     */
    public final void setCodeImage(ImageView qrcodeImage2, YoukuQrcodeImage loginQrCode, boolean isPkg) {
        YLog.d("Order2CodeActivity", "setCodeImage ==" + isPkg);
        ApiLogger.log("setCodeImage isPkg = " + isPkg);
        try {
            if (AccountProxy.getProxy().isLogin()) {
                YLog.d("Order2CodeActivity", "setCodeImage =islogin=");
                if (vipGuide != null && vipGuide.getVisibility() != View.GONE) {
                    vipGuide.setVisibility(View.GONE);
                }
                if (qrcodeImage2.getVisibility() != View.VISIBLE) {
                    qrcodeImage2.setVisibility(View.VISIBLE);
                }
                //二维码设为GONE
                if (loginQrCode.getVisibility() != View.GONE) {
                    loginQrCode.setVisibility(View.GONE);
                }

                ApiLogger.log("GetQRCode for loginImgCode");
                loadQrcode(buildUrl(isPkg), qrcodeImage2);

            } else {
                YLog.d("Order2CodeActivity", "setCodeImage =no login=");

                loginQrCode.setUpdateQrcodeCallback(new NoLoginQrcodeCallback(this, isPkg, loginQrCode));
                //二维码设为GONE
                if (qrcodeImage2.getVisibility() != View.GONE) {
                    qrcodeImage2.setVisibility(View.GONE);
                }
                if (loginQrCode.getVisibility() != View.VISIBLE) {
                    loginQrCode.setVisibility(View.VISIBLE);
                }
                loginQrCode.onStart();

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final void showOpenBuyText(ImageView Icon, TextView titleT, TextView titleTLast, boolean login) {
        // With login true the texts change only while logged out; with login false they always
        // change. In both cases the title is hidden and the last line reads the open-buy string.
        try {
            if (login) {
                if (!AccountProxy.getProxy().isLogin()) {
                    titleTLast.setText(Resources.getString(getResources(), StringResources.order_open_buy));
                    titleT.setVisibility(View.GONE);
                }
            } else {
                titleTLast.setText(Resources.getString(getResources(), StringResources.order_open_buy));
                titleT.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    public final void hideBgContainer() {
        if (bgContainer != null) {
            // INVISIBLE rather than GONE, so the container keeps its layout space.
            bgContainer.setVisibility(View.INVISIBLE);
        }
    }

    public final void releaseHandler() {
        // Clears every pending message and callback, which stops purchase polling and any
        // scheduled finish. It runs from both onStop and onDestroy.
        YLog.w("Order2CodeActivity", "=releaseMsg=");
        if (null != mHandler) {
            mHandler.removeMessages(msgStartBuy);
            mHandler.removeCallbacksAndMessages(null);
        }
        // The demand login QR is stopped only for order type "0".
        if ("0".equals(orderType) && demandLoginQrcode != null) {
            demandLoginQrcode.onStop();
        }
    }

    public final void showResultView() {
        // Hides the loading view; for order type "0" it also makes sure the demand layout is
        // visible.
        YLog.d("Order2CodeActivity", "==resultShowView==");
        hideLoading();
        if ("0".equals(orderType) && demandLayout.getVisibility() != View.VISIBLE) {
            demandLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void hideBackgroundViews() {
        // Used by onNewIntent so layouts from the previous order disappear before the new intent
        // is loaded.
        YLog.d("Order2CodeActivity", "initViewBg:");
        if (pkgLayout != null) {
            pkgLayout.setVisibility(View.GONE);
        }
        if (demandLayout != null) {
            demandLayout.setVisibility(View.GONE);
        }
        if (iconLayout != null) {
            iconLayout.setVisibility(View.GONE);
        }
        if (bgImage != null) {
            bgImage.setVisibility(View.GONE);
        }

    }

    public final void demandPaySuccess() {
        // Order of steps: stop polling, schedule the close, broadcast the result, swap layouts,
        // then fill the texts. Example: periodText "X|Y" makes the title the message followed by a
        // coloured "X", and when from is 10 the message line is "Y". A null qrcodeInfo or a
        // periodText without '|' throws and is caught after the layout swap, leaving the success
        // texts unset.
        YLog.d("Order2CodeActivity", "支付成功 demandPaySuccess:");
        try {
            if (null != mHandler) {
                YLog.d("Order2CodeActivity", "MSG_START_BUY_remove_RESULT");
                mHandler.removeMessages(msgStartBuy);
                mHandler.sendEmptyMessageDelayed(msgFinish, timeoutMillis);
            }
            sendResultBroadcast();
            demandLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            String message = Resources.getString(getResources(), StringResources.order_buy_success_demand_time);
            String time = qrcodeInfo.periodText.substring(0, qrcodeInfo.periodText.indexOf("|"));
            SpannableString contentPeriodTitle = new SpannableString(message + time);
            contentPeriodTitle.setSpan(new ForegroundColorSpan(ResUtils.getColor(ColorIds.order_deman_color)), message.length(), message.length() + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            successTitle.setText(contentPeriodTitle);
            if (qrcodeInfo.from == 10) {
                int splitPos = qrcodeInfo.periodText.indexOf("|");
                int equalPos = qrcodeInfo.periodText.length();
                successMessage.setText(qrcodeInfo.periodText.substring(splitPos + 1, equalPos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendResultBroadcast() {
        // Local broadcast, so only receivers registered in the same process with
        // LocalBroadcastManager see it.
        YLog.d("Order2CodeActivity", "===sendResult==");
        // 发送VIP购买完成广播
        Intent intent = new Intent();
        intent.setAction("com.yunos.update.buystats");
        intent.putExtra("isUpdate", true);
        LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(intent);
    }

    // 长时间未支付时弹出扫码提示框
    public final void showPayDialog() {
        // The dialog is created lazily and reused; if it is already showing, nothing happens, so
        // repeated checks do not stack dialogs.
        if (payDialog == null) {
            payDialog = new PayDialog(this);
        }
        if (payDialog.isShowing()) {
            return;
        }
        setLoginRequired(true);
        payDialog.setMessage("亲 等你扫码支付哦").setPositiveButton("扫码支付", new PayDialogConfirmListener(this)).setCancelListener(new PayDialogCancelListener(this)).setSize(450, 180).showDialog();
    }

    // 上报支付统计信息
    public final void sendPayInfo() {
        // Reports the session id, device UUID, pid and account id as a pay_info event; failures
        // are only printed.
        try {
            Map<String, String> args = new HashMap<String, String>();
            args.put("ssid", md5Id);
            args.put("uuid", DeviceEnvProxy.getProxy().getUUID());
            args.put("pid", SecurityEnvProxy.getProxy().getPid());
            args.put("yt_id", AccountHelper.getYoukuID());
            TrackerManager.getInstance().trackEvent("pay_info", getPageBaseName(), args, getTBSInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared parameters always go in. session_id (ykSessionId, else md5Id) is added only without a
     * demand entry, and tokens only while logged in. The base is buyLink for demand, otherwise
     * pkgUrl with pkg_id or singleUrl with program_id. If an exception occurs before the final
     * buildUrl call, null is returned.
     */
    public final String buildUrl(boolean isPkg) {
        Map<String, String> arg = new HashMap<String, String>();
        String pkgurl = null;
        try {
            arg.put("tags", fromWhere);
            String isffb = hasDemandPayInfo() ? "1" : "0";
            arg.put("isffb", isffb);
            arg.put("uuid", DeviceEnvProxy.getProxy().getUUID());
            arg.put("device_model", Build.MODEL);
            arg.put("bcp", String.valueOf(LicenseProxy.getProxy().getLicense()));
            if (!hasDemandPayInfo()) {
                arg.put("session_id", TextUtils.isEmpty(ykSessionId) ? md5Id : ykSessionId);
            }

            if (isCouponOrder()) {
                arg.put("productkeys", skuId);
            }

            arg.put("mac", BusinessConfig.getMacAddress(BusinessConfig.walnmac));
            arg.put("ethmac", BusinessConfig.getMacAddress(BusinessConfig.ethmac));
            arg.put("app_version", String.valueOf(AppEnvProxy.getProxy().getVersionCode()));
            arg.put("app_name", getPackageName());
            arg.put("from_page", getPageBaseName());
            arg.put("pid", SecurityEnvProxy.getProxy().getPid());
            if (AccountProxy.getProxy().isLogin()) {
                arg.put("token", AccountProxy.getProxy().getHavanaToken());
                arg.put("ptoken", PayTypeUtil.MemberApi.getPToken());
                arg.put("stoken", PayTypeUtil.MemberApi.getSessionToken());
                arg.put("encryptionType", "none");
            }

            Account.AccountInfo loginUser = AccountProxy.getProxy().getAccountInfo();
            if (loginUser != null) {
                arg.put("avatar", loginUser.avatar);
                arg.put("name", loginUser.userName);
            }

            if (!TextUtils.isEmpty(mangoSdkVersion)) {
                YLog.d("Order2CodeActivity", "mg_sdk_version =");
                arg.put("mg_sdk_version", mangoSdkVersion);
            } else {
                YLog.d("Order2CodeActivity", "mg_sdk_version null =");
            }

            if (hasDemandPayInfo()) {
                String link = demandPayInfo.getInfo("buyLink");
                pkgurl = RouteConstants.buildUrl(link, arg);
            } else {
                if (isPkg) {
                    arg.put("pkg_id", orderId);
                    if (CashierApiConfig.isDebugMode) {
                        YLog.e("Order2CodeActivity", "get url map keys =" + arg.keySet());
                    }
                    pkgurl = RouteConstants.buildUrl(pkgUrl, arg);
                } else {
                    arg.put("program_id", orderId);
                    if (CashierApiConfig.isDebugMode) {
                        YLog.e("Order2CodeActivity", "get url map keys =" + arg.keySet());
                    }
                    pkgurl = RouteConstants.buildUrl(singleUrl, arg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            YLog.e("Order2CodeActivity", "get url exception =" + e.getMessage());
        }
        if (CashierApiConfig.isDebugMode) {
            YLog.d("Order2CodeActivity", "pkgurl isEmpty =" + TextUtils.isEmpty(pkgurl));
            YLog.d("Order2CodeActivity", "PKG_URL =" + pkgUrl);
            YLog.d("Order2CodeActivity", "SINGLE_URL =" + singleUrl);
        }
        return pkgurl;
    }

    public final void setNativeQRCode(String url, View qrView) {
        // Draws the QR locally from the URL at the yingshi_dp_364 size, shows the result view,
        // then runs the purchase status check whether or not a bitmap was produced. An exception
        // skips the status check.
        YLog.e("Order2CodeActivity", "==failNativeCode==");
        showResultView();
        try {
            Bitmap mBitmap = ToastUtils.createQrcodeBitmap(url, Resources.getDimensionPixelSize(getResources(), DimenIds.yingshi_dp_364));
            if (mBitmap != null) {
                if (qrView instanceof ImageView) {
                    ((ImageView) qrView).setImageBitmap(mBitmap);
                } else if (qrView instanceof YoukuQrcodeImage) {
                    ((YoukuQrcodeImage) qrView).setImageBitmap(mBitmap);
                }
                YLog.d("Order2CodeActivity", "mBitmap has:");
            } else {
                YLog.d("Order2CodeActivity", "mBitmap null:");
            }
            //获取二维码失败后需要获取支付情况
            checkBuyStatus();

        } catch (Exception e) {
            YLog.e("Order2CodeActivity", "==failNativeCode==exception====" + e.getMessage());
        }
    }

    /**
     * Initialized at construction, before init registers it on both login QR views.
     */
    public YoukuQrcodeImage.Callbacks qrcodeCallback = new OrderQrcodeCallback(this);

    /**
     * ====================================生命周期===========================================================================================================
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every creation reports use of this deprecated page before deciding whether to forward
        // the intent.
        ApiLogger.log("Order2CodeActivity onCreate");
        super.onCreate(savedInstanceState);
        try {
            ErrorReporter.report("viptv-Deprecated-activity", "3013", "activityName:" +
                    com.calbetra.agileplugin.redirect.Class.getName(this.getClass()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        intentHandled = handleQrcodeIntent();
        if (!intentHandled) {
            init();
        }
    }

    @Override
    public void onResume() {
        // Clears the per-visit flags on every resume, so each new visit needs a fresh double back
        // press.
        super.onResume();
        setLoginRequired(false);
        backPressedOnce = false;
        upgradeNavigated = false;
        if (intentHandled) {
            return;
        }
        init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ApiLogger.log("Order2CodeActivity onNewIntent");
        super.onNewIntent(intent);
        // setIntent is required, because loadIntentData reads getIntent(). onResume, which
        // follows, runs init, which loads the intent again.
        setIntent(intent);
        hideBackgroundViews();
        loadIntentData();
    }

    @Override
    public void onPause() {
        // A forwarded page closes as soon as it pauses. Otherwise the page is marked as needing
        // login, and the stop-video broadcast is sent unless the exit came from back or upgrade
        // navigation.
        super.onPause();
        if (intentHandled) {
            finish();
            return;
        }
        setLoginRequired(true);
        if (!backPressedOnce && !upgradeNavigated) {
            //恢复首页播放完成逻辑
            try {
                Intent intent = new Intent();
                intent.setAction(DETAIL_REDO_STOP_VIDEO);
                LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(intent);
                YLog.d("Order2CodeActivity", "send DETAIL_REDO_STOP_VIDEO success!");
            } catch (Exception e) {
                YLog.w("Order2CodeActivity", "send DETAIL_REDO_STOP_VIDEO error", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        ApiLogger.log("Order2CodeActivity onDestroy");
        // Stops handler work and cancels running tasks when the page is destroyed.
        super.onDestroy();
        releaseHandler();
        cancelAsyncTasks();
    }

    @Override
    public void onStop() {
        // Pending messages are dropped when the page stops, so polling does not continue while it
        // is hidden.
        super.onStop();
        releaseHandler();
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the toast and returns; the second reaches the default back
        // handling, which finishes the page.
        try {
            if (!backPressedOnce) {
                backPressedOnce = true;
                Toast.makeText(this, ResUtils.getString(StringResources.vip_buy_toast), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The right key opens the upgrade cashier only when the page came from
        // Order2CodeCommonActivity and upgradeEnabled is true; then this page closes and the key
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && com.calbetra.agileplugin.redirect.Class.getName(Order2CodeCommonActivity.class).equals(sourcePageName) && upgradeEnabled) {
            upgradeNavigated = true;
            CashierExitHelper.openCashier(this, getTBSInfo(), "QR_CODE_TYPE_UPGRADE");
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        // Every close, including those from missing parameters or init errors, reports RESULT_OK
        // with an empty intent.
        YLog.d("Order2CodeActivity", "===finish==");
        // 添加 RESULT_OK
        Activity.setResult(this, android.app.Activity.RESULT_OK, new Intent());
        super.finish();
    }

    /*====================================用来检查二维码界面是否跳转过来的=================================*/
    public final boolean handleQrcodeIntent() {
        // Forwards only when order_type is "5" and "order_qrcode" appears in the data string after
        // its first character (indexOf > 0). The forward goes to openOrderQrcode with the same
        // URI, and true is returned so the caller skips init.
        boolean isQrcodeIntent = false;
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            String orderType = null;
            if (uri != null) {
                orderType = uri.getQueryParameter("order_type");
                YLog.d("Order2CodeActivity", "onCreate uri:" + uri.toString());
                ApiLogger.log("loadIntent uri = " + uri.toString());
            }

            if (!TextUtils.isEmpty(orderType) && "5".equals(orderType)) {
                String url = intent.getDataString();
                if (!TextUtils.isEmpty(url) && url.indexOf("order_qrcode") > 0) {
                    CashierExitHelper.openOrderQrcode(this, intent.getData(), getTBSInfo());
                    isQrcodeIntent = true;
                }
            }
        }
        return isQrcodeIntent;
    }

}
