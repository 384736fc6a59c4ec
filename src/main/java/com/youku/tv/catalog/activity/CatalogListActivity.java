/*
 * Hosts a two-pane catalog screen with a tab list on the left and a page of items on the right,
 * and wires both panes to presenters, the event bus, the account listener and the reporter.
 * onCreate fixes the order: window flags, then views and forms in initContentView, then
 * parseIntent, which reads the launch URI or extras, builds EIntentParams and either starts an
 * asynchronous tab lookup or fills the tabs at once. Presenter results come back through the inner
 * CatalogFormListener and TabListCallback, which share LoadingHelper for delayed loading and error
 * handling. Page data changes and tab selection feed a debounced exposure report, and the ASR
 * methods post scroll and tab-select tasks onto the UI queue.
 */
package com.youku.tv.catalog.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tv.catalog.page.handlers.FocusStyleListener;
import app.tv.catalog.page.handlers.ActivityClickListener;
import app.tv.catalog.page.handlers.AccountStateListener;
import app.tv.catalog.page.handlers.ButtonNodeLoadTask;
import app.tv.catalog.page.handlers.ExposureReportTask;
import app.tv.catalog.page.handlers.TabScrollTask;
import app.tv.catalog.page.handlers.DelayedTabSelectTask;
import app.tv.catalog.page.handlers.IntentParamsTask;
import app.tv.catalog.page.handlers.ScrollUpTask;
import app.tv.catalog.page.handlers.ScrollDownTask;
import app.tv.catalog.page.handlers.ScrollToEndTask;
import app.tv.catalog.page.handlers.ScrollToTopTask;
import app.tv.catalog.page.handlers.FocusRestoreListener;
import app.tv.catalog.page.handlers.CatalogImageUser;
import app.catalog.ui.CatalogAdapter;
import app.catalog.model.CatalogNodeRef;
import catalog.form.CatalogPageForm;
import catalog.form.ProgramTabListForm;
import app.form.presenter.TabListPresenterImpl;
import app.form.presenter.DataPreLoader;
import app.form.presenter.FormRequestView;
import app.form.presenter.FormListView;
import app.form.presenter.ReportTracker;
import app.form.presenter.TabView;
import app.form.presenter.TabListView;
import app.catalog.cache.FilterDrawables;
import app.res.drawable3.DrawableRes2;
import app.res.drawable3.ViewIds;
import app.res.drawable3.LayoutIds;
import app.res.drawable3.StringIds;
import common.ui.topbar.settings.event.TopLineColorEvent;

import com.calbetra.agileplugin.redirect.Activity;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.asr.ASRManagerProvider;
import com.youku.android.mws.provider.asr.ASRManagerProviderProxy;
import com.youku.android.mws.provider.threadpool.AsyncTaskNet;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.tv.catalog.entity.ECatalog;
import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.catalog.entity.FilterInfoGroup;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.youku.tv.catalog.widget.RecyclerViewFrameLayout;
import com.youku.tv.catalog.widget.TabListViewLinearLayout;
import com.youku.tv.common.Config;
import com.youku.tv.common.MessageID;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.common.widget.ContainerRootLayout;
import com.youku.tv.resource.utils.ItemBackgroundUtil;
import com.youku.tv.resource.widget.YKEmptyView;
import com.youku.tv.resource.widget.YkEmptyViewCfg;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.form.impl.TopBarVariableForm;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.model.entity.page.EPageStyle;
import com.youku.uikit.reporter.ReportParam;
import com.youku.uikit.theme.Theme;
import com.youku.uikit.theme.entity.ETheme;
import com.youku.uikit.theme.interfaces.IETheme;
import com.youku.uikit.widget.topBar.TopBarViewCommon;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.perf.TimeLogFree;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the tab selection listener, the page-data listener and the report tracker at once, so
 * the forms and reporter call back into this one object; most state is kept in public fields that
 * the handler and task classes it passes itself to can reach.
 */
public class CatalogListActivity extends BaseActivity implements ProgramTabListForm.SelectionListener, CatalogPageForm.OnPageDataChangedListener, ReportTracker {
    private static final String TAG = "CatalogListActivity";
    private static final String NAME = "yingshi_list";

    /**
     * The other message ids are offsets from this base (+1 and +4), so all three stay distinct
     * from each other and are compared by value in handleMessage.
     */
    private static final int MSG_ID_NODE_PARAM = 0x15f93; // 90003
    private static final int MSG_ID_INTENT_PARAM = MSG_ID_NODE_PARAM + 1; // 90004
    private static final int MSG_ID_SHOW_LOADING = MSG_ID_NODE_PARAM + 4; // 90007

    /**
     * Taken from the isBackYingHome flag of the URI or extras, defaulting to false.
     */
    public boolean isBackYingHome = false;
    /**
     * Default true is overwritten in parseIntent from enableCache, and is passed to every
     * TabListPresenterImpl built here.
     */
    public boolean mEnableCache = true; // 当前是否使用缓存
    /**
     * Overwritten from hasSearch in parseIntent; prepareFormPresenter uses it to enable or disable
     * the tab list.
     */
    public boolean mIsSearch = true; // 当前是否支持搜索
    /**
     * Set when vip is "1" in the extras or, failing that, in the URI; switches the title to a logo
     * and applies VIP backgrounds and highlight.
     */
    public boolean mIsVipContent = false;
    /**
     * Set when assetType is "1"; forces a single tab named after tagName, default index 0, hidden
     * filter and node queries.
     */
    public boolean mIsVipTag;

    /**
     * Collects timing splits such as viewInit and postDataToUI; onCreate resets it after
     * parseIntent, and handleIntentParams dumps it to the log.
     */
    public TimeLogFree timeLog = new TimeLogFree("CatalogListActivity", "start");

    /**
     * Set only through TabListCallback.setPresenter; until then the delayed title/default-tab
     * messages and the load methods do nothing.
     */
    public TabView tabView = null;

    public String defaultPageName = "yingshi_list";
    public int defaultIndex = -2;
    public int tabIndex = -1;
    public int pendingTabIndex = -1;

    /**
     * Tab and item range of the last exposure report, so an overlapping range is not reported twice.
     */
    public int exposedTabIndex = -1;
    public int exposedFirst = -1;
    public int exposedLast = -1;

    /**
     * 保存启动时Activity的主线程的线程优先级，用于恢复
     */
    public int originalThreadPriority = 0;

    public String mCatalogName;

    public String mChannelId;

    public String mLogo = "";

    public EPageStyle mEPageStyle;

    /**
     * Launch timestamp read from the yk_prof_act_ts extra, 0 when absent; only logged here.
     */
    public long mPageStartTime;

    public ContainerRootLayout rootLayout;
    public TopBarVariableForm topBarForm;
    public ProgramTabListForm tabListForm;
    public CatalogPageForm catalogPageForm;

    public RecyclerViewFrameLayout rightArea;
    public YKEmptyView emptyView;

    public TextView titleView;
    public ImageView titleIcon;
    public TabListViewLinearLayout tabListLayout;
    public LinearLayout filterButton;
    public ImageView filterIcon;
    public TextView filterButtonText;

    public FormPresenterImpl formPresenter;
    /**
     * Built in initContentView before parseIntent runs, because parseIntent passes it to
     * DataPreLoader and prepareFormPresenter passes it to FormPresenterImpl.
     */
    public CatalogListActivity.CatalogFormListener formListener;

    /**
     * Created in parseIntent and lazily in resetTabSelection; each instance is given tabCallback
     * so its results reach this activity.
     */
    public TabView tabPresenter;
    public CatalogListActivity.TabListCallback tabCallback;

    public CatalogListActivity() {
    }

    /**
     * Filled by the toolbar button task; getListTopBarButton reports it only when non-empty.
     */
    public List<EButtonNode> topBarButtons = null;

    /**
     * ui 按钮请求的任务
     */
    public AsyncTaskNet toolBarTask;

    /**
     * EventBus 订阅者
     */
    public ActivityEventSubscriber eventSubscriber = new ActivityEventSubscriber(this);

    /**
     * Registered in onCreate and unregistered in onDestroy so login changes only reach a live
     * activity.
     */
    public Account.OnAccountStateChangedListener accountListener = new AccountStateListener(this);

    /**
     * Clears the current tab selection, building the presenter first if parseIntent has not;
     * nothing is hidden when no position is selected, so calling it twice is harmless.
     */
    public final void resetTabSelection() {
        if (tabPresenter == null) {
            tabPresenter = new TabListPresenterImpl(tabCallback, mEnableCache, timeLog, mCatalogName);
        }
        if (tabListForm.getSelectedPosition() != -1 || tabListForm.isPositionSelected()) {
            tabPresenter.hideTab(mChannelId);
            tabListForm.selectPosition(-1);
            tabListForm.setUserSelected(false);
        }
    }

    /**
     * Debounces exposure reporting: any pending report message is removed before a new delayed one
     * is sent, so a burst of page changes yields one report after the last of them.
     */
    public void sendExposureMessage() {
        removeMessages(MessageID.MSG_ID_EXPOSURE_ITEMS.id);
        sendMessage(MessageID.MSG_ID_EXPOSURE_ITEMS.id, null, MessageID.MSG_ID_EXPOSURE_ITEMS.delay);
    }

    /**
     * Raises the main thread priority while a tab page is scrolling and restores the value
     * captured in onCreate afterwards; the whole feature is switched off by Config, and any
     * failure from the system call is swallowed.
     */
    public final void changeMainThreadPriority(boolean isPriorityChanged) {
        if (!Config.ENABLE_CHANGE_MAIN_THREAD_PRIORITY) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d(TAG, "changeMainThreadPriority, not enabled");
            }
            return;
        }
        try {
            if (isPriorityChanged) {
                Process.setThreadPriority(Process.myTid(), Config.MAIN_THREAD_PRIORITY_ON_ANIM); // 改变
            } else {
                Process.setThreadPriority(Process.myTid(), originalThreadPriority); // 恢复
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Runs before super.onCreate because a window feature must be requested before any content is
     * attached; errors are logged and startup continues with the default window.
     */
    public final void setupWindow() {
        try {
            Activity.requestWindowFeature(this, Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Throwable e) {
            Log.e(TAG, "onCreate requestWindowFeature exception = ", e);
        }
    }

    /**
     * A released BACK key is offered to the page form first and stops here if it consumes it;
     * every other key still reaches the tab list, whose result is ignored, and then the normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (catalogPageForm != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (catalogPageForm.dispatchKeyEvent(keyEvent)) {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.i(TAG, "dispatchKeyEvent: keyEvent is consumed by catalogPageForm. event: " + keyEvent);
                }
                return true;
            }
        }
        if (tabListForm != null) {
            tabListForm.dispatchKeyEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Reads launch parameters from the data URI if present, else from extras, and stores the
     * channel id as intentId when non-empty, otherwise nodeId. It needs the forms and listeners
     * made in initContentView. When no catalog list was passed and the page is not a VIP tag, it
     * hands off to an asynchronous lookup and returns; otherwise it builds EIntentParams and shows
     * the tabs directly.
     */
    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String intentId;
        String nodeId;
        String defaultId;
        String tagname;
        boolean isFilter;
        String filterChannel;
        String catalog_str;
        ArrayList<ECatalog> catalogList = null;
        // A missing timestamp extra gives 0.
        mPageStartTime = intent.getLongExtra("yk_prof_act_ts", 0L);
        String vip = intent.getStringExtra("vip");
        // The extra vip flag is checked first; the URI's vip parameter below is consulted only
        // when this one is not "1".
        mIsVipContent = "1".equals(vip);
        if (mIsVipContent) {
            mLogo = intent.getStringExtra("logo");
            IETheme theme = Theme.getProxy().getTheme();
            if (theme != null && theme instanceof ETheme) {
                mEPageStyle = ((ETheme) theme).vipPageStyle;
            }
        }
        if (DebugConfig.isDebug()) {
            Log.i(TAG, "CatalogListActivity_pageStartTime:" + mPageStartTime);
        }
        Uri uri = intent.getData();
        if (null != uri) {
            // intent_id wins over nodeId for the channel id; nodeId is also tried with the
            // spelling nodeID when the first is empty.
            intentId = uri.getQueryParameter("intent_id");
            nodeId = uri.getQueryParameter("nodeId");
            if (TextUtils.isEmpty(nodeId)) {
                nodeId = uri.getQueryParameter("nodeID");
            }
            defaultId = uri.getQueryParameter("defaultId");
            tagname = uri.getQueryParameter("tagName");
            mIsVipTag = "1".equals(uri.getQueryParameter("assetType"));
            isBackYingHome = uri.getBooleanQueryParameter(
                    "isBackYingHome", false);
            isFilter = uri.getBooleanQueryParameter("isFilter", false);
            filterChannel = uri.getQueryParameter("filterChannel");
            mIsSearch = uri.getBooleanQueryParameter("hasSearch", true);
            mEnableCache = uri.getBooleanQueryParameter("enableCache", true);
            mCatalogName = uri.getQueryParameter("catalog_name");
            mChannelId = TextUtils.isEmpty(intentId) ? nodeId : intentId;

            // The URI carries the catalog JSON under catalog, while extras carry it under
            // catalog_str.
            catalog_str = uri.getQueryParameter("catalog");
            catalogList = parseCatalogList(catalog_str);
            if (!mIsVipContent) {
                mIsVipContent = TextUtils.equals(uri.getQueryParameter("vip"), "1");
                if (mIsVipContent) {
                    mLogo = uri.getQueryParameter("logo");
                    IETheme theme = Theme.getProxy().getTheme();
                    if (theme != null && theme instanceof ETheme) {
                        mEPageStyle = ((ETheme) theme).vipPageStyle;
                    }
                }
            }
        } else {
            intentId = intent.getStringExtra("intent_id");
            String nodeIdTmp = intent.getStringExtra("nodeId");
            nodeId = TextUtils.isEmpty(nodeIdTmp) ? intent.getStringExtra("nodeID") : nodeIdTmp;
            defaultId = intent.getStringExtra("defaultId");
            tagname = intent.getStringExtra("tagName");
            mIsVipTag = "1".equals(intent.getStringExtra("assetType"));
            isBackYingHome = getIntent().getBooleanExtra(
                    "isBackYingHome", false);
            isFilter = intent.getBooleanExtra("isFilter", false);
            filterChannel = intent.getStringExtra("filterChannel");
            mIsSearch = intent.getBooleanExtra("hasSearch", true);
            mEnableCache = intent.getBooleanExtra("enableCache", true);
            mCatalogName = intent.getStringExtra("catalog_name");
            mChannelId = TextUtils.isEmpty(intentId) ? nodeId : intentId;

            catalog_str = intent.getStringExtra("catalog_str");
            catalogList = parseCatalogList(catalog_str);
        }
        // The parsed list, possibly null, and the resolved channel id go to the preloader before
        // any tab is shown.
        DataPreLoader.setCatalogs(catalogList);
        DataPreLoader.preLoadWithIntent(intent, mChannelId, defaultId, formListener, mRaptorContext);

        // For a VIP page style, any pending top-line colour event is cancelled before posting the
        // new one, so only the latest colour is applied; an empty colour falls back to the top bar
        // default.
        if (mEPageStyle != null) {
            mRaptorContext.getEventKit().cancelPost(TopLineColorEvent.getEventType());
            String topLineColor = TextUtils.isEmpty(mEPageStyle.getTopLineColor()) ? TopBarVariableForm.DEFAULT_TOP_LINE_COLOR : mEPageStyle.getTopLineColor();
            TopLineColorEvent event = new TopLineColorEvent(topLineColor);
            mRaptorContext.getEventKit().post(event, false);
            EStyle eStyle = new EStyle();
            eStyle.s_data = mEPageStyle;
            catalogPageForm.applyStyle(eStyle);
        }

        if (DebugConfig.isDebug()) {
            Log.i(TAG, "parse Intent: "
                + "intenId: " + intentId + " "
                + "nodeId: " + nodeId + " "
                + "defaultId: " + defaultId + " "
                + "tagName: " + tagname + " "
                + "mIsVipTag: " + mIsVipTag + " "
                + "isBackYingHome: " + isBackYingHome + " "
                + "isFilter: " + isFilter + " "
                + "filterChannel: " + filterChannel + " "
                + "isSearch: " + mIsSearch + " "
                + "enableCache: " + mEnableCache + " "
                + "mCatalogName: " + mCatalogName + " "
                + "mChannelId: " + mChannelId + " "
                + "mIsVipContent: " + mIsVipContent + " "
                + "mEPageStyle: " + mEPageStyle + " "
                + "catalogStr: " + catalog_str
            );
        }

        // Page key, tab node id and the Channel report properties are set before the branch below,
        // so they hold whichever way loading proceeds.
        catalogPageForm.setPageKey(mChannelId);
        tabListForm.setNodeId(mChannelId);
        if (!TextUtils.isEmpty(mCatalogName)) {
            addReportExtraProperty("Channel_Name", mCatalogName);
        }
        addReportExtraProperty("Channel_Id", mChannelId);
        // A fresh presenter is made here even if resetTabSelection already created one.
        tabPresenter = new TabListPresenterImpl(tabCallback, mEnableCache, timeLog, mCatalogName);
        // True means an asynchronous intent or node lookup was started; its result arrives later
        // through TabListCallback and the delayed messages.
        if (tryLoadFromParams(intentId, nodeId, defaultId, catalogList)) {
            return;
        }

        // A non-empty filterChannel turns on the filter even when isFilter was false.
        if (!TextUtils.isEmpty(filterChannel)) {
            isFilter = true;
        }
        EIntentParams params = new EIntentParams();
        params.defaultId = defaultId;
        params.channelId = mChannelId;
        params.tagName = tagname;
        params.nodeList = catalogList;
        params.nodeName = mCatalogName;
        params.isFilter = isFilter;
        params.filterChannel = filterChannel;

        // A false result means the default tab id could not be resolved, and then no tab state or
        // empty view is shown.
        if (prepareFormPresenter(params)) {
            handleIntentParams(true, params);
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (isDestroyed()) {
            return;
        }
        super.handleMessage(message);
        // Posted 3 seconds after a cached node result; shows the title for the node id carried in
        // obj.
        if (CatalogListActivity.MSG_ID_NODE_PARAM == message.what) { // 90003
            String nodeId = (String) message.obj;
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "updateNodeParams " + nodeId);
            }
            if (tabView != null) {
                tabView.showTitle(nodeId);
            }
        } else if (CatalogListActivity.MSG_ID_INTENT_PARAM == message.what) { // 90004
            String intentId = (String) message.obj;
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "updateIntentParams " + intentId);
            }
            if (tabView != null) {
                tabView.showDefaultTab(intentId);
            }
        } else if (CatalogListActivity.MSG_ID_SHOW_LOADING == message.what) { // 90007
            // Clears any queued duplicate so the loading view is shown once per burst of
            // showLoading2 calls.
            removeMessages(MSG_ID_SHOW_LOADING);
            showLoading();
        } else if (message.what == MessageID.MSG_ID_EXPOSURE_ITEMS.id) {
            reportExposure();
        }
    }

    /**
     * initContentView must run before parseIntent, which uses the forms it creates. The thread
     * priority is captured before subscribing to scroll events, so a restore never uses the
     * initial 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupWindow();
        super.onCreate(savedInstanceState);
        initContentView();
        parseIntent();
        timeLog.reset();

        // 启动时，记录线程优先级
        originalThreadPriority = Process.getThreadPriority(Process.myTid());

        // 订阅事件
        mRaptorContext.getEventKit().subscribe(
                eventSubscriber, new String[]{EventDef.EventPageScrollState.getEventType()}, 1, false, 0
        );
        fetchToolBarData();
        // 帐号状态监听
        AccountProxy.getProxy().registerLoginChangedListener(accountListener);
    }

    /**
     * Undoes in reverse each registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消事件订阅
        mRaptorContext.getEventKit().unsubscribeAll(eventSubscriber);
        // 帐号状态监听
        AccountProxy.getProxy().unregisterLoginChangedListener(accountListener);
        // 释放 TopBarVariableForm
        if (topBarForm != null) {
            topBarForm.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "onPause mCatalogName: " + mCatalogName);
        }
        if (tabListForm != null) {
            tabListForm.onPause();
        }
        if (catalogPageForm != null) {
            catalogPageForm.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabListForm != null) {
            tabListForm.onResume();
        }
        if (catalogPageForm != null) {
            catalogPageForm.onResume();
        }
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "activity onResume, CatalogName: " + mCatalogName);
        }
    }

    /**
     * Focus rendering runs only between onStart and onStop, i.e. while the screen is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (rootLayout != null) {
            rootLayout.getFocusRender().start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (rootLayout != null) {
            rootLayout.getFocusRender().stop();
        }
    }

    /**
     * Creates the top bar, tab list form and page form and links them: the right area knows the
     * tab form, the page form uses it as parent, and this activity listens to both. The filter
     * button gets a focus scale only when the configured item scale exceeds 1.0.
     */
    public final void initContentView() {
        setContentView(LayoutIds.activity_catalog_list);
        rootLayout = (ContainerRootLayout) findViewById(ViewIds.root_view);
        TopBarViewCommon topView = (TopBarViewCommon) findViewById(ViewIds.myyingshi_top_toolbar);
        topBarForm = new TopBarVariableForm(mRaptorContext, rootLayout, topView, false);
        topBarForm.setRightFixedView(findViewById(ViewIds.filter_key_layout_container));
        topBarForm.enableTopLine(true);
        formListener = new CatalogListActivity.CatalogFormListener();
        tabCallback = new CatalogListActivity.TabListCallback();
        tabListForm = new ProgramTabListForm(mRaptorContext, rootLayout);
        tabListForm.onCreate();
        tabListForm.setSelectionListener(this);
        rightArea = (RecyclerViewFrameLayout) findViewById(ViewIds.right_area);
        rightArea.setProgramTablistForm(tabListForm);
        rightArea.setOnFocusChangeListener(new FocusRestoreListener(this));
        catalogPageForm = new CatalogPageForm(mRaptorContext, rootLayout, formListener);
        catalogPageForm.onCreate();
        catalogPageForm.setParentForm(tabListForm);
        catalogPageForm.setDataChangeListener(this);
        emptyView = (YKEmptyView) findViewById(ViewIds.nodata_lay_vs);
        emptyView.apply(YkEmptyViewCfg.createDefaultNothingCfg().setTitle(StringIds.catalog_list_no_data));
        titleView = (TextView) findViewById(ViewIds.yingshi_title);
        titleIcon = (ImageView) findViewById(ViewIds.title_icon);
        filterButton = (LinearLayout) findViewById(ViewIds.filter_btn);
        filterIcon = (ImageView) findViewById(ViewIds.filter_btn_icon);
        if (filterIcon != null) {
            filterIcon.setImageDrawable(FilterDrawables.getFilterDrawable(5));
        }
        tabListLayout = (TabListViewLinearLayout) findViewById(ViewIds.left_lay);
        tabListLayout.setRecyclerViewFrameLayout(rightArea);
        tabListLayout.setTabRecyclerView(tabListForm.getTabList());

        // 设置筛选菜单的焦点放大效果
        final FocusParams focusParams = new FocusParams();
        if (UIKitConfig.FUNC_ITEM_SCALE_VALUE > 1.0f) {
            focusParams.getScaleParam().enableScale(true);
            focusParams.getScaleParam().setScale(UIKitConfig.FUNC_ITEM_SCALE_VALUE, UIKitConfig.FUNC_ITEM_SCALE_VALUE);
        } else {
            focusParams.getScaleParam().enableScale(false);
        }
        focusParams.getSelectorParam().setAtBottom(true);
        FocusRender.setFocusParams(filterButton, focusParams);
        filterButtonText = (TextView) filterButton.findViewById(ViewIds.filter_btn_text);
        filterButton.setOnFocusChangeListener(new FocusStyleListener(this));
        filterButton.setOnClickListener(new ActivityClickListener(this));
        timeLog.addSplit("viewInit");
    }

    /**
     * Bridges FormPresenterImpl to the page form: the presenter's loader and raw results are
     * passed straight to catalogPageForm.
     */
    public class CatalogFormListener extends LoadingHelper implements FormListView {

        @Override
        public void setPresenter(FormRequestView dataLoader) {
            catalogPageForm.setDataLoader(dataLoader);
        }

        @Override
        public void showRawResult(Object result) {
            catalogPageForm.showPageData(result);
        }

    } // class CatalogFormListener

    /**
     * Bridges the tab presenter to the activity: it stores the presenter as tabView and turns its
     * results into UI updates or delayed messages.
     */
    public class TabListCallback extends LoadingHelper implements TabListView {

        @Override
        public void setPresenter(TabView tabView) {
            CatalogListActivity.this.tabView = tabView;
        }

        /**
         * The task is run through runOnUiThread so the view changes happen on the UI thread
         * whatever thread the presenter calls from.
         */
        @Override
        public void showIntentParams(EIntentParams params) {
            runOnUiThread(new IntentParamsTask(CatalogListActivity.this, params));
        }

        /**
         * Only cache hits are acted on. For example, a hit with isNodeType true sends
         * MSG_ID_NODE_PARAM carrying channelId after 3000 ms; a second hit within that time
         * removes the first message, so only the latest runs.
         */
        @Override
        public void showDefaultIntentParams(EIntentParams params) {
            if (params.isCacheHit) {
                int what = params.isNodeType ? MSG_ID_NODE_PARAM // 90003
                                             : MSG_ID_INTENT_PARAM; // 90004
                mMainHandler.removeMessages(what);
                Message message = mMainHandler.obtainMessage();
                message.what = what;
                message.obj = params.channelId;
                mMainHandler.sendMessageDelayed(message, 3000);
            }
        }

        /**
         * Once filter groups arrive they are applied to the page form, and the first form request
         * is made for the current channel using the form's filter keys.
         */
        @Override
        public void showFilterGroups(List<FilterInfoGroup> filterGroups) {
            catalogPageForm.setFilterGroups(filterGroups);
            formPresenter.requestFormData(true, -1, mChannelId, catalogPageForm.getFilterKeys(), "", 1, 60, null, "");
        }

    } // class TabListCallback

    /**
     * Shared base of both listeners; loading is shown only if a load lasts longer than the delay
     * in showLoading2.
     */
    private class LoadingHelper {

        /**
         * Removing the pending message means a load that finishes within 500 ms never shows the
         * loading view.
         */
        public void hideLoading() {
            if (mMainHandler != null) {
                mMainHandler.removeMessages(MSG_ID_SHOW_LOADING);
            }
            CatalogListActivity.this.hideLoading();
        }

        /**
         * Each call queues another delayed message; handleMessage removes queued duplicates when
         * the first fires, so bursts show loading once.
         */
        public void showLoading2() {
            if (mMainHandler != null) {
                mMainHandler.sendEmptyMessageDelayed(MSG_ID_SHOW_LOADING, 500);
            }
        }

        /**
         * A tab-node failure is handled like failed intent parameters, showing the empty view and
         * clearing page data; any other failure hides the empty view instead.
         */
        public void showError(Throwable t, boolean isTabNode) {
            if (t != null) {
                t.printStackTrace();
            }
            if (isTabNode) {
                handleIntentParams(false, null);
                catalogPageForm.clearPageData();
            } else {
                showEmptyState(false);
            }
        }

    }

    /**
     * Switches only from the opposite state: hiding acts when the empty view is VISIBLE and
     * showing when it is GONE, so an INVISIBLE empty view is left unchanged. The right area is
     * made unfocusable while empty so focus cannot land on hidden content.
     */
    public void showEmptyState(boolean isVisible) {
        if (emptyView.getVisibility() == View.VISIBLE && !isVisible) {
            emptyView.setVisibility(View.GONE);
            rightArea.setFocusable(true);
            catalogPageForm.getContentView().setVisibility(View.VISIBLE);
        } else if (emptyView.getVisibility() == View.GONE && isVisible) {
            emptyView.setVisibility(View.VISIBLE);
            catalogPageForm.clearPageData();
            catalogPageForm.getContentView().setVisibility(View.GONE);
            rightArea.setFocusable(false);
        }
    }

    /**
     * Holds the activity weakly, so the event subscription by itself does not keep a finished
     * activity reachable; events after collection are dropped.
     */
    private class ActivityEventSubscriber implements ISubscriber {

        /**
         * 指向 CatalogListActivity 的弱引用
         */
        public WeakReference<CatalogListActivity> activityRef;

        /**
         * 构造方法
         *
         * @param activity CatalogListActivity
         */
        public ActivityEventSubscriber(CatalogListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onEvent(Event event) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleEvent(event);
            }
        }
    }

    /**
     * 统一的事件处理入口
     *
     * @param event 事件
     */
    public final void handleEvent(Event event) {
        // Invalid events and those reaching a destroyed activity are logged and ignored.
        if ((event == null) || (!event.isValid())) {
            Log.w(TAG, "handleEvent failed: event is null or invalid");
            return;
        }

        if (isDestroyed()) {
            Log.w(TAG, "handleEvent failed: activity is destroyed");
            return;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "handleEvent: event = " + event.eventType);
        }

        String eventType = event.eventType;
        switch (eventType) {
            case "tabPage_scroll_state":
                // 非栈顶可视页面，不处理事件。
                if (!isOnForeground()) {
                    return;
                }
                // 处理 tab 页面滚动状态改变事件
                Object param = event.param;
                if (param != null) {
                    // The param is the scrolling flag: true raises thread priority for the scroll,
                    // false restores it.
                    boolean isPriorityChanged = (boolean) param;
                    changeMainThreadPriority(isPriorityChanged);
                    isScrollIng(isPriorityChanged);
                }
                break;
            default: break;
        }
    }

    /**
     * Updates report properties for the newly selected tab. Any real position clears the label
     * properties and page label; -1 keeps them. The control name joins catalog and tab, e.g.
     * catalog Movies and tab Action give yingshi_list_tab_Movies_Action.
     */
    @Override
    public void onSelected(int position) {
        if (tabListForm != null && tabListForm.getCurrentCatalog() != null) {
            addReportExtraProperty("Class_Name", tabListForm.getCurrentCatalog().name);
            addReportExtraProperty("Class_Id", tabListForm.getCurrentCatalog().id);
        }

        rightArea.clearFocusView();

        ConcurrentHashMap<String, String> map = getReportParam().extraProperties;
        if (position != -1) {
            map.remove("label_id");
            map.remove("label_name");
            catalogPageForm.setLabel("", "");
        }
        String strPosition = tabListForm.getCurrentCatalog() != null ? tabListForm.getCurrentCatalog().name : "";
        map.put("ControlName", "yingshi_list_tab_" + mCatalogName + "_" + strPosition);

        isScrollIng(false);
    }

    /**
     * Every page data change funnels into the debounced exposure report.
     */
    @Override
    public void onPageDataChanged() {
        sendExposureMessage();
    }

    /**
     * An empty list is reported as null, never as an empty list.
     */
    @Override
    public List<EButtonNode> getListTopBarButton() {
        if (topBarButtons != null && topBarButtons.size() > 0) {
            return topBarButtons;
        }
        return null;
    }

    /**
     * Collects the nodes of visible rows, first to last inclusive; e.g. first 3 and last 7 visit
     * five rows, skipping null nodes. Any exception is caught and the nodes gathered so far are
     * returned, so the result may be empty but is never null.
     */
    @Override
    public List<ENode> getItemDataInScreen() {
        List<ENode> nodeList = new ArrayList<ENode>();
        if (catalogPageForm != null && catalogPageForm.getContentView() != null) {
            RecyclerView contentView = (RecyclerView) catalogPageForm.getContentView();
            if (contentView != null) {
                try {
                    int firstVisiblePosition = contentView.getFirstVisiblePosition();
                    int lastVisiblePosition = contentView.getLastVisiblePosition();
                    CatalogAdapter adapter = (CatalogAdapter) contentView.getAdapter();
                    if (DebugConfig.isDebug()) {
                        Log.d(TAG, "getItemDataInScreen, first: " + firstVisiblePosition + ", last: " + lastVisiblePosition);
                    }
                    if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
                            ENode node = adapter.getDataList().get(position).node;
                            if (node != null) {
                                nodeList.add(node);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return nodeList;
    }

    /**
     * Returns tab names, not ids, in tab order, skipping null catalogs; empty when no tabs are
     * loaded.
     */
    @Override
    public List<String> getListTabData() {
        List<String> idList = new ArrayList<String>();
        if (tabListForm != null && tabListForm.getCatalogs() != null && tabListForm.getCatalogs().size() > 0) {
            for (int i = 0, size = tabListForm.getCatalogs().size(); i < size; i++) {
                ECatalog ecatalog = tabListForm.getCatalogs().get(i);
                if (ecatalog != null) {
                    if (DebugConfig.isDebug()) {
                        Log.d(TAG, "getListTabData=" + ecatalog.name);
                    }
                    idList.add(ecatalog.name);
                }
            }
        }
        return idList;
    }

    /**
     * The returned Bundle is always empty; the scroll by the ASR provider's height is posted to
     * run later, and nothing is posted when no provider is available.
     */
    @Override
    public Bundle prePageAsr() {
        Bundle bundle = new Bundle();
        ASRManagerProvider ASRManager = ASRManagerProviderProxy.getProxy();
        if (ASRManager != null) {
            int height = ASRManager.getASRScrollY();
            Log.d(TAG, "prePageAsr height=" + height);
            RecyclerView lv = getRecyclerView();
            post(new ScrollUpTask(this, lv, height));
        }
        return bundle;
    }

    @Override
    public Bundle nextPageAsr() {
        Bundle bundle = new Bundle();
        ASRManagerProvider ASRManager = ASRManagerProviderProxy.getProxy();
        if (ASRManager != null) {
            int height = ASRManager.getASRScrollY();
            Log.d(TAG, "nextPageAsr height=" + height);
            RecyclerView lv = getRecyclerView();
            post(new ScrollDownTask(this, lv, height));
        }
        return bundle;
    }

    /**
     * Unlike the paged variants, no provider is needed, so the scroll to top is always posted,
     * even when getRecyclerView returns null.
     */
    @Override
    public Bundle firstPageAsr() {
        Bundle bundle = new Bundle();
        Log.d(TAG, "firstPageAsr height=");
        RecyclerView lv = getRecyclerView();
        post(new ScrollToTopTask(this, lv));
        return bundle;
    }

    @Override
    public Bundle lastPageAsr() {
        Bundle bundle = new Bundle();
        Log.d(TAG, "lastPageAsr height=");
        RecyclerView lv = getRecyclerView();
        post(new ScrollToEndTask(this, lv));
        return bundle;
    }

    /**
     * Scrolls the tab list toward the label first and selects it 200 ms later, so selection runs
     * after the scroll task; an empty label or missing tab form does nothing.
     */
    @Override
    public Bundle selectTabASR(String nLabel) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "selectTabASR=" + nLabel);
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(nLabel) && tabListForm != null) {
            post(new TabScrollTask(this, nLabel));
            postDelayed(new DelayedTabSelectTask(this, nLabel), 200);
        }
        return bundle;
    }

    /**
     * A task already cancelled keeps its reference; fetchToolBarData replaces it regardless.
     */
    public final void cancelToolBarTask() {
        if (toolBarTask != null && !toolBarTask.isCancelled()) {
            toolBarTask.cancel(true);
            toolBarTask = null;
        }
    }

    /**
     * Runs the exposure task on the reporter's own thread rather than the UI thread.
     */
    public void reportExposure() {
        UTReporter.getGlobalInstance().runOnUTThread(new ExposureReportTask(this));
    }

    /**
     * Any earlier button request is cancelled first, so only the latest request remains referenced
     * in toolBarTask.
     */
    public final void fetchToolBarData() {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "fetchToolBarData");
        }
        cancelToolBarTask();
        toolBarTask = new ButtonNodeLoadTask(this, getApplicationContext());
        try {
            if (toolBarTask != null)
                toolBarTask.execute();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null unless the page content view is a RecyclerView; callers pass the result on
     * unchecked.
     */
    public final RecyclerView getRecyclerView() {
        if (catalogPageForm != null && catalogPageForm.getContentView() != null
                && catalogPageForm.getContentView() instanceof RecyclerView) {
            Log.d(TAG, "getRecyclerView height=");
            return (RecyclerView) catalogPageForm.getContentView();
        }
        return null;
    }

    @Override
    public String getPageName() {
        return NAME;
    }

    @Override
    public String getSpm() {
        return "a2o4r.12989165.0.0";
    }

    /**
     * Keeps only entries whose type is 1 or 2. An empty string returns null; invalid JSON at the
     * array level returns null, while a bad element stops parsing and keeps the entries read
     * before it. Example: [{"type":1},{"type":3}] yields one catalog.
     */
    public final ArrayList<ECatalog> parseCatalogList(String catalog_str) {
        ArrayList<ECatalog> catalogList = null;
        if (!TextUtils.isEmpty(catalog_str)) {
            try {
                JSONArray catalogJsonArray = new JSONArray(catalog_str);
                JSONObject catalogObject = null;
                catalogList = new ArrayList<ECatalog>();
                for (int i = 0, len = catalogJsonArray.length(); i < len; i++) {
                    catalogObject = catalogJsonArray.getJSONObject(i);
                    int catType = catalogObject.optInt("type", -1);
                    if (catType != 1 && catType != 2) {
                        continue;
                    }
                    catalogList.add(new ECatalog(catalogObject));
                }
            } catch (JSONException ex) {
                Log.e(TAG, "init uri: catalog json error!");
            }
        }
        return catalogList;
    }

    /**
     * Applies resolved parameters to the UI. It stops early when a specific defaultId could not be
     * found. The selected position becomes -1 for a non-VIP tag name, or when defaultId is "-1"
     * with the filter on; e.g. defaultId "-1", isFilter true gives -1. Title, logo and backgrounds
     * follow mIsVipContent; title text and filter visibility follow mIsVipTag.
     */
    public final void onIntentParamsReady(EIntentParams params) {
        int defaultValue = -1;
        defaultValue = resolveDefaultIndex(params);
        if (!TextUtils.equals(params.defaultId, "-1") && defaultValue < 0) {
            Log.w(TAG, "onIntentParamsReady, defaultIndex is invalid, ignore");
            return;
        }
        if ((!TextUtils.isEmpty(params.tagName) && !mIsVipTag)
                || (TextUtils.equals(params.defaultId, "-1")
                    && params.isFilter)) {
            defaultValue = -1;
        }
        boolean isFilter = params.isFilter;
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "onIntentParamsReady, "
                + "catalogName: " + mCatalogName
                + ", channelId:" + params.channelId
                + ", isFilter: " + isFilter
                + ", defaultIndex: " + defaultValue);
        }
        catalogPageForm.setFilterIds(params.tagName);
        catalogPageForm.setRefreshing(mIsVipTag);
        tabListForm.setSelectedPosition(defaultValue);
        tabListForm.setUseNodeQuery(mIsVipTag);

        if (mIsVipContent) {
            titleView.setVisibility(View.GONE);
            titleIcon.setVisibility(View.VISIBLE);
            tabListForm.setAdapterFocus(mIsVipContent);
            filterButton.setBackgroundDrawable(ItemBackgroundUtil.getItemBackgroundVIPTrans());
            if (TextUtils.isEmpty(mLogo)) {
                titleIcon.setImageResource(DrawableRes2.icon_filter_vip);
            } else {
                // With a logo URL the icon is loaded asynchronously and sized to the view; without
                // one a bundled VIP icon is used.
                ImageLoader.create(this).limitSize(titleIcon).load(mLogo).into(new CatalogImageUser(this)).start();
            }
            catalogPageForm.setVipHighlight(mIsVipContent);
        } else {
            filterButton.setBackgroundDrawable(ItemBackgroundUtil.getItemBackgroundCommonTrans());
        }

        if (mIsVipTag) {
            if (!mIsVipContent) {
                // A VIP tag page with no catalog name falls back to a fixed title.
                titleView.setText(TextUtils.isEmpty(mCatalogName) ? "已购" : mCatalogName);
            }
            tabListForm.setFilterVisible(false);
        } else {
            if (!mIsVipContent) {
                titleView.setText(mCatalogName);
            }
            tabListForm.setFilterVisible(isFilter);
        }
        // Focus goes to the tab list after it has been configured, whichever branch ran.
        tabListForm.requestFocus();
    }

    /**
     * Missing or empty node lists show the empty view instead of tabs; either way the timing split
     * is dumped and the Channel report properties are set.
     */
    public final void handleIntentParams(boolean success, EIntentParams params) {
        if (!success || params == null || params.nodeList == null || params.nodeList.size() == 0) {
            Log.e(TAG, "load intent params error!");
            showEmptyState(true);
        } else {
            onIntentParamsReady(params);
        }
        timeLog.addSplit("postDataToUI");
        timeLog.dumpToLog();
        addReportExtraProperty("Channel_Name", mCatalogName);
        addReportExtraProperty("Channel_Id", mChannelId);
    }

    /**
     * Only for non-VIP-tag pages with no catalog list: an intent id is tried first, then a node
     * id. Returning true tells parseIntent to stop, because tabs will come from the lookup. With
     * neither id present it returns false and parseIntent continues with the empty list.
     */
    public final boolean tryLoadFromParams(String intentId, String nodeId, String defaultId, List<ECatalog> catalogList) {
        if (!mIsVipTag && (catalogList == null || catalogList.size() == 0)) {
            if (DebugConfig.isDebug()) {
                Log.e(TAG, "parseIntentNew, catalogList is null in intent");
            }
            if (!TextUtils.isEmpty(intentId)) {
                loadIntentParams(intentId, defaultId);
                return true;
            } else if (!TextUtils.isEmpty(nodeId)) {
                loadNodeParams(nodeId, defaultId);
                return true;
            }
        }
        return false;
    }

    /**
     * VIP tag pages always select index 0; otherwise the preloader finds defaultId's index in the
     * node list, and a negative result means not found. Null params give -1.
     */
    public final int resolveDefaultIndex(EIntentParams params) {
        int ret = -1;
        if (params == null) {
            return ret;
        }
        if (mIsVipTag) {
            ret =  0;
        } else {
            ret = DataPreLoader.getDefaultIndex(params.nodeList, params.defaultId);
        }
        return ret;
    }

    /**
     * Rejects a defaultId other than "-1" that cannot be located, before touching the tab form.
     * For a VIP tag page it replaces params.nodeList with one catalog named after tagName, which
     * lets handleIntentParams pass its non-empty check.
     */
    public boolean prepareFormPresenter(EIntentParams params) {
        int defaultIndex = resolveDefaultIndex(params);
        if (!TextUtils.equals(params.defaultId, "-1") && defaultIndex < 0) {
            return false;
        }
        List<ECatalog> catalogList = params.nodeList;
        tabListForm.setTabListEnabled(mIsSearch);
        formPresenter = new FormPresenterImpl(formListener);
        formPresenter.setDataUrl(mCatalogName);
        formPresenter.setRaptorContext(mRaptorContext);
        tabListForm.setPresenter(formPresenter);
        if (mIsVipTag) {// 购买页面
            List<ECatalog> vipCatalogList = new ArrayList<ECatalog>();
            ECatalog ecatalog = new ECatalog();
            ecatalog.name = params.tagName;
            vipCatalogList.add(ecatalog);
            params.nodeList = vipCatalogList;
            tabListForm.setCatalogs(vipCatalogList);

        } else {
            tabListForm.setCatalogs(catalogList);
        }
        return true;
    }

    /**
     * Does nothing until a tab presenter has registered itself as tabView.
     */
    public final void loadNodeParams(String nodeId, String param) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "loadNodeParams " + nodeId);
        }
        if (tabView != null) {
            tabView.showSelectedTabWithValue(nodeId, param);
        }
    }

    public final void loadIntentParams(String intentId, String defaultId) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "loadIntentParams " + intentId);
        }
        if (tabView != null) {
            tabView.showTitleWithValue(intentId, defaultId);
        }
    }

    /**
     * Built lazily from the page name, e.g. yingshi_list_operation for the operation id and
     * click_yingshi_list for clicks.
     */
    @Override
    public ReportParam getReportParam() {
        if (mReportParam == null) {
            mReportParam = new ReportParam(getPageName(), getPageName() + "_operation",
                    "click_" + getPageName(), "exposure_" + getPageName(), "exposure_" + getPageName());
        }
        return mReportParam;
    }

    /**
     * UT PageProperties
     *
     * @return ConcurrentHashMap<String, String> page properties
     */
    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        // Starts from the base properties and adds channel details, plus class details when a tab
        // catalog is current.
        ConcurrentHashMap<String, String> map = super.getPageProperties();
        MapUtils.putValue(map, "Channel_Name", mCatalogName);
        MapUtils.putValue(map, "Channel_Id", mChannelId);

        if (tabListForm != null && tabListForm.getCurrentCatalog() != null) {
            MapUtils.putValue(map, "Class_Name", tabListForm.getCurrentCatalog().name);
            MapUtils.putValue(map, "Class_Id", tabListForm.getCurrentCatalog().id);
        }
        return map;
    }

    /**
     * Entries in the caller's map are added after the page properties, so on a key clash the
     * caller's value is the one reported.
     */
    @Override
    public void reportClickEvent(String eventId, ConcurrentHashMap<String, String> map) {
        ConcurrentHashMap<String, String> pageProperties = getPageProperties();
        if (map != null && !map.isEmpty()) {
            pageProperties.putAll(map);
        }
        UTReporter.getGlobalInstance().reportClickEvent(
                eventId, pageProperties, getPageName(), getTBSInfo()
        );
    }

    @Override
    public void reportExposureEvent(String eventId, ConcurrentHashMap<String, String> map) {
        ConcurrentHashMap<String, String> pageProperties = getPageProperties();
        if (map != null && !map.isEmpty()) {
            pageProperties.putAll(map);
        }
        UTReporter.getGlobalInstance().reportExposureEvent(
                eventId, pageProperties, getPageName(), getTBSInfo()
        );
    }

    /**
     * Returns the live extra property map that onSelected edits, not a copy.
     */
    @Override
    public ConcurrentHashMap<String, String> getReportParams() {
        return getReportParam().extraProperties;
    }

    @Override
    public void resetReportState() {
        reportPageLaunch(null);
    }

}
