/*
 * Runs the child home screen. initDependencies registers parsers, components and items on the
 * RaptorContext, creates the HomePresenter and subscribes homeStatusListener to status and
 * baby-info changes. initContentView then builds the top bar, the TabPageForm and the dialog
 * presenter, and starts the presenter, so it must run after initDependencies. Loaded pages arrive
 * in onDataLoaded, move to the UI thread and pass through handleData, which stores dataStatus and
 * homeData and calls updateHomeView unless the guide is showing. updateHomeData asks for the home
 * again after network, language, baby-info or blacklist changes. Back and DPAD keys either return
 * the form to its default position, ask for the child lock, or show a once-a-day hint.
 */
package com.youku.child.tv.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import analytics.log.ReportContext;
import child.lifecycle.AppConfig;
import child.lifecycle.ChildHomeActivity2;
import app.babyinfo.BabyInfoManager;
import app.callback.StatusChangeManager;
import app.child.config.ChildConfig;
import app.core.context.AppContext;
import app.core.context.SkinResources;
import app.account.DeviceInfo;
import app.account.LanguageManager;
import app.account.LicenseInfo;
import app.account.NetworkMonitor;
import app.core.log.LogFacade;
import base.network.LimitBase;
import app.core.config.PreferenceStore;
import app.router.Route;
import app.analytics.ut.PageLoadStats;
import app.analytics.ut.UtHelper;
import app.blacklist.BlacklistManager;
import app.ad.welcome.WelcomeAdView;
import app.childmode.ChildModeStatus;
import app.childmode.res.DrawableIds;
import app.childmode.res.LayoutRes2;
import app.childmode.res.StringResources;
import app.childmode.res.ViewIds;
import app.child.guide.ChildGuidePageDialog;
import app.child.home.ChildDialogPresenter;
import app.child.home.HomePresenter;
import home.status.HomeStatusListener;
import child.home.tasks.HomeDataTask;
import child.home.tasks.ChildHomeScrollListener;
import child.home.tasks.BindTopBarTask;
import child.home.ui.HomeLayout;
import child.home.ui.HomePreloader;
import child.home.ui.ItemRegister;
import child.home.ui.NodeParserRegister;
import app.mireren.holder.MireRenWinView;
import app.babyinfo2.TimeUtils2;
import app.callback2.ScheduleDataListener;

import com.ut.mini.IUTPageTrack;
import com.youku.child.tv.base.monitor.WarmTipsManager;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.child.tv.base.router.ARouter;
import com.youku.child.tv.home.widget.HomeTopBar;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.entity.EToolBarInfo;
import com.youku.tv.resource.widget.YKButton;
import com.youku.uikit.form.impl.TabPageForm;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.reporter.ReportParam;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registered under router path "home". ChildLauncherActivity extends it, and its isLauncherMode
 * override turns off the child-lock check in handleBackKey.
 */
@ARouter(path = "home")
public class ChildHomeActivity extends ChildBusinessActivity implements ChildHomeActivity2, LimitBase, BlacklistManager.SessionListener, HomePresenter.ToolBarCallback {
    @StringRes
    public int pendingToastRes;
    /**
     * Last data that arrived with status 1. updateHomeView falls back to it when a later result
     * has no data and the form is still empty.
     */
    public ENode cachedHomeData;
    public HomePresenter dataLoader;
    public ENode homeData;
    /**
     * Status of the last handleData call, or -1 before any. updateHomeView shows data only for
     * values above 0, and runs the fallback and tips for values up to 1.
     */
    public int dataStatus = -1;
    public ChildDialogPresenter homeController;
    public HomeStatusListener homeStatusListener = new HomeStatusListener(this);
    /**
     * Held weakly, so the activity does not keep the view alive. Every use checks both the
     * reference and its referent for null.
     */
    public WeakReference<MireRenWinView> homeListener = null;
    public boolean childMode;
    public PageLoadStats statisticsTracker;
    public RecyclerView.OnScrollListener scrollListener = new ChildHomeScrollListener(this);
    /**
     * Read once when the activity is constructed. getPageProperties uses it as its second choice
     * for spm-url.
     */
    public String spmUrl = (String) ReportContext.getInstance().get("spm-url");
    public HomeTopBar topBar;

    /**
     * Static bridges to the instance notify methods and to topBar, taking the activity as an
     * argument.
     */
    public static void notifyShowStatic(ChildHomeActivity activity) {
        activity.notifyListenerShow();
    }

    public static void notifyHideStatic(ChildHomeActivity activity) {
        activity.notifyListenerHide();
    }

    public static HomeTopBar getTopBar(ChildHomeActivity activity) {
        return activity.topBar;
    }

    @Override
    public boolean forceEnableBackground() {
        return true;
    }

    @Keep
    public static PreloadTask[] preload(Map<String, String> map, @PreloadType int... flags) {
        for (int type : flags) {
            switch (type) {
                case PreloadType.TYPE_VIEW:
                    if (ChildGuidePageDialog.shouldShowGuide()) {
                        InflateViewMgr.getInstance().inflateAsync(LayoutRes2.child_fullscreen_viewpager, null, null);
                        InflateViewMgr.getInstance().inflateAsync(LayoutRes2.guide_pager_3, null, null);
                    }
                    break;
                case PreloadType.TYPE_OTHERS:
                    HomePreloader.getInstance();
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public String getErrorMessage() {
        return getString(StringResources.child_home_empty);
    }

    /**
     * Returns the dialog presenter's handleBackPress result. It is false before initContentView
     * creates the presenter and after onDestroy clears it. handleBackKey uses this value as its
     * result when the form is empty or at its default position.
     */
    public boolean isHomeReady() {
        return this.homeController != null && this.homeController.handleBackPress();
    }

    public final void notifyListenerHide() {
        if (this.homeListener != null) {
            MireRenWinView listener = this.homeListener.get();
            if (listener != null) {
                listener.onHide();
            }
        }
    }

    public final void notifyListenerShow() {
        if (this.homeListener != null) {
            MireRenWinView listener = this.homeListener.get();
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    /**
     * Builds the form on mRootView, so initContentView must set mRootView first. The content view
     * is cast to RecyclerView to attach scrollListener, so the form's content has to be a
     * RecyclerView.
     */
    public final void setupTabPageForm() {
        TabPageForm tabPageForm = new TabPageForm(this.mRaptorContext, this.mRootView);
        tabPageForm.setEnableBottomTip(true);
        tabPageForm.setEnableFirstTitle(false);
        tabPageForm.setEnableMinimumRefresh(true);
        // updateHomeView sets this same position again before each data hand-off.
        tabPageForm.setDefaultItemPos(2);

        attachFormContentView(this.mRootView, tabPageForm);
        FrameLayout.LayoutParams tabContentFormLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tabPageForm.getContentView().setLayoutParams(tabContentFormLayoutParams);
        tabPageForm.onCreate();
        tabPageForm.setFormSelected(true);

        ((RecyclerView) tabPageForm.getContentView()).addOnScrollListener(this.scrollListener);
        setPageForm(tabPageForm);
    }

    /**
     * Must run before anything reads topBar or overlayView. updateHomeData calls
     * topBar.refreshEnvMode without a null check.
     */
    public final void initTopBar() {
        this.overlayView = findViewById(ViewIds.top_container);
        this.topBar = (HomeTopBar) findViewById(ViewIds.child_home_shortcuts);
        this.topBar.setHomeActivity(this);
        ((ImageView) findViewById(ViewIds.child_license_logo)).setImageResource(LicenseInfo.getLicenseLogoRes());
    }

    /**
     * Opens the validate_lock route with type 1, for a result. onActivityResult finishes this
     * activity when request 10001 comes back with result code 100.
     */
    public final void startValidateLock() {
        Bundle b = new Bundle();
        b.putInt("type", 1);
        Route route = Route.fromPath("validate_lock");
        route.setExtras(b);
        route.startForResult(this, 10001);
    }

    /**
     * Undoes the two listener registrations made in initDependencies.
     */
    @Override
    public void deinitDependencies() {
        super.deinitDependencies();
        StatusChangeManager.getInstance().removeListener(this.homeStatusListener);
        BabyInfoManager.getInstance().removeListener(this.homeStatusListener);
    }

    @Override
    public View getSettingView() {
        return this.topBar != null ? this.topBar.getSettingView() : null;
    }

    @Override
    public void updateHomeView() {
        if (AppConfig.debug) {
            LogFacade.debug("ChildHome_Activity", "updateHomeView");
        }
        // Example: before any load, dataStatus is -1 and homeData is null, so the method returns
        // early and the loading view stays up.
        if (this.dataStatus <= 0 && this.homeData == null) {
            LogFacade.warn("ChildHome_Activity", "Cannot update home view with no data");
            return;
        }
        // Only a positive status with data reaches the base handleData. Status 0 or below with
        // data, or a positive status without data, takes the else branch.
        if (this.dataStatus > 0 && this.homeData != null) {
            if (this.mTabPageForm != null) {
                LanguageManager.getInstance().isEnglish();
                this.mTabPageForm.setDefaultItemPos(2);
            }
            super.handleData(this.dataStatus, this.homeData);
        } else {
            LogFacade.warn("ChildHome_Activity", "updateHomeView fail, home data is empty");
            // A status above 1 without data skips the fallback and the error handling; it only
            // reports layout done.
            if (this.dataStatus <= 1) {
                // Fall back to the last successfully loaded first page
                if (this.cachedHomeData != null && this.mTabPageForm != null && this.mTabPageForm.isEmpty()) {
                    LanguageManager.getInstance().isEnglish();
                    this.mTabPageForm.setDefaultItemPos(2);
                    super.handleData(1, this.cachedHomeData);
                }
                // Checked after the fallback, so the error view appears only when the cache could
                // not fill the form.
                if (this.mTabPageForm == null || this.mTabPageForm.isEmpty()) {
                    showErrorView();
                }
                // Connected devices get a toast. Otherwise message 4001 goes to the main handler,
                // the same message updateHomeData sends when offline.
                if (NetworkMonitor.hasConnection()) {
                    Toast.makeText(this, StringResources.edu_base_nodata_text, Toast.LENGTH_LONG).show();
                } else {
                    this.mMainHandler.sendEmptyMessage(4001);
                }
            }
            // Layout done is reported with the current request id even when nothing was rendered.
            onTabPageLayoutDone(this.mRequestId);
        }
        if (AppConfig.debug) {
            LogFacade.debug("ChildHome_Activity", "updateHomeView,hideLoading");
        }
        hideLoading();
        // Tips follow any result with status 1 or lower, including a successful status-1 load, but
        // never a status above 1.
        if (this.dataStatus <= 1 && this.homeController != null) {
            this.homeController.showHomeTipIfNeeded();
            this.homeController.showBackTip();
        }
    }

    @Override
    public String getPageName() {
        // Both getReportParam and getSpm derive from this name, so they follow the current
        // language.
        return LanguageManager.getInstance().isEnglish() ? "v5_home_english_shaoerdatingv50en" : "v5_home_normal_shaoerdatingv50zhongwenban";
    }

    @Override
    public ReportParam getReportParam() {
        String pageName = getPageName();
        ReportParam f = this.mReportParam;
        // Rebuilt only when the page name differs from the cached one. A language switch yields a
        // new ReportParam, while repeated calls reuse the cached one.
        if (f == null || !TextUtils.equals(f.pageName, pageName)) {
            this.mReportParam = new ReportParam(pageName, "childHome_operation", "click_childHome", "exposure_childHome", "exposure_childHome");
        }
        return this.mReportParam;
    }

    @Override
    public String getSpm() {
        return String.format("a2h57.%s.0.0", new Object[]{getPageName()});
    }

    @Override
    public IVideoHolder getVideoWindowHolder() {
        return super.getVideoWindowHolder();
    }

    @Override
    public void requestBabyInfoFocus() {
        if (this.topBar != null && this.topBar.getBabyInfoView() != null) {
            this.topBar.getBabyInfoView().requestFocus();
        }
    }

    @Override
    public boolean handleBackKey() {
        if (AppConfig.debug) {
            LogFacade.debug("ChildHome_Activity", "handleBackKey");
        }
        boolean ret = false;
        // The steps run in order: an open prompt view closes first. On an empty form or at the
        // default position, the dialog presenter decides. Otherwise the form jumps back to its
        // default position and exposure is reported again with no delay.
        if (isPromptViewShown()) {
            removePromptView();
            ret = true;
        } else if (this.mTabPageForm == null || this.mTabPageForm.isEmpty() || this.mTabPageForm.isDefaultPosition()) {
            ret = isHomeReady();
        } else {
            if (AppConfig.debug) {
                LogFacade.debug("ChildHome_Activity", "handleBackKey, tab page onBackKeyPressed, PageForm: " + this.mTabPageForm);
            }
            this.mTabPageForm.gotoDefaultPosition();
            exposureItemsDelay(0);
            ret = true;
        }
        // Leaving child mode requires the child lock password when one is set
        if (ret || !ChildModeStatus.getInstance().isChildMode() || isLauncherMode() || !ChildModeStatus.getInstance().hasChildLockPassword()) {
            // The lock screen opens only when nothing else consumed back, child mode is on, a
            // password exists and launcher mode is off. Back then counts as handled.
            return ret;
        }
        startValidateLock();
        return true;
    }

    /**
     * ChildLauncherActivity overrides this to return true, which skips the lock check in
     * handleBackKey.
     */
    public boolean isLauncherMode() {
        return false;
    }

    @Override
    public void handleData(int status, ENode data) {
        if (AppConfig.debug) {
            LogFacade.debug("ChildHome_Activity", "handleData:" + status + " data:" + data);
        }
        // Stored before any UI work, so a later updateHomeView, for example from onGuideDismissed,
        // reads the same result.
        this.dataStatus = status;
        this.homeData = data;
        // Only a status-1 result with data replaces cachedHomeData.
        if (!(this.homeData == null || status != 1 || this.homeData == null)) {
            this.cachedHomeData = this.homeData;
        }
        if (this.pendingToastRes != 0) {
            if (this.homeData != null) {
                Toast.makeText(this, this.pendingToastRes, Toast.LENGTH_SHORT).show();
            }
            this.pendingToastRes = 0;
        }
        // While the guide shows, the view update waits. onGuideDismissed later calls
        // updateHomeView with the stored result.
        if (this.homeController == null || !this.homeController.isGuideShowing()) {
            updateHomeView();
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // An open prompt view swallows every key. Next comes the quick-return check, and the base
        // class handles the key only if both decline.
        boolean ret = isPromptViewShown();
        if (!ret) {
            ret = handleQuickReturnKey(event);
        }
        return ret ? ret : super.handleKeyEvent(event);
    }

    // Shows the quick-return hint on key-up of DPAD_UP when scrolled deep into the page, rate-limited by the last shown time
    public final boolean handleQuickReturnKey(KeyEvent event) {
        // The hint only triggers when the selected
        // component is past position 6.
        if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() && KeyEvent.ACTION_UP == event.getAction() && this.mTabPageForm != null && this.mTabPageForm.getSelectedComponentPos() > 6) {
            // Kept in preferences, so the rate limit survives restarts.
            long lastTimeShow = PreferenceStore.getInstance().getLong("last_time_show_quick_return");
            long curTime = System.currentTimeMillis();
            // When the hint shows, the key is consumed and the time is stored. Otherwise the key
            // passes through to the base handler.
            if (TimeUtils2.isMoreThanOneDayApart(curTime, lastTimeShow)) {
                Toast.makeText(this, StringResources.child_quick_return_tips, Toast.LENGTH_LONG).show();
                PreferenceStore.getInstance().putLong("last_time_show_quick_return", curTime);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isForeground() {
        return isOnForeground();
    }

    @Override
    public void initContentView() {
        setContentView(InflateViewMgr.getInstance().inflateSync(this, LayoutRes2.child_home_activity_layout, null));
        this.mRootView = (FocusRootLayout) findViewById(ViewIds.tab_root_view);
        Intent intent = getIntent();
        if (intent != null) {
            // childMode is true only when the extra is the string "1". It enables the presenter's
            // back tip.
            this.childMode = "1".equals(intent.getStringExtra("child_mode"));
        }
        initTopBar();
        // The top bar comes before the form, and the form comes before ChildDialogPresenter, which
        // takes this activity.
        setupTabPageForm();
        this.homeController = new ChildDialogPresenter(this);
        this.homeController.setBackTipEnabled(this.childMode);
        // Asked before dataLoader.start, so handleData can see whether the guide is showing when
        // results arrive.
        this.homeController.showGuidePage();
        // dataLoader is created in initDependencies; this call fails if that has not run.
        this.dataLoader.start();
        // Device flag 1 hides the child mode tag; ChildLauncherActivity hides it on every device.
        if (1 == DeviceInfo.getDeviceFlag()) {
            View tagView = findViewById(ViewIds.child_mode_tag);
            if (tagView != null) {
                tagView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initDependencies() {
        super.initDependencies();
        this.mBackgroundManager.setDefaultBackgroundResId(DrawableIds.child_skin_bg_page_default_img);
        RaptorContext raptorContext = getRaptorContext();
        // All parsers, components and items are registered before the presenter is created and
        // before any load starts.
        NodeParserRegister.registerModuleParsers(raptorContext.getNodeParserManager());
        HomeLayout.registerComponents(raptorContext, true);
        ItemRegister.registerItems(raptorContext);
        // A new id is drawn here and in each updateHomeData. updateHomeView reports layout done
        // with the current id.
        this.mRequestId = HomePresenter.generateRequestId();
        this.dataLoader = new HomePresenter(this);
        // This activity serves as both the toolbar callback and the page view, so onToolBarInfo
        // and onDataLoaded receive the presenter's results.
        this.dataLoader.setToolBarCallback((HomePresenter.ToolBarCallback) this);
        this.dataLoader.setPageView((ScheduleDataListener) this);
        this.homeStatusListener.load();
        StatusChangeManager.getInstance().addListener(this.homeStatusListener);
        BabyInfoManager.getInstance().addListenerAndNotify(this.homeStatusListener, false);
    }

    @Override
    public void invalidateTab(String tabId) {
        // The base handles invalidation only when the form has no content. A filled form keeps its
        // data, and the event is logged as an error.
        if (this.mTabPageForm == null || this.mTabPageForm.isEmpty()) {
            super.invalidateTab(tabId);
        } else {
            LogFacade.error("ChildHome_Activity", String.format("The data of %s is invalid", new Object[]{tabId}));
        }
    }

    @Override
    public int getHeadEmptyHeightDP() {
        return 75;
    }

    @Override
    public View getBabyInfoView() {
        if (this.topBar != null) {
            return this.topBar.getBabyInfoView();
        }
        return null;
    }

    @Override
    public boolean isOverlayShown() {
        // overlayView is set in initTopBar, so calling this before that point
        // throws NullPointerException.
        if (this.overlayView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public IUTPageTrack getPageTrack() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pairs with startValidateLock: request 10001 returning result code 100 ends the home
        // screen.
        if (requestCode == 10001 && resultCode == 100) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so the create timing includes the base setup.
        long start = PageLoadStats.now();
        Uri link = getIntent() == null ? null : getIntent().getData();
        // A home link passes through the welcome page unless it says show_welcome=false; the
        // welcome page opens the home page again (by class, with the link's extras).
        boolean welcome = savedInstanceState == null && link != null && link.isHierarchical()
                && !"false".equals(link.getQueryParameter("show_welcome"));
        // finish runs first, and super.onCreate still runs afterwards because an Android activity
        // must call it. The welcome route then starts, and the method returns without recording
        // timing.
        if (welcome) {
            finish();
        }
        super.onCreate(savedInstanceState);
        if (welcome) {
            Route.fromPath("welcome").setExtras(getIntent().getExtras()).start(this);
            return;
        }
        if (getIntent() != null) {
            // A missing token gives 0. When no tracker is found, no timing is recorded and the
            // later record calls are skipped.
            this.statisticsTracker = PageLoadStats.findById(getIntent().getIntExtra("statistics_token", 0));
            if (this.statisticsTracker != null) {
                this.statisticsTracker.createStartTime = start;
                this.statisticsTracker.recordCreateDone();
            }
        }
    }

    @Override
    public void onDataLoaded(int id, ENode data) {
        if (AppConfig.debug) {
            LogFacade.debug("ChildHome_Activity", "onHomePageLoaded:" + id + " data:" + data);
        }
        // runOnUiThread runs the task at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(new HomeDataTask(this, id, data));
    }

    @Override
    public void onDestroy() {
        // Detached and nulled before super.onDestroy, so later null-checked presenter calls do
        // nothing. The listener is reset, but the weak reference is kept.
        if (this.homeController != null) {
            this.homeController.detach();
            this.homeController = null;
        }
        super.onDestroy();
        if (this.homeListener != null) {
            MireRenWinView listener = this.homeListener.get();
            if (listener != null) {
                listener.onReset();
            }
        }
    }

    @Override
    public void onNetworkChanged(boolean connected, boolean last) {
        LogFacade.debug("ChildHome_Activity", "onNetworkChanged:" + connected + " last:" + last);
        // Reloads only on a change from disconnected to connected. For example, (true, false)
        // reloads, while (true, true) and (false, true) do nothing.
        if (connected && !last) {
            if (AppConfig.debug) {
                LogFacade.debug("ChildHome_Activity", "updateHomeData:onNetworkChanged");
            }
            updateHomeData(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WarmTipsManager.getInstance().dismissTips();
        if (this.homeController != null) {
            this.homeController.destroy();
        }
    }

    @Override
    public void onResume() {
        // Resume timing brackets super.onResume and the reload check.
        if (this.statisticsTracker != null) {
            this.statisticsTracker.recordResumeStart();
        }
        super.onResume();
        WelcomeAdView.clickPendingAd(this);
        // A pending status change reloads without clearing the form. Otherwise a filled form only
        // gets the home tip check.
        if (this.homeStatusListener.hasChanges()) {
            if (AppConfig.debug) {
                LogFacade.debug("ChildHome_Activity", "updateHomeData:mHomeStatusChangeListener.isChanged()=true");
            }
            updateHomeData(false);
        } else if (!(this.mTabPageForm == null || this.mTabPageForm.isEmpty() || this.homeController == null)) {
            this.homeController.showHomeTipIfNeeded();
        }
        if (this.statisticsTracker != null) {
            this.statisticsTracker.recordResumeDone();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && this.homeController != null && !this.homeController.isGuideShowing()) {
            this.homeController.postWarmTips();
        }
        // Copies measureTimes into pageFlags and layoutTimes into pagePriority, records visibility
        // and releases the tracker. Setting it to null makes this happen once per creation.
        if (hasFocus && this.statisticsTracker != null && this.mRootView != null) {
            this.statisticsTracker.pageFlags = this.mRootView.measureTimes;
            this.statisticsTracker.pagePriority = this.mRootView.layoutTimes;
            if (AppConfig.debug) {
                LogFacade.debug("ChildHome_Activity", "onMeasureTimes: " + this.mRootView.measureTimes + ", cost:" + this.mRootView.measureCosts);
                LogFacade.debug("ChildHome_Activity", "onLayoutTimes: " + this.mRootView.layoutTimes + ", cost:" + this.mRootView.layoutCosts);
            }
            this.statisticsTracker.recordPageVisible();
            this.statisticsTracker.release();
            this.statisticsTracker = null;
        }
    }

    /** The error view's button asks the server for the home again. */
    @Override
    public void showErrorView() {
        super.showErrorView();
        // Without an error view or its button, the base error view stays as it is.
        View retry = this.mErrorView != null ? this.mErrorView.findViewById(ViewIds.yk_empty_btn) : null;
        if (retry != null) {
            ((YKButton) retry).setTitle(getString(StringResources.btn_retry));
            retry.setVisibility(View.VISIBLE);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideErrorView();
                    // Reloads without clearing the form. When offline, updateHomeData sends
                    // message 4001 instead.
                    updateHomeData(false);
                }
            });
            // Asked after the view is in the window, which otherwise gives its first focus to the page.
            retry.post(new Runnable() {
                @Override
                public void run() {
                    retry.requestFocus();
                }
            });
        }
    }

    @Override
    public void onToolBarInfo(EToolBarInfo data, String libaoUrl) {
        // Binding is moved to the UI thread through BindTopBarTask.
        runOnUiThread(new BindTopBarTask(this, data));
    }

    @Override
    public void updateHomeData(boolean shouldClearFormData) {
        if (AppConfig.debug) {
            LogFacade.debug("ChildHome_Activity", "updateHomeData:clearForm=" + shouldClearFormData);
        }
        // Offline, nothing is requested and homeStatusListener is not reset, so its change flags
        // stay set.
        if (NetworkMonitor.hasConnection()) {
            String loadingText;
            if (shouldClearFormData) {
                clearTabPageForm();
            }
            // An English-mode change takes precedence over baby info, which takes precedence over
            // blacklist. Only English turning on and baby-info changes queue a success toast.
            // Example: switching to English shows enmode_change_hint, and the success tip follows
            // when data arrives.
            if (this.homeStatusListener.isEnglishModeChanged()) {
                if (LanguageManager.getInstance().isEnglish()) {
                    loadingText = SkinResources.getString(StringResources.enmode_change_hint);
                    this.pendingToastRes = StringResources.enmode_change_request_home_success_tip;
                } else {
                    loadingText = ChildConfig.getLoadingText(this);
                }
            } else if (this.homeStatusListener.isBabyInfoChanged()) {
                loadingText = SkinResources.getString(StringResources.birthday_change_hint);
                this.pendingToastRes = StringResources.birthday_change_request_home_success_tip;
            } else if (this.homeStatusListener.isBlacklistChanged()) {
                loadingText = ChildConfig.getLoadingText(this);
            } else {
                loadingText = ChildConfig.getLoadingText(this);
            }
            showLoading(loadingText);
            // A fresh id is drawn before the refresh, so updateHomeView reports layout done under
            // it.
            this.mRequestId = HomePresenter.generateRequestId();
            this.dataLoader.refreshHomepage();
            this.topBar.refreshEnvMode();
            // Reset only after the request is made, so the next onResume does not reload for the
            // same change.
            this.homeStatusListener.reset();
            return;
        }
        this.mMainHandler.sendEmptyMessage(4001);
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        ConcurrentHashMap<String, String> result = super.getPageProperties();
        UtHelper.fillFromIntent(result, getIntent());
        String spm = getSpm();
        result.put("spm", spm);
        result.put("spm-cnt", spm);
        // spm-url is chosen in order: spm_key from the map filled from the intent, then spmUrl,
        // then from_page. If none exists, the key keeps whatever the base set.
        if (result.containsKey("spm_key")) {
            result.put("spm-url", result.get("spm_key"));
        } else if (!TextUtils.isEmpty(this.spmUrl)) {
            result.put("spm-url", this.spmUrl);
        } else if (result.containsKey("from_page")) {
            result.put("spm-url", result.get("from_page"));
        }
        return result;
    }

    @Override
    public void onSessionCreated(BlacklistManager.BlacklistSession session) {
    }

    @Override
    public boolean isInFront() {
        return isForeground();
    }

    @Override
    public boolean isPageResumed() {
        return isForeground();
    }

    /**
     * True when in the foreground and not finishing. isInFront and isPageResumed report foreground
     * alone.
     */
    @Override
    public boolean isActive() {
        return isForeground() && !isFinishing();
    }

    @Override
    public boolean canShowTips() {
        // Tips are blocked while top_container is visible, which relies on initTopBar having run.
        return !isOverlayShown();
    }

    @Override
    public View getBabyInfoAnchor() {
        return getBabyInfoView();
    }

    @Override
    public View getTimeManagerAnchor() {
        return getSettingView();
    }

    @Override
    public void onGuideEntered() {
        // While the guide shows, focus moves to the top bar's baby info view, if present.
        requestBabyInfoFocus();
    }

    /** With the guide gone, the home data held back while it showed is shown, and the day's tip may show. */
    @Override
    public void onGuideDismissed() {
        updateHomeView();
        if (this.homeController != null) {
            this.homeController.showHomeTipIfNeeded();
        }
    }

    public void setHomeListener(MireRenWinView listener) {
        // The old reference is cleared before it is replaced. Passing null removes the listener,
        // so the notify calls do nothing.
        if (this.homeListener != null) {
            this.homeListener.clear();
        }
        if (listener == null) {
            this.homeListener = null;
        } else {
            this.homeListener = new WeakReference<>(listener);
        }
    }
}
