/*
 * Shows one child-mode content tab page, set up from the query parameters of the launching
 * intent's URI. onHandleIntent parses the URI into channelId, extParams, display flags and
 * mRequestId. It then gives the tab id and params to the nested TabDataPresenter, refreshes the
 * top bar and title, and asks mNodePresenter to load the first page. Results come back through
 * onDataLoaded, which posts a TabDataTask to the UI thread, and handleData either passes real data
 * to the parent or shows the error view. initDependencies adds the presenter and this activity to
 * shared schedule and status managers, and deinitDependencies removes the same three
 * registrations. The static preload method builds the same node page request from a parameter map
 * before the page exists.
 */
package com.youku.child.tv.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.detail.callback.PlaybackCapabilities;
import app.core.context.SkinResources;
import BaseCore.StringIds;
import app.account.NetworkMonitor;
import app.core.mtop.MtopTask;
import app.analytics.ut.UtHelper;
import base.network.LimitBase;
import app.childmode.res.ResourceColors;
import app.childmode.res.DrawableIds;
import app.childmode.res.ViewIds;
import app.childmode.res.LayoutRes2;
import app.childmode.res.StringResources;
import home.request.HomeRequestFactory;
import child.home.ui.HomeLayout;
import child.home.ui.ItemRegister;
import child.home.ui.NodeParserRegister;
import child.lifecycle.AppConfig;
import app.spm.SpmConstants;
import app.special.refresh.SpecialRefreshManager;
import app.uikit.refresh.BaseRefreshHelper;
import app.schedule.DataScheduleHelper;
import app.router2.ComponentRouter;
import app.callback.StatusListener;
import app.callback.StatusChangeManager;
import app.preload.PreloadManager;
import app.preload.PreloadExecutor;
import preload.mtop.MtopPreloadResult;
import analytics.log.ReportContext;
import child.home.tasks.TabPageRefresher;
import child.home.tasks.TabDataTask;

import com.calbetra.agileplugin.redirect.LayoutInflater;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.router.ARouter;
import com.youku.child.tv.base.widget.AliceProgressBar;
import com.youku.child.tv.home.widget.HomeTopBar;
import com.youku.raptor.framework.data.DataProvider;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.presenter.NodePresenter;
import com.youku.tv.common.presenter.ViewContract;
import com.youku.tv.service.apis.child.IChildSpecialRefreshHelper;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.form.impl.TabPageForm;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderCommon;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.reporter.ReportParam;
import com.youku.uikit.utils.EntityUtil;
import com.youku.uikit.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Routed under the path "tab". isPlayable and isLiveStream, which answer for the implemented
 * capability interfaces, return values taken from the extParams flags languageFilter and
 * blacklistFilter.
 */
@ARouter(path = "tab")
public class ChildTabActivity extends ChildBusinessActivity implements LimitBase, PlaybackCapabilities
{
    /**
     * Node presenter whose server loads read tabId and extParams at call time, so setParams has to
     * run before a load for the request to target the current tab.
     */
    public static class TabDataPresenter extends NodePresenter
    {
        public TabDataPresenter(String uuid, String requestId, ViewContract contract)
        {
            super(uuid, requestId, contract);
        }

        public String tabId;

        public JSONObject extParams;

        public void setParams(String tabId, JSONObject extParams)
        {
            this.tabId = tabId;
            this.extParams = extParams;
        }

        @Override
        public String loadServerData(String requestID, String method)
        {
            // The arguments are ignored here: this overload always loads page 1 of module 0, using
            // the presenter's own mRequestId.
            return loadServerData(mRequestId, 1, 0, null, null);
        }

        @Override
        public String loadServerData(String requestID, int pageIndex, int moduleIdx, String moduleId, String token)
        {
            String data = null;
            long time = System.currentTimeMillis();
            // extParams may be null here; it is passed to the request builder either way.
            MtopTask<String> mtopRequest = HomeRequestFactory.buildNodePageRequest(tabId, pageIndex, extParams);
            // Only when extParams exists is the language flag set on the request, and a missing
            // "languageFilter" key counts as true; without extParams the request keeps whatever it
            // was built with.
            if(extParams != null)
            {
                boolean languageFilter = extParams.optBoolean("languageFilter", true);
                mtopRequest.setIncludeLanguage(languageFilter);
            }
            PreloadTask<MtopPreloadResult<String>> task = PreloadManager.createTask(mtopRequest);
            MtopPreloadResult<String> result = PreloadExecutor.getInstance().execSync2(task);
            // A null preload result leaves data null, so callers get null when nothing came back.
            if(null != result)
            {
                data = result.data;
            }
            // Timing is logged only in debug builds and measures wall-clock milliseconds,
            // including the time to build the request.
            if (AppConfig.DEBUG)
            {
                long cost = System.currentTimeMillis() - time;
                Log.d("TabPresenter","loadServerData cost:" + cost + "ms");
            }
            return data;
        }
    }

    /**
     * Built in initRefreshHelpers and released in deinitDependencies.
     */
    public SpecialRefreshManager refreshHelper;
    /**
     * Tab id parsed from the URI; "tabId" is preferred over "channelId".
     */
    public String channelId;
    public String channelName;
    /**
     * Taken from the extParams key "type". When set, the request id gains an extParams suffix and
     * the cache is ignored.
     */
    public String tabType;
    public String tagName;
    public JSONObject extParams;
    public String spmUrl;
    /**
     * Background URL captured in onStop and restored in onStart.
     */
    public String savedBackgroundUrl;

    public FontTextView titleView = null;
    public HomeTopBar topBar = null;
    public boolean disableTabTitle = false;
    public boolean enableFirstModuleTitle = false;
    public boolean disableBottomTip = false;
    public boolean disableTabSearch = false;
    public boolean formFocusFirst = false;

    /**
     * Both flags default to true and are overwritten only when extParams parses and carries the
     * matching key.
     */
    public boolean blacklistFilter = true;
    public boolean languageFilter = true;

    /**
     * Created lazily by getVideoHolder and destroyed in deinitDependencies only if it was created.
     */
    public IVideoHolder videoHolder;
    public TabDataPresenter dataPresenter;
    /**
     * Created with this activity at construction; it is added to and removed from
     * StatusChangeManager in the dependency init and deinit methods.
     */
    public StatusListener contentListener = new TabPageRefresher(this);

    /**
     * Builds preload tasks from a launch parameter map before the page is created, and never runs
     * them. For example, a map {tabId: "x"} with TYPE_MTOP gives one task requesting page 1 of tab
     * "x" without extParams.
     */
    @Keep
    public static PreloadTask[] preload(Map<String, String> params, @PreloadType int... preloadTypes)
    {
        ArrayList<PreloadTask> tasks = new ArrayList<>();
        for(int type : preloadTypes)
        {
            // Only TYPE_MTOP builds a request, and only when the params name a channel or
            // tab; other types are skipped, so the result may be an empty array.
            if(type == PreloadType.TYPE_MTOP && params != null && (params.containsKey("channelId") || params.containsKey("tabId")))
            {
                // The order here is channelId first, falling back to tabId when it is empty, which
                // is the reverse of the order used by parseQueryParams.
                String tabId = params.get("channelId");
                if(TextUtils.isEmpty(tabId))
                {
                    tabId = params.get("tabId");
                }
                String extString = params.get("extParams");
                JSONObject extParams = null;
                if(!TextUtils.isEmpty(extString))
                {
                    try
                    {
                        extParams = new JSONObject(extString);
                    }
                    catch (Exception e)
                    {
                        // Malformed extParams JSON is dropped, so the request is still built, just
                        // without extra params or the language flag.
                        extParams = null;
                    }
                }
                // Page index 1 matches the first page that TabDataPresenter loads through its
                // two-argument overload.
                MtopTask<String> mtopRequest = HomeRequestFactory.buildNodePageRequest(tabId, 1, extParams);
                if(extParams != null)
                {
                    boolean languageFilter = extParams.optBoolean("languageFilter", true);
                    mtopRequest.setIncludeLanguage(languageFilter);
                }
                PreloadTask<MtopPreloadResult<String>> task = PreloadManager.createTask(mtopRequest);
                tasks.add(task);
            }
        }
        // Typed zero-length array; with no matching types the caller gets an empty array, never
        // null.
        return tasks.toArray(new PreloadTask[0]);
    }

    // Gives helper classes outside this activity access to the current request id
    public static String getRequestId(ChildTabActivity activity)
    {
        return activity.mRequestId;
    }

    /**
     * True whenever no form has been set yet; once a form exists, only when formFocusFirst came
     * from the URI or from the simple style.
     */
    @Override
    public boolean shouldRequestFocus()
    {
        // The page's first form takes the focus, also from the top bar that held it while the data was on its way.
        return formFocusFirst || mTabPageForm == null;
    }

    @Override
    public String getErrorMessage()
    {
        // Star detail tabs get their own empty-page text; every other type shares the generic one.
        if(TextUtils.equals(tabType, "starDetail")){
            return getString(StringResources.child_star_empty);
        }
        return getString(StringResources.child_page_empty);
    }

    /**
     * A new node is built on each call with fixed id, icon, spm and uri strings; only the name is
     * localized.
     */
    public final EButtonNode createFilterButton()
    {
        EButtonNode filter = new EButtonNode();
        filter.id = "4006";
        filter.picUrl = "top_bar_icon_filter";
        filter.focusPicUrl = "top_bar_icon_filter";
        filter.enableShow = "1";
        filter.name = getString(StringIds.child_top_button_filter);
        filter.spm = "a2h57.tab_topnav.1_1.";
        filter.uri = "child_catalog";
        return filter;
    }

    public final EButtonNode createSearchButton()
    {
        EButtonNode search = new EButtonNode();
        search.id = "4000";
        search.picUrl = "top_bar_icon_search";
        search.focusPicUrl = "top_bar_icon_search";
        search.enableShow = "1";
        search.name = getString(StringIds.child_top_button_search);
        search.spm = "a2h57.tab_topnav.1_1.";
        search.uri = "search";
        return search;
    }

    /**
     * Inflates and adds the title only once. Failures are only logged, which is why updateTitle
     * and onTabContentOffset check titleView for null.
     */
    public final void createTitleView()
    {
        try
        {
            if (titleView == null)
            {
                View view = LayoutInflater.inflate(getLayoutInflater(), LayoutRes2.child_tab_page_title, null);
                titleView = (FontTextView)view.findViewById(ViewIds.title);
                // Not focusable, so remote-control focus moves pass over the title.
                titleView.setFontType(1);
                titleView.setFocusable(false);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mRootView.addView(view, lp);
            }
        }
        catch (Exception e)
        {
            Log.w("ChildTabActivity", "createTitleView fail", e);
        }
    }

    /**
     * The container is inflated against mRootView for its layout params but not attached, then
     * added explicitly; setTabActivity gives the bar a reference back to this activity.
     */
    public final void createTopBar()
    {
        try
        {
            if (topBar == null)
            {
                overlayView = LayoutInflater.inflate(getLayoutInflater(), LayoutRes2.child_tab_top_container, mRootView, false);
                topBar = (HomeTopBar)overlayView.findViewById(ViewIds.child_tab_shortcuts);
                mRootView.addView(overlayView);
                topBar.setTabActivity(this);
            }
        }
        catch (Exception e)
        {
            Log.w("ChildTabActivity", "createTopBar fail", e);
        }
    }

    /** The channel this tab page shows. */
    public String getCurrentTabId() {
        return channelId;
    }

    public String getTabType()
    {
        return tabType;
    }

    public String getTagName()
    {
        return tagName;
    }

    /**
     * A fresh list is built on each call, search first and then filter, which is the order
     * bindData receives.
     */
    public List<EButtonNode> getTopButtons()
    {
        ArrayList<EButtonNode> buttons = new ArrayList<EButtonNode>();
        EButtonNode search = createSearchButton();
        buttons.add(search);
        EButtonNode filter = createFilterButton();
        buttons.add(filter);
        return buttons;
    }

    /**
     * Needs mRaptorContext and mNodePresenter from the parent, so it runs from initDependencies
     * after super. If no delegate service is registered, or it returns null, no extra subscribers
     * are added.
     */
    public final void initRefreshHelpers(){
        refreshHelper = new SpecialRefreshManager(mRaptorContext, mNodePresenter);
        refreshHelper.setListener(this);
        IChildSpecialRefreshHelper refreshHelperDelegate = (IChildSpecialRefreshHelper)ComponentRouter.getInstance().getService(com.calbetra.agileplugin.redirect.Class.getSimpleName(IChildSpecialRefreshHelper.class));
        if(refreshHelperDelegate != null){
            ArrayList<BaseRefreshHelper> helpers = refreshHelperDelegate.createRefreshHelpers(mRaptorContext);
            if(helpers != null){
                for(BaseRefreshHelper r : helpers){
                    refreshHelper.addSubscriber(r);
                }
            }
        }
    }

    /**
     * A null or empty channelName clears the text. Visibility follows disableTabTitle, and the
     * header height from the URI is applied even when no title view exists.
     */
    public final void updateTitle()
    {
        String title = channelName;
        if(titleView != null)
        {
            if(!TextUtils.isEmpty(title))
            {
                titleView.setText(title);
            }
            else
            {
                titleView.setText("");
            }
            if (disableTabTitle)
            {
                titleView.setVisibility(View.GONE);
            }
            else
            {
                titleView.setVisibility(View.VISIBLE);
            }
        }
        setHeadEmptyHeightDP(mHeadEmptyHeightDP);
    }

    /**
     * Copies "spm-url" from the page properties into the tracking info as its spm-from. Nothing
     * changes when the key is absent or there is no tracking spm object.
     */
    public final void updateSpmFrom()
    {
        Map<String, String> map = getPageProperties();
        if(map != null && map.containsKey("spm-url"))
        {
            String spmUrl= map.get("spm-url");
            if (mTbsInfo != null && mTbsInfo.getSpm() != null)
            {
                mTbsInfo.getSpm().setSpmFrom(spmUrl);
            }
        }
    }

    /**
     * When search is enabled, the buttons are rebound on each call; when disabled, the whole bar
     * is hidden without rebinding.
     */
    public void updateTopBar()
    {
        if(topBar != null)
        {
            if (disableTabSearch)
            {
                topBar.setVisibility(View.GONE);
            }
            else
            {
                topBar.setVisibility(View.VISIBLE);
                topBar.bindData(getTopButtons());
            }
        }
    }

    /**
     * Undoes the three registrations made in initDependencies, in addition to releasing the
     * refresh manager and the lazily made video holder.
     */
    @Override
    public void deinitDependencies()
    {
        super.deinitDependencies();
        DataScheduleHelper.getInstance().removeCacheListener(dataPresenter);
        DataScheduleHelper.getInstance().removeScheduleListener(this);
        StatusChangeManager.getInstance().removeListener(contentListener);
        if(refreshHelper != null)
        {
            refreshHelper.release();
        }
        if(videoHolder != null)
        {
            videoHolder.destroy();
        }
    }

    @Override
    public void doActionOnDestroy(){
        super.doActionOnDestroy();
        // The cache key uses the page name and the current mRequestId, the same pair the presenter
        // was created with.
        DataProvider.getGlobalInstance().removeMemCache(DataProvider.getCacheKey("child_tab", mRequestId));
    }

    @Override
    public ReportParam getReportParam()
    {
        // Created once and then reused for every later call.
        if(mReportParam == null)
        {
            mReportParam = new ReportParam("child_tab", "child_tab_operation", "click_child_tab", "exp_child_tab", "exp_child_tab");
        }
        return mReportParam;
    }

    @Override
    public String getPageName()
    {
        return "child_tab";
    }

    /**
     * The first page node's spm is used only if it passes the address check. Otherwise, for
     * example with no node or an invalid value, the result is "a2h57.child_tab.0.0".
     */
    @Override
    public String getSpm()
    {
        String spm = null;
        if(mFirstPageNode != null)
        {
            if (mFirstPageNode.report != null)
            {
                spm = mFirstPageNode.report.getSpm();
                if (!SpmConstants.isValidAddress(spm))
                {
                    spm = null;
                }
            }
        }
        if(spm == null)
        {
            spm = String.format("a2h57.%s.0.0", "child_tab");
        }
        return spm;
    }

    /**
     * A single holder is shared by every module; the module index and video id are not used.
     */
    @Override
    public IVideoHolder getVideoHolder(int moduleIndex, String videoId)
    {
        if (videoHolder == null)
        {
            videoHolder = new VideoHolderCommon(getRaptorContext());
            videoHolder.setNeedShowMediaCenterInfo(false, false);
        }
        return videoHolder;
    }

    @Override
    public void handleData(int total, ENode node)
    {
        // Nothing at all to show: handled below as empty data, which shows the error view,
        // finishes layout and hides loading.
        if (total <= 0 && node == null)
        {
            Log.w("ChildTabActivity", "Cannot update tab page with no data");
        }

        if (total > 0 && node != null)
        {
            super.handleData(total, node);
        }
        else
        {
            Log.w("ChildTabActivity", "handleData fail, home data is empty");
            // With missing data, the error view appears only for a total of 0 or 1 and only when
            // no form content is shown. For example, total 5 with a null node skips the error view
            // but still finishes layout.
            if(total <= 1)
            {
                if(mTabPageForm == null || mTabPageForm.isEmpty())
                {
                    showErrorView();
                }
            }
            // Layout completion is reported even without data, so anything waiting on this request
            // id is not left pending.
            onTabPageLayoutDone(mRequestId);
        }
        // Runs in both branches, so loading is hidden whether or not the data was usable.
        hideLoading();
    }

    @Override
    public void initContentView()
    {
        // super runs first so mRootView exists before the title and top bar are added. The bar is
        // added after the title, so it is drawn above it.
        super.initContentView();
        createTitleView();
        createTopBar();
    }

    @Override
    public void initDependencies()
    {
        super.initDependencies();
        // spmUrl is read before updateSpmFrom because getPageProperties falls back to it for
        // "spm-url".
        spmUrl = (String)ReportContext.getProperties().get("spm-url");
        updateSpmFrom();
        mBackgroundManager.setDefaultBackgroundResId(DrawableIds.child_skin_bg_page_common);
        // Parsers, components and items are registered before the presenter exists and before
        // onHandleIntent triggers any load.
        NodeParserRegister.registerModuleParsers(mRaptorContext.getNodeParserManager());
        HomeLayout.registerComponents(mRaptorContext, false);
        ItemRegister.registerItems(mRaptorContext);
        initRefreshHelpers();
        // Created with the request id known at this point; onHandleIntent later replaces the id
        // and sets the tab params.
        dataPresenter = new TabDataPresenter("child_tab", mRequestId, this);
        DataScheduleHelper.getInstance().addCacheListener(dataPresenter);
        DataScheduleHelper.getInstance().addScheduleListener(this);
        StatusChangeManager.getInstance().addListener(contentListener);
        boolean isOnline = NetworkMonitor.isConnected();
        // When there is no connection, message 4001 is posted to the main handler;
        // onNetworkChanged reloads once a live connection arrives.
        if(!isOnline)
        {
            mMainHandler.sendEmptyMessage(4001);
        }
    }

    @Override
    public boolean isFirstModuleTitleEnabled(){
        return enableFirstModuleTitle;
    }

    @Override
    public void onChangeBackground(String url, ENode node)
    {
        TabPageForm form = mTabPageForm;
        ENode focusedNode = node;
        // With no form, the given node is passed through unchanged. The url argument is always
        // forwarded as given; only the node is chosen here.
        if(form != null)
        {
            // Prefer the focused module's wallpaper, then the second module's, else the given node
            View focusChild = form.getContentView().getFocusedChild();
            if(focusChild instanceof Item)
            {
                focusedNode = ((Item)focusChild).getData();
            }
            else
            {
                focusedNode = null;
            }
            if(TextUtils.isEmpty(EntityUtil.getWallpaperWithNode(focusedNode)))
            {
                View secondModule = form.getContentView().getChildAt(1);
                if(secondModule instanceof Item)
                {
                    focusedNode = ((Item)secondModule).getData();
                    if(TextUtils.isEmpty(EntityUtil.getWallpaperWithNode(focusedNode)))
                    {
                        focusedNode = node;
                    }
                }
                else
                {
                    focusedNode = node;
                }
            }
        }
        if (AppConfig.DEBUG)
        {
            Log.d("ChildTabActivity", "onChangeBackground:"+focusedNode+" bgUrl:"+EntityUtil.getWallpaperWithNode(focusedNode));
        }
        super.onChangeBackground(url, focusedNode);
    }

    @Override
    public void onDataLoaded(final int total, final ENode node)
    {
        if (AppConfig.DEBUG)
        {
            Log.d("ChildTabActivity", "onTabPageLoaded:"+total+" data:"+node);
        }
        // Total and node are handed to TabDataTask, which runs on the UI thread.
        runOnUiThread(new TabDataTask(this, total, node));
    }

    /**
     * Runs for the creating intent and later ones. URI data is parsed only when present; without
     * it, the previous mRequestId and params are reused for the reload.
     */
    @Override
    public void onHandleIntent(Intent intent, boolean onCreate)
    {
        Log.i("ChildTabActivity", "onHandleIntent: " + intent + ", fromOnCreate: "+ onCreate);
        if (intent != null && intent.getData() != null)
        {
            Uri uri = intent.getData();
            parseQueryParams(uri);
        }

        if(!TextUtils.isEmpty(mRequestId))
        {
            // The presenter gets the new request id and tab params before updateTabPageData, so
            // the load targets the newly parsed tab.
            dataPresenter.setRequestId(mRequestId);
            dataPresenter.setParams(channelId, extParams);
            updateTopBar();
            updateTitle();
            updateTabPageData(mRequestId);
        }
        else
        {
            // An empty request id, for example from a URI with neither "tabId" nor "channelId",
            // leads straight to the error view with no load.
            showErrorView();
        }
    }

    @Override
    public void onNetworkChanged(boolean connected, boolean history)
    {
        // Reloads only on a fresh connection event, not when the history flag is set.
        if(connected && !history)
        {
            updateTabPageData(mRequestId);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        if(!TextUtils.isEmpty(savedBackgroundUrl)){
            mBackgroundManager.changeBackground(savedBackgroundUrl);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The current background is saved here so onStart can restore it after the page returns.
        savedBackgroundUrl = mBackgroundManager.getCurrentBackground();
    }

    @Override
    public void onTabContentOffset(String requestTabId, boolean isContentChildOnTop)
    {
        super.onTabContentOffset(requestTabId, isContentChildOnTop);
        if(titleView != null && !disableTabTitle)
        {
            // The title hides while content is scrolled to the top, unless it is already disabled;
            // the logos follow the opposite state.
            titleView.setVisibility(isContentChildOnTop ? View.GONE : View.VISIBLE);
        }
        showOrHideLogos(!isContentChildOnTop);
    }

    /**
     * Mirrors the extParams "languageFilter" flag, which is true unless extParams sets it
     * otherwise.
     */
    @Override
    public boolean isPlayable()
    {
        return languageFilter;
    }

    /**
     * The bottom tip follows disableBottomTip and needs at least two modules; it is only set when
     * the parent actually holds a form.
     */
    @Override
    public boolean setPageForm(TabPageForm form)
    {
        boolean ret = super.setPageForm(form);
        if(mTabPageForm != null)
        {
            mTabPageForm.setEnableBottomTip(!disableBottomTip);
            mTabPageForm.setMinModuleNumShowBottomTip(2);
        }
        return ret;
    }

    /**
     * channelName is filled from the report's "channel_name" only when the URI gave no tabName,
     * and the title is refreshed only if a non-empty name is found.
     */
    @Override
    public boolean setTabPageData(String requestTabId, ENode node, boolean cleanOld)
    {
        boolean ret = super.setTabPageData(requestTabId, node, cleanOld);
        if(TextUtils.isEmpty(channelName) && node != null && node.report != null)
        {
            if(node.report.getMap() != null)
            {
                channelName = node.report.getMap().get("channel_name");
                if(!TextUtils.isEmpty(channelName))
                {
                    updateTitle();
                }
            }
        }
        return ret;
    }

    /**
     * The argument is a request id; callers pass mRequestId. Loading stays visible until
     * handleData hides it.
     */
    @Override
    public void updateTabPageData(String tabId)
    {
        hideErrorView();
        showLoading();
        if(mNodePresenter != null)
        {
            mNodePresenter.asyncUpdateFirstPage(tabId);
        }
    }

    /**
     * True only when extParams explicitly sets "blacklistFilter" to false.
     */
    @Override
    public boolean isLiveStream()
    {
        return !blacklistFilter;
    }

    /**
     * For example, tabId=123 with extParams {"type":"a"} gives request id "123_" plus the
     * extParams hash and forces ignoring the cache; without a type, the request id is just "123".
     */
    public void parseQueryParams(@NonNull Uri uri)
    {
        String tabName = uri.getQueryParameter("tabName");
        String headEmptyStr = uri.getQueryParameter("headEmpty");
        String extParamsStr = uri.getQueryParameter("extParams");
        String style = uri.getQueryParameter("style");
        disableTabTitle = uri.getBooleanQueryParameter("disableTabTitle", false);
        disableTabSearch = uri.getBooleanQueryParameter("disableTabSearch", false);
        formFocusFirst = uri.getBooleanQueryParameter("formFocusFirst", false);
        enableFirstModuleTitle = uri.getBooleanQueryParameter("enableFirstModuleTitle", false);
        // Sets the cache flag from the URI first; a typed tab later forces it to true regardless.
        setForceIgnoreCache(uri.getBooleanQueryParameter("ignoreCache", false));
        channelId = uri.getQueryParameter("tabId");
        if (TextUtils.isEmpty(channelId))
        {
            channelId = uri.getQueryParameter("channelId");
        }
        // If extParams fails to parse, extParams, tabType and the two filters keep their previous
        // values.
        if (!TextUtils.isEmpty(extParamsStr))
        {
            try
            {
                extParams = new JSONObject(extParamsStr);
                tabType = extParams.optString("type", null);
                blacklistFilter = extParams.optBoolean("blacklistFilter", true);
                languageFilter = extParams.optBoolean("languageFilter", true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(headEmptyStr))
        {
            try
            {
                // A non-numeric headEmpty falls back to getHeadEmptyHeightDP(); an absent one
                // leaves the previous height.
                mHeadEmptyHeightDP = Integer.parseInt(headEmptyStr);
            }
            catch (Exception e)
            {
                mHeadEmptyHeightDP = getHeadEmptyHeightDP();
            }
        }
        // Overwritten even when tabName is null, which lets setTabPageData fill it from the report
        // later.
        channelName = tabName;
        if (!TextUtils.isEmpty(tabType))
        {
            setForceIgnoreCache(true);
            mRequestId = channelId + "_" + (extParams != null ? extParams.hashCode() : "");
        }
        else
        {
            mRequestId = channelId;
        }
        // The simple style hides title and search, drops the header space and focuses the form first
        if (TextUtils.equals(style, "simple"))
        {
            disableTabTitle = true;
            disableTabSearch = true;
            mHeadEmptyHeightDP = 0;
            formFocusFirst = true;
        }
        // Read last, so it is not affected by the style override above.
        tagName = uri.getQueryParameter("tagName");
    }

    @Override
    public boolean forceEnableBackground()
    {
        return true;
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties()
    {
        // The defaults are put first and the first page report map is merged after them. spm and
        // spm-cnt then both get the getSpm value.
        ConcurrentHashMap<String, String> map = super.getPageProperties();
        UtHelper.fillFromIntent(map, getIntent());
        MapUtils.putValue(map, "type", "unknown");
        MapUtils.putValue(map, "channelId", channelId == null ? "" : channelId);
        MapUtils.putValue(map, "channelType", tabType == null ? "" : tabType);

        if(mFirstPageNode != null && mFirstPageNode.report != null)
        {
            MapUtils.putMap(map, mFirstPageNode.report.getMap());
        }
        String spm = getSpm();
        map.put("spm", spm);
        map.put("spm-cnt", spm);
        // "spm-url" comes from spm_key, else from from_page, else from the spmUrl captured in
        // initDependencies; with none of these, it stays as the parent set it.
        if(map.containsKey("spm_key"))
        {
            map.put("spm-url", map.get("spm_key"));
        }
        else if(map.containsKey("from_page"))
        {
            map.put("spm-url", map.get("from_page"));
        }
        else if(!TextUtils.isEmpty(spmUrl))
        {
            map.put("spm-url", spmUrl);
        }

        return map;
    }

    @Override
    public void onLoadingViewCreated(View loadingView)
    {
        // Only star detail tabs make the progress bar background transparent; other types keep the
        // default loading view.
        if(TextUtils.equals(tabType, "starDetail") && loadingView != null){
            AliceProgressBar progressBar = (AliceProgressBar)loadingView.findViewById(ViewIds.aliceProgressBar);
            if(progressBar != null){
                 progressBar.setViewGroupBackground(SkinResources.getColor(ResourceColors.color_transparent));
            }
        }
    }
}
