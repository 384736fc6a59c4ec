/*
 * Runs a TV search screen: a keyword arrives either from the "keyword" query parameter of the
 * launching URI or from an on-screen twelve-key pad, and is sent as a paged network search. Keypad
 * clicks go through KEY_MAP to the KeyListener, or to a popup for keys that hold several letters.
 * startSearching and loadMoreResult start requests that report to searchCallback; showSearchResult
 * builds one tab per non-empty category, selectTab fills the grid, and mergeLoadedPage appends
 * later pages. The shared state is resultsByType, currentTab, the single in-flight searchCall, and
 * loadingPageIndex and loading, which are set under lock.
 */
package com.youku.child.tv.app.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.child.limit.tasks.SearchFocusListener;
import app.child.limit.tasks.SearchImeListener;
import app.child.limit.tasks.SearchInputListener;
import app.child.limit.tasks.SearchResultCallback;
import app.child.limit.tasks.SearchSelectedListener;
import app.child.limit.tasks.SearchTextWatcher;
import BaseCore.Dimens;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;
import app.child.card2.ChildCardHolder;
import base.network.LimitBase;
import app.analytics.ut.ExposeTracker;
import app.focus.selector.FocusSearchCallback;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;
import app.core.mtop.MtopTask;
import app.core.mtop.MtopTaskListener;
import app.account.NetworkMonitor;
import app.core.context.ViewUtils2;
import widget.item.recycler.BaseRecyclerAdapter;
import widget.item.recycler.SingleTypeFactory;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.child.tv.base.entity.search.CategoryResult;
import com.youku.child.tv.base.entity.search.ResultItem;
import com.youku.child.tv.base.entity.search.SearchResult;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.child.tv.base.router.ARouter;
import com.youku.child.tv.base.widget.ChildFocusRootLayout;
import com.youku.child.tv.base.widget.ImeExpandView;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.raptor.leanback.VerticalGridView;
import com.youku.uikit.utils.ViewUtil;
import com.youku.uikit.widget.alertDialog.NetworkAlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ARouter(path = "search")
public class ChildSearchActivity extends ChildBaseActivity implements LimitBase, FocusSearchCallback, WeakHandler.IHandleMessage {
    /**
     * One keypad key. action decides whether a click types, clears or deletes. A non-expandable
     * word key types text; an expandable key carries up to four letters plus its digit in tag,
     * e.g. key 7 holds text Q, shiftText P, tag 7, subText R, extraText S.
     */
    public static class ImeKey {
        public static final int DISPATCH_WORD = 0;
        public static final int DISPATCH_CLEAR = 1;
        public static final int DISPATCH_DELETE = 2;

        public int action = DISPATCH_WORD;
        public String text = null;
        public String shiftText = null;
        public String tag = null;
        public String subText = null;
        public String extraText = null;
        public String label = null;

        public String hint = null;

        public ImeKey() {
        }

        /**
         * Leaves action at DISPATCH_WORD and expandable false, so a click types txt directly.
         */
        public ImeKey(String txt) {
            text = txt;
        }

        /**
         * Stores txt in label, not text, and sets the action; onImeItemClicked dispatches clear
         * and delete keys by action alone, so their text stays null.
         */
        public ImeKey(String txt, int dis) {
            label = txt;
            action = dis;
        }

        public ImeKey(String txt, String shiftTxt, String tagTxt, String subTxt, String extraTxt, boolean canExpand) {
            text = txt;
            shiftText = shiftTxt;
            tag = tagTxt;
            subText = subTxt;
            extraText = extraTxt;
            expandable = canExpand;
        }

        public int index = -1;
        public boolean expandable = false; // 可以 expand
    }

    /**
     * onImeItemClicked routes each keypad click to exactly one of these methods, or to the expand
     * popup instead.
     */
    public interface KeyListener {
        public void onInput(String key);

        public void onClear();

        public void onDelete();
    }

    /**
     * Keyed by the numeric tag of each keypad view, ids 1 to 12; onImeItemClicked uses the
     * looked-up key without a null check, so every digit tag on the pad must be a key here.
     */
    public static final SparseArray<ImeKey> KEY_MAP = new SparseArray<ImeKey>();

    static {
        KEY_MAP.put(1, new ImeKey("1"));
        KEY_MAP.put(2, new ImeKey("B", "A", "2", "C", null, true));
        KEY_MAP.put(3, new ImeKey("E", "D", "3", "F", null, true));
        KEY_MAP.put(4, new ImeKey("H", "G", "4", "I", null, true));
        KEY_MAP.put(5, new ImeKey("K", "J", "5", "L", null, true));
        KEY_MAP.put(6, new ImeKey("N", "M", "6", "O", null, true));
        KEY_MAP.put(7, new ImeKey("Q", "P", "7", "R", "S", true));
        KEY_MAP.put(8, new ImeKey("U", "T", "8", "V", null, true));
        KEY_MAP.put(9, new ImeKey("X", "W", "9", "Y", "Z", true));
        KEY_MAP.put(10, new ImeKey("清空", ImeKey.DISPATCH_CLEAR));
        KEY_MAP.put(11, new ImeKey("0"));
        KEY_MAP.put(12, new ImeKey("删除", ImeKey.DISPATCH_DELETE));
    }

    /**
     * Delivers messages to handleMessage; a message with what 256 and a TextView in obj selects
     * that tab.
     */
    public WeakHandler mHandler = new WeakHandler(this);

    public ChildFocusRootLayout focusRoot;
    public ViewGroup noDataLayout;
    public TextView noDataText;
    public LinearLayout progressBar;
    public EditText keywordInput;
    public ImageView tipsView;
    public PopupWindow expandPopup; // bottom popup of the ime
    public ImeExpandView imeView;   // child view of expandPopup

    public LinearLayout tabLayout; // layout to hold the tab
    public VerticalGridView resultGrid;        // the grid to show the items
    public BaseRecyclerAdapter resultAdapter;
    public TextView currentTab;     //  current tab at top

    /**
     * The latest search task; cancelLoading cancels it, and each new request cancels it first and
     * then takes its place.
     */
    public MtopTask<SearchResult> searchCall;
    /**
     * Clip area for the focus highlight: empty while tips or no-data is shown, otherwise the
     * bounds of the result layout (see showState).
     */
    public final Rect focusRect = new Rect();

    /**
     * Maps a category type, which is also the tag of its tab view, to that category's accumulated
     * result; showSearchResult fills it, mergeLoadedPage grows it, and selectTab and the load-more
     * methods read it.
     */
    public HashMap<String, CategoryResult> resultsByType = new HashMap<String, CategoryResult>();

    /**
     * The term of the last search started; loadMoreResult requests further pages for it, so later
     * pages stay on the same term even if the input text has changed since.
     */
    public String keyword = "";

    //当前加载的页号
    public volatile int loadingPageIndex;

    //同步锁
    public final Object lock = new Object();

    //是前正在加载
    public volatile boolean loading = false;

    // search callback
    public MtopTaskListener<SearchResult> searchCallback = new SearchResultCallback(this);

    public TextWatcher textWatcher = new SearchTextWatcher(this);

    public View.OnFocusChangeListener tabFocusListener = new SearchFocusListener(this);

    public KeyListener keyListener = new SearchInputListener(this);

    public ImeExpandView.OnKeyInputListener imeItemListener = new SearchImeListener(
            this);

    public OnChildViewHolderSelectedListener gridSelectedListener = new SearchSelectedListener(
            this);

    /**
     * These static forwarders only pass through to the instance member named, giving the listener
     * objects built with this activity a way to reach it.
     */
    public static void applyLoadedPageOf(ChildSearchActivity activity, boolean res, SearchResult results) {
        activity.mergeLoadedPage(res, results);
    }

    public static void applySearchResultOf(ChildSearchActivity activity, boolean res, SearchResult resultValues) {
        activity.showSearchResult(res, resultValues);
    }

    public static void cancelLoadingOf(ChildSearchActivity activity) {
        activity.cancelLoading();
    }

    public static void startSearchingOf(ChildSearchActivity activity) {
        activity.startSearching();
    }

    public static WeakHandler getHandlerOf(ChildSearchActivity activity) {
        return activity.mHandler;
    }

    public static EditText getKeywordInputOf(ChildSearchActivity activity) {
        return activity.keywordInput;
    }

    public static void showTipsOf(ChildSearchActivity activity) {
        activity.showTips();
    }

    public static KeyListener getKeyListenerOf(ChildSearchActivity activity) {
        return activity.keyListener;
    }

    public static void loadMoreResultOf(ChildSearchActivity activity) {
        activity.loadMoreResult();
    }

    public static void loadMoreIfNeededOf(ChildSearchActivity activity) {
        activity.loadMoreIfNeeded();
    }

    /**
     * Returns the value it stored so a caller can use it inline.
     */
    public static int setLoadingPageIndexOf(ChildSearchActivity activity, int pageIndex) {
        activity.loadingPageIndex = pageIndex;
        return pageIndex;
    }

    /**
     * Returning null makes no change before the focus search runs.
     */
    @Override
    public View beforeFocusSearch(View focused, int direction) {
        return null;
    }

    /**
     * Adjusts the focus target the search has already chosen, for three directions; any other
     * direction keeps next unchanged.
     */
    @Override
    public View afterFocusSearch(View focused, View next, int direction) {
        // Moving up into the tab strip from outside it goes to the selected tab rather than
        // whichever tab lies nearest.
        if (View.FOCUS_UP == direction) {
            if (ViewUtil.isChildViewInParent(next, ResourceIds.search_result_tab) && !ViewUtil.isChildViewInParent(focused, ResourceIds.search_result_tab)) {
                next = ViewUtils2.findSelectedChild(tabLayout);
            }
        } else if (View.FOCUS_DOWN == direction) {
            // Leaving the grid downward from a row above the last visible child lands on that last
            // child instead; e.g. focused bottom 300 and last child bottom 600 give next = last
            // child, while equal bottoms let focus leave.
            if (ViewUtil.isChildViewInParent(focused, ResourceIds.search_result_gridview) && !ViewUtil.isChildViewInParent(next, ResourceIds.search_result_gridview)) {
                View curRow = resultGrid.getChildAt(resultGrid.getChildCount() - 1);
                if (focused.getBottom() < curRow.getBottom()) {
                    next = curRow;
                }
            }
        } else if (View.FOCUS_RIGHT == direction) {
            // Focus may not leave the grid to the right; null means no target.
            if (ViewUtil.isChildViewInParent(focused, ResourceIds.search_result_gridview) && !ViewUtil.isChildViewInParent(next, ResourceIds.search_result_gridview)) {
                next = null;
            }
        }
        return next;
    }

    @Override
    public String getPageName() {
        return "Seach";
    }

    /**
     * On connect the network dialog is hidden, on loss the running request is cancelled; only a
     * reconnect after being offline may retry a search.
     */
    @Override
    public void onNetworkChanged(boolean isConnected, boolean lastConnected) {
        LogFacade.debug("ChildSearchActivity", "onNetworkChanged isConnected:" + isConnected + ", lastConnected:" + lastConnected);
        if (isConnected) NetworkAlertDialog.hideDialog();
        else cancelLoading();
        if (isConnected && !lastConnected) {
            String keyword = keywordInput.getText().toString().trim();
            LogFacade.debug("ChildSearchActivity", "onNetworkChanged keyword=" + keyword);
            LogFacade.debug("ChildSearchActivity", "onNetworkChanged mSearchResultGridView=" + resultGrid + " mAdapter" + resultAdapter + " mAdapter.getCount()=" + (resultAdapter == null ? 0 : resultAdapter.getItemCount()));
            //无数据时重新搜索
            if (!TextUtils.isEmpty(keyword) && resultGrid != null && resultAdapter != null && resultAdapter.getItemCount() == 0) {
                LogFacade.debug("ChildSearchActivity", "onNetworkChanged keyword=" + keyword + " mIsLoading=" + loading);
                if (!loading) {
                    startSearching();
                }
            }
        }
    }

    /**
     * Returns null for every input; only TYPE_VIEW does any work, and other types are ignored.
     */
    @Keep
    public static PreloadTask[] preload(Map<String, String> extras, @PreloadType int ... preloadTypes) {
        for (int preloadType : preloadTypes) {
            switch (preloadType) {
                // TYPE_VIEW inflates the IME expand view ahead of time. init() later inflates the
                // same layout synchronously.
                case PreloadType.TYPE_VIEW:
                    InflateViewMgr.getInstance().inflateAsync(Layout2.child_ime_expand_view,null, null);
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    //取消现在loading的tab对应的请求
    public final void cancelLoading() {
        if (null != searchCall) {
            searchCall.cancel();
        }
    }


    /**
     * Nulling the field makes repeated calls harmless and makes showExpandPopup build a new popup
     * each time.
     */
    public void dismissExpandPopup() {
        if (expandPopup != null) {
            expandPopup.dismiss();
            expandPopup = null;
        }
    }

    /**
     * Needs the content view set first; every item in the grid is bound with ChildCardHolder.
     */
    public final void initResultGrid() {
        tabLayout = (LinearLayout) findViewById(ResourceIds.search_result_tab);

        resultGrid = (VerticalGridView) findViewById(ResourceIds.search_result_gridview);
        resultGrid.setOnChildViewHolderSelectedListener(gridSelectedListener);

        //set default adapter
        SingleTypeFactory holderFactory = new SingleTypeFactory(
                ChildCardHolder.class);
        resultAdapter = new BaseRecyclerAdapter<>(this, holderFactory, this);
        resultAdapter.attachTo(resultGrid);
    }

    /*
     * Load result for currentTab
     */
    public final void loadMoreResult() {
        LogFacade.debug("ChildSearchActivity", "loadMoreResult");
        CategoryResult result = null;
        if (currentTab != null && null != resultsByType) {
            result = resultsByType.get((String) currentTab.getTag());
        }

        // check if we need load more, and update the load page index
        if (result != null && result.hasNext) {
            List<ResultItem> items = result.data;
            if (items == null || items.size() < 1000) {
                int curPageIndex = result.curPage;
                //当前页号+1
                int nextPageNo = curPageIndex + 1;

                // Check and set happen together under lock, so two calls for the same next page
                // start only one request.
                synchronized (lock) {
                    if (loadingPageIndex == nextPageNo) {
                        return;
                    }
                    loading = true;
                    loadingPageIndex = nextPageNo;
                }
                LogFacade.debug("ChildSearchActivity", "loadMoreResult:" + keyword + " mLoadingPageIndex:" + loadingPageIndex);

                // Cancels the earlier request before searchCall is replaced, so at most one
                // tracked request is left running.
                cancelLoading();
                MtopTask<SearchResult> task = ChildMtopApi.searchList(keyword, loadingPageIndex, 48);
                task.startWithListener(searchCallback);
                // keep the task
                searchCall = task;
            }
        }
    }

    /**
     * Loads more only when the current tab holds a non-null list of fewer than 48 items and
     * hasNext is set; e.g. 20 items calls loadMoreResult, while 48 items or a null list does
     * nothing.
     */
    public final void loadMoreIfNeeded() {
        LogFacade.debug("ChildSearchActivity", "loadMoreResultIfNeed");
        CategoryResult categoryResult = null;
        if (null != currentTab && null != resultsByType) {
            String key = (String) currentTab.getTag();
            categoryResult = resultsByType.get(key);
            if (categoryResult != null && categoryResult.hasNext) {
                List<ResultItem> items = categoryResult.data;
                if (null != items && items.size() < 48) {
                    loadMoreResult();
                }
            }
        }
    }

    // activity init
    public final void init() {
        LogFacade.debug("ChildSearchActivity", "init");
        focusRoot = (ChildFocusRootLayout) findViewById(ResourceIds.search_root);
        focusRoot.setFocusSearchInterceptor(this);

        noDataLayout = (ViewGroup) findViewById(ResourceIds.search_nodata_lay);
        noDataText = (TextView) noDataLayout.findViewById(ResourceIds.nodata_text1);

        progressBar = (LinearLayout) findViewById(ResourceIds.progressbar);

        keywordInput = (EditText) findViewById(ResourceIds.search_input_key);
        keywordInput.addTextChangedListener(textWatcher);

        tipsView = (ImageView) findViewById(ResourceIds.search_tips);
        RelativeLayout root = (RelativeLayout) findViewById(ResourceIds.search_ime_grid);

        // The keypad popup content is inflated once here and reused by every showExpandPopup call.
        imeView = (ImeExpandView) InflateViewMgr.getInstance().inflateSync(this, Layout2.child_ime_expand_view, null);
        initResultGrid();
        if (!TextUtils.isEmpty(keyword) && keywordInput != null) {
            keywordInput.setText(keyword);
            keywordInput.setSelection(keyword.length());
        }
        // Initial focus goes to the keypad view with id item5.
        final View item5 = root.findViewById(ResourceIds.item5);
        item5.requestFocus();
    }

    /**
     * Puts the keyword into the input again, as init and onNewIntent do; a null or empty keyword
     * leaves the input alone.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogFacade.debug("ChildSearchActivity", "onAttachedToWindow");
        if (!TextUtils.isEmpty(keyword) && keywordInput != null) {
            keywordInput.setText(keyword);
            keywordInput.setSelection(keyword.length());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getQueryParameter gives null when the URI lacks keyword; the TextUtils.isEmpty guards
        // treat that null like an empty keyword.
        Uri uri = intent.getData();
        LogFacade.debug("ChildSearchActivity", "onCreate uri:" + uri);
        if (uri != null) {
            keyword = uri.getQueryParameter("keyword");
        }
        int layoutId = Layout2.child_activity_search;
        setContentView(InflateViewMgr.getInstance().inflateSync(this, layoutId, null));

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FocusRootLayout focusRoot = this.focusRoot;
        if (focusRoot != null) {
            focusRoot.onDestroy();
        }
    }

    /**
     * The view tag must be a run of digits that names a KEY_MAP entry. E.g. tag 11 calls
     * onInput("0"), tag 10 calls onClear, tag 7 opens the popup with Q, P, R, S; a null view or a
     * non-digit tag does nothing.
     */
    public void onImeItemClicked(View view) {
        LogFacade.debug("ChildSearchActivity", "onImeItemClicked");
        if (null == view) {
            LogFacade.error("ChildSearchActivity", "onImeItemClicked v==null");
            return;
        } else {
            Object obj = view.getTag();
            if (null == obj || !TextUtils.isDigitsOnly(String.valueOf(obj))) {
                return;
            }
        }
        int id = Integer.parseInt(String.valueOf(view.getTag()));
        final ImeKey key = KEY_MAP.get(id);

        if (key.action == ImeKey.DISPATCH_CLEAR) {
            if (keyListener != null) {
                keyListener.onClear();
            }
        } else if (key.action == ImeKey.DISPATCH_DELETE) {
            if (keyListener != null) {
                keyListener.onDelete();
            }
        } else {
            if (!key.expandable) {
                if (keyListener != null) {
                    keyListener.onInput(key.text);
                }
            } else {
                showExpandPopup(view, key);
            }
        }
    }


    /**
     * An intent with no URI keeps the previous keyword and writes it into the input again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        Uri uri = intent.getData();
        LogFacade.debug("ChildSearchActivity", "onNewIntent uri:" + uri);
        if (uri != null) {
            keyword = uri.getQueryParameter("keyword");
        }
        if (!TextUtils.isEmpty(keyword) && keywordInput != null) {
            keywordInput.setText(keyword);
            keywordInput.setSelection(keyword.length());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FocusRootLayout focusRoot = this.focusRoot;
        if (focusRoot != null) {
            focusRoot.onStart();
        }
    }

    /**
     * The popup is dismissed here so it does not outlive the visible activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissExpandPopup();
        FocusRootLayout focusRoot = this.focusRoot;
        if (focusRoot != null) {
            focusRoot.onStop();
        }
    }

    /**
     * Shows exactly one of three right-hand states and always hides the progress bar first. Any id
     * other than the no-data or tips ids shows the tab strip and grid; callers pass
     * search_result_gridview.
     */
    public final void showState(@IdRes int rightchildId) {
        LogFacade.debug("ChildSearchActivity", "showRight id=" + rightchildId);
        showLoading3(false);
        if (ResourceIds.search_nodata_lay == rightchildId) {
            noDataLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            resultGrid.setVisibility(View.GONE);
            focusRect.setEmpty();
        } else if (ResourceIds.search_tips == rightchildId) {
            tipsView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            resultGrid.setVisibility(View.GONE);
            focusRect.setEmpty();
        } else {
            noDataLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            resultGrid.setVisibility(View.VISIBLE);
            FrameLayout window = (FrameLayout) findViewById(ResourceIds.search_result_layout);
            // Focus highlighting is clipped to the result layout bounds while results are visible.
            focusRect.set(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
        }

        focusRoot.getFocusRender().setFocusClipRect(focusRect);
    }


    /**
     * true hides every content panel behind the progress bar; false hides only the progress bar
     * and leaves the panels to showState.
     */
    public void showLoading3(boolean shouldShow) {
        if (shouldShow) {
            progressBar.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            resultGrid.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * A null or empty message keeps whatever text is already shown.
     */
    public final void setNoDataText(String msg) {
        if (noDataText != null) {
            if (msg != null && msg.length() > 0) {
                noDataText.setText(msg);
            }
        }
    }


    /**
     * An empty input shows the tips instead of a no-data message; a blank msg keeps the current
     * no-data text.
     */
    public void showNoData(String msg) {
        if(keywordInput.getText().toString().isEmpty()) {
            showTips();
        }else {
            showState(ResourceIds.search_nodata_lay);
            if (!TextUtils.isEmpty(msg)) {
                setNoDataText(msg);
            }
        }
    }

    public final void showTips() {
        showState(ResourceIds.search_tips);
    }

    // search for input keyword
    public final void startSearching() {
        String key = keywordInput.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            cancelLoading();
            showTips();
            return;
        }
        if (!NetworkMonitor.checkNetworkOrPrompt(this)) return;

        synchronized (lock) {
            loading = true;
            loadingPageIndex = 1;
        }
        LogFacade.debug("ChildSearchActivity", "startSearching:" + key + " mLoadingPageIndex:" + loadingPageIndex);
        //先取消上一个请求
        cancelLoading();

        keyword = key;
        showLoading3(true);

        MtopTask<SearchResult> task = ChildMtopApi.searchList(key, loadingPageIndex, 48);
        task.startWithListener(searchCallback);
        // keep the task
        searchCall = task;
    }

    // handler for tab selection
    @Override
    public void handleMessage(Message msg) {
        // Only what 256 is handled; other messages are ignored.
        switch (msg.what) {
            case 256:
                selectTab((TextView) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * A failed call or null result shows the generic no-data text; a null category array, or
     * categories that all lack items, shows the no-result text. Otherwise the tab strip and the
     * expose keys are rebuilt with one tab per non-empty category, tagged with its type.
     */
    public final void showSearchResult(boolean res, SearchResult resultValues) {
        if (res && resultValues != null) {
            List<CategoryResult> list = resultValues.result == null ? null : Arrays.asList(resultValues.result);
            if (list != null) {
                tabLayout.removeAllViews();
                ExposeTracker.getExposeTracker(this).clearKeys();
                for (CategoryResult category : list) {
                    if (category == null || category.data == null || category.data.isEmpty()) {
                        continue;
                    }
                    resultsByType.put(category.type, category);
                    LogFacade.debug("ChildSearchActivity", "resultType:" + category.type + " total:" + category.total + " title:" + category.title);

                    TextView child = (TextView) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(this), Layout2.search_result_tab_text, tabLayout, false);
                    child.setText(category.title);
                    child.setTag(category.type);
                    child.setOnFocusChangeListener(tabFocusListener);
                    tabLayout.addView(child);
                }
                // The tabs are freshly inflated, so the first one never equals currentTab and
                // selectTab always goes on to fill the grid.
                if (tabLayout.getChildCount() > 0) {
                    //默认选中第一个
                    selectTab((TextView) tabLayout.getChildAt(0));
                } else {
                    showNoData(getString(StringIds.search_no_result));
                }
            } else {
                showNoData(getString(StringIds.search_no_result));
            }
        } else {
            showNoData(getString(StringIds.edu_base_nodata_text));
        }
    }

    /**
     * Moves the selected and bold state from the old tab to the new one. If resultsByType has data
     * for the tag, the grid items are replaced, the adapter set again, the result state shown and
     * exposure scheduled; with no entry only the highlight changes.
     */
    public final void selectTab(TextView tab) {
        if (tab == currentTab) {
            return;
        }

        if (currentTab != null) {
            currentTab.setSelected(false);
            currentTab.getPaint().setFakeBoldText(false);
            currentTab.invalidate();
        }
        if (tab != null) {
            tab.setSelected(true);
            tab.getPaint().setFakeBoldText(true);
            tab.invalidate();
            currentTab = tab;
            CategoryResult result = resultsByType.get(tab.getTag());
            if (result != null) {
                resultAdapter.replaceItems(result.data);
                resultGrid.setAdapter(resultAdapter);
                showState(ResourceIds.search_result_gridview);
                exposeAllDelay();
            }
        }
    }


    /**
     * Appends a category only when it is already known and the page number differs, so a page
     * delivered twice is not added twice, and categories not seen before are dropped. E.g. known
     * curPage 1 plus an incoming page 2 with 48 items grows the stored list by 48 and updates
     * hasNext.
     */
    public final void mergeLoadedPage(boolean res, SearchResult results) {
        if (res && results != null) {
            List<CategoryResult> list = results.result == null ? null : Arrays.asList(results.result);
            if (list == null || list.isEmpty()) {
                return;
            }

            String tabType = currentTab != null ? (String) currentTab.getTag() : null;
            List<ResultItem> currentShown = null;

            for (CategoryResult category : list) {
                if (category == null || category.data == null || category.data.isEmpty()) {
                    continue;
                }
                CategoryResult existed = resultsByType.get(category.type);
                if (existed != null && existed.curPage != category.curPage) {
                    existed.hasNext = category.hasNext;
                    existed.curPage = category.curPage;
                    existed.data.addAll(category.data);
                    if (TextUtils.equals(category.type, tabType)) {
                        currentShown = category.data;
                    }
                }
            }

            // Only the current tab's new items go to the adapter, appended after those already
            // shown.
            if (currentShown != null && !currentShown.isEmpty()) {
                resultAdapter.appendItems(currentShown);
                exposeAllDelay();
            }
        }
    }

    /**
     * Closes any open popup, then shows the shared imeView as a focusable popup so key presses go
     * to it. The offset centres it over the key: a 100 by 80 anchor with a 10 pixel offset gives x
     * -50 and y -(40 + 10) = -50.
     */
    public final void showExpandPopup(View anchor, ImeKey key) {
        dismissExpandPopup();

        expandPopup = new PopupWindow(imeView, Resources.getDimensionPixelSize(getResources(), Dimens.child_imeboard_layout_pinyin_expand_width),
                Resources.getDimensionPixelSize(getResources(), Dimens.child_imeboard_layout_pinyin_expand_height));
        imeView.setParams(expandPopup, key, imeItemListener);
        expandPopup.setOutsideTouchable(false);
        expandPopup.setFocusable(true);

        LogFacade.debug("ChildSearchActivity", "showExpandPopup " + anchor + " width=" + anchor.getWidth() + " height=" + anchor.getHeight());
        expandPopup.showAsDropDown(anchor, -anchor.getWidth() / 2, -(anchor.getHeight() / 2 + (int) Resources.getDimension(getResources(), Dimens.child_search_popwin_offset)));
    }
}
