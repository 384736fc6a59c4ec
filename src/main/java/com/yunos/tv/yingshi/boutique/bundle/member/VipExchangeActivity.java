/*
 * Runs the membership activation-code exchange page: the user either types a code and submits it,
 * or is shown a QR code built from the exchange URL. onCreate calls init, which binds the views
 * and listeners and starts CodeTask. Helper classes from another package drive the page through
 * the static *For accessors, which expose its fields and methods. Submitting goes through
 * exchangeCode, which restarts loader 100 and lets ExchangeLoaderCallbacks show the outcome as a
 * toast. exchangeUrl and expireTime are static and shared by every instance, while onStop and
 * onDestroy drop pending QR refresh messages and the handler.
 */
package com.yunos.tv.yingshi.boutique.bundle.member;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.UniversalConfigHelper;
import app.stats.TrackerManager;
import app.plugin.feature.vip.member.page.exchange.AccountStateListener;
import app.plugin.feature.vip.member.page.exchange.CodeTask;
import app.plugin.feature.vip.member.page.exchange.ExchangeLoader;
import app.plugin.feature.vip.member.page.exchange.FocusListener;
import app.plugin.feature.vip.member.page.exchange.ImageLoadTarget;
import app.plugin.feature.vip.member.page.exchange.MessageHandler;
import app.plugin.feature.vip.member.page.exchange.QrcodeCallback;
import app.plugin.feature.vip.member.page.exchange.QrcodeLoadTask;
import app.plugin.feature.vip.member.page.exchange.QrcodeUpdateCallback;
import app.plugin.feature.vip.member.page.exchange.RetryClickListener;
import app.plugin.feature.vip.member.page.exchange.SetCodeImageRunnable;
import app.plugin.feature.vip.member.page.exchange.SubmitClickListener;
import app.plugin.feature.vip.member.page.exchange.UpdateCodeRunnable;
import app.res4.DimenIds;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import vip.cashier.config.CashierApiConfig;
import app.common.log.ApiLogger;
import app.plugin.feature.vip.res.util.Masthead;
import app.cashier.utils.ToastUtils;
import app.plugin.feature.vip.res.util.codec.EncodeUtils;

import com.calbetra.agileplugin.redirect.Resources;
import com.ut.mini.IUTPageTrack;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.ut.ISpm;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.ExchangeInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.VipActivationCardUrlInfo;
import com.yunos.tv.yingshi.vip.cashier.widget.YoukuQrcodeImage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会员兑换
 *
 */
public class VipExchangeActivity extends VipBaseActivity implements IUTPageTrack, ISpm,
        Masthead.IOnMastheadListener {

    /**
     * Created with the activity; releaseMessages sets it to null and nothing in this class creates
     * a new one, so after the first onStop getHandlerFor returns null.
     */
    public Handler handler = new MessageHandler(this);

    private static final String TAG = "VipExchangeActivity";

    public static final String DEFAULT_BG_URL = "https://img.cdn.example/tfs/TB14MCKn3HqK1RjSZFgXXa7JXXa-1920-1080.jpg";
    public static final String DEFAULT_BG_URL_KEY = "vip_exchage_phone_bg";
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long DEFAULT_DURATION =  5 * 60 * 1000; // 这里是5分钟

    public YoukuQrcodeImage qrcodeImage;
    public YoukuQrcodeImage.Callbacks qrcodeCallback = new QrcodeCallback(this);

    public static String exchangeUrl = "http://h5.vip.example/activation_code/index";
    /**
     * The static initializer runs once when the class loads, so this holds load time plus 300000
     * ms for all instances until setExpireTime replaces it.
     */
    public static long expireTime = System.currentTimeMillis() + DEFAULT_DURATION; // 5分钟有效期

    /**
     * Read once while the instance is constructed; getPageName returns this stored value.
     */
    public String pageName = this.getPageBaseName();

    public EditText codeInput;
    public TextView usernameView;

    public LinearLayout upsellLayout;

    /**
     * Created in init after startCodeTask; exchangeCode passes it to restartLoader.
     */
    public ExchangeLoaderCallbacks loaderCallbacks;
    public Account.OnAccountStateChangedListener accountListener = new AccountStateListener(this);

    public InputMethodManager inputMethodManager;

    /**
     * pageVisible and loading are read and set by the helper classes through the static accessors.
     */
    public boolean pageVisible = true;
    public boolean loading = false;
    /**
     * The running code task, replaced by startCodeTask and cancelled in onDestroy.
     */
    public WorkAsyncTask<VipActivationCardUrlInfo> codeTask;

    public View networkErrorView; //网络错误页面

    public static String getExchangeUrl() {
        return exchangeUrl;
    }

    public static long getExpireTime() {
        return expireTime;
    }

    // 供其他包中的辅助类访问
    public static void startCodeTaskFor(VipExchangeActivity activity) {
        activity.startCodeTask();
    }

    public static boolean isLoadingFor(VipExchangeActivity activity) {
        return activity.loading;
    }

    public static View getNetworkErrorViewFor(VipExchangeActivity activity) {
        return activity.networkErrorView;
    }

    public static Handler getHandlerFor(VipExchangeActivity activity) {
        return activity.handler;
    }

    public static boolean isPageVisibleFor(VipExchangeActivity activity) {
        return activity.pageVisible;
    }

    public static YoukuQrcodeImage getQrcodeImageFor(VipExchangeActivity activity) {
        return activity.qrcodeImage;
    }

    /**
     * Changes the URL for every instance, since the field is static, and returns its argument.
     */
    public static String setExchangeUrl(String url) {
        exchangeUrl = url;
        return url;
    }

    public static void updateUsernameFor(VipExchangeActivity activity) {
        activity.updateUsername();
    }

    public static EditText getCodeInputFor(VipExchangeActivity activity) {
        return activity.codeInput;
    }

    public static InputMethodManager getInputMethodManagerFor(VipExchangeActivity activity) {
        return activity.inputMethodManager;
    }

    public static void exchangeCodeFor(VipExchangeActivity activity) {
        activity.exchangeCode();
    }

    public static void loadImageFor(VipExchangeActivity activity, String url, View view) {
        activity.loadImage(url, view);
    }

    public static void showNativeCodeFor(VipExchangeActivity activity, String url, View view) {
        activity.showNativeCode(url, view);
    }

    public static void updateCode2For(VipExchangeActivity activity) {
        activity.updateCode();
    }

    /**
     * Returns the value just stored, so it can be used inline as an expression.
     */
    public static boolean setLoadingFor(VipExchangeActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static boolean setPageVisibleFor(VipExchangeActivity activity, boolean pageVisible) {
        activity.pageVisible = pageVisible;
        return pageVisible;
    }

    public static String buildExchangeUrlFor(VipExchangeActivity activity, String authCode) {
        return activity.buildExchangeUrl(authCode);
    }

    public static void loadQrcodeFor(VipExchangeActivity activity, String videoId, ImageView qrcodeImage) {
        activity.loadQrcode(videoId, qrcodeImage);
    }

    public static long setExpireTime(long time) {
        expireTime = time;
        return time;
    }

    public static void reportClickFor(VipExchangeActivity activity, String controlName, String name, String spm,
            String spmC) {
        activity.reportClick(controlName, name, spm, spmC);
    }

    public static void setCodeImageFor(VipExchangeActivity activity, YoukuQrcodeImage codeImage) {
        activity.setCodeImage(codeImage);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any DPAD_DOWN pulls focus into the code input when it lacks it; the event still goes to
        // super, so its normal handling runs too.
        if (null != event && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

            if (!codeInput.isFocused())
                codeInput.requestFocus();

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public String getPageName() {

        return pageName;
    }

    public void init() {
        /**
         * Activity界面显示，做一些ui和数据初始化
         */
        setContentView(LayoutRes2.activity_vip_exchange);
        // Every step is inside this try; an exception at any point finishes the activity, so the
        // page is closed instead of staying half bound.
        try {
            final ImageView mImageBackground = (ImageView) findViewById(ResourceIds.exchange_bg);
            // Uses DEFAULT_BG_URL when the config group has no value for the key.
            String url = UniversalConfigHelper.getInstance().getConfigValueOrDefault("yingshi_vip_orange_group",
                    DEFAULT_BG_URL_KEY, DEFAULT_BG_URL);
            ImageLoader.create(this).load(url).into(mImageBackground).start();

            final FrameLayout mainContainer = (FrameLayout) this.findViewById(ResourceIds.root_layout);
            usernameView = (TextView) findViewById(ResourceIds.username);

            codeInput = (EditText) findViewById(ResourceIds.edit_cam);
            Button submitBtn = (Button) findViewById(ResourceIds.submit);
            submitBtn.setOnClickListener(new SubmitClickListener(this));

            qrcodeImage = (YoukuQrcodeImage) this.findViewById(ResourceIds.order_vip_ex_login);
            qrcodeImage.setCallbacks(qrcodeCallback);
            qrcodeImage.setFromPage(this.getPageBaseName());
            upsellLayout = (LinearLayout) findViewById(ResourceIds.upsear_show);

            networkErrorView = findViewById(ResourceIds.vip_net_work_error_root_layout);
            Button retry = (Button) findViewById(ResourceIds.vip_net_work_error_retry_btn);
            retry.setOnClickListener(new RetryClickListener(this));

            // Starts the code task after the QR view and its callbacks are set up.
            startCodeTask();

            loaderCallbacks = new ExchangeLoaderCallbacks();

            inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            Masthead.attach(VipExchangeActivity.this, mainContainer, VipExchangeActivity.this);

            // IME_ACTION_DONE hides the keyboard and submits, returning true to consume the
            // action; any other action returns false and keeps default handling.
            codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        getInputMethodManagerFor(VipExchangeActivity.this).hideSoftInputFromWindow(getCodeInputFor(VipExchangeActivity.this).getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        exchangeCodeFor(VipExchangeActivity.this);
                        return true;
                    }
                    return false;
                }
            });
            // focusListener is declared below but, as a field initializer, is already set during
            // construction, before onCreate calls init.
            codeInput.setOnFocusChangeListener(focusListener);
        } catch (Exception e) {
            VipExchangeActivity.this.finish();
            YLog.e(TAG, "error finish");
            e.printStackTrace();
        }

    }

    public View.OnFocusChangeListener focusListener = new FocusListener(this);

    @SuppressLint("StaticFieldLeak")
    public final void startCodeTask() {
        // The previous task is cancelled before its reference is overwritten; on the first call
        // codeTask is null and cancelTask does nothing.
        cancelTask(codeTask);

        codeTask = new CodeTask(this, this, true);
        executeTask(codeTask);
    }

    /**
     * Called from both onStop and onDestroy; the null check makes the second call skip the
     * handler, though qrcodeImage.onStop runs each time.
     */
    public final void releaseMessages() {

        YLog.w(TAG, "=releaseMsg=");

        if (null != qrcodeImage) {
            // 停止二维码刷新
            qrcodeImage.onStop();
        }


        if (null != handler) {
            // MSG_REFRESH_CODE is removed before the handler is dropped, so no pending refresh fires
            // after the page stops.
            handler.removeMessages(MessageHandler.MSG_REFRESH_CODE);
            handler = null;
        }

    }

    // 提交兑换检查
    public final void exchangeCode() {
        // Three guards run in order: a logged-out user returns silently, no network shows a toast,
        // and input that trims to nothing (three spaces give length 0) shows the empty-code toast.
        Account accountProxy = AccountProxy.getProxy();
        if (!accountProxy.isLogin()) {
            return;
        }
        if (!CashierApiConfig.checkNetworkAvailable(VipExchangeActivity.this)) {
            ToastUtils.show(VipExchangeActivity.this,
                    Resources.getString(getResources(), StringResources.error_netword));
            return;
        }
        int codeLen = codeInput.getText().toString().trim().length();
        if (codeLen <= 0) {
            ToastUtils.show(VipExchangeActivity.this,
                    Resources.getString(getResources(), StringResources.TV_vip_exchange_edit_empy));
            return;
        }

        LoaderManager loaderManager = this.getLoaderManager();

        // restartLoader drops any existing loader with id 100 and builds a new one through
        // onCreateLoader, so each submit starts a fresh exchange; onLoadFinished later destroys
        // the same id.
        loaderManager.restartLoader(100, null, loaderCallbacks);

    }

    public final void updateCode() {
        YLog.d(TAG, "==updateCode()=");
        // Posts to the UI thread so it can be called from a background callback.
        VipExchangeActivity.this.runOnUiThread(new UpdateCodeRunnable(this));
    }

    public final void updateUsername() {
        // When logged in, shows the user name with the "已登录" suffix, otherwise the page title
        // string; any exception leaves the text as it was.
        try {
            Account accountProxy = AccountProxy.getProxy();
            if (accountProxy.isLogin()) {
                String username = AccountHelper.getUserName();
                usernameView.setText(String.format("%s 已登录", username));
            } else {
                String pageName = Resources.getString(getResources(), StringResources.order_vip_exchange);
                usernameView.setText(pageName);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 界面暂停
        releaseMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 界面销毁
        if (null != this.accountListener) {
            // Pairs with the registration made in onResume.
            AccountProxy.getProxy().unregisterLoginChangedListener(accountListener);
        }
        releaseMessages();
        // Cancels the task that onStop left running.
        cancelTask(codeTask);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // super runs first, then startCodeTask cancels the running task and starts a new one.
        super.onNewIntent(intent);

        // 界面重新打开
        startCodeTask();
    }

    @Override
    public void onResume() {
        // The account listener registered after this is removed in onDestroy.
        super.onResume();
        // 界面重新打开
        AccountProxy.getProxy().registerLoginChangedListener(accountListener);

    }

    @Override
    public void setUpsellHidden(boolean hidden) {
        // INVISIBLE keeps the layout's space, so surrounding views do not move when it is hidden.
        if (hidden) {
            upsellLayout.setVisibility(View.INVISIBLE);
        } else {
            upsellLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        // Returns the parent's map unchanged.
        ConcurrentHashMap<String, String> map = super.getPageProperties();

        return map;
    }

    /**
     * 拼接带设备信息的兑换页地址，已登录时附带授权码
     */
    public final String buildExchangeUrl(String authCode) {
        // The query separator defaults to "?"; result stays "" if any step below throws.
        String query = "?";
        String result = "";
        StringBuilder builder = new StringBuilder();
        try {
            // deviceInfo is the same builder, holding uuid, model and both MAC addresses joined
            // with '&'; the whole string is encoded with EncodeUtils before being appended.
            StringBuilder deviceInfo = builder.append("uuid=" + SystemProUtils.getUUID())
                    .append("&device_model=" + Build.MODEL)
                    .append("&mac=" + BusinessConfig.getMacAddress(BusinessConfig.walnmac))
                    .append("&ethmac=" + BusinessConfig.getMacAddress(BusinessConfig.ethmac));
            // The authCode parameter is added only when logged in and the code is non-empty, and
            // it is appended as is, outside the encoded part.
            String authParam = AccountProxy.getProxy().isLogin() && !TextUtils.isEmpty(authCode)
                    ? "&authCode=" + authCode : "";
            // Example: for a base without '?', the result is base + "?device_info=" + encoded; for
            // ".../index?a=1" indexOf returns a positive index, so it becomes
            // ".../index?a=1&device_info=" + encoded, followed by "&authCode=X" when that applies.
            result = new StringBuilder().append(exchangeUrl)
                    .append(exchangeUrl.indexOf("?") > 0 ? "&" : query).append("device_info=")
                    .append(new String(EncodeUtils.encode(deviceInfo.toString().getBytes()))).append(authParam)
                    .toString();
        } catch (Exception e) {
        }
        if (CashierApiConfig.isDebugMode) {
            YLog.d(TAG, "pkgurl =" + result);
        }
        return result;
    }

    @Override
    public String getReferPage() {

        return null;
    }

    @Override
    public String getSpm() {
        return getSpmPrefix() + ".0.0";
    }

    /**
     * 加载图片到View
     */
    public final void loadImage(String url, final View view) {
        // Nothing is loaded once the activity is finishing or the URL is empty.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            YLog.e(TAG, "url null");
            return;
        }
        // URLs on this image host get the size suffix from CashierApiConfig appended before
        // loading.
        if (url.contains("tvimg.cdn.example")) {
            StringBuilder sb = new StringBuilder(url);
            sb.append(CashierApiConfig.getImageSizeSuffix());
            url = sb.toString();
        }
        ImageLoader.create(this).load(url).into(new ImageLoadTarget(this,view)).start();
    }

    public final void loadQrcode(String videoId, ImageView qrcodeImage) {
        YLog.e(TAG, "getQRCode mVideoId   " + videoId);
        // A new QrcodeLoadTask is created on each call and none is kept, so onDestroy does not
        // cancel it.
        QrcodeLoadTask task = new QrcodeLoadTask(this, videoId, qrcodeImage);
        task.execute();
    }

    public final void showNativeCode(String url, final View qrcodeImage) {
        YLog.e(TAG, "==failNativeCode==");
        try {
            // Builds the QR bitmap locally at the yingshi_dp_364 size; it is only shown when the
            // view is a YoukuQrcodeImage, and any exception is swallowed.
            Bitmap bitmap = ToastUtils.generateQrcodeBitmap(url, Resources
                    .getDimensionPixelSize(getResources(), DimenIds.yingshi_dp_364));
            if (bitmap != null) {
                if (qrcodeImage instanceof YoukuQrcodeImage) {
                    ((YoukuQrcodeImage) qrcodeImage).setImageBitmap(bitmap);
                }
                YLog.d(TAG, "mBitmap has:");
            } else {
                YLog.d(TAG, "mBitmap null:");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null-safe, and any exception from cancel(true) is printed rather than thrown.
     */
    public void cancelTask(WorkAsyncTask task) {
        if (null != task) {
            try {
                task.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void setCodeImage(YoukuQrcodeImage codeImage) {

        // 设置img
        YLog.d(TAG, "setCodeImage ==");
        try {
            // 刷新qrcode
            // 需要验证是否登录，登录执行兑换准备功能，没有就磨皮直到登录
            Account accountProxy = AccountProxy.getProxy();
            // Logged in: the image is set on the UI thread by SetCodeImageRunnable. Logged out: an
            // update callback is installed, the view is made visible and its refresh is started
            // with onStart.
            if (accountProxy.isLogin()) {
                YLog.d(TAG, "setCodeImage =islogin=");
                VipExchangeActivity.this.runOnUiThread(new SetCodeImageRunnable(this, codeImage));
            } else {
                YLog.d(TAG, "setCodeImage =no login=");
                codeImage.setUpdateQrcodeCallback(new QrcodeUpdateCallback(this, codeImage));

                if (codeImage.getVisibility() != View.VISIBLE) {
                    codeImage.setVisibility(View.VISIBLE);
                }

                codeImage.onStart();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportClick(String controlName, String name, String spm, String spmC) {

        // Builds three values: ControlName as page_control_name, spm as prefix.control.(spm, or
        // name when spm is empty), and the event name name_spmC. Example from onLoadFinished:
        // ("exchange", "click", null, "vipexchange_success") gives spm "<prefix>.exchange.click"
        // and event "click_vipexchange_success".
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("ControlName", getPageName() + "_" + controlName + "_" + name);
            params.put("name", name);
            params.put("spm", getSpmPrefix() + "." + controlName + "." + (TextUtils.isEmpty(spm) ? name : spm));
            TrackerManager.getInstance().trackEvent(name + "_" + spmC, getPageName(), params, getTBSInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public final String getSpmPrefix() {

        // Shared by getSpm and reportClick, so changing it changes every spm this page reports.
        return "a2o4r" + "." + "8527613";
    }

    /**
     * Inner class, so it can reach the activity and its LoaderManager; it uses raw Loader types,
     * so results arrive as Object and are type-checked in onLoadFinished.
     */
    public class ExchangeLoaderCallbacks implements LoaderManager.LoaderCallbacks {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            ApiLogger.log(TAG, "===create loader");
            // Called for each restartLoader(100, ...), giving a new ExchangeLoader with these
            // callbacks and the activity.
            return new ExchangeLoader(this, VipExchangeActivity.this);
        }

        @Override
        public void onLoadFinished(Loader loader, Object object) {
            try {
                // A null result is shown as a generic network error; a result that is not an
                // ExchangeInfo shows nothing.
                if (null != object) {
                    if (object instanceof ExchangeInfo) {
                        ExchangeInfo exInfo = (ExchangeInfo) object;
                        // The sub-message is preferred; the main message is shown only when the
                        // sub-message is empty.
                        if (!TextUtils.isEmpty(exInfo.getRetSubMsg())) {
                            ToastUtils.show(VipExchangeActivity.this,
                                    ((ExchangeInfo) object).getRetSubMsg());
                        } else if (!TextUtils.isEmpty(exInfo.getRetMsg())) {
                            ToastUtils.show(VipExchangeActivity.this,
                                    ((ExchangeInfo) object).getRetMsg());
                        }
                        // Success is detected by the return code containing this token; only then
                        // is the input cleared and the success click reported.
                        if (!TextUtils.isEmpty(exInfo.getRetCode())
                                && exInfo.getRetCode().contains("TV_MEMBER_CARD_ACTIVATE_SUCCESS")) {
                            // 重置输入框内容
                            getCodeInputFor(VipExchangeActivity.this).setText("");
                            reportClickFor(VipExchangeActivity.this, "exchange", "click", null, "vipexchange_success");
                        }
                    }
                } else {
                    ToastUtils.show(
                            VipExchangeActivity.this,
                            Resources.getString(VipExchangeActivity.this.getResources(),
                                    StringResources.error_network_other));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Loader 100 is released after every result, success or not, unless the activity is
            // finishing.
            if (!VipExchangeActivity.this.isFinishing()) {
                VipExchangeActivity.this.getLoaderManager().destroyLoader(100);
            }
        }

        /**
         * Nothing to release; the callbacks hold no data from the loader.
         */
        @Override
        public void onLoaderReset(Loader loader) {

        }

    }


}
