/*
 * Runs the member payment screen. onCreate builds a VIPPayPresenterImpl and asks it to load
 * product info from the intent's data URI. The presenter answers through the FragmentPayView
 * callbacks (showLoadResult, showScene, showFragment, showOverlayFragment, showPaid, showError).
 * Login or Youku ID changes and the youke flags lead to a refresh of the current pay scene. A
 * refresh asked for while paused is held in refreshPending and replayed in onResume. Listeners
 * added in onCreate and showScene are removed in onDestroy, where pending handler tasks are also
 * dropped.
 */
package com.yunos.tv.yingshi.vip.activity;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.vip.pay.view.FragmentPayView;
import paysdk.core.product.PayPresenter;
import app.tv.video.feature.vip.activity.LiveDataReceiver;
import app.tv.video.feature.vip.activity.OrderResultListener;
import app.tv.video.feature.vip.activity.PreviewFinishedTask;
import app.tv.video.feature.vip.activity.RefreshTask;
import app.tv.video.feature.vip.activity.ResumeCheckTask;
import app.tv.video.feature.vip.activity.ShowDelayTask;
import app.tv.video.feature.vip.activity.YoukeResultListener;
import app.cashier.fastpay.listener.BuySuccessFragment;
import app.cashier.fastpay.listener.FastPayFragment;
import app.cashier.fastpay.listener.CashierPage;
import app.vip.account.dialog.VipAccountDialog;
import app.res4.ResourceIds;
import vip.cashier.ui.VipDialogFragment;
import app.res4.LayoutRes2;
import app.res4.StyleRes;
import app.tv.common.vip.member.utils.ToastUtils;
import app.vip.utils.AppInstallChecker;
import app.vip.util.ActivityStateUtils;
import app.tv.feature.module.vip.viewmodel.ViewModelProviderWrapper;
import vip.cashier.ui.MaskDialogFragment;
import app.cashier.fastpay.listener.BackStayFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.uikit.helpers.AccountHelper;
import com.youku.vip.ottsdk.pay.PayScene;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;
import com.yunos.tv.yingshi.vip.cashier.model.BasePayScene;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;
import com.yunos.tv.yingshi.vip.cashier.model.PayViewModel;
import com.yunos.tv.yingshi.vip.cashier.model.VideoPaySceneInfo;
import com.yunos.tv.yingshi.vip.member.form.VipProfileFragment;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.OrderRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.YoukeModeRepoSitory;
import com.yunos.tv.yingshi.vip.pay.VIPPayPresenterImpl;

/**
 * <p>
 * 会员支付页面
 * </p>
 */
public class VipPayActivity extends VipBaseActivity
        implements FragmentPayView, Account.OnAccountStateChangedListener {
    public static final String TAG = "VipPayActivity";

    /**
     * Read through getLiveDataPreparedAction when onCreate registers liveDataReceiver, so a new
     * value only takes effect for activities created afterwards.
     */
    public static String LIVE_DATA_PREPARED_ACTION = "dvbtv.intent.action.IP_LIVE_DATA_PREPARED";
    public VipProfileFragment profileFragment = new VipProfileFragment();// 因为proguard后可能会造成该Fragment被删除
    public MaskDialogFragment maskFragment = new MaskDialogFragment();// 防止混淆
    public FastPayFragment infoHolder = new FastPayFragment();
    public PayPresenter presenter;
    public View contentLayout;
    /**
     * Last login state seen, set in onCreate and compared in onAccountStateChanged to detect a
     * real change.
     */
    public boolean loggedIn = false;
    /**
     * Set in onPause and cleared in onResume; while true, refreshPayScene only records
     * refreshPending instead of refreshing.
     */
    public boolean paused = false;
    public boolean refreshPending = false;
    /**
     * Starts as "", and a null Youku ID is mapped to "" before comparison, so staying logged out
     * never counts as an ID change.
     */
    public String youkuId = "";
    public YoukeModeRepoSitory youkeRepository = null;
    public OrderRepository orderRepository = null;
    public CashierTabInfo cashierTabInfo = null;
    public PayScene payScene;
    /**
     * Posted only through scheduleRefresh, which keeps at most one pending copy on mHandler.
     */
    public Runnable refreshTask = new RefreshTask(this);
    /**
     * Created at most once in showLoadResult. While it is non-null, shouldShowCashierDialog
     * returns false.
     */
    public VipAccountDialog dialog;

    public boolean youkeMode = false;// youke模式（只有展示youke模式时才需要展示大banner图片）

    /**
     * A refresh is scheduled only when this and youkeMode are both true, whichever of the two
     * becomes true last.
     */
    public boolean needShowYouke = false;
    public BaseRepository.OnResultChangeListener youkeListener = new YoukeResultListener(this);
    public BaseRepository.OnResultChangeListener orderListener = new OrderResultListener(this);
    /**
     * False until showLoadResult runs, and reset by onNewIntent. While false, onResume posts a
     * ResumeCheckTask. Volatile so a read from another thread sees the latest write.
     */
    public volatile boolean dataLoaded = false;
    /**
     * Session of the last loaded BasePayScene. showScene copies it into the next scene's
     * preSessionId, and onNewIntent clears it.
     */
    public String sessionId = null;
    public BroadcastReceiver liveDataReceiver = new LiveDataReceiver(this);

    public static String getLiveDataPreparedAction() {
        return LIVE_DATA_PREPARED_ACTION;
    }

    public static void updateYoukeMode(VipPayActivity activity, boolean youke) {
        activity.setYoukeMode(youke);
    }

    /**
     * Removing before posting debounces calls. Three calls within 100 ms leave one RefreshTask
     * that runs 100 ms after the last call.
     */
    public final void scheduleRefresh() {
        mHandler.removeCallbacks(refreshTask);
        mHandler.postDelayed(refreshTask, 100);
    }

    /**
     * Skipped once finishing. Otherwise youkeListener is registered before
     * checkTboMemberInfo(null) starts the check, so its result reaches the listener.
     */
    public final void initYoukeRepository() {
        if (isFinishing()) {
            return;
        }
        youkeRepository = (YoukeModeRepoSitory) BaseRepository
                .getInstance(30000, 1L);
        if (youkeRepository != null) {
            youkeRepository.registerListener(youkeListener);
            youkeRepository.checkTboMemberInfo(null);
        }
    }

    public PayPresenter getPresenter() {
        return presenter;
    }

    /**
     * Only registers orderListener on the shared repository; the listener is removed in onDestroy.
     */
    public final void initOrderRepository() {
        if (isFinishing()) {
            return;
        }
        orderRepository = (OrderRepository) BaseRepository
                .getInstance(90000);
        if (orderRepository != null) {
            orderRepository.registerListener(orderListener);
        }
    }

    /**
     * Refreshes an already loaded scene; otherwise it reloads from the intent URI, using "" when
     * the intent has no data.
     */
    public void reloadProduct() {
        showLoading();
        if (presenter != null) {
            if (payScene != null) {
                presenter.refresh(payScene);
            } else {
                presenter.loadProductInfo(
                        getIntent().getData() == null ? "" : getIntent().getData().toString());
            }
        }
    }

    /**
     * Same refresh as onResume's replay, but deferred while paused. payScene can still be null
     * here and is passed on as is.
     */
    public void refreshPayScene() {
        Log.i("VipPay", "refreshPayScene");

        if (paused) {
            Log.i("VipPay", "refresh backgroud");
            refreshPending = true;
        } else {
            Log.i("VipPay", "refresh immediately");
            refreshPending = false;
            showLoading();
            if (presenter != null) {
                presenter.refresh(payScene);
            }
        }
    }

    /**
     * Adds into the empty content container, otherwise replaces its fragment. The tag is the
     * simple class name. commitAllowingStateLoss avoids the exception a plain commit throws after
     * state is saved.
     */
    @Override
    public void showFragment(Fragment f) {
        if (f != null && !ActivityStateUtils.isFinishingOrDestroyed(this)) {
            if (getFragmentManager().findFragmentById(ResourceIds.vip_layout_content) == null) {
                getFragmentManager().beginTransaction().add(ResourceIds.vip_layout_content, f,
                        com.calbetra.agileplugin.redirect.Class.getSimpleName(f.getClass())).commitAllowingStateLoss();
            } else {
                getFragmentManager().beginTransaction().replace(ResourceIds.vip_layout_content, f,
                        com.calbetra.agileplugin.redirect.Class.getSimpleName(f.getClass())).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Acts only on an actual change. With youkeMode true, going false to true schedules a refresh,
     * while setting true again does nothing.
     */
    public void setNeedShowYouke(boolean needShowYouke) {
        Log.i("youke", "needShowYouke" + needShowYouke);
        if (this.needShowYouke != needShowYouke) {
            this.needShowYouke = needShowYouke;

            if (needShowYouke && youkeMode) {
                scheduleRefresh();
            }
        }
    }

    /**
     * Mirror of setNeedShowYouke: a change to true refreshes only if needShowYouke is already
     * true.
     */
    public final void setYoukeMode(boolean youke) {
        Log.i("youke", "youke" + youke);
        if (youkeMode != youke) {
            this.youkeMode = youke;

            if (youkeMode && needShowYouke) {
                scheduleRefresh();
            }
        }
    }

    /**
     * A login change, an ID change, or both lead to a single refreshPayScene call.
     */
    @Override
    public void onAccountStateChanged() {
        boolean needRefresh = false;
        if (loggedIn != AccountProxy.getProxy().isLogin()) {
            loggedIn = AccountProxy.getProxy().isLogin();
            needRefresh = true;
        }
        String id = AccountHelper.getYoukuID();
        if (id == null) {
            id = "";
        }
        if (!id.equals(youkuId)) {
            youkuId = id;
            needRefresh = true;
        }
        if (needRefresh) {
            refreshPayScene();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The start broadcast and the receiver registration come before the early-finish check, so
     * onDestroy's unregister and finish broadcast always pair with them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.vip_pay_layout);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.youku.vip.pay.start"));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(liveDataReceiver,
                        new IntentFilter(getLiveDataPreparedAction()));
        // When a subclass returns true, the presenter is never created and stays null, which the
        // null checks in later callbacks allow for.
        if (shouldFinishOnCreate()) {
            finish();
            return;
        }
        contentLayout = findViewById(ResourceIds.vip_layout_content);
        presenter = new VIPPayPresenterImpl(getApplicationContext(), this);
        presenter.loadProductInfo(
                getIntent().getData() == null ? "" : getIntent().getData().toString());
        // Seeded before the listener is registered so the first callback compares against the
        // current login state.
        loggedIn = AccountProxy.getProxy().isLogin();
        AccountProxy.getProxy().registerLoginChangedListener(this);
        if (profileFragment != null) {
            Log.i("vipdev", "keep fragment to avoid proguard");
        }

    }

    /**
     * Dismisses the dialog and unregisters the broadcast, account and repository listeners, then
     * clears mHandler. That last step drops pending refresh, resume-check, show-delay and preview
     * tasks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(liveDataReceiver);
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.youku.vip.pay.finish"));
        if (presenter != null)
            presenter.end();
        if (dialog != null) {
            dialog.release();
            dialog.dismiss();
        }
        if (youkeListener != null) {
            if (youkeRepository != null) {
                youkeRepository.unRegisterListener(youkeListener);
            }
        }
        if (orderListener != null) {
            if (orderRepository != null) {
                orderRepository.unRegisterListener(orderListener);
            }
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * setIntent makes later getIntent calls, including reloadProduct, use the new URI. The session
     * and the loaded flag are reset only when a presenter exists.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        sessionId = null;
        if (presenter != null) {
            dataLoaded = false;
            presenter.loadProductInfo(
                    getIntent().getData() == null ? "" : getIntent().getData().toString());
            showLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * The zero-delay post runs ResumeCheckTask after the current message, not inline. A refresh
     * deferred while paused runs here once and its flag is cleared first.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            mHandler.postDelayed(new ResumeCheckTask(this), 0);
        }
        paused = false;
        if (refreshPending) {
            refreshPending = false;
            showLoading();
            if (presenter != null) {
                presenter.refresh(payScene);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The dialog is released and dismissed but the field keeps the reference, so
     * shouldShowCashierDialog stays false afterwards.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.release();
            dialog.dismiss();
        }
    }

    /**
     * BuySuccessFragment and CashierPage get youkeMode as their ad flag, are shown as dialogs and
     * close any BackStayFragment found by its class-name tag. A VipDialogFragment is just shown,
     * and other fragments are ignored.
     */
    @Override
    public void showOverlayFragment(Fragment f) {
        if (f instanceof BuySuccessFragment || f instanceof CashierPage) {
            if (f instanceof BuySuccessFragment) {
                ((BuySuccessFragment) f).setUseYoukeAd(youkeMode);
            } else {
                ((CashierPage) f).setShowBannerAd(youkeMode);
            }
            ((DialogFragment) f).show(getFragmentManager(),
                    com.calbetra.agileplugin.redirect.Class.getSimpleName(f.getClass()));
            // 如果有返回页
            Fragment backF = getFragmentManager()
                    .findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(BackStayFragment.class));
            if (backF instanceof BackStayFragment) {
                ((BackStayFragment) backF).dismissAllowingStateLoss();
            }
        } else if (f instanceof VipDialogFragment) {
            ((VipDialogFragment) f).show(getFragmentManager(),
                    com.calbetra.agileplugin.redirect.Class.getSimpleName(f.getClass()));
        }
    }

    /**
     * For a URI with host cashier_pic_display and query image=abc, a new mask shows "abc" and true
     * is returned. Any other non-empty URI goes to the base class.
     */
    @Override
    public boolean handleUriJump(String uriString) {
        if (TextUtils.isEmpty(uriString))
            return false;
        Uri uri = Uri.parse(uriString);
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host) && host.equals("cashier_pic_display")) {
            // 遮挡层
            new MaskDialogFragment().showMask(getFragmentManager(), "mask",
                    uri.getQueryParameter("image"));
            return true;
        }
        return super.handleUriJump(uriString);

    }

    /**
     * A null message is ignored; otherwise it is toasted and logged.
     */
    @Override
    public void showError(String error) {
        if (error != null) {
            ToastUtils.showToast(getApplicationContext(), error);
            YLog.e(TAG, "加载商品信息出错：" + error);
        }
    }

    /**
     * Hook for subclasses; returning true makes onCreate finish before any presenter or listener
     * is set up.
     */
    public boolean shouldFinishOnCreate() {
        return false;
    }

    /**
     * Identity defaults that subclasses can override.
     */
    public String filterProductName(String name) {
        return name;
    }

    public String filterTitle(String title) {
        return title;
    }

    /**
     * True only for a cashier scene when no account dialog exists yet.
     */
    public boolean shouldShowCashierDialog(PayScene s) {
        return s instanceof CashierPaySceneInfo && dialog == null;
    }

    /**
     * Marks data loaded and posts ShowDelayTask after 50 ms whether or not loading succeeded. On
     * success the scene is stored and shown; on failure an empty view goes into the content
     * layout.
     */
    @Override
    public void showLoadResult(boolean success, PayScene s) {
        dataLoaded = true;
        mHandler.postDelayed(new ShowDelayTask(this), 50);
        if (s instanceof BasePayScene) {
            sessionId = ((BasePayScene) s).sessionId;
        }
        if (success) {
            payScene = s;
            presenter.showProduct(payScene);
        } else {
            View layout = findViewById(ResourceIds.vip_layout_content);
            attachEmptyView((ViewGroup) layout);
        }
        if (s instanceof CashierPaySceneInfo) {
            cashierTabInfo = ((CashierPaySceneInfo) s).cashierTabInfo;
        }
        // For a cashier scene the account dialog is skipped when the blu-ray package is installed.
        // abilities {"showAccountHistory":false} also suppresses it. If parsing throws or the key
        // is missing (a null Boolean fails on unboxing), the exception is swallowed and shouldShow
        // stays true.
        if (shouldShowCashierDialog(s)) {
            // 蓝光音乐在设备上时不显示收银台弹框
            boolean isPackageInstall = AppInstallChecker.isInstalled("com.youku.bluray.tv");
            if (!isPackageInstall) {
                boolean shouldShow = true;
                try {
                    if (cashierTabInfo != null && !TextUtils
                            .isEmpty(cashierTabInfo.abilities)) {
                        JSONObject obj = JSON.parseObject(cashierTabInfo.abilities);
                        shouldShow = obj.getBoolean("showAccountHistory");
                    }
                } catch (Exception e) {

                }
                if (shouldShow) {
                    hideLoading();
                    if (dialog == null) {
                        dialog = new VipAccountDialog(this, StyleRes.vip_xuanji_style);
                        dialog.checkAccountVip();
                    }
                }
            }

        }
    }

    /**
     * Shares the scene with other components through the PayViewModel and keeps it locally. The
     * previous session id is chained into it. The youke repository is set up for cashier scenes
     * and the order repository for any non-null scene.
     */
    @Override
    public void showScene(PayScene s) {
        PayViewModel viewModel = new ViewModelProviderWrapper(this).get(PayViewModel.class);
        viewModel.payScene = s;

        payScene = s;
        if (payScene instanceof BasePayScene) {
            ((BasePayScene) payScene).preSessionId = sessionId;
        }
        if (payScene instanceof CashierPaySceneInfo) {
            initYoukeRepository();
        }
        if (payScene != null) {
            initOrderRepository();
        }
    }

    /**
     * After a successful payment in a video scene, PreviewFinishedTask runs 5 seconds later unless
     * onDestroy clears it first.
     */
    @Override
    public void showPaid(boolean success) {
        if (success) {
            if (payScene instanceof VideoPaySceneInfo) {
                mHandler.postDelayed(new PreviewFinishedTask(this), 5000);
            }
            if (payScene instanceof CashierPaySceneInfo) {
            }
        }
    }

    /**
     * Empty here, so the showLoading calls in this class have no visible effect unless a subclass
     * overrides it.
     */
    @Override
    public void showLoading() {

    }
}
