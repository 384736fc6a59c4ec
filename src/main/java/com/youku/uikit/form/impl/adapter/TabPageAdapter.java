/*
 * Turns a tab page's node tree into a flat list of component nodes for a paged RecyclerView.
 * Around each module it adds generated spacer and title components, and it ends the list with a
 * loading component or a bottom tip plus an empty spacer. setExtraData caches further pages in
 * extraPageData and queues their modules for appendExtraModuleDataList, and resetComponentListData
 * replays that cache when the list is rebuilt. updateData, updateItemData and updateModuleData
 * apply partial changes, and the frozen flag can hold back their view refresh. Each rebuild either
 * notifies the whole list or diffs old and new nodes through DiffAdapterHelper, and
 * refreshComponentSpm renumbers SPM segments afterwards.
 */
package com.youku.uikit.form.impl.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.adapter.BasePageAdapter;
import com.youku.raptor.framework.model.adapter.PageDataHandleDelegate;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.raptor.framework.model.interfaces.INodeParser;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.vLayout.DelegateAdapter;
import com.youku.raptor.vLayout.VirtualLayoutManager;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.UIKitParam;
import com.youku.uikit.data.diff.DiffAdapterHelper;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.item.ItemScrollExposure;
import com.youku.uikit.item.impl.ItemLoading;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.component.EComponentStyle;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.module.EModuleClassicData;
import com.youku.uikit.model.entity.page.EPageData;
import com.youku.uikit.model.entity.page.EPageStyle;
import com.youku.uikit.model.parser.ISpmParser;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.utils.NodeUtil;
import com.youku.uikit.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Most state lives in public fields, and the setters below only assign them, so a changed flag is
 * seen the next time handleModuleData, shouldShowBottomTip or the insert helpers run.
 */
public class TabPageAdapter extends BasePageAdapter {

    private static final String TAG = "TabPageAdapter";

    public boolean enableExtraFeature = false;

    /**
     * Cached extra pages keyed by page index, kept sorted by the TreeMap; getModuleDataList and
     * resetComponentListData read keys consecutively starting at 2, since setData starts paging at
     * index 2.
     */
    public Map<Integer, ENode> extraPageData = new TreeMap<>();
    /**
     * Modules of received extra pages that have not yet become components; setExtraData fills it,
     * appendExtraModuleDataList drains it, and clearExtraData empties it.
     */
    public List<ENode> extraModuleDataList = new ArrayList<>();
    /**
     * setExtraData ignores results unless this is LOADING, and every change made through
     * setLoadingState also rewrites the loading item's text.
     */
    public LoadingState loadingState = LoadingState.NOT_STARTED;
    /**
     * Index of the next extra page; setData, clearExtraData and updateModuleData reset it to 2,
     * and each non-empty page that is appended or replayed advances it by one.
     */
    public int nextPageIndex = 1;
    /**
     * Copied from the next flag of the most recently handled page; hasNextPage combines it with
     * the configured page cap.
     */
    public boolean hasMorePages = false;
    /**
     * Only stored and read through the accessors below; clearExtraData resets it to false.
     */
    public boolean extraPageDataExpired = false;
    public boolean enableFirstTitle = true;
    public boolean enableModuleInterval = false;
    public boolean enableBottomTip = false;
    /**
     * A value of 0 or below means UIKitConfig.NUM_MODULE_SHOW_BOTTOM_TIP is used instead.
     */
    public int minModuleNumShowBottomTip = 0;
    /**
     * Lets setData accept a page without children when not forced, and adds 40dp to the module
     * head spacer.
     */
    public boolean hasSubList = false;
    /**
     * Chooses generateSingleBottom instead of generateComponentBottom in insertComponentBottom.
     */
    public boolean singleBottom = false;
    /**
     * Replaceable through setSpecialComponentNodeGenerater, which ignores null, so this field is
     * never null.
     */
    public SpecialComponentNodeGenerater specialComponentNodeGenerater = new SpecialComponentNodeGenerater();

    /**
     * While true, updateItemData and updateModuleData still change the node trees but skip the
     * view refresh and set pendingUpdateWhileFrozen, which setIsUpdateFrozen reports when
     * unfreezing.
     */
    public boolean updateFrozen = false;
    public boolean pendingUpdateWhileFrozen = false;

    /**
     * Null until getDiffAdapterHelper first creates it; setData, updateModuleData and clear cancel
     * its pending task when it exists.
     */
    public DiffAdapterHelper diffAdapterHelper;
    /**
     * The diff path is used only when this and UIKitConfig.ENABLE_PAGE_MINIMUM_REFRESH are both
     * true.
     */
    public boolean enableMinimumRefresh = false;
    /**
     * Gates updateNodeSpm, and through it every SPM rewrite done by refreshComponentSpm and
     * updateData.
     */
    public boolean enableSpmReplace = true;

    /**
     * setLoadingState maps LOADING and FAILED to tip strings and NOT_STARTED to an empty text;
     * NOT_STARTED is also the idle state after a page has been handled.
     */
    public enum LoadingState {
        NOT_STARTED,
        LOADING,
        FAILED
    }

    /**
     * Layout animation defaults to on.
     */
    public TabPageAdapter(RaptorContext raptorContext, VirtualLayoutManager layoutManager) {
        this(raptorContext, layoutManager, true);
    }

    public TabPageAdapter(RaptorContext raptorContext, VirtualLayoutManager layoutManager, boolean enableLayoutAnim) {
        super(raptorContext, layoutManager, enableLayoutAnim);
    }

    @Override
    public void init(RaptorContext raptorContext) {
        super.init(raptorContext);
        // Mirrors the global flag on every init, so it overrides any earlier enableBindDataScroll
        // call.
        if (UIKitConfig.ENABLE_BIND_DATA_SCROLL) {
            enableBindDataScroll(true);
        } else {
            enableBindDataScroll(false);
        }
    }

    @Override
    public PageDataHandleDelegate createPageDataHandleDelegate(RaptorContext raptorContext) {
        // Supplies the delegate defined below, whose isTitleOutSide returns true for every node.
        return new TabPageDataHandleDelegate(raptorContext);
    }

    /**
     * 第二个组件为272类型时，调整第三个组件的焦点边界偏移
     */
    @Override
    public void adjustComponents(List<Component> components) {
        // Needs at least three components; with fewer, or when the second component's data is not
        // a 272 component node, every offset stays unchanged.
        if (null != components && components.size() >= 3) {
            Component secondComponent = components.get(1);
            if (null != secondComponent && secondComponent.getData() instanceof ENode) {
                ENode data = secondComponent.getData();
                if (null != data  && data.isComponentNode() && "272".equals(data.type)) {
                    Component thirdComponent = components.get(2);
                    if (null != thirdComponent) {
                        // Only the top edge changes: 100dp converted to pixels and negated.
                        thirdComponent.setFocusBoundOffset(0, -mRaptorContext.getResourceKit().dpToPixel(100f), 0, 0);
                    }
                }
            }
        }
    }

    /**
     * 追加剩余的extra模块
     */
    public void appendExtraModuleDataList() {
        // Has no effect when nothing is queued.
        int len = extraModuleDataList.size();
        if (len <= 0) {
            return;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.beginTiming(TAG, "appendExtraModuleDataList, size: " + len);
        }

        // 先删除掉加载组件
        removeComponentByItemType(String.valueOf(1004));

        // New components go in front of the current last entry of mDataList, which is normally the
        // tail added by resetComponentListData, so that entry stays last.
        List<ENode> newDataList = generateComponents(extraModuleDataList);
        if (null != newDataList && null != mDataList && mDataList.size() > 0) {
            mDataList.addAll(mDataList.size() - 1, newDataList);
            // An empty component list is rebuilt from the whole data list; otherwise only the new
            // nodes' components go in front of the last component, mirroring the data list.
            if (mComponentList.size() == 0) {
                mComponentList.addAll(getComponentsByNode(mDataList));
            } else {
                mComponentList.addAll(mComponentList.size() - 1, getComponentsByNode(newDataList));
            }
        }
        // The queue is cleared once its components exist, so the next setExtraData starts a fresh
        // batch.
        extraModuleDataList.clear();

        // 判断是否有更多数据，没数据则显示底部提示
        boolean hasNext = hasNextPage();
        // With no further page the loading tail is replaced by an optional bottom tip plus an
        // empty spacer; both go at the end of mDataList and their components are appended, keeping
        // the two lists parallel.
        if (!hasNext) {
            // 先删除掉加载组件
            removeComponentByItemType(String.valueOf(1003));
            // 移除组件列表末尾的组件，再添加底部和空组件
            if (mComponentList.size() > 0) {
                // Drops the last component, which the insert above kept at the tail, before the
                // bottom and empty components are appended.
                mComponentList.remove(mComponentList.size() - 1);
            }
            if (shouldShowBottomTip()) {
                ENode bottomNode = insertComponentBottom(mDataList.size(), mFirstPageData);
                Component bottomComp = getComponentByNode(bottomNode);
                mComponentList.add(bottomComp);
            }

            ENode emptyNode = insertComponentEmpty(mDataList.size(), false);
            Component emptyComp = getComponentByNode(emptyNode);
            mComponentList.add(emptyComp);
        }

        // SPM segments depend on position, so they are recomputed after the insert; then each
        // component's layout adapter is collected in list order and passed to setAdapters.
        refreshComponentSpm();

        List<DelegateAdapter.Adapter> newAdapterList = new ArrayList<>();
        for (Component c : mComponentList) {
            newAdapterList.add(c.getLayoutAdapter());
        }
        setAdapters(newAdapterList);
    }

    @Override
    public boolean setData(final ENode node) {
        // Delegates with no forced rebind, no forced diff and no listener.
        return setData(node, false);
    }

    /**
     * 设置页面数据
     */
    public boolean setData(final ENode node, boolean forceRebind) {
        return setData(node, forceRebind, false, null);
    }

    public boolean setData(ENode node, boolean force, boolean forceDiff, DiffAdapterHelper.DiffResultListener listener) {
        // Accepts a valid page node that has children or, when hasSubList is set and force is
        // false, one without children. Example: hasSubList true, force false and an empty page
        // passes; with force true that page needs children. Anything else returns false and
        // changes no state.
        if (node != null && node.isValid() && node.isPageNode() && (node.hasNodes() || (hasSubList && !force))) {
            nextPageIndex = 2;//重置extra页索引
            loadingState = LoadingState.NOT_STARTED;
            hasMorePages = node.next;
            // Before super.setData replaces the list, the data of every component's layout adapter
            // is gathered as the old snapshot for the diff.
            List<ENode> oldNodes = new ArrayList<>();
            List<ENode> newNodes = new ArrayList<>();
            if (null != mComponentList && mComponentList.size() > 0) {
                for (int i = 0; i < mComponentList.size(); i++) {
                    oldNodes.addAll(mComponentList.get(i).getLayoutAdapter().getDataList());
                }
            }

            // When super.setData reports no change and sub-list mode does not apply or force is
            // set, this returns true without notifying, so views keep their current contents.
            if (!super.setData(node) && (!hasSubList || force)) {
                return true;
            }
            if (null != mComponentList && mComponentList.size() > 0) {
                for (int i = 0; i < mComponentList.size(); i++) {
                    newNodes.addAll(mComponentList.get(i).getLayoutAdapter().getDataList());
                }
            }
            // Any diff task from an earlier update is cancelled before a new diff or a full
            // refresh starts.
            if (null != diffAdapterHelper) {
                diffAdapterHelper.clearDiffTask();
            }
            // Without the diff path the whole data set is notified and the listener gets null, so
            // a caller still receives one callback either way.
            if (enableMinimumRefresh && UIKitConfig.ENABLE_PAGE_MINIMUM_REFRESH) {
                getDiffAdapterHelper().applyAdapterDataDiff(oldNodes, newNodes, listener, forceDiff);
            } else {
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDiffResult(null);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 是否强制显示标题组件（802、801类型组件）
     */
    public boolean forceShowTitleComp(ENode node) {
        // Null and non-component nodes return false.
        if (node != null && node.isComponentNode() && ("802".equals(node.type) || "801".equals(node.type))) {
            return true;
        }
        return false;
    }

    /**
     * 处理组件树，在每个模块的第一个组件前添加标题和空白组件
     */
    @Override
    public List<ENode> handleModuleData(ENode moduleNode, boolean addTailNode) {
        // A null result from super is passed on; an empty list is returned unchanged, because the
        // extra nodes are added only when there are components.
        List<ENode> moduleDatas = super.handleModuleData(moduleNode, addTailNode);
        if (moduleDatas == null) return null;

        boolean hasComponents = moduleDatas.size() > 0;
        // 是否存在模块标题
        boolean hasTitle = false;
        if (moduleNode.data != null && moduleNode.data.s_data instanceof EModuleClassicData) {
            EModuleClassicData moduleData = (EModuleClassicData) moduleNode.data.s_data;
            // A title counts only when the module has children and a non-empty title, and its
            // first child either has no background color or is one of the types forceShowTitleComp
            // accepts.
            if (moduleNode.hasNodes() && !TextUtils.isEmpty(moduleData.title)) {
                if (!hasComponentBackground(moduleNode.nodes.get(0)) || forceShowTitleComp(moduleNode.nodes.get(0))) {
                    hasTitle = true;
                }
            }
        }

        if (hasComponents) {
            // Both branches insert at index 0, so the later insert ends up first. With addTailNode
            // the order becomes head spacer, title, components; without it, interval spacer,
            // title, components.
            if (addTailNode) {
                if (hasTitle && enableFirstTitle) {
                    // 头部添加首行标题
                    ENode titleNode = specialComponentNodeGenerater.generateComponentTitle(moduleNode);
                    titleNode.parent = moduleNode;
                    moduleDatas.add(0, titleNode);
                }

                // 头部添加空白行
                int heightDp = mRaptorContext.getComponentParam().mHeadEmptyHeightDP;
                if (hasSubList) {
                    heightDp += 40;
                }

                // 推荐频道（channelType为12）额外增加头部空白高度
                boolean recChannel = false;
                // The page node is found by walking up from the module; a missing page or data
                // that is not EPageData leaves recChannel false.
                ENode pageNode = ENodeCoordinate.findPageNode(moduleNode);
                if (null != pageNode && null != pageNode.data && pageNode.data.s_data instanceof EPageData) {
                    EPageData pageData = (EPageData) pageNode.data.s_data;
                    if (pageData.channelType == 12) {
                        recChannel = true;
                    }
                }
                if (UIKitConfig.ENABLE_REC_TAB_ASSISTANT && recChannel) {
                    heightDp += 70;
                }

                // A total of zero or below adds no head spacer.
                if (heightDp > 0) {
                    ENode emptyHeadNode = specialComponentNodeGenerater.generateEmptyComponent(true);
                    // The height goes in an EComponentStyle wrapped in a new EStyle; the generated
                    // node has no style of its own.
                    emptyHeadNode.style = new EStyle();
                    EComponentStyle style = new EComponentStyle();
                    style.height = heightDp;
                    emptyHeadNode.style.s_data = style;
                    emptyHeadNode.parent = moduleNode;
                    moduleDatas.add(0, emptyHeadNode);
                }
            } else {
                // 添加模块标题
                if (hasTitle) {
                    // 在模块头中添加首行标题
                    ENode titleNode = specialComponentNodeGenerater.generateComponentTitle(moduleNode);
                    titleNode.parent = moduleNode;
                    moduleDatas.add(0, titleNode);
                }

                // 添加模块间隔
                if (enableModuleInterval) {
                    // The interval spacer uses mEmptyHeightDP, the same height
                    // insertComponentEmpty gives the trailing spacer, and is skipped when that
                    // height is zero or below.
                    final int heightDp = mRaptorContext.getComponentParam().mEmptyHeightDP;
                    if (heightDp > 0) {
                        ENode emptyNode = specialComponentNodeGenerater.generateEmptyComponent(false);
                        emptyNode.style = new EStyle();
                        EComponentStyle style = new EComponentStyle();
                        style.height = heightDp;
                        emptyNode.style.s_data = style;
                        emptyNode.parent = moduleNode;
                        moduleDatas.add(0, emptyNode);
                    }
                }
            }
        }

        return moduleDatas;
    }

    @Override
    public List<ENode> getModuleDataList() {
        // Appends the modules of extra pages to the base list by key 2, 3, and so on up to size +
        // 1. Example: with two cached pages, keys 2 and 3 are read and any other key is not.
        List<ENode> moduleDataList = super.getModuleDataList();
        if (extraPageData != null && extraPageData.size() > 0) {
            // extra页的页码从2开始
            for (int i = 2; i < extraPageData.size() + 2; i++) {
                if (extraPageData.get(i) != null && extraPageData.get(i).nodes != null) {
                    moduleDataList.addAll(extraPageData.get(i).nodes);
                }
            }
        }
        return moduleDataList;
    }

    public int getNextPageIndex() {
        return nextPageIndex;
    }

    /**
     * 是否还有数据可加载
     */
    public boolean hasNextPage() {
        // Example: with NUM_NEXT_PAGE_SIZE 5, loading continues while nextPageIndex is 2, 3 or 4
        // and stops at 5 even when hasMorePages is true. A value of 0 or below removes the cap and
        // leaves only hasMorePages.
        return (UIKitConfig.NUM_NEXT_PAGE_SIZE <= 0 || nextPageIndex < UIKitConfig.NUM_NEXT_PAGE_SIZE) && hasMorePages;
    }

    public boolean hasExtraData() {
        return extraPageData.size() > 0;
    }

    public boolean hasAppendExtraModuleData() {
        return extraModuleDataList.size() > 0;
    }

    public boolean isExtraPageDataExpired() {
        return extraPageDataExpired;
    }

    public void setExtraPageDataExpired(boolean expired) {
        extraPageDataExpired = expired;
    }

    public boolean isLoadingNextPage() {
        return (loadingState == LoadingState.LOADING);
    }

    public boolean isLoadingFailed() {
        return (loadingState == LoadingState.FAILED);
    }

    public void setExtraData(Object obj, int pageIndex) {
        // A result that arrives when the state is not LOADING, for example after setData reset it,
        // is dropped without touching the cache.
        if (!isLoadingNextPage()) {
            Log.w(TAG, "loadNextPage, onDataLoaded, tab has changed or loading has been canceled");
            return;
        }
        // A non-ENode, a non-page node or an invalid node marks the load failed, which also
        // updates the loading item's text, and stores nothing.
        if (!(obj instanceof ENode)) {
            setLoadingState(LoadingState.FAILED);
            return;
        }
        ENode node = (ENode) obj;
        if (!node.isPageNode() || !node.isValid()) {
            setLoadingState(LoadingState.FAILED);
            return;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "setExtraData, onDataLoaded success: hasNext = " + node.next);
        }
        // Stored before its children are checked, so an empty page is cached too;
        // resetComponentListData stops replaying when it reaches such a page.
        extraPageData.put(pageIndex, node);

        List<ENode> newDataList = node.nodes;
        hasMorePages = node.next;
        // A non-empty page is queued and advances the page index; it is shown at once only when
        // the RecyclerView exists and is idle, otherwise it stays queued until
        // appendExtraModuleDataList runs.
        if (newDataList != null && newDataList.size() > 0) {
            extraModuleDataList.addAll(newDataList);
            ++nextPageIndex;
            if (null != mRecyclerView && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                appendExtraModuleDataList();
            }
        } else if (!hasNextPage() && extraModuleDataList.size() == 0) {
            // 没数据则显示底部提示
            // 先删除掉加载组件
            removeComponentByItemType(String.valueOf(1003));

            // 并添加底部和空组件
            if (shouldShowBottomTip()) {
                insertComponentBottom(mDataList.size(), mFirstPageData);
            }

            insertComponentEmpty(mDataList.size(), false);
            // An empty last page with nothing queued finishes the list by editing mDataList
            // directly, and updateLayoutAdapters then rebuilds the adapters, unlike
            // appendExtraModuleDataList, which edits mComponentList itself.
            updateLayoutAdapters();
        }
        // Reached after every accepted page, so the loading text is cleared and the next page may
        // be requested.
        setLoadingState(LoadingState.NOT_STARTED);
    }

    public Map<Integer, ENode> getExtraPageData() {
        return extraPageData;
    }

    public void setLoadingState(LoadingState state) {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "setLoadingState: " + state);
        }
        loadingState = state;

        // A stringId of 0 means NOT_STARTED, which leaves tipMsg empty and blanks the loading
        // item's title.
        int stringId = 0;
        if (state == LoadingState.NOT_STARTED) {
        } else if (state == LoadingState.LOADING) {
            stringId = R.string.page_loading_tips;
        } else if (state == LoadingState.FAILED) {
            if (DModeProxy.getProxy().isIOTType()) {
                stringId = R.string.page_loading_failed_tips_iot;
            } else {
                stringId = R.string.page_loading_failed_tips;
            }
        }
        // Only the first item of the component found by item type 1003, the type
        // generateComponentLoading builds, is edited, and only when its data is EItemClassicData.
        ENode loadingNode = getComponentDataByItemType(String.valueOf(1003));
        if (loadingNode != null && loadingNode.isValid()) {
            String tipMsg = "";
            if (stringId > 0) {
                tipMsg = mRaptorContext.getResourceKit().getString(stringId);
            }

            List<ENode> nodeList = loadingNode.nodes;
            if (null != nodeList && !(nodeList.size() == 0) && nodeList.get(0).isValid() && nodeList.get(0).data.s_data instanceof EItemClassicData) {
                ENode itemNode = nodeList.get(0);
                EItemClassicData classicData = (EItemClassicData) itemNode.data.s_data;
                boolean needUpdate = false;
                String title = classicData.title;
                // tipMsg is never null here; the title is rewritten, and a view rebound, only when
                // the text actually changes.
                if (tipMsg != null && !tipMsg.equals(title)) {
                    classicData.title = tipMsg;
                    needUpdate = true;
                }
                if (needUpdate && mRecyclerView != null) {
                    // Scans attached children from the end and rebinds only the first ItemLoading
                    // it finds; a loading item that is not attached is not rebound, but its node
                    // already holds the new title.
                    for (int index = mRecyclerView.getChildCount(); index >= 0; --index) {
                        View view = mRecyclerView.getChildAt(index);
                        if (view instanceof ItemLoading) {
                            if (UIKitConfig.isDebugMode()) {
                                Log.d(TAG, "setLoadingState, refresh ModuleLoadingTips");
                            }
                            ((ItemLoading) view).bindData(itemNode);
                            break;
                        }
                    }
                }
            }
        }
    }

    public final boolean shouldShowBottomTip() {
        boolean showInPage = true;
        // The first page's EPageStyle can hide the tip through isAnchorVisible; without such a
        // style the tip is allowed.
        if (mFirstPageData != null && null != mFirstPageData.style && mFirstPageData.style.s_data instanceof EPageStyle) {
            showInPage = ((EPageStyle) mFirstPageData.style.s_data).isAnchorVisible();
        }

        // Example: with minModuleNumShowBottomTip 0 and NUM_MODULE_SHOW_BOTTOM_TIP 6, mDataList
        // needs at least 6 entries; if both are 0 or below the tip is off. The final check fails
        // when a 1004 component already exists, so callers that check this do not insert a second
        // bottom.
        int minModuleNum = (minModuleNumShowBottomTip > 0) ? minModuleNumShowBottomTip : UIKitConfig.NUM_MODULE_SHOW_BOTTOM_TIP;
        return enableBottomTip && showInPage && (minModuleNum > 0) && mDataList.size() >= minModuleNum && getComponentDataByItemType(String.valueOf(1004)) == null;
    }

    public void setEnableFirstTitle(boolean enable) {
        enableFirstTitle = enable;
    }

    public void setEnableModuleInterval(boolean enable) {
        enableModuleInterval = enable;
    }

    public void setEnableBottomTip(boolean enable) {
        enableBottomTip = enable;
    }

    public void setMinModuleNumShowBottomTip(int minModuleNum) {
        this.minModuleNumShowBottomTip = minModuleNum;
    }

    public void setHasSubList(boolean hasSubList) {
        this.hasSubList = hasSubList;
    }

    public void setSingleBottom(boolean singleBottom) {
        this.singleBottom = singleBottom;
    }

    @Override
    public void clearData() {
        super.clearData();
        // Base data and paging state are cleared together, so a later setData starts from page 2
        // with an empty cache.
        clearExtraData();
    }

    /**
     * Resets the paging cursor to 2 and drops cached pages and queued modules; loadingState and
     * hasMorePages are left as they are.
     */
    public void clearExtraData() {
        nextPageIndex = 2;
        extraPageDataExpired = false;
        extraPageData.clear();
        extraModuleDataList.clear();
    }

    @Override
    public void clear() {
        // Cancels the diff helper's pending task and clears its adapter; getDiffAdapterHelper
        // reattaches this adapter on its next use.
        super.clear();
        if (diffAdapterHelper != null) {
            diffAdapterHelper.clearDiffTask();
            diffAdapterHelper.setAdapter(null);
        }
    }

    @Override
    public List<ENode> verifyComponentData(List<ENode> components) {
        // Returns null, not an empty list, when the base check leaves nothing.
        List<ENode> list = super.verifyComponentData(components);
        if (list == null || list.size() == 0) {
            return null;
        }
        List<ENode> result = new ArrayList<>();
        for (ENode componentNode : list) {
            // 未开启组件氛围背景时，移除所有带有背景色的组件
            if (!UIKitParam.get().isEnableComponentAtmosphereBg() && hasComponentBackground(componentNode)) {
                continue;
            }

            // 过滤所属模块被隐藏的组件
            if (NodeUtil.isHideNode(componentNode.parent)) {
                continue;
            }

            // 过滤组件下面的item
            for (int i = 0; i < componentNode.nodes.size(); i++) {
                ENode itemNode = componentNode.nodes.get(i);
                if (NodeUtil.isHideNode(itemNode)) {
                    componentNode.nodes.remove(itemNode);
                    i--;
                    continue;
                }
            }
            result.add(componentNode);
        }
        return result;
    }

    /**
     * 组件是否带有背景色
     */
    public final boolean hasComponentBackground(ENode node) {
        // True only for a component node whose EComponentStyle has a non-empty bg string.
        if (null != node && node.isComponentNode() && null != node.style && node.style.s_data instanceof EComponentStyle) {
            EComponentStyle style = (EComponentStyle) node.style.s_data;
            if (!TextUtils.isEmpty(style.bg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在指定位置插入底部组件
     *
     * @param pos    插入位置
     * @param pageId 用于填充上报信息的页面节点
     */
    public ENode insertComponentBottom(int pos, ENode pageId) {
        // pageId is the page node whose id and channel_name fill the report maps; the node is
        // inserted into the data list at pos and returned so callers can build its Component.
        ENode bottomNode;
        if (singleBottom) {
            bottomNode = specialComponentNodeGenerater.generateSingleBottom(pageId);
        } else {
            bottomNode = specialComponentNodeGenerater.generateComponentBottom(pageId);
        }
        insertComponentData(pos, bottomNode);
        return bottomNode;
    }

    public ENode insertComponentEmpty(int pos, boolean isHead) {
        ENode emptyNode = specialComponentNodeGenerater.generateEmptyComponent(isHead);
        emptyNode.style = new EStyle();
        EComponentStyle style = new EComponentStyle();
        // isHead only reaches the generator; the height is always mEmptyHeightDP.
        style.height = mRaptorContext.getComponentParam().mEmptyHeightDP;
        emptyNode.style.s_data = style;
        insertComponentData(pos, emptyNode);
        return emptyNode;
    }

    public ENode insertComponentLoading(int pos) {
        ENode loadingNode = specialComponentNodeGenerater.generateComponentLoading();
        insertComponentData(pos, loadingNode);
        return loadingNode;
    }

    public ENode insertComponentTitle(int pos, ENode pageId) {
        ENode titleNode = specialComponentNodeGenerater.generateComponentTitle(pageId);
        insertComponentData(pos, titleNode);
        return titleNode;
    }

    @Override
    public int resetComponentListData() {
        // Replayed pages and tail nodes are added only when the base rebuild produced items, while
        // refreshComponentSpm runs in both cases.
        int itemCount = super.resetComponentListData();
        if (itemCount > 0) {
            // 从extraPageData加载数据
            if (null != extraPageData && extraPageData.size() > 0) {
                // Replays cached pages in key order from nextPageIndex, taking hasMorePages from
                // each. Example: with cache {2, 3} and nextPageIndex 2, both pages are added and
                // the index ends at 4; a page without children stops the loop without advancing
                // the index.
                while (extraPageData.containsKey(nextPageIndex)) {
                    ENode pageNode = extraPageData.get(nextPageIndex);
                    hasMorePages = pageNode.next;
                    if (!pageNode.hasNodes()) {
                        break;
                    }
                    List<ENode> newModuleList = generateComponents(pageNode.nodes);
                    mDataList.addAll(newModuleList);
                    ++nextPageIndex;
                }
            }

            boolean hasNext = hasNextPage();

            if (UIKitConfig.isDebugMode()) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "resetModuleListData, hasNext: " + hasNext);
                }
            }

            // The tail is either one loading component or, with no further page, an optional
            // bottom tip followed by an empty spacer; appendExtraModuleDataList and setExtraData
            // later replace the loading tail with that same pair.
            if (hasNext) {
                // 添加loading组件
                insertComponentLoading(mDataList.size());
            } else {
                // 添加空白及底部components
                if (shouldShowBottomTip()) {
                    insertComponentBottom(mDataList.size(), mFirstPageData);
                }
                insertComponentEmpty(mDataList.size(), false);
            }
        }

        //刷新spm
        refreshComponentSpm();

        return itemCount;
    }

    /**
     * Page data delegate whose only change to the base is that isTitleOutSide returns true for
     * every node.
     */
    private static class TabPageDataHandleDelegate extends PageDataHandleDelegate {

        public TabPageDataHandleDelegate(RaptorContext raptorContext) {
            super(raptorContext);
        }

        @Override
        public boolean isTitleOutSide(ENode node) {
            return true;
        }
    }

    public void setSpecialComponentNodeGenerater(SpecialComponentNodeGenerater generater) {
        // A null generator is ignored, so the current one stays.
        if (generater != null) {
            this.specialComponentNodeGenerater = generater;
        }
    }

    /**
     * Builds the synthetic trees this adapter inserts: a level-2 component holding level-3 items
     * of type 1001 for titles, 1002 for empty spacers, 1003 for loading and 1004 for the bottom.
     * The adapter finds loading and bottom components again by these item types.
     */
    public static class SpecialComponentNodeGenerater {
        /**
         * Final, so a replacement generator keeps this shape; the item carries an empty
         * EItemClassicData and no style, which callers add.
         */
        public final ENode generateEmptyComponent(boolean isHead) {
            ENode componentNode = new ENode();
            componentNode.level = 2;
            componentNode.type = "single";
            ENode itemNode = new ENode();
            itemNode.level = 3;
            itemNode.type = String.valueOf(1002);
            itemNode.data = new EData();
            itemNode.data.s_data = new EItemClassicData();
            componentNode.addNode(itemNode);
            return componentNode;
        }

        public ENode generateComponentTitle(ENode moduleNode) {
            if (null != moduleNode && null != moduleNode.data && moduleNode.data.s_data instanceof EModuleClassicData) {
                EModuleClassicData moduleData = (EModuleClassicData) moduleNode.data.s_data;

                ENode titleNode = new ENode();
                titleNode.level = 2;
                titleNode.type = "title";

                ENode itemNode = new ENode();
                itemNode.level = 3;
                itemNode.type = String.valueOf(1001);
                itemNode.data = new EData();
                EItemClassicData titleItemData = new EItemClassicData();
                // Title, subtitle and icon come from the module's title, recommendReason and
                // titleIcon.
                titleItemData.title = moduleData.title;
                titleItemData.subtitle = moduleData.recommendReason;
                titleItemData.bgPic = moduleData.titleIcon;
                itemNode.data.s_data = titleItemData;

                // The id is the module id with a title_ prefix, so each title's id follows its
                // module's.
                titleNode.id = "title_" + moduleNode.id;
                titleNode.addNode(itemNode);

                return titleNode;
            }

            return null;
        }

        public ENode generateComponentLoading() {
            ENode componentNode = new ENode();
            componentNode.level = 2;
            componentNode.type = "single";

            ENode itemNode = new ENode();
            itemNode.level = 3;
            itemNode.type = String.valueOf(1003);
            itemNode.data = new EData();
            EItemClassicData itemData = new EItemClassicData();
            // Text comes from the global ResourceKit instance because the generator holds no
            // context.
            itemData.title = ResourceKit.getGlobalInstance().getString(R.string.page_loading_tips);
            itemNode.data.s_data = itemData;

            componentNode.addNode(itemNode);
            return componentNode;
        }

        /**
         * Builds a component whose one child is a level-3 container of type 1004 holding the
         * goto_top item and, off IOT devices, a second URI item and a tip text. The container and
         * both items each get a report map with channel_id taken from the page node's id and, when
         * non-empty, its channel_name.
         */
        public ENode generateComponentBottom(ENode pageNode) {
            ENode componentNode = new ENode();
            componentNode.level = 2;
            componentNode.type = "single";
            componentNode.data = new EData();

            ENode itemNode = new ENode();
            itemNode.level = 3;
            itemNode.type = String.valueOf(1004);
            itemNode.data = new EData();
            EItemClassicData itemData = new EItemClassicData();
            itemData.title = "\u56de\u5230\u9876\u90e8";
            itemData.bgPic = "local:goto_top_btn_icon_normal";
            itemData.focusPic = "local:goto_top_btn_icon_focus";
            // A URI bizType item whose target is the uri key in its extra XJsonObject.
            itemData.bizType = "URI";

            XJsonObject  xj = new XJsonObject();
            xj.put("uri", "yunostv_yingshi://goto_top");
            itemData.extra = new EExtra();
            itemData.extra.xJsonObject = xj;

            itemNode.data.s_data = itemData;

            itemNode.report = new EReport();
            // getMap's result is stored back into the field before entries are added, because
            // later lines write to report.map directly.
            itemNode.report.map = itemNode.report.getMap();
            // With a null page node the report holds no channel fields.
            if (null != pageNode) {
                itemNode.report.map.put("channel_id", pageNode.id);
                if (null != pageNode.report) {
                    ConcurrentHashMap<String, String> map = pageNode.report.map;
                    if (null != map) {
                        String channelName = map.get("channel_name");
                        if (!TextUtils.isEmpty(channelName)) {
                            itemNode.report.map.put("channel_name", channelName);
                        }
                    }
                }
            }

            //增加随心看
            ENode itemNodeCar = new ENode();
            itemNodeCar.level = 3;
            itemNodeCar.type = String.valueOf(1004);
            itemNodeCar.data = new EData();
            EItemClassicData itemDataCar = new EItemClassicData();
            itemDataCar.title = "\u968f\u5fc3\u770b";
            itemDataCar.bgPic = "local:carousel_btn_icon_normal";
            itemDataCar.focusPic = "local:carousel_btn_icon_focus";
            itemDataCar.bizType = "URI";

            XJsonObject  xCar = new XJsonObject();
            xCar.put("uri", "yunostv_yingshi://new_lunbo");
            itemDataCar.extra = new EExtra();
            itemDataCar.extra.xJsonObject = xCar;

            itemNodeCar.data.s_data = itemDataCar;

            itemNodeCar.report = new EReport();
            itemNodeCar.report.map = itemNodeCar.report.getMap();
            if (null != pageNode) {
                itemNodeCar.report.map.put("channel_id", pageNode.id);
                if (null != pageNode.report) {
                    ConcurrentHashMap<String, String> map = pageNode.report.map;
                    if (null != map) {
                        String channelName = map.get("channel_name");
                        if (!TextUtils.isEmpty(channelName)) {
                            itemNodeCar.report.map.put("channel_name", channelName);
                        }
                    }
                }
            }

            // 底部容器节点，非IOT设备下追加随心看入口和提示文案
            ENode bottomNode = new ENode();
            bottomNode.level = 3;
            bottomNode.type = String.valueOf(1004);
            bottomNode.addNode(itemNode);
            // On IOT devices the container keeps only the goto_top item, and its data has no
            // s_data.
            if (!DModeProxy.getProxy().isIOTType()) {
                bottomNode.addNode(itemNodeCar);
            }
            bottomNode.data = new EData();
            if (!DModeProxy.getProxy().isIOTType()) {
                EItemClassicData tipData = new EItemClassicData();
                tipData.title = "\u6ca1\u6709\u627e\u5230\u60f3\u770b\u7684\uff1f\u8bd5\u8bd5\u968f\u5fc3\u770b\u5427";
                bottomNode.data.s_data = tipData;
            }

            bottomNode.report = new EReport();
            bottomNode.report.map = bottomNode.report.getMap();
            if (null != pageNode) {
                bottomNode.report.map.put("channel_id", pageNode.id);
                if (null != pageNode.report) {
                    ConcurrentHashMap<String, String> map = pageNode.report.map;
                    if (null != map) {
                        String channelName = map.get("channel_name");
                        if (!TextUtils.isEmpty(channelName)) {
                            bottomNode.report.map.put("channel_name", channelName);
                        }
                    }
                }
            }

            componentNode.addNode(bottomNode);
            return componentNode;
        }

        /**
         * Same report and container shape as generateComponentBottom, but the container holds only
         * the goto_top item, and off IOT devices its tip title is an empty string.
         */
        public ENode generateSingleBottom(ENode pageNode) {
            ENode componentNode = new ENode();
            componentNode.level = 2;
            componentNode.type = "single";
            componentNode.data = new EData();

            ENode itemNode = new ENode();
            itemNode.level = 3;
            itemNode.type = String.valueOf(1004);
            itemNode.data = new EData();
            EItemClassicData itemData = new EItemClassicData();
            itemData.title = "\u56de\u5230\u9876\u90e8";
            itemData.bgPic = "local:goto_top_btn_icon_normal";
            itemData.focusPic = "local:goto_top_btn_icon_focus";
            itemData.bizType = "URI";

            XJsonObject xj = new XJsonObject();
            xj.put("uri", "yunostv_yingshi://goto_top");
            itemData.extra = new EExtra();
            itemData.extra.xJsonObject = xj;

            itemNode.data.s_data = itemData;

            itemNode.report = new EReport();
            itemNode.report.map = itemNode.report.getMap();
            if (null != pageNode) {
                itemNode.report.map.put("channel_id", pageNode.id);
                if (null != pageNode.report) {
                    ConcurrentHashMap<String, String> map = pageNode.report.map;
                    if (null != map) {
                        String channelName = map.get("channel_name");
                        if (!TextUtils.isEmpty(channelName)) {
                            itemNode.report.map.put("channel_name", channelName);
                        }
                    }
                }
            }

            // 随心看节点会被构建，但单按钮底部不添加它
            ENode itemNodeCar = new ENode();
            itemNodeCar.level = 3;
            itemNodeCar.type = String.valueOf(1004);
            itemNodeCar.data = new EData();
            EItemClassicData itemDataCar = new EItemClassicData();
            itemDataCar.title = "\u968f\u5fc3\u770b";
            itemDataCar.bgPic = "local:carousel_btn_icon_normal";
            itemDataCar.focusPic = "local:carousel_btn_icon_focus";
            itemDataCar.bizType = "URI";

            XJsonObject xCar = new XJsonObject();
            xCar.put("uri", "yunostv_yingshi://new_lunbo");
            itemDataCar.extra = new EExtra();
            itemDataCar.extra.xJsonObject = xCar;

            itemNodeCar.data.s_data = itemDataCar;

            itemNodeCar.report = new EReport();
            itemNodeCar.report.map = itemNodeCar.report.getMap();
            if (null != pageNode) {
                itemNodeCar.report.map.put("channel_id", pageNode.id);
                if (null != pageNode.report) {
                    ConcurrentHashMap<String, String> map = pageNode.report.map;
                    if (null != map) {
                        String channelName = map.get("channel_name");
                        if (!TextUtils.isEmpty(channelName)) {
                            itemNodeCar.report.map.put("channel_name", channelName);
                        }
                    }
                }
            }

            // 底部容器节点，只包含回到顶部
            ENode bottomNode = new ENode();
            bottomNode.level = 3;
            bottomNode.type = String.valueOf(1004);
            bottomNode.addNode(itemNode);
            bottomNode.data = new EData();
            if (!DModeProxy.getProxy().isIOTType()) {
                EItemClassicData tipData = new EItemClassicData();
                tipData.title = "";
                bottomNode.data.s_data = tipData;
            }

            bottomNode.report = new EReport();
            bottomNode.report.map = bottomNode.report.getMap();
            if (null != pageNode) {
                bottomNode.report.map.put("channel_id", pageNode.id);
                if (null != pageNode.report) {
                    ConcurrentHashMap<String, String> map = pageNode.report.map;
                    if (null != map) {
                        String channelName = map.get("channel_name");
                        if (!TextUtils.isEmpty(channelName)) {
                            bottomNode.report.map.put("channel_name", channelName);
                        }
                    }
                }
            }

            componentNode.addNode(bottomNode);
            return componentNode;
        }
    }

    public boolean setIsUpdateFrozen(boolean updateFrozen) {
        // Returns true only when unfreezing after an update was skipped, and clears the pending
        // flag; every other call just stores the flag and returns false. Example: freeze, then
        // updateItemData runs, then setIsUpdateFrozen(false) returns true once; a second unfreeze
        // returns false.
        if (this.updateFrozen && !updateFrozen && pendingUpdateWhileFrozen) {
            // 恢复
            this.updateFrozen = false;
            pendingUpdateWhileFrozen = false;
            return true;
        }
        this.updateFrozen = updateFrozen;
        return false;
    }

    /**
     * 更新数据
     */
    public void updateData(ENode updateNode, TypeDef.NodeUpdateType updateType) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "updateData: updateNode = " + updateNode + ", updateType = " + updateType);
        }

        // Null nodes, nodes with an invalid level and page nodes are ignored.
        if (null == updateNode || !ENode.isValidLevel(updateNode.level) || updateNode.isPageNode()) {
            return;
        }

        // The change goes into the first page tree and into every cached extra page, so a later
        // rebuild or replay shows it.
        NodeUtil.updateNodeTraversal(mFirstPageData, updateNode, updateType);
        for (int index : extraPageData.keySet()) {
            ENode node = extraPageData.get(index);
            NodeUtil.updateNodeTraversal(node, updateNode, updateType);
        }

        // Only component and item updates rebind views here; module updates rely on the rebuild in
        // updateModuleData.
        if (updateNode.isComponentNode() || updateNode.isItemNode()) {
            ENode componentNode = ENodeCoordinate.findComponentNode(updateNode);
            if (componentNode != null) {
                // Matching is by ENodeCoordinate equality with the owning component, so every
                // displayed Component with an equal coordinate is rebound.
                ENodeCoordinate coordinate = new ENodeCoordinate(componentNode);
                for (int i = 0; i < mComponentList.size(); i++) {
                    Component component = mComponentList.get(i);
                    if (!(component.getData() instanceof ENode)) {
                        continue;
                    }
                    ENode node = component.getData();
                    ENodeCoordinate locNode = new ENodeCoordinate(node);
                    if (coordinate.equals(locNode)) {
                        if (updateNode.isItemNode()) {
                            // For an item, the position segment of the displayed component's
                            // first-child SPM is copied onto the new item, which keeps the value
                            // written by refreshComponentSpm. Example: an spm of a.b.2_3.x yields
                            // 2_3.
                            String nodeSpm = null;
                            if (node.hasNodes()) {
                                EReport firstChildReport = node.nodes.get(0).report;
                                if (null != firstChildReport) {
                                    String spm = firstChildReport.getSpm();
                                    nodeSpm = parseSpmPageSegment(spm);
                                }
                            }
                            updateNodeSpm(updateNode, nodeSpm);
                        }
                        component.bindData(componentNode);
                    }
                }
            }
        }
    }

    /**
     * 刷新Item数据
     *
     * @param updateNode 需要刷新的Item ENode
     * @param updateType 刷新的类型
     * @param formState  当前页面状态
     */
    public boolean updateItemData(ENode updateNode, TypeDef.NodeUpdateType updateType, int formState) {
        // Needs an item node, a loaded first page and an attached RecyclerView; only UPDATE is
        // handled, and the node's page id must equal mPageId.
        if (null == updateNode || !updateNode.isItemNode() || mFirstPageData == null || mRecyclerView == null) {
            return false;
        }

        if (updateType != TypeDef.NodeUpdateType.UPDATE) {
            Log.w(TAG, "updateItemData failed: not support this update type: " + updateType);
            return false;
        }

        ENodeCoordinate coordinate = new ENodeCoordinate(updateNode);
        if (!coordinate.isValid()) {
            Log.w(TAG, "updateItemData failed: coordinate is invalid: " + coordinate);
            return false;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "updateItemData: itemNode = " + updateNode + ", coordinate = " + coordinate + ", formState = " + formState);
        }

        if (!TextUtils.equals(coordinate.pageId, mPageId)) {
            Log.w(TAG, "updateItemData failed: not in same page");
            return false;
        }

        // Data is updated before the frozen check, so the trees stay current and only the view
        // refresh is deferred.
        updateData(updateNode, updateType);

        if (updateFrozen) {
            Log.d(TAG, "updateItemData: update is frozen, ignore");
            pendingUpdateWhileFrozen = true;
            return true;
        }

        // Notifies every attached Item whose data coordinate equals the updated one; Items whose
        // coordinate has posInParent below 0 are notified too.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            if (!(mRecyclerView.getChildAt(i) instanceof Item)) {
                continue;
            }
            final Item item = (Item) mRecyclerView.getChildAt(i);
            if (item.getData() == null) {
                continue;
            }
            ENodeCoordinate newCoord = new ENodeCoordinate(item.getData());
            if (newCoord.equals(coordinate) || newCoord.posInParent < 0) {
                // In formState 4 a focused matching child loses focus before the change
                // notification.
                if (formState == 4 && mRecyclerView.getChildAt(i).hasFocus()) {
                    Log.d(TAG, "update item has focus, need clear focus first");
                    mRecyclerView.getChildAt(i).clearFocus();
                }
                // RecyclerView rejects change notifications while it computes a layout, so the
                // notify is posted to run afterwards, and the position is read only when it runs.
                if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(mLayoutManager.getPosition(item));
                        }
                    });
                } else {
                    notifyItemChanged(mLayoutManager.getPosition(item));
                }
            }
        }
        return true;
    }

    /**
     * 更新Module数据
     */
    public boolean updateModuleData(ENode updateNode, TypeDef.NodeUpdateType updateType, int formState) {
        return updateModuleData(updateNode, updateType, formState, false, null);
    }

    public boolean updateModuleData(ENode updateNode, TypeDef.NodeUpdateType updateType, int formState, boolean forceDiff, DiffAdapterHelper.DiffResultListener listener) {
        // Same checks as updateItemData except that a module node is required and any update type
        // is passed on.
        if (updateNode == null || !updateNode.isModuleNode() || mFirstPageData == null || mRecyclerView == null) {
            return false;
        }
        ENodeCoordinate coordinate = new ENodeCoordinate(updateNode);
        if (!coordinate.isValid()) {
            Log.w(TAG, "updateModuleData failed: coordinate is invalid: " + coordinate);
            return false;
        }
        if (!TextUtils.equals(coordinate.pageId, mPageId)) {
            Log.w(TAG, "updateModuleData failed: not in same page");
            return false;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "updateModuleData: moduleNode = " + updateNode + ", coordinate = " + coordinate + ", formState = " + formState + ", updateType = " + updateType);
        }

        updateData(updateNode, updateType);

        // Unlike updateItemData, a frozen update returns false here.
        if (updateFrozen) {
            Log.d(TAG, "updateModuleData: update is frozen, ignore");
            pendingUpdateWhileFrozen = true;
            return false;
        }

        List<ENode> oldNodes = new ArrayList<>();
        List<ENode> newNodes = new ArrayList<>();
        if (null != mComponentList && mComponentList.size() > 0) {
            for (int i = 0; i < mComponentList.size(); i++) {
                oldNodes.addAll(mComponentList.get(i).getLayoutAdapter().getDataList());
            }
        }

        // Resetting the index lets resetComponentListData replay every cached extra page from 2,
        // so loaded pages stay in the rebuilt list.
        nextPageIndex = 2;
        resetComponentListData();
        updateLayoutAdapters();
        if (null != mComponentList && mComponentList.size() > 0) {
            for (int i = 0; i < mComponentList.size(); i++) {
                newNodes.addAll(mComponentList.get(i).getLayoutAdapter().getDataList());
            }
        }
        if (null != diffAdapterHelper) {
            diffAdapterHelper.clearDiffTask();
        }
        if (enableMinimumRefresh && UIKitConfig.ENABLE_PAGE_MINIMUM_REFRESH) {
            getDiffAdapterHelper().applyAdapterDataDiff(oldNodes, newNodes, listener, forceDiff);
        } else {
            notifyDataSetChanged();
            if (listener != null) {
                listener.onDiffResult(null);
            }
        }
        return true;
    }

    public final DiffAdapterHelper getDiffAdapterHelper() {
        // Created once and reattached to this adapter on every call, because clear detaches it.
        if (diffAdapterHelper == null) {
            diffAdapterHelper = new DiffAdapterHelper(mRaptorContext);
        }
        diffAdapterHelper.setAdapter(this);
        return diffAdapterHelper;
    }

    /**
     * 设置是否启用差量最小化刷新
     */
    public void setEnableMinimumRefresh(boolean enable) {
        enableMinimumRefresh = enable;
    }

    public void setSpmReplaceFlag(boolean enable) {
        enableSpmReplace = enable;
    }

    /**
     * Replaces the third dot-separated segment. Example: a.b.c.d with 1_2 gives a.b.1_2.d. A
     * string with fewer than four segments makes substring throw, and the original string is
     * returned unchanged.
     */
    public final String replaceSpmSegment(String spmStr, String spmReplace) {
        if (TextUtils.isEmpty(spmStr)) {
            return spmStr;
        }
        try {
            int index = spmStr.indexOf(".");
            int RegionId = spmStr.indexOf(".", index + 1);
            String spm = spmStr.substring(spmStr.indexOf(".", RegionId + 1));
            spmStr = spmStr.substring(0, RegionId) + "." + spmReplace + spm;
        } catch (Exception e) {
        }
        return spmStr;
    }

    /**
     * Reads the third segment back: a.b.2_3.d gives 2_3. Fewer than four segments make substring
     * throw inside, and null is returned.
     */
    public final String parseSpmPageSegment(String spm) {
        if (TextUtils.isEmpty(spm)) {
            return null;
        }

        try {
            int first = spm.indexOf(".");
            int second = spm.indexOf(".", first + 1);

            int start = second + 1;
            int end = spm.indexOf(".", start);
            return spm.substring(start, end);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Rewrites the third SPM segment on every item node in the subtree; non-item nodes are only
     * passed through. Returns true if any item changed, and the recursive call sits before ||
     * changed so every child is visited even after a change.
     */
    public final boolean updateNodeSpm(ENode node, String spmReplace) {
        if (node == null || TextUtils.isEmpty(spmReplace) || !enableSpmReplace) {
            return false;
        }

        boolean changed = false;
        if (node.isItemNode() && null != node.report) {
            String spm = node.report.getSpm();
            if (null != spm) {
                final String newSpm = replaceSpmSegment(spm, spmReplace);
                if (!TextUtils.equals(newSpm, spm)) {
                    node.report.updateSpm(newSpm);
                    changed = true;
                }
            }
        }

        if (node.hasNodes()) {
            for (int i = 0; i < node.nodes.size(); i++) {
                ENode child = node.nodes.get(i);
                changed = updateNodeSpm(child, spmReplace) || changed;
            }
        }
        return changed;
    }

    /**
     * Edits the itempropertylist string: it takes the value after the first "spm-cnt":" up to the
     * next quote, and when that value has at least three dots, every occurrence of its first three
     * segments becomes the first two plus newSegment. Example: an spm-cnt of a.b.c.d with 1_2
     * turns each a.b.c into a.b.1_2. Errors are logged and leave the map unchanged.
     */
    public final void replaceItemPropertySpm(ENode component, String newSegment) {
        if (component.isComponentNode()) {
            EReport report = component.report;
            if (report != null && null != report.map) {
                try {
                    String template = "\"spm-cnt\":\"";
                    String endword = "\"";
                    String old_itempropertylist = report.map.get("itempropertylist");
                    if (!TextUtils.isEmpty(old_itempropertylist)) {
                        int start = old_itempropertylist.indexOf(template);
                        start += template.length();
                        String new_itempropertylist = old_itempropertylist;
                        String new_item_spm_cnt = new_itempropertylist.substring(start, new_itempropertylist.indexOf(endword, start));
                        if (!TextUtils.isEmpty(new_item_spm_cnt)) {
                            int fpoi = new_item_spm_cnt.indexOf(".");
                            int spoi = new_item_spm_cnt.indexOf(".", fpoi + 1);
                            int tpoi = new_item_spm_cnt.indexOf(".", spoi + 1);
                            if (fpoi > 0 && spoi > fpoi && tpoi > spoi) {
                                String tmp1 = new_item_spm_cnt.substring(0, tpoi);
                                String tmp2 = new_item_spm_cnt.substring(0, spoi) + "." + newSegment;
                                if (!tmp2.equals(tmp1)) {
                                    report.map.put("itempropertylist", new_itempropertylist.replace(tmp1, tmp2));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "replaceComponentItemPropertyList failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
                }
            }
        }
    }

    /**
     * Walks mDataList in order. moduleIndex grows whenever a counted component's parent differs
     * from the previous counted one's, and itemIndex counts within it. Example: A and B under M1,
     * then C under M2, give 1_1, 1_2 and 2_1. Components without a module parent, and those
     * invalid for UT unless they are scroll-exposure types, are skipped and take no number.
     */
    public final void refreshComponentSpm() {
        if (null == mDataList || mDataList.size() == 0) {
            return;
        }

        ENode refNode = null;
        int moduleIndex = 0, itemIndex = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            ENode component = mDataList.get(i);
            if (!component.isComponentNode()) {
                continue;
            }

            if (BusinessReporter.isInvalidComponentForUT(component) && !ItemScrollExposure.isScrollExposureComponent(component.type)) {
                //该组件对于UT作废，且不是滚动曝光组件
                continue;
            }

            if (null == component.parent || !component.parent.isModuleNode()) {
                continue;
            }
            if (refNode != component.parent) {
                moduleIndex += 1;
                refNode = component.parent;
                itemIndex = 0;
            }
            itemIndex += 1;
            String segment = String.valueOf(moduleIndex) + "_" + String.valueOf(itemIndex);
            // The component's itempropertylist and its type's ISpmParser adjustment are updated
            // only when some item SPM actually changed.
            if (updateNodeSpm(component, segment)) {
                replaceItemPropertySpm(component, segment);
                INodeParser parser = mRaptorContext.getNodeParserManager().getParser(2, component.type);
                if (parser instanceof ISpmParser) {
                    ((ISpmParser)parser).adjustSpm(component);
                }
            }
        }
    }

}
