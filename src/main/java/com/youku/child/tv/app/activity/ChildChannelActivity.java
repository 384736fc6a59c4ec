/*
 * Shows a TV page of content cards for one channel, split into selectable tabs when the channel
 * has more than one node. onCreate inflates the layout and calls initView to wire the tab list,
 * the content grid and two top buttons. It then calls loadData, which reads the channel id from
 * the intent and asks a ChannelDataManager to load the channel's nodes. updateTabList and
 * showContent render the results. afterFocusSearch rewrites vertical focus moves at the content
 * list's edges into tab switches. Queued MSG_LOAD_CONTEXT messages pass through handleMessage to
 * select a node, and the static preload builds prefetch and layout work before the page opens.
 */
package com.youku.child.tv.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.child.limit.tasks.ChildChannelContentCallback;
import app.child.limit.tasks.ChildChannelPagingListener;
import app.child.limit.tasks.ChildChannelScrollListener;
import app.child.limit.tasks.ChildChannelSearchClickListener;
import app.child.limit.tasks.ChildChannelFilterClickListener;
import app.child.limit.tasks.ChildChannelSelectionListener;
import app.child.limit.tasks.ChildClassHashRegistrar;
import app.channel.ChannelDataManager;
import image.loader.ActivityBackgroundLoader;
import app.child.card.TabTextHolder;
import app.core.context.SkinResources;
import app.core.context.ScreenUtil;
import app.core.context.StringUtils2;
import widget.item.recycler.SingleTypeFactory;
import widget.item.recycler.BaseRecyclerAdapter;
import widget.item.recycler.BaseViewHolder;
import BaseCore.DrawableRes2;
import BaseCore.ResourceIds;
import BaseCore.Layout2;
import BaseCore.StringIds;
import app.account.LanguageManager;
import child.lifecycle.AppConfig;
import BaseCore.Dimens;
import base.network.LimitBase;
import app.focus.selector.FocusSearchCallback;
import app.focus.selector.DrawableSelector;
import app.pool.ItemViewPool;
import app.child.card2.ChildCardHolder;
import app.intent.CategoryParamParser;
import app.account.DeviceInfo;
import app.account.NetworkMonitor;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;
import app.preload.PreloadManager;
import app.analytics.ut.ExposeTracker;
import app.analytics.ut.UtHelper;
import app.skin.binding.ChildThemeManager;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.child.tv.base.entity.channel.CategoryParam;
import com.youku.child.tv.base.entity.channel.ChannelNode;
import com.youku.child.tv.base.entity.channel.NodeContent;
import com.youku.child.tv.base.entity.program.RecommendItem;
import com.youku.child.tv.base.mtop.MtopException;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.child.tv.base.widget.ChildFocusRootLayout;
import com.youku.child.tv.base.widget.PageTopButton;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.leanback.VerticalGridView;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 年龄列表界面
 */
public class ChildChannelActivity extends ChildBaseActivity implements LimitBase, FocusSearchCallback, WeakHandler.IHandleMessage
{
    public static final String TAG = "ChildAgeListActivity";

    /**
     * Column counts decide the content grid's width: columns times the pixel sizes of ykc_dp_184
     * plus ykc_dp_20, so five columns when tabs are shown and six when they are hidden.
     */
    public static final int MAX_COLUMN_HAS_TAB = 5;
    public static final int MAX_COLUMN         = 6;
    /**
     * The only message code handleMessage acts on; arg1 carries the node position, and
     * cancelPendingLoad drops queued copies.
     */
    public static final int MSG_LOAD_CONTEXT   = 1;

    /**
     * Created in loadData, so it is null until then; selectNextTab, updateTabList and
     * handleMessage dereference it without a check.
     */
    public ChannelDataManager catalogPresenter;
    public VerticalGridView      tabList;
    public BaseRecyclerAdapter<? extends BaseViewHolder> tabAdapter;
    public VerticalGridView                contentList;
    public BaseRecyclerAdapter<ChildCardHolder<RecommendItem>> contentAdapter;
    public ChildFocusRootLayout rootLayout;

    public FocusParams focusParams;
    /**
     * Tab position from the intent or URI; updateTabList falls back to 0 for the highlight when it
     * is out of range, but still passes the raw value to selectNode.
     */
    public int  selectedIndex = 0;
    public String categoryName;
    public int channelId;
    public String tagName;

    public ISelector selector;
    public PageTopButton topButton;
    public PageTopButton        secondTopButton;
    /**
     * Replaced on every new background URL in requestContent and released in onDestroy.
     */
    public ActivityBackgroundLoader dataRequest   = null;
    /**
     * Set by a BACK down and cleared by the matching BACK up, so an up with no down before it is
     * dropped.
     */
    public boolean                  backKeyDown   = false;
    public WeakHandler              mHandler      = new WeakHandler(this);
    /**
     * URL of the last background requested; requestContent skips a repeat of the same URL.
     */
    public String                   loadedKey;

    public static String getLoadedName(ChildChannelActivity o) {
        return o.loadedKey;
    }

    /**
     * Builds preload work for the requested types. TYPE_MTOP prefetches the first 40 items of the
     * channel when channelId parses above zero. TYPE_VIEW inflates layouts ahead of time and sizes
     * the view pools. The result always holds exactly one slot, which is null unless TYPE_MTOP ran
     * with a valid channelId.
     */
    public static PreloadTask[] preload(Map<String, String> parameters, @PreloadType int... preloadTypes) {
        PreloadTask task = null;
        for (int preloadType : preloadTypes) {
            switch (preloadType) {
                case PreloadType.TYPE_MTOP:
                    int channelId = StringUtils2.parseIntOrDefault(parameters.get("channelId"), 0);
                    if (channelId > 0) {
                        task = PreloadManager.createTask(
                            ChildMtopApi.channelContent(String.valueOf(channelId), true, "", 1, 40, LanguageManager.getInstance().getLanguage()));
                    }
                    break;
                case PreloadType.TYPE_VIEW:
                    // 预创建视图
                    InflateViewMgr.getInstance().inflateAsync(Layout2.child_activity_age_list, null, null);
                    InflateViewMgr.getInstance().inflateAsync(Layout2.edu_busi_alice_include_progressbar, null, null);
                    // Pool limits are keyed by holder class hashCode; onDestroy sets the same keys
                    // back to 0.
                    ItemViewPool.getInstance().setMaxRecycledViews(TabTextHolder.class.hashCode(), 10);
                    ItemViewPool.getInstance().setMaxRecycledViews(ChildCardHolder.class.hashCode(), 10);
                    ThreadProviderProxy.getProxy().submit(new ChildClassHashRegistrar());
                    break;
            }
        }

        // If several TYPE_MTOP entries are passed, only the last created task is returned.
        return new PreloadTask[] { task };
    }

    @Override
    public Drawable getPageBackground() {
        return ChildThemeManager.getInstance().getDrawable(DrawableRes2.child_skin_bg_page_channel);
    }

    public BaseRecyclerAdapter<? extends BaseViewHolder> createTabAdapter() {
        // A single holder type serves every tab row, and the adapter is kept in the field as well
        // as returned.
        tabAdapter = new BaseRecyclerAdapter<>(this, new SingleTypeFactory(TabTextHolder.class));
        return tabAdapter;
    }

    public final View getSelectedTabView() {
        int selectedPosition = tabList.getSelectedPosition();
        // findViewByPosition returns null when the selected row is not laid out, so callers can
        // receive null.
        return tabList.getLayoutManager().findViewByPosition(selectedPosition);
    }

    public void loadData () {
        // parseIntent may keep channelId from an earlier intent when the new one carries no
        // channel, which matters when onNewIntent calls this again.
        parseIntent(getIntent());

        // With no usable channel the page closes at once and no manager is created.
        if (channelId <= 0) {
            LogFacade.error(TAG, "onCreate error! catalogList is null!");
            finish();
            return;
        }

        // A new manager is built on every call, including each onNewIntent, replacing the previous
        // one.
        catalogPresenter = new ChannelDataManager(channelId, this);
        catalogPresenter.setListener(new ChildChannelContentCallback(this));

        LogFacade.debug(TAG, "mChannelId=" + channelId + " mCatalogName=" + categoryName);
        if (TextUtils.isEmpty(categoryName) && channelId <= 0) {
            showNoDataView(null, getString(StringIds.child_empty_list));
        } else {
            // The loading view stays until node and content results are rendered by updateTabList
            // and showContent.
            showLoading();
            catalogPresenter.loadChannelNodes(channelId);
        }
    }

    public final void initTabList() {
        tabList = findViewById(ResourceIds.child_tab_list);
        // Pressing up from the tabs lands on the second top button, the filter button.
        tabList.setNextFocusUpId(ResourceIds.pbButton_2);
        tabList.setOnChildViewHolderSelectedListener(new ChildChannelSelectionListener(this));
    }

    public boolean selectNextTab() {
        // The tab does not advance while the manager reports more pages, so down keeps paging
        // inside the current tab first.
        if (catalogPresenter.hasMorePages()) return false;

        // For example with tab 2 selected out of 4 tabs, nextPosition is 3, which is below 4, so
        // tab 3 is selected and reported.
        int nextPosition = tabList.getSelectedPosition() + 1;
        if (tabAdapter != null && nextPosition < tabAdapter.getItemCount()) {
            selectTab(nextPosition);

            // 切换tab时，上报数据
            UtHelper.fillDefaultSpm(this, "select", String.valueOf(nextPosition), null);
            return true;
        }
        return false;
    }

    public boolean selectPrevTab() {
        // From the first tab prevPosition is -1 and nothing changes, so the method returns false.
        int prevPosition = tabList.getSelectedPosition() - 1;
        if (tabAdapter != null && prevPosition >= 0) {
            selectTab(prevPosition);

            // 切换tab时，上报数据
            UtHelper.fillDefaultSpm(this, "select", String.valueOf(prevPosition), null);
            return true;
        }
        return false;
    }

    @Override
    public View beforeFocusSearch(View focused, int direction) {
        return null;
    }

    @Override
    public View afterFocusSearch(View focused, View finder, int direction) {
        // Up from the content grid to a target outside it turns into a switch to the previous tab;
        // the found target is dropped only when that switch happened.
        if (View.FOCUS_UP == direction) {
            if (ViewUtil.isChildViewInParent(focused, ResourceIds.child_content)
                    && !ViewUtil.isChildViewInParent(finder, ResourceIds.child_content)) {
                if (selectPrevTab()) {
                    finder = null;
                }
            }
        } else if (View.FOCUS_DOWN == direction) {
            if (ViewUtil.isChildViewInParent(focused, ResourceIds.child_content)
                    && !ViewUtil.isChildViewInParent(finder, ResourceIds.child_content)) {
                // The last laid-out child marks the grid's visible bottom; a focused item reaching
                // it means the move is from the bottom row.
                View lastItem = contentList.getChildAt(contentList.getChildCount() - 1);
                if (focused.getBottom() >= lastItem.getBottom()) {
                    // The target is cleared even when selectNextTab returns false, so down from
                    // the bottom row never leaves the grid.
                    selectNextTab();
                    finder = null;
                } else {
                    // Not yet at the bottom row, so down goes to the last visible item instead of
                    // leaving the grid.
                    finder = lastItem;
                }
            }
        } else if (View.FOCUS_LEFT == direction) {
            if (ViewUtil.isChildViewInParent(focused, ResourceIds.child_content)
                    && ViewUtil.isChildViewInParent(finder, ResourceIds.child_tab_list)) {
                // Left from the content into the tab list lands on the currently selected tab, not
                // the nearest one.
                finder = getSelectedTabView();
            }
        }

        return finder;
    }
    //region -RecyclerView
    public void updateTabList(List<ChannelNode> channelNodes) {
        // Zero or one node hides the tabs, widens the grid to six columns and centres it on
        // screen.
        if (channelNodes == null || channelNodes.isEmpty() || channelNodes.size() == 1) {
            tabList.setVisibility(View.GONE);
            contentList.setNumColumns(MAX_COLUMN);
            contentList.getLayoutParams().width = SkinResources.getDimensionPixelSize(Dimens.ykc_dp_184) * MAX_COLUMN
                    + SkinResources.getDimensionPixelSize(Dimens.ykc_dp_20) * MAX_COLUMN;
            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentList.getLayoutParams();
            // For example at 1 pixel per dp, the width is 6 × 184 + 6 × 20 = 1224; on a 1920-wide
            // screen the left margin is (1920 − 1224) / 2 = 348.
            contentLayoutParams.leftMargin = (ScreenUtil.getScreenWidth() - contentLayoutParams.width) / 2;
        } else {
            // The tab adapter is made once and reused on later loads.
            if (tabAdapter == null) {
                tabAdapter = createTabAdapter();
                tabAdapter.attachTo(tabList);
            }
            tabAdapter.setDataList(extractNames(channelNodes));
            tabList.setVisibility(View.VISIBLE);
            int index = selectedIndex < channelNodes.size() ? selectedIndex : 0;
            tabList.setSelectedPosition(index);
            contentList.setNumColumns(MAX_COLUMN_HAS_TAB);
            // At 1 pixel per dp this gives 5 × (184 + 20) = 1020 pixels; the left margin set by
            // the no-tab branch is not reset here.
            contentList.getLayoutParams().width = SkinResources.getDimensionPixelSize(Dimens.ykc_dp_184) * MAX_COLUMN_HAS_TAB
                    + SkinResources.getDimensionPixelSize(Dimens.ykc_dp_20) * MAX_COLUMN_HAS_TAB;
        }

        // Runs in both branches, so content loads even when the tabs are hidden.
        catalogPresenter.selectNode(selectedIndex);
    }

    public final void selectTab(int position) {
        // Exposure keys from the previous tab are cleared before the new tab is selected.
        ExposeTracker.getExposeTracker(this).clearKeys();
        tabList.setSelectedPosition(position);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        boolean isKeyUp = (action == KeyEvent.ACTION_UP);
        boolean isKeyDown = (action == KeyEvent.ACTION_DOWN);
        if (AppConfig.DEBUG) LogFacade.debug(TAG, "dispatchKeyEvent keyCode:" + keyCode
                + ", down:" + isKeyDown + ", up:" + isKeyUp
                + ", mIsBackDown:" + backKeyDown
                + ", currentFocus:" + getCurrentFocus());
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // ESC键按返回键处理
            event = new KeyEvent(event.getAction(), KeyEvent.KEYCODE_BACK);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeyDown) {
                backKeyDown = true;
            }
            if (isKeyUp) {
                // 没有收到过backKeyDown事件的backKeyUp事件不处理
                if (!backKeyDown) {
                    return true;
                }
                backKeyDown = false;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public Map<String, String> getPageProperties() {
        Map<String, String> properties = super.getPageProperties();
        // Channel fields are added to the map from the base class; category_name may be null when
        // no name was given.
        properties.put("category_id", String.valueOf(channelId));
        properties.put("category_name", categoryName);

        if (catalogPresenter != null) {
            ChannelNode currentNode = catalogPresenter.getCurrentNode();
            if (currentNode != null) {
                // Node fields are added only once the manager has a current node.
                properties.put("nodeid", String.valueOf(currentNode.id));
                properties.put("nodename", currentNode.name);
            }
        }
        return properties;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /** A newer tab selection replaces any load still queued for an earlier one. */
    public final void cancelPendingLoad() {
        mHandler.removeMessages(MSG_LOAD_CONTEXT);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_CONTEXT:
                // arg1 holds the tab position to load.
                int newPos = msg.arg1;

                // 去除上次pendingExpose
                ExposeTracker.getExposeTracker(this).clearKeys();

                // Selecting the node that is already current does nothing more, so no report is
                // sent.
                if (catalogPresenter.getCurrentPosition() == newPos) {
                    return;
                }
                // Drops any other load still queued, so only this selection goes ahead.
                cancelPendingLoad();
                // 切换tab时，上报数据
                UtHelper.fillDefaultSpm(this, "select", String.valueOf(newPos), null);

                // Negative positions are reported but no node is selected.
                if (newPos >= 0) {
                    catalogPresenter.selectNode(newPos);
                }
                break;
            default:
                break;
        }
    }

    public void initView() {
        rootLayout = findViewById(ResourceIds.root_view);
        // Registers this activity as the interceptor, which routes searches through
        // beforeFocusSearch and afterFocusSearch.
        rootLayout.setFocusSearchInterceptor(this);
        
        contentList = findViewById(ResourceIds.child_content);
        contentList.setNextFocusUpId(ResourceIds.pbButton_2);
        contentAdapter = new BaseRecyclerAdapter<>(this, new SingleTypeFactory(ChildCardHolder.class), this);
        contentAdapter.attachTo(contentList);
        contentList.setOnChildViewHolderSelectedListener(new ChildChannelPagingListener(this));
        contentList.addOnScrollListener(new ChildChannelScrollListener(this));

        initTabList();

        // One FocusParams and one selector are shared by both top buttons, so they scale and
        // highlight alike.
        focusParams = new FocusParams();
        focusParams.getScaleParam().setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        Drawable focusRes = SkinResources.getDrawable(DrawableRes2.child_skin_tab_fg_selector);
        selector = new DrawableSelector(focusRes, 2);

        topButton = findViewById(ResourceIds.pbButton_1);
        topButton.setVisibility(View.VISIBLE);
        topButton.setOnClickListener(new ChildChannelSearchClickListener(this));
        FocusRender.setFocusParams(topButton, focusParams);
        FocusRender.setSelector(topButton, selector);

        secondTopButton = findViewById(ResourceIds.pbButton_2);
        secondTopButton.setVisibility(View.VISIBLE);
        secondTopButton.setOnClickListener(new ChildChannelFilterClickListener(this));
        FocusRender.setFocusParams(secondTopButton, focusParams);
        FocusRender.setSelector(secondTopButton, selector);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the same layout that preload can inflate ahead of time.
        View decor = InflateViewMgr.getInstance().inflateSync(this, Layout2.child_activity_age_list, null);
        setContentView(decor);

        // Views must exist before loadData, which shows loading or empty views and may call
        // finish.
        initView();

        loadData();
    }
    //endregion

    @Override
    public void onDestroy() {
        // Releases the background loader before the base teardown.
        if (dataRequest != null) {
            dataRequest.release();
        }
        super.onDestroy();
        if (rootLayout != null) {
            rootLayout.onDestroy();
        }
        // Drops the pool limits raised in preload once the page is gone.
        ItemViewPool.getInstance().setMaxRecycledViews(TabTextHolder.class.hashCode(), 0);
        ItemViewPool.getInstance().setMaxRecycledViews(ChildCardHolder.class.hashCode(), 0);
    }

    //region -Lifecycle
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogFacade.debug("onNewIntent", "" + getPageName());
        // setIntent must come first because loadData reads getIntent.
        setIntent(intent);
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (rootLayout != null) rootLayout.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (rootLayout != null) rootLayout.onStop();
    }
    //endregion

    //region -UIView
    public List extractNames(List<ChannelNode> channelNodes) {
        // Empty or null input gives null rather than an empty list; null nodes are skipped.
        if (channelNodes == null || channelNodes.isEmpty()) {
            return null;
        }

        List<String> names = new ArrayList<String>();
        for (ChannelNode node : channelNodes) {
            if (node == null) {
                continue;
            }
            names.add(node.name);
        }
        return names;
    }

    public void showContent(NodeContent content) {
        if (content != null) {
            // A data-empty error code shows the no-network view even though content arrived.
            if (MtopException.isDataEmptyError(content.dataEmptyErrorCode)) {
                contentAdapter.setDataList(null);
                showNoNetwork();
            } else if (content.data != null && !content.data.isEmpty()) {
                contentAdapter.setDataList(content.data);
                // New content always starts at the first card; focus moves to the grid only when
                // neither list already holds it.
                contentList.setSelectedPosition(0);
                if (!tabList.hasFocus() && !contentList.hasFocus()) {
                    contentList.requestFocus();
                }
            } else {
                contentAdapter.setDataList(null);
                showNoDataView(null, getString(StringIds.child_empty_list));
            }
        } else {
            contentAdapter.setDataList(null);
            // Without content, the connection state picks between the empty-list view and the
            // no-network view.
            if (NetworkMonitor.hasConnection()) {
                showNoDataView(null, getString(StringIds.child_empty_list));
            } else {
                showNoNetwork();
            }
        }
    }

    public void parseIntent(Intent intent) {
        Uri uri = intent.getData();
        boolean fromUri = false;
        if (uri != null) {
            // A URI wins only when it yields a channel id above zero; its topicId and name query
            // values are always copied into the extras.
            CategoryParam param = CategoryParamParser.parseParam(uri);
            if (param.channelId > 0) {
                categoryName = param.ageGroupName;
                channelId = param.channelId;
                selectedIndex = param.firstSelectIndex;
                fromUri = true;
            }
            intent.putExtra("topicId", uri.getQueryParameter("topicId"));
            intent.putExtra("name", uri.getQueryParameter("name"));
            tagName = uri.getQueryParameter("tagName");
        }
        // Extras are read when no URI id was used and either no channel is known yet or the intent
        // carries channelId, so an intent without one keeps the earlier channel, index and name.
        if (!fromUri && (channelId <= 0 || intent.hasExtra("channelId"))) {
            categoryName = intent.getStringExtra("ageGroupName");
            channelId = intent.getIntExtra("channelId", 0);
            selectedIndex = intent.getIntExtra("firstSelectedIndex", 0);
            tagName = intent.getStringExtra("tagName");
        }
    }

    public void requestContent(String chlogTxt, String chlogTxtAnim) {
        // The animated URL is used unless it is empty or animation degrade is on; for example with
        // both URLs set and degrade on, chlogTxt is chosen.
        String bgAssetUrl = TextUtils.isEmpty(chlogTxtAnim) ? chlogTxt : (DeviceInfo.isAnimDegradeEnabled() ? chlogTxt : chlogTxtAnim);
        if (TextUtils.isEmpty(bgAssetUrl)) return;
        // Requests for the URL already loaded are ignored.
        if (bgAssetUrl.equals(loadedKey)) return;

        loadedKey = bgAssetUrl;
        // Start loading
        dataRequest = new ActivityBackgroundLoader(this);
        dataRequest.loadBackgroundDefault(bgAssetUrl, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight(), null);
    }
    //endregion
}
