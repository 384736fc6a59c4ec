/*
 * Builds a two-column TV page: a vertical tab list on the left and the selected tab's page on the
 * right. onCreate lays out the views, creates the model and the presenters through overridable
 * factories, reads the page id and asks the tab-list presenter for the tabs. Each presenter loads
 * on a thread pool, holds the activity only weakly and posts its result back to the main thread,
 * where showTabList or showRightContent binds it. A tab-changed event starts a new page load, and
 * the destroy calls in onDestroy cut the presenters' link to the activity, so late results are
 * dropped.
 */
package com.youku.pagecontainer.vertical;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.pagecontainer.vertical.bean.BizENodeOutDo;
import com.youku.pagecontainer.vertical.mvp.ILeftTabListModel;
import com.youku.pagecontainer.vertical.mvp.ILeftTabListPresenter;
import com.youku.pagecontainer.vertical.mvp.IRightContentPresenter;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.activity.PageActivity;
import com.youku.tv.common.mtop.MTop;
import com.youku.tv.common.mtop.MTopAPI;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.form.impl.BaseListForm;
import com.youku.uikit.form.impl.TabListVerticalForm;
import com.youku.uikit.form.impl.TabPageForm;
import com.youku.uikit.model.entity.ETabNode;
import com.youku.uikit.model.parser.PageNodeParser;

import java.lang.ref.WeakReference;
import java.util.List;

import app.cashier.mtop.ModuleNodesRequest;

/**
 * A page container with the tab list on the left and the page of the selected tab on the right.
 * The tabs are the server's tab list of the container page (the "pageId" of the launch uri, else
 * the page name); a tab's page is the server's page of that tab id. The presenters and the model
 * are the ones below unless a subclass makes its own.
 */
public class MultiContainerVerticalActivity<LP extends ILeftTabListPresenter, RP extends IRightContentPresenter,
        LM extends ILeftTabListModel> extends PageActivity {
    /**
     * Log tag shared by the activity and by its nested model and presenters.
     */
    public static final String TAG = "MultiContainerVertical";

    public LM mTabListModel;
    public LP mTabListPresenter;
    public RP mRightPresenter;
    /**
     * Created in initContentView. focusSearch, showTabList and showRightContent all use it, so
     * they rely on initContentView having run.
     */
    public BaseListForm mTabListForm;
    public FrameLayout mTabListContainer;
    /**
     * Holds the tab page form built by createTabPageForm; its focusSearch override sends LEFT to
     * the tab list.
     */
    public FrameLayout mRightContainer;
    /**
     * Set once in onCreate from readPageId and passed to the tab-list load.
     */
    public String mPageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate may already have finished the activity; returning here skips building
        // views and starting loads for it.
        if (isFinishing()) {
            return;
        }
        initContentView();
        initDependencies();
        // The factories run in this order because the tab-list presenter takes the model.
        // Subclasses may override any of them to supply their own types.
        mTabListModel = createTabListModel();
        mTabListPresenter = createTabListPresenter(mTabListModel);
        mRightPresenter = createRightPresenter();
        mPageId = readPageId();
        // In this class, hideLoading is called only on the error paths; a successful page goes to
        // setTabPageData.
        showLoading();
        // Starts the asynchronous load, whose result reaches showTabList on the main thread.
        mTabListPresenter.loadTabList(mPageId);
    }

    @Override
    public void onDestroy() {
        // The null checks cover an activity that was finished during super.onCreate, where the
        // presenters were never created.
        if (mTabListPresenter != null) {
            mTabListPresenter.destroy();
        }
        if (mRightPresenter != null) {
            mRightPresenter.destroy();
        }
        deinitDependencies();
        super.onDestroy();
    }

    public String readPageId() {
        // For example, a launch uri with the query pageId=123 gives 123. No intent, no data, an
        // opaque uri or an empty pageId all fall back to getPageName. The isHierarchical check is
        // needed because Uri.getQueryParameter throws on an opaque uri.
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        String pageId = uri != null && uri.isHierarchical() ? uri.getQueryParameter("pageId") : null;
        return TextUtils.isEmpty(pageId) ? getPageName() : pageId;
    }

    /**
     * The tab list in a fixed column on the left, the tab's page filling the rest.
     */
    public void initContentView() {
        FocusRootLayout root = new FocusRootLayout(this);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTabListContainer = new FrameLayout(this);
        // The left column is a fixed 260 dp, converted to pixels by the resource kit. The right
        // column has width 0 and weight 1, so it fills whatever width remains.
        row.addView(mTabListContainer, new LinearLayout.LayoutParams(
                mRaptorContext.getResourceKit().dpToPixel(260), ViewGroup.LayoutParams.MATCH_PARENT));
        mRightContainer = new FrameLayout(this) {
            /**
             * The page keeps LEFT within itself; LEFT at its left edge goes to the selected tab,
             * as the catalog's right area hands it to its tabs.
             */
            @Override
            public View focusSearch(View focused, int direction) {
                // Once a LEFT search reaches this container, focus moves to the tab list, and
                // returning null tells the caller there is no target inside the page. Other
                // directions take the normal search.
                if (direction == View.FOCUS_LEFT) {
                    // mTabListForm is assigned later in this method, before any focus search can
                    // run.
                    mTabListForm.requestFocus();
                    return null;
                }
                return super.focusSearch(focused, direction);
            }
        };
        row.addView(mRightContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        setContentView(root);
        mRootView = root;

        mTabListForm = new TabListVerticalForm(mRaptorContext, mTabListContainer, null);
        mTabListForm.mTabListView.setForceRememberFocus(true);
        mTabListContainer.addView(mTabListForm.getContentView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("unchecked")
    public LM createTabListModel() {
        // The cast is unchecked under erasure. A subclass that binds LM to another model type must
        // override this, or its own typed uses of mTabListModel will throw ClassCastException; the
        // same holds for the two presenter factories below.
        return (LM) new TabListModel();
    }

    @SuppressWarnings("unchecked")
    public LP createTabListPresenter(LM model) {
        return (LP) new TabListPresenter(this, model);
    }

    @SuppressWarnings("unchecked")
    public RP createRightPresenter() {
        return (RP) new RightContentPresenter(this);
    }

    /**
     * The page of the selected tab goes into the right column.
     */
    @Override
    public TabPageForm createTabPageForm() {
        // The form is built on the right container, attached there and stretched to fill it. It is
        // then created, state-checked and marked selected before it is returned.
        TabPageForm tabPageForm = new TabPageForm(mRaptorContext, mRightContainer);
        tabPageForm.setEnableBottomTip(true);
        attachFormContentView(mRightContainer, tabPageForm);
        tabPageForm.getContentView().setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tabPageForm.onCreate();
        checkTabPageFormState(tabPageForm);
        tabPageForm.setFormSelected(true);
        return tabPageForm;
    }

    /**
     * Shows the tabs; the list's selection then loads the first tab's page. No tabs shows the
     * error view.
     */
    public void showTabList(List<ETabNode> tabs) {
        // A null list covers a failed request, an empty body, missing keys or an exception, since
        // the model and the presenter turn each of these into null. An empty server array gives an
        // empty list, and both cases show the error view.
        if (tabs == null || tabs.isEmpty()) {
            hideLoading();
            showErrorView();
            return;
        }
        mTabListForm.bindData(tabs, false);
        String tabId = mTabListForm.getSelectedTabId();
        // The form's selected tab wins; with none selected, the first tab is used, so tabs A and B
        // with no selection load A. A tab-changed event for the same tab while this load runs is
        // dropped by the presenter's loadingTabId check.
        mRightPresenter.loadDataFirstPage(!TextUtils.isEmpty(tabId) ? tabId : tabs.get(0).id);
    }

    /**
     * Shows the page of a tab, if that tab is still the selected one.
     */
    public void showRightContent(String tabId, BizENodeOutDo result) {
        String selected = mTabListForm.getSelectedTabId();
        // Drops a late result: if tab B is selected when tab A's page arrives, A's page is
        // ignored. When no selection is known, any result is shown.
        if (!TextUtils.isEmpty(selected) && !TextUtils.equals(selected, tabId)) {
            return;
        }
        // A null result means the request failed, returned an empty body or threw; an invalid one
        // fails BizENodeOutDo's own check.
        if (result == null || !result.isValid()) {
            hideLoading();
            showErrorView();
            return;
        }
        hideErrorView();
        setTabPageData(tabId, result.getPageNode(), false);
    }

    @Override
    public String[] getLocalSubscribeEventTypes() {
        // Adds the tab-changed event to the types the base class subscribes to, so that
        // handleEvent receives it.
        return arrayConcat(new String[]{EventDef.EventTabChanged.getEventType()}, super.getLocalSubscribeEventTypes());
    }

    @Override
    public void handleEvent(Event event) {
        super.handleEvent(event);
        // Acts only on a live activity and a String param, which is taken as the new tab id; all
        // other events are left to super.
        if (event != null && event.isValid() && !isDestroyed()
                && EventDef.EventTabChanged.getEventType().equals(event.eventType) && event.param instanceof String) {
            // Loading is shown even when the presenter then drops the request as a duplicate of
            // the tab already loading; the earlier load's result ends it.
            showLoading();
            mRightPresenter.loadDataFirstPage((String) event.param);
        }
    }

    @Override
    public String getPageName() {
        // Also serves as the fallback page id in readPageId and as part of the spm, so renaming a
        // subclass changes both.
        return getClass().getSimpleName();
    }

    @Override
    public String getSpm() {
        // For example, a subclass named FooActivity gives a2o4r.FooActivity.0.0.
        return "a2o4r." + getPageName() + ".0.0";
    }

    /**
     * A tab's page as the server gives it, and the page node parsed from it.
     */
    public static class PageResult extends BizENodeOutDo {
        /**
         * Keeps the raw JSON text alongside the node that PageNodeParser made from it.
         */
        public final String data;
        public final ENode pageNode;

        public PageResult(String data, ENode pageNode) {
            this.data = data;
            this.pageNode = pageNode;
        }

        @Override
        public ENode getPageNode() {
            return pageNode;
        }

        @Override
        public String getData() {
            return data;
        }
    }

    /**
     * The tabs from the server's tab list of the page: the answer's data holds "result", the
     * tabs.
     */
    public static class TabListModel implements ILeftTabListModel {
        @Override
        public List<ETabNode> loadTabList(String pageId) {
            // org.json builds the request parameters, while fastjson parses the answer. A
            // JSONException from put is only logged, and the request is sent anyway.
            org.json.JSONObject params = new org.json.JSONObject();
            try {
                params.put("page_id", pageId);
            } catch (org.json.JSONException e) {
                Log.w(TAG, "loadTabList", e);
            }
            // The body is returned by this call, so the method waits for it; TabListPresenter
            // calls it off the main thread.
            String body = MTop.request(MTopAPI.API_GET_TAB_LIST, MTopAPI.API_VERSION_V1, params);
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            // Each step gives null when a level is missing, so a body without data, or data
            // without result, ends as null rather than throwing. Malformed JSON does throw, and
            // TabListPresenter catches it.
            JSONObject response = JSON.parseObject(body);
            JSONObject data = response != null ? response.getJSONObject("data") : null;
            JSONArray result = data != null ? data.getJSONArray("result") : null;
            return result != null ? result.toJavaList(ETabNode.class) : null;
        }
    }

    /**
     * Loads the tabs off the main thread and shows them.
     */
    public static class TabListPresenter implements ILeftTabListPresenter {
        /**
         * Weak, so a slow load does not keep a closed activity alive; destroy clears it, so
         * results that arrive after onDestroy are dropped.
         */
        public final WeakReference<MultiContainerVerticalActivity> activityRef;
        public final ILeftTabListModel model;

        public TabListPresenter(MultiContainerVerticalActivity activity, ILeftTabListModel model) {
            this.activityRef = new WeakReference<>(activity);
            this.model = model;
        }

        @Override
        public void loadTabList(final String pageId) {
            ThreadProviderProxy.getProxy().execute(new Runnable() {
                @Override
                public void run() {
                    // Any exception from the model becomes a null list, which showTabList turns
                    // into the error view.
                    List<ETabNode> tabs = null;
                    try {
                        tabs = model.loadTabList(pageId);
                    } catch (Exception e) {
                        Log.w(TAG, "loadTabList failed", e);
                    }
                    final List<ETabNode> result = tabs;
                    final MultiContainerVerticalActivity activity = activityRef.get();
                    // Two checks: a finishing activity gets nothing posted, and on the main thread
                    // an activity destroyed while the post waited is skipped.
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.isDestroyed()) {
                                    activity.showTabList(result);
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void destroy() {
            activityRef.clear();
        }
    }

    /**
     * Loads the first page of a tab off the main thread and shows it.
     */
    public static class RightContentPresenter implements IRightContentPresenter {
        /**
         * Passed to requestModuleNodes in every first-page request.
         */
        public static final int PAGE_SIZE = 10;
        public final WeakReference<MultiContainerVerticalActivity> activityRef;
        /** The tab whose page is being loaded; a second ask for it meanwhile is dropped. */
        public String loadingTabId;

        public RightContentPresenter(MultiContainerVerticalActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void loadDataFirstPage(final String tabId) {
            final MultiContainerVerticalActivity activity = activityRef.get();
            // Asking for tab A twice before A's result arrives starts only one request. Asking for
            // B meanwhile replaces loadingTabId and starts a second request, and showRightContent
            // then ignores A's late page while B is selected.
            if (activity == null || TextUtils.isEmpty(tabId) || tabId.equals(loadingTabId)) {
                return;
            }
            loadingTabId = tabId;
            // The parser is built on the main thread from the activity's raptor context, so the
            // worker needs no activity to parse.
            final PageNodeParser parser = new PageNodeParser(activity.getRaptorContext().getNodeParserManager());
            ThreadProviderProxy.getProxy().execute(new Runnable() {
                @Override
                public void run() {
                    PageResult result = null;
                    try {
                        String json = ModuleNodesRequest.requestModuleNodes(tabId, 1, PAGE_SIZE, 0, null, null, -1);
                        if (!TextUtils.isEmpty(json)) {
                            // An empty body leaves result null. A parse exception lands in the
                            // catch below and also leaves it null.
                            result = new PageResult(json, parser.parseFromResultJson(json));
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "loadDataFirstPage failed", e);
                    }
                    final PageResult pageResult = result;
                    // Read again from the weak reference, because destroy may have cleared it
                    // during the request.
                    final MultiContainerVerticalActivity current = activityRef.get();
                    if (current != null && !current.isFinishing()) {
                        current.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared only while it still names this tab, so a newer load of
                                // another tab keeps its guard. Clearing happens on the main
                                // thread, where loadDataFirstPage also reads it.
                                if (tabId.equals(loadingTabId)) {
                                    loadingTabId = null;
                                }
                                if (!current.isDestroyed()) {
                                    current.showRightContent(tabId, pageResult);
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void destroy() {
            // Clearing the reference makes every pending load drop its result.
            activityRef.clear();
        }
    }
}
