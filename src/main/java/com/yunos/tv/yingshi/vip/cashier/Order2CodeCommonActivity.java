/*
 * Shows a scan-to-pay QR page and watches for the purchase to complete. onCreate reports that the
 * page was used, then either hands an order_qrcode_common link to the cashier or calls init; init
 * binds the views and readIntentData starts CommonQrcodeInfoTask. setCodeImageState shows either a
 * payment QR built by buildPostUrl and CommonShortUrlTask, or the login QR when no account is
 * signed in. A msgStartBuy handler message runs checkLoginAndLoad and then
 * CommonPurchaseCheckTask. The three task fields are volatile, and each start method cancels the
 * earlier task of its own kind first, so at most one of each kind is live.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.tv.uiutils.map.MapUtils;
import app.res4.DimenIds;
import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import vip.cashier.config.CashierApiConfig;
import app.vip.cashier.helpers.CashierExitHelper;
import app.vip.cashier.helpers.PayDialog;
import app.vip.cashier.helpers.PayTypeUtil.MemberApi;
import app.cashier.qrcode.ActivityResetListener;
import app.cashier.qrcode.ImageViewTarget;
import app.cashier.qrcode.CommonQrcodeInfoTask;
import app.cashier.qrcode.ClickResetListener;
import app.cashier.qrcode.CommonPurchaseCheckTask;
import app.cashier.qrcode.LoginStatusListener;
import app.cashier.qrcode.CommonShortUrlTask;
import app.cashier.qrcode.QrcodeCallback;
import app.vip.util.ActivityStateUtils;
import app.common.util.helper.RouteConstants;
import app.cashier.utils.ToastUtils;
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
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.OrderQrcodeInfo;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 扫码支付页面
 */
@Deprecated
public class Order2CodeCommonActivity extends VipBaseActivity implements IUTPageTrack {
    private static final String TAG = "Order2CodeCommonActivity";
    public final long timeoutMs = 5000;
    public final long delayMs = 5000;
    // Handler msg what:
    public final int msgStartBuy = 1316;// 启动购买状态检查
    public final int msgSuccessFinish = 1317;// 关闭页面
    public final int msgRefresh = 1320;
    /**
     * Read by getPageProperties for the video name; it stays null until something assigns it.
     */
    public OrderQrcodeInfo qrcodeInfo;
    public String fromWhere;
    public PayDialog payDialog;
    public FrameLayout orderSuccessLayout;
    public View noDataLayout;
    public TextView userNameText;
    public TextView successTitle;
    public TextView actionText;
    public TextView vipGuideText;
    public ImageView qrcodeView;
    public ImageView iconView;
    public ImageView bgView;
    public ImageView vipTipView;
    public YoukuQrcodeImage loginQrcodeImage;
    public LinearLayout pkgLayout;
    public LinearLayout iconLayout;
    /**
     * Evaluated once during construction, before onCreate runs, and returned unchanged by
     * getPageName.
     */
    public String pageName = getPageBaseName();
    public String pkgUrl = null;
    public String singleUrl = null;
    /**
     * Base URL that buildPostUrl adds query parameters to, only for the upgrade QR type.
     */
    public String qrUrl = null;
    /**
     * Taken from the qr_type query parameter; "5" switches the icons and the VIP guide, and
     * "QR_CODE_TYPE_UPGRADE" is the only value for which buildPostUrl builds a URL.
     */
    public String qrType = "";
    public String sessionId = "";
    /**
     * Built once per activity instance but attached to the login QR view again on every init,
     * because init inflates a new view.
     */
    public YoukuQrcodeImage.Callbacks qrcodeCallback = new LoginStatusListener(this);
    /**
     * Set the first time checkLoginAndLoad sees a logged-in account and never reset here, so it
     * measures time since that first check.
     */
    public long lastLoginCheckTime = 0;
    public boolean keyExitEnabled;// 为true时左键跳转收银台
    /**
     * True while paused, while logged out at a check, or while the pay dialog is up; onResume
     * clears it.
     */
    public boolean loginPending = false;
    public boolean keyHandled = false;// 左键已处理，onPause时不发送停止播放广播
    public volatile WorkAsyncTask<OrderQrcodeInfo> qrcodeTask;
    public volatile WorkAsyncTask<JSONObject> qrcodeImageTask;
    public volatile WorkAsyncTask<OrderPurchase> purchaseTask;
    public boolean handledByIntent = false;// 跳转intent，处理finish
    public boolean backPressed = false;// 返回键已按下，onPause时不发送停止播放广播

    /**
     * Runs from onCreate and again from every onResume, unless the link was handed to the cashier,
     * so views are looked up again, the login QR callback is set again and readIntentData starts a
     * fresh load each time the page returns to the front.
     */
    public void init() {
        // Inflating again replaces the whole view tree, so every view field below must be looked
        // up again after this call.
        setContentView(LayoutRes2.activity_order_code_common);
        // For these two device models this only logs; layout and loading are the same as for
        // others.
        if(Build.MODEL.equals("MagicBox") || Build.MODEL.equals("MagicBox1s")) {
            YLog.d("Order2CodeCommonActivity", "onCreate Build.MODEL:" + Build.MODEL);
        }

        orderSuccessLayout = (FrameLayout) findViewById(ResourceIds.order_success_layout);
        noDataLayout = findViewById(ResourceIds.nodata_lay);

        qrcodeView = (ImageView) findViewById(ResourceIds.order_2code);
        userNameText = (TextView) findViewById(ResourceIds.order_title);
        iconView = (ImageView) findViewById(ResourceIds.order_icon);
        bgView = (ImageView) findViewById(ResourceIds.order_bg);
        vipTipView = (ImageView) findViewById(ResourceIds.buy_vip_tip_imageView);
        actionText = (TextView) findViewById(ResourceIds.order_title_last);
        vipGuideText = (TextView) findViewById(ResourceIds.order_vip_guide);
        TextView glodvipTitle = (TextView) findViewById(ResourceIds.order_glodvip_title);
        TextView glodvipTitleLast = (TextView) findViewById(ResourceIds.order_glodvip_title_last);
        loginQrcodeImage = (YoukuQrcodeImage) findViewById(ResourceIds.order_2code_login);
        loginQrcodeImage.setCallbacks(qrcodeCallback);
        loginQrcodeImage.setFromPage(getPageBaseName());

        successTitle = (TextView) findViewById(ResourceIds.order_success_title);

        pkgLayout = (LinearLayout) findViewById(ResourceIds.order_pkg_layout);
        iconLayout = (LinearLayout) findViewById(ResourceIds.order_icon_lay);
        // The VIP tip starts hidden on every init; the shown code never makes it visible.
        vipTipView.setVisibility(View.INVISIBLE);
        // Runs last so the view fields are bound before loading starts and showLoading is called.
        readIntentData();
    }

    /**
     * Null checks matter because onNewIntent can arrive when init never ran, after the link was
     * handed to the cashier.
     */
    public final void resetViews() {
        YLog.d("Order2CodeCommonActivity", "initViewBg:");
        if (pkgLayout != null) {
            pkgLayout.setVisibility(View.GONE);
        }
        if (iconLayout != null) {
            iconLayout.setVisibility(View.GONE);
        }
        if (bgView != null) {
            bgView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    public final void queryPurchase() {
        // Cancels any running check so that only the newest purchase check can report back.
        cancelTask(purchaseTask);
        purchaseTask = new CommonPurchaseCheckTask(this,this);
        executeTask(purchaseTask);
    }

    /**
     * 由 order_qrcode_common 链接打开时交给收银台处理。
     */
    public final boolean handleSchemeIntent() {
        final Intent intent = getIntent();
        if (intent != null) {
            final String action = intent.getDataString();
            // The marker must appear after position 0; a data string that begins with
            // "order_qrcode_common" is not matched and falls through to init.
            if (!TextUtils.isEmpty(action) && action.indexOf("order_qrcode_common") > 0) {
                CashierExitHelper.routeByUri(this, intent.getData(),getTBSInfo());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 上报已废弃页面的使用情况
            ErrorReporter.report("viptv-Deprecated-activity","3013","activityName:" + com.calbetra.agileplugin.redirect.Class.getName(getClass()));
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The result decides the rest of the lifecycle: when true, init is skipped here and in
        // onResume, and onPause finishes the page.
        handledByIntent = handleSchemeIntent();
        if (!handledByIntent) {
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Handler messages are cleared before the tasks are cancelled, so a queued msgStartBuy
        // cannot start a new purchase check during teardown.
        releaseResources();
        cancelAsyncTasks();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // readIntentData calls getIntent, so the new intent must be stored first or the old URI
        // would be read again.
        setIntent(intent);
        // Hides the package, icon and background views until the data for the new intent is shown.
        resetViews();
        readIntentData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A page that only handed its link to the cashier closes as soon as it leaves the front.
        if(handledByIntent) {
            finish();
            return;
        }

        setLoginPending(true);
        // The stop-video broadcast is sent only when the page was left neither by the back key nor
        // by the left-key jump to the cashier.
        if(!backPressed && !keyHandled){
            try {
                Intent stopVideoIntent = new Intent();
                stopVideoIntent.setAction("com.yunos.detail.redo.stop.video");
                LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext()).sendBroadcast(stopVideoIntent);
                YLog.d(TAG, "send DETAIL_REDO_STOP_VIDEO success!");
            } catch (Exception e) {
                YLog.w(TAG, "send DETAIL_REDO_STOP_VIDEO error", e);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared so each visit decides anew whether onPause sends the stop-video
        // broadcast.
        backPressed = false;
        keyHandled = false;

        setLoginPending(false);
        if (!handledByIntent) {
            // On first launch init runs twice, once from onCreate and once here; the second
            // loadData cancels the task started by the first.
            init();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing messages here stops the purchase polling loop and the login QR while the page
        // is hidden.
        releaseResources();
    }

    public void setLoginPending(boolean pending) {
        this.loginPending = pending;
    }

    public boolean isLoginPending() {
        return this.loginPending;
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                YLog.d(TAG, "onCreate uri:" + uri.toString());
                qrType = uri.getQueryParameter("qr_type");
                fromWhere = uri.getQueryParameter("from_where");
                // A missing from_where becomes "qacode", which buildPostUrl sends as the tags
                // parameter.
                if(TextUtils.isEmpty(fromWhere)) {
                    fromWhere = "qacode";
                }
                // Without qr_type the page cannot pick a QR, so it shows a toast and closes; a
                // URI-less intent does nothing at all.
                if (TextUtils.isEmpty(qrType)) {
                    YLog.e(TAG, "order_type null");
                    Toast.makeText(this, Resources.getString(getResources(), StringResources.no_must_params), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // Both flags true: show the loading view and ask CommonQrcodeInfoTask for a refresh.
                    loadData(true, true);
                }
            }
        }
    }

    public final void releaseResources() {
        YLog.w(TAG, "=releaseMsg=");
        if (mHandler != null) {
            mHandler.removeMessages(msgStartBuy);
            // Removes every pending message and callback, msgStartBuy included, so the call before
            // it adds nothing.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (loginQrcodeImage != null) {
            loginQrcodeImage.onStop();
        }
    }

    public final void cancelTask(WorkAsyncTask task) {
        if (task != null) {
            try {
                // cancel(true) allows the running work to be interrupted; any exception from
                // cancelling is printed and ignored.
                task.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示页面。包括暂无数据提示页和结果显示页。
     *
     * @param isNoData 是否显示暂无数据提示页
     */
    public final void showNoDataView(boolean isNoData) {
        // The empty-data view hides the package and icon layouts; the other branch only hides the
        // empty view and leaves them as they are.
        if (isNoData) {
            noDataLayout.setVisibility(View.VISIBLE);
            pkgLayout.setVisibility(View.GONE);
            iconLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }
    

    public final void showResultView() {
        YLog.d(TAG, "==resultShowView==");
        hideLoading();
        if (pkgLayout.getVisibility() != View.VISIBLE) {
            pkgLayout.setVisibility(View.VISIBLE);
        }
        if (iconLayout.getVisibility() != View.VISIBLE) {
            iconLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void sendResultBroadcast() {
        YLog.d(TAG, "===sendResult==");
        Intent intent = new Intent();
        // Local broadcast with isUpdate true, so only receivers inside this app get the buy-status
        // update.
        intent.setAction("com.yunos.update.buystats");
        intent.putExtra("isUpdate", true);
        LocalBroadcastManager.getInstance(BusinessConfig.getApplicationContext())
                .sendBroadcast(intent);
    }

    public final void sendBuyMessage() {
        YLog.d(TAG, "checkBuyStatus:");
        try {
            if (mHandler != null) {
                YLog.d(TAG, "onYoukuYLoginStatus -- MSG_START_BUY_RESULT");
                // Removing the queued message first keeps at most one msgStartBuy pending, however
                // often this is called.
                mHandler.removeMessages(msgStartBuy);
                mHandler.sendEmptyMessage(msgStartBuy);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Collects device, app and account parameters for the payment QR; any exception leaves the
     * result null.
     */
    public final String buildPostUrl() {
        String postUrl = null;
        try {
            Map<String, String> map = new HashMap<>();
            map.put("tags", fromWhere);
            map.put("uuid", DeviceEnvProxy.getProxy().getUUID());
            map.put("device_model", android.os.Build.MODEL);
            map.put("bcp", String.valueOf(LicenseProxy.getProxy().getLicense()));
            map.put("session_id", sessionId);
            map.put("mac", BusinessConfig.getMacAddress(BusinessConfig.walnmac));
            map.put("ethmac", BusinessConfig.getMacAddress(BusinessConfig.ethmac));
            map.put("app_version", String.valueOf(AppEnvProxy.getProxy().getVersionCode()));
            map.put("app_name", getPackageName());
            map.put("from_page", getPageBaseName());
            map.put("pid", SecurityEnvProxy.getProxy().getPid());
            // Tokens are added only for a logged-in account, marked with encryptionType "none".
            if (AccountProxy.getProxy().isLogin()) {
                map.put("token", AccountProxy.getProxy().getHavanaToken());
                map.put("ptoken", MemberApi.getPToken());
                map.put("stoken", MemberApi.getSessionToken());
                map.put("encryptionType", "none");
            }
            // Avatar and name are added whenever account info exists, even when isLogin returned
            // false.
            Account.AccountInfo info = AccountProxy.getProxy().getAccountInfo();
            if (info != null) {
                map.put("avatar", info.avatar);
                map.put("name", info.userName);
            }
            // Only the upgrade type yields a URL; for example qrType "5" returns null and that
            // null is passed to loadQrcode.
            if ("QR_CODE_TYPE_UPGRADE".equals(qrType)) {
                postUrl = RouteConstants.buildUrl(qrUrl, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, "get url exception =" + e.getMessage());
        }
        if (CashierApiConfig.isDebugMode) {
            YLog.d(TAG, "pkgurl =" + postUrl);
            YLog.d(TAG, "PKG_URL =" + pkgUrl);
            YLog.d(TAG, "SINGLE_URL =" + singleUrl);
        }
        return postUrl;
    }

    /**
     * isLogin is only logged; the branch taken depends on AccountProxy's live login state.
     */
    public final void setCodeImageState(final ImageView codeImage, final YoukuQrcodeImage login, boolean isLogin) {
        YLog.d(TAG, "setCodeImage ==" + isLogin);
        try {
            if (AccountProxy.getProxy().isLogin()) {
                YLog.d(TAG, "setCodeImage =islogin=");
                if(vipGuideText != null) {
                    if(vipGuideText.getVisibility() != View.GONE) {
                        vipGuideText.setVisibility(View.GONE);
                    }
                }
                if (codeImage.getVisibility() != View.VISIBLE) {
                    codeImage.setVisibility(View.VISIBLE);
                }
                if (login.getVisibility() != View.GONE) {
                    login.setVisibility(View.GONE);
                }
                // Payment QR path: the login QR is hidden and a short-URL task is started for the
                // built URL.
                loadQrcode(buildPostUrl(), codeImage);
            } else {
                YLog.d(TAG, "setCodeImage =no login=");
                // A new callback is attached each time, bound to this page and this login view.
                login.setUpdateQrcodeCallback(new QrcodeCallback(this,login));
                if (codeImage.getVisibility() != View.GONE) {
                    codeImage.setVisibility(View.GONE);
                }
                if (login.getVisibility() != View.VISIBLE) {
                    login.setVisibility(View.VISIBLE);
                }
                if(vipGuideText != null) {
                    if("5".equals(qrType)) {
                        vipGuideText.setVisibility(View.VISIBLE);//登录状态时不显示vip引导
                    }
                }
                // Starts the login QR only after it has been made visible.
                login.onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public final void loadData(boolean showLoad, boolean isRefresh) {
        YLog.d(TAG, "loadData -- isShowLoad");
        if (showLoad) {
            showLoading();
        }
        cancelTask(qrcodeTask);
        // isRefresh is passed through to the task; the previous info task was cancelled just
        // before this.
        qrcodeTask = new CommonQrcodeInfoTask(this,this,isRefresh);
        executeTask(qrcodeTask);
    }

    @SuppressLint("NewApi")
    public final void loadQrcode(String url, final ImageView codeImage) {
        YLog.e("Order2CodeCommonActivity", "getQRCode mVideoId");
        cancelTask(qrcodeImageTask);
        // Cancels the previous short-URL task so a slower earlier result cannot overwrite the
        // newest QR.
        qrcodeImageTask = new CommonShortUrlTask(this, this,url,codeImage);
        executeTask(qrcodeImageTask);
    }

    @SuppressLint("NewApi")
    public final void loadImage(String urlPath, final View view) {
        // Skips loading into a page that is closing; an empty URL is logged and ignored.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(urlPath)) {
            YLog.e(TAG, "url null");
            return;
        }

        ImageLoader.create(this).load(urlPath).into(new ImageViewTarget(this,view)).start();
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        ConcurrentHashMap<String, String> pageProperties = super.getPageProperties();
        try {
            // MapUtils.putValue gets the literal "null" rather than a null value when no qrcode info
            // has been loaded yet.
            MapUtils.putValue(pageProperties,"from_video_name",qrcodeInfo != null ? qrcodeInfo.name : "null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageProperties;
    }

    /**
     * Draws the QR on the device from the URL at the yingshi_dp_364 size, then starts purchase
     * polling.
     */
    public final void showNativeCode(String url, View codeImage) {
        YLog.e(TAG, "==failNativeCode==");
        showResultView();
        try {
            Bitmap mBitmap = ToastUtils.createQrcodeBitmap(url, Resources.getDimensionPixelSize(getResources(), DimenIds.yingshi_dp_364));
            if (mBitmap != null) {
                // ImageView is tested first, so the second branch applies only to a view that is
                // not an ImageView.
                if (codeImage instanceof ImageView) {
                    ((ImageView) codeImage).setImageBitmap(mBitmap);
                } else if (codeImage instanceof YoukuQrcodeImage) {
                    ((YoukuQrcodeImage) codeImage).setImageBitmap(mBitmap);
                }
                YLog.d(TAG, "mBitmap has:");
            } else {
                YLog.d(TAG, "mBitmap null:");
            }
            // Polling starts whether or not the bitmap was created.
            sendBuyMessage();
        } catch (Exception e) {
            YLog.e(TAG, "==failNativeCode==exception====" + e.getMessage());
        }
    }

    /**
     * 设置登录入口的图标、用户名和提示文字。
     *
     * @param isSession
     */
    public final void updateLoginEntry(boolean isSession) {
        // isSession false and a logged-out account give the same result; a null qrType throws
        // inside the try and the exception is swallowed, leaving the entry partly updated.
        try {
            if (isSession) {
                if (AccountProxy.getProxy().isLogin()) {
                    if(qrType.equals("5")) {
                        iconView.setImageResource(DrawableIds2.login_arrow);
                    }
                    iconLayout.setBackgroundResource(DrawableIds2.dianshiju_group_focus);
                    userNameText.setVisibility(View.VISIBLE);
                    userNameText.setText(String.format("%s ", AccountHelper.getUserName()));
                    actionText.setText(Resources.getString(getResources(),StringResources.order_login));
                } else {
                    if(qrType.equals("5")) {
                        iconView.setImageResource(DrawableIds2.order_icon_phone);
                    }
                    actionText.setText(Resources.getString(getResources(),StringResources.order_open_buy));
                    userNameText.setVisibility(View.GONE);
                }
            } else {
                if(qrType.equals("5")) {
                    iconView.setImageResource(DrawableIds2.order_icon_phone);
                }
                actionText.setText(Resources.getString(getResources(),StringResources.order_open_buy));
                userNameText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getSpm() {
        return "a2o4r.8527551.0.0";
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getReferPage() {
        return null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
         // The left key leaves for the cashier only when keyExitEnabled is true; keyHandled stops
         // onPause from sending the stop-video broadcast.
         if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyExitEnabled) {
            keyHandled = true;
            CashierExitHelper.startCashier(this, getTBSInfo(), "null", "5",null,
                    com.calbetra.agileplugin.redirect.Class.getName(Order2CodeCommonActivity.class), null);
            return true;
         }
         return super.onKeyUp(keyCode, event);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case msgStartBuy:
                // Each poll first re-checks the login state, which may open the pay dialog, and
                // then starts a new purchase check.
                checkLoginAndLoad();
                YLog.d(TAG, "==check isPurchased=");
                queryPurchase();
                break;
            case msgSuccessFinish:
                YLog.d(TAG, "==check MSG_SUCCESS_FINISH=");
                finish();
                break;
        }

    }

    public final void checkLoginAndLoad() {
        if (!AccountProxy.getProxy().isLogin()) {
            setLoginPending(true);
        } else {
            // Example: a first logged-in check at time T stores T; a check at T plus 6 minutes
            // gives 360000 ms, above 300000, and opens the pay dialog.
            if(lastLoginCheckTime == 0) {
                lastLoginCheckTime = System.currentTimeMillis();
            }
            long diff = System.currentTimeMillis() - lastLoginCheckTime;
            YLog.d(TAG,"==SourceMTopDao== diff = " +  diff);
            if(diff > 5 * 60 * 1000) {
                showPayDialog();
            } else {
                setLoginPending(false);
            }
        }
    }

    public final void showPayDialog() {
        if(ActivityStateUtils.isActivityFinishing(this)) {
            return;
        }
        // One dialog is reused for the life of the page, and a dialog that is already showing is
        // not shown again.
        if(payDialog == null) {
            payDialog = new PayDialog(this);
        }
        if (payDialog.isShowing()) {
            return;
        }
        // Marks login as pending while the dialog is up; the click and cancel listeners receive
        // this page.
        setLoginPending(true);
        payDialog.setMessage("亲 等你扫码支付哦").setButton("扫码支付",new ClickResetListener(this)).setCancelListener(new ActivityResetListener(this)).setSize(450,180).showDialog();
    }

    @Override
    public void finish() {
        YLog.d(TAG, "===finish==");
        // Every close reports RESULT_OK with an empty intent, including a close caused by missing
        // parameters.
        Activity.setResult(this, android.app.Activity.RESULT_OK, new Intent());
        super.finish();
    }
}
