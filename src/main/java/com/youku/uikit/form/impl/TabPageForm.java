/*
 * Shows one tab page as a vertically scrolling RecyclerView, driven by a VirtualLayoutManager and
 * a TabPageAdapter, and keeps selection, focus, background and the optional sub-channel list in
 * step with its data. Page nodes arrive through bindData or bindSubChannelData and reach
 * bindNodeData, which diffs them into the adapter; the diff callback then calls
 * handleAfterDataSetChanged to restore the selected position or the focus. Scroll, layout-complete
 * and item-selection listeners feed a main-looper WeakHandler, whose delayed messages batch
 * region-change events, focus-loss checks, deferred extra-page appending, extra-space layout and
 * page-state changes. Selection near the end of the data posts a next-page load event, and edge
 * callbacks from the selected item switch sub tabs or whole tabs. Shared flags such as
 * selectItemPos, lastSelectedPosition, isListOffset and isLayouting tie these paths together, and
 * clear() resets them.
 */
package com.youku.uikit.form.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.IFocusRoot;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.raptor.framework.layout.interfaces.onItemAttachChangeListener;
import com.youku.raptor.framework.layout.managers.VirtualLayoutManager;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.interfaces.OnItemReachEdgeListener;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.vLayout.LayoutViewFactory;
import com.youku.raptor.vLayout.Range;
import com.youku.tv.resource.utils.AnimationTokenUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.UIKitParam;
import com.youku.uikit.component.impl.ComponentCommon;
import com.youku.uikit.data.DraraZoCache;
import com.youku.uikit.data.diff.DiffAdapterHelper;
import android.support.v7.util.DiffUtil;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.form.FormBase;
import com.youku.uikit.form.impl.adapter.TabPageAdapter;
import com.youku.uikit.form.impl.holder.ListViewPool;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemTitle;
import com.youku.uikit.item.impl.classic.ItemClassicFocus;
import com.youku.uikit.item.impl.list.ItemRankList;
import com.youku.uikit.item.impl.list.ItemScrollBase;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.ETabNode;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.page.EPageData;
import com.youku.uikit.recycler.RecycledStrategyProvider;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements WeakHandler.IHandleMessage so that the handler field below dispatches its delayed
 * messages to handleMessage on the main looper.
 */
public class TabPageForm extends FormBase implements WeakHandler.IHandleMessage {
    /**
     * In debug mode the constructor appends this instance's hash code, so log lines from several
     * page forms can be told apart.
     */
    public String TAG = "TabPageForm";
    /**
     * Only gates the per-selection info log in onItemSelected.
     */
    public boolean isVerbose = false;

    /**
     * Message codes handled in handleMessage. That method first removes any other pending message
     * with the same code, so a burst of sends runs the work once.
     */
    protected static final int MSG_WHAT_REGION_CHANGE       = 1001;
    protected static final int MSG_WHAT_HEAD_SELECT         = 1002;
    protected static final int MSG_WHAT_FILL_EXTRA_SPACE    = 1003;
    protected static final int MSG_WHAT_LAYOUT_DONE         = 1004;
    protected static final int MSG_WHAT_PAGE_STATE          = 1005;

    /**
     * Slack used by updateListOffset: the list counts as offset only when the first child's top
     * sits more than this many pixels above the padding top. For example, if this works out to 42
     * px with a padding top of 0, a top of -30 is not offset but a top of -50 is.
     */
    public final int topOffsetPx = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 28.0F);

    //当前页面的内容列表
    public RecyclerView contentList;

    //页面列表的布局管理器
    public VirtualLayoutManager layoutManager;
    //页面数据的适配器
    public TabPageAdapter adapter = null;
    //当前页面数据
    public ENode pageData;
    //是否已经释放过内存
    public boolean isMemoryTrimmed;
    //上一次保存的选中位置
    public int lastSelectedPosition = -1;
    //列表是否滚动中
    public boolean isListScrolling = false;
    //列表是否在长按滚动中
    public boolean isLongPressScrolling = false;
    //默认选中位置
    public int defaultItemPos = -1;
    //第一个可选的组件的位置
    public int firstSelectableComponentPos = -1;
    //第一个可选的Item的位置
    public int firstSelectableItemPos = -1;

    //列表是否偏离了顶部
    public boolean isListOffset = false;
    //表示布局是否完成
    public boolean isLayoutDone = false;
    //指示是否正在布局
    public boolean isLayouting = false;

    //每个标签页独立的频道（子标签）列表
    public boolean                       hasSubList;
    /**
     * Identifier carried by most posted page events. It is also the load target for the next page
     * when the page has no sub list.
     */
    public String                        tabId;
    public View                        subChannelView;
    public SubListForm                subListForm;
    /**
     * Sub channel currently shown. bindSubChannelData accepts data only when its id equals this
     * value.
     */
    public String                        subChannelId;
    public ViewGroup                     subListRootView;
    public ListViewPool                  subListViewPool;

    //选中位置
    public int selectItemPos = -1;
    //选中的组件
    public Component selectedComponent;
    //列表子View相关的监听列表
    public List<RecyclerView.OnItemListener> itemListeners;

    /**
     * Views that the layout manager asks this factory for are plain ImageViews made non-focusable,
     * so they never take focus away from the items.
     */
    public LayoutViewFactory layoutViewFactory = new LayoutViewFactory() {
        @Override
        public View generateLayoutView(@NonNull Context context) {
            ImageView iv = new ImageView(mRaptorContext.getContext());
            iv.setFocusable(false);
            iv.setFocusableInTouchMode(false);
            return iv;
        }
    };

    /**
     * Gates left and right edge handling in handleReachEdge. Without it, horizontal edge hits
     * never switch tabs.
     */
    public boolean enableSwitchTab = false;
    /**
     * Set through setCanSwitchToNext. switchToNextPage reads them, and they are copied into a
     * SubListForm only when that form is created.
     */
    public boolean canSwitchToPrev = false;
    public boolean canSwitchToNext = false;

    /**
     * Sub-channel list creation and display happen only while this is true. checkPageFocusLost
     * also returns false at once when it is false.
     */
    public boolean isFormSelected = false;
    /**
     * Handler on the main looper that dispatches to this form's handleMessage. clear() removes
     * everything queued on it.
     */
    public WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Given to each selected ItemBase in setItemEdgeListener and taken away when the item is
     * deselected, so only the selected item reports edges.
     */
    public OnItemReachEdgeListener edgeListener;

    /**
     * Creates its own content list and has no sub-list root view.
     */
    public TabPageForm(RaptorContext raptorContext, ViewGroup no2refresh) {
        this(raptorContext, no2refresh, null);
    }

    /**
     * Uses the given list when it is not null; otherwise initContentView creates one.
     */
    public TabPageForm(RaptorContext raptorContext, ViewGroup no2refresh, RecyclerView contentList) {
        this(raptorContext, no2refresh, contentList, null);
    }

    public TabPageForm(RaptorContext raptorContext, ViewGroup no2refresh, RecyclerView contentList,
                       ViewGroup subListRootView) {
        super(raptorContext, no2refresh);
        // The hash suffix is added only in debug mode, so release logs share one tag.
        if (UIKitConfig.isDebugMode()) TAG += "_" + this.hashCode();
        this.subListRootView = subListRootView;
        // A supplied list keeps its own id and clip settings. initContentView still applies the
        // focus, layout manager, listeners and adapter setup.
        if (contentList != null) this.contentList = contentList;
        // Created before initContentView so the edge listener exists before any item can be
        // selected.
        edgeListener = new OnItemReachEdgeListenerWeak(this);
        initContentView(raptorContext);
    }

    @Override
    public void onDestroy() {
        // clear() runs before the base destroy, so queued handler messages and root-view callbacks
        // are dropped while mRootView and the adapter are still in place.
        clear();
        super.onDestroy();
    }

    public void setEnableSwitchTab(boolean enable) {
        this.enableSwitchTab = enable;
    }

    /**
     * Resolved once and then cached. The order is: the cached value, then the BusinessReporter
     * param getter's TBSInfo, then a new empty TBSInfo. Because the fallback is cached too, the
     * reporter is not consulted again after the first call.
     */
    public TBSInfo getTbsInfo(){
        if(tbsInfo!=null){
            return tbsInfo;
        }
        Reporter reporter=mRaptorContext.getReporter();
        if(reporter instanceof BusinessReporter){
            BusinessReporter businessReporter=(BusinessReporter)reporter;
            IReportParamGetter paramGetter=businessReporter.getReportParamGetter();
            if(paramGetter!=null&&paramGetter.getTbsInfo()!=null){
                tbsInfo=paramGetter.getTbsInfo();
                return tbsInfo;
            }
        }
        tbsInfo=new TBSInfo();
        return tbsInfo;
    }

    /**
     * Cached like getTbsInfo, with an empty string as the cached fallback. If the report param
     * carries a null pageName, null is stored and returned, and the next call looks it up again.
     */
    public String getPageName(){
        if(pageName!=null){
            return pageName;
        }
        Reporter reporter=mRaptorContext.getReporter();
        if(reporter instanceof BusinessReporter){
            BusinessReporter businessReporter=(BusinessReporter)reporter;
            IReportParamGetter paramGetter=businessReporter.getReportParamGetter();
            if(paramGetter!=null&&paramGetter.getReportParam()!=null){
                pageName=paramGetter.getReportParam().pageName;
                return pageName;
            }
        }
        return pageName="";
    }

    /**
     * 初始化内容显示View
     */
    public final void initContentView(RaptorContext raptorContext) {

        // Only a list created here gets the id, the no-clip flags and focus-after-descendants; the
        // later settings apply to supplied lists as well.
        if (contentList == null) {
            contentList = new RecyclerView(raptorContext.getContext());
            contentList.setId(R.id.tab_page_content);
            contentList.setClipChildren(false);
            contentList.setClipToPadding(false);
            contentList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        // Sharing the context's recycled view pool lets item views be reused across the page forms
        // that use the same context.
        if (mRaptorContext.getRecycledViewPool() != null) {
            contentList.setRecycledViewPool(mRaptorContext.getRecycledViewPool());
        }

        contentList.setFocusable(true);
        contentList.setFocusableInTouchMode(false);
        contentList.setFocusPriority(65536);
        contentList.setFocusStrictModeInDirection(View.FOCUS_LEFT | View.FOCUS_RIGHT);
        contentList.setMemoryFocus(true);
        contentList.setSelectedItemAtCenter();
        contentList.setDrawingCacheEnabled(true);
        // Standard RecyclerView option: layout does not try to keep focus on the same item. Focus
        // after data changes is restored by recoverFocusRunnable and checkPageFocusLost instead.
        contentList.setPreserveFocusAfterLayout(false);
        contentList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        contentList.setFocusInterpolator(AnimationTokenUtil.getInterpolator("focus_curvature"));

        layoutManager = new VirtualLayoutManager(raptorContext.getContext());
        // Standard layout manager option: children are recycled into the pool when the list is
        // detached from the window, instead of being kept attached to this list.
        layoutManager.setRecycleChildrenOnDetach(true);
        layoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        layoutManager.setLayoutViewFactory(layoutViewFactory);
        layoutManager.setRecyclerView(contentList);
        // Prefetch is off, with an initial prefetch count of 0, so items are created only as
        // layout reaches them.
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setInitialPrefetchItemCount(0);

        layoutManager.enableRecycleCache(UIKitConfig.ENABLE_RECYCLER_CACHE);

        if (UIKitConfig.isDebugMode()) Log.d(TAG, "ALLOW_THREAD_GAP_WORK: " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP));

        // When an extra space is configured, the same pixel amount extends both the laid-out and
        // the recycle area, and the view cache grows to 8 to hold the extra views.
        if (UIKitConfig.VALUE_LIST_EXTRA_SPACE > 0) {
            int extraSpace = mRaptorContext.getResourceKit().dpToPixel(UIKitConfig.VALUE_LIST_EXTRA_SPACE);
            layoutManager.setExtraLayoutSpace(extraSpace);
            layoutManager.setExtraRecycleSpace(extraSpace);
            contentList.setItemViewCacheSize(8);
        }
        contentList.setLayoutManager(layoutManager);
        // The item, scroll and attach listeners are the fields defined further down in this class.
        // They are plain field initializers, so they already exist when this final method runs
        // from the constructor.
        contentList.setOnItemListener(itemListener);
        contentList.addOnScrollListener(scrollListener);
        contentList.setOnItemAttachChangeListener(attachChangeListener);
        contentList.setOnRecycledStrategyProvider(new RecycledStrategyProvider(contentList));

        // The adapter gets the layout manager and the list before it becomes the list's adapter;
        // the layout callback is attached last.
        adapter = new TabPageAdapter(raptorContext, layoutManager);
        adapter.setListView(contentList);
        contentList.setAdapter(adapter);

        layoutManager.setLayoutCallBack(layoutCallBack);
    }

    public void setMinModuleNumShowBottomTip(int minModuleNumShowBottomTip) {
        if(adapter != null) {
            adapter.setMinModuleNumShowBottomTip(minModuleNumShowBottomTip);
        }
    }

    /**
     * Passes the pool on only when it changes. A SubListForm created later receives the current
     * pool in checkSubChannelList.
     */
    public void setSubListViewPool(ListViewPool subListViewPool) {
        if (this.subListViewPool != subListViewPool) {
            this.subListViewPool = subListViewPool;
            if (subListForm != null) {
                subListForm.setListViewPool(subListViewPool);
            }
        }
    }

    /**
     * 布局完成的回调
     */
    public VirtualLayoutManager.LayoutCallBack layoutCallBack = new VirtualLayoutManager
            .LayoutCallBack() {
        @Override
        public void onLayoutCompleted(android.support.v7.widget.RecyclerView.State state) {
            int count = contentList.getChildCount();
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "onLayoutDone, mIsLayoutDone = " + isLayoutDone + ", childCount = " + count +
                        ", hasPendingAdapterUpdates = " + contentList.hasPendingAdapterUpdates() +
                        ", tabId = " + tabId + ", mState = " + mState);
            }

            // Runs only when the layout has children and no adapter updates are pending, so the
            // checks below see views that match the current data.
            if (count > 0 && !contentList.hasPendingAdapterUpdates()) {
                // The layout-done event is posted only once per data cycle, because clear() resets
                // the flag. Each layout, the first too (the list may have taken the focus itself
                // before it had items), schedules a focus-loss check 60 ms out; arg1 -1 means use
                // the list's selected position.
                if (!isLayoutDone) {
                    isLayoutDone = true;
                    mRaptorContext.getEventKit().post(new EventDef.EventPageLayoutDone(tabId), false);
                }
                handler.removeMessages(MSG_WHAT_LAYOUT_DONE);
                Message msg = handler.obtainMessage(MSG_WHAT_LAYOUT_DONE);
                msg.arg1 = -1;
                handler.sendMessageDelayed(msg, 60);
                // While the list is at the top, the default target component gets its selected
                // look. This happens when the list has no focus, or when focus is on that same
                // default view, so the top component looks selected even before it holds focus.
                if (!isListOffset) {
                    View view = getFirstSelectView();
                    if (!contentList.hasFocus() || view != null && view.hasFocus()) {
                        int targetPos = defaultItemPos>=0? defaultItemPos:getFirstSelectableItemPos();
                        setComponentSelectedState(targetPos, true);
                    }
                }
            }
        }
    };

    public RecyclerView.OnItemListener itemListener = new RecyclerView.OnItemListener() {
        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
            // Walking backwards lets a listener remove itself during the callback without causing
            // the next listener to be skipped.
            if(itemListeners!=null)for(int i=itemListeners.size()-1;i>=0;i--){
                itemListeners.get(i).onItemClick(parent,view,position);
            }
        }

        @Override
        public void onItemSelected(RecyclerView parent, View view, boolean isSelected, int
                position) {
            // Paging is checked on every new selection, so moving near the last components starts
            // the next-page load.
            if (isSelected) tryLoadNextPage(position);
            if (isVerbose) Log.i(TAG, "onItemSelected: position = " + position + ", isSelected = "
                    + isSelected);

            //设置边缘监听和选中状态
            setItemEdgeListener(view, isSelected);
            if (isSelected) setComponentSelectedState(position, isSelected);

            // Saved on every selection change, so a later rebind can return to this position.
            saveSelectedPositionNow();
            // Region changes are debounced to 200 ms and skipped while scrolling. updatePageState
            // schedules one when the scrolling state is set.
            if (!isListScrolling) {
                handler.removeMessages(MSG_WHAT_REGION_CHANGE);
                handler.sendEmptyMessageDelayed(MSG_WHAT_REGION_CHANGE, 200);
            }
            if(itemListeners!=null)for(int i=itemListeners.size()-1;i>=0;i--){
                itemListeners.get(i).onItemSelected(parent,view,isSelected,position);
            }
        }
    };

    /**
     * Duplicates are allowed: a listener added twice is called twice, and each remove call takes
     * out one entry.
     */
    public void addOnItemListener(RecyclerView.OnItemListener listener) {
        if (itemListeners == null)
            itemListeners = new ArrayList<>();

        itemListeners.add(listener);
    }

    public void removeOnItemListener(RecyclerView.OnItemListener listener) {
        if (itemListeners != null)
            itemListeners.remove(listener);
    }

    public void clearOnItemListener() {
        if (itemListeners != null)
            itemListeners.clear();
    }

    /**
     * 列表布局或滚动中时不能切换
     */
    public final boolean isIdleForSwitch() {
        return !isLayouting && !isScrolling();
    }

    /**
     * 先尝试切换子频道，失败时再切换到相邻的标签页
     */
    public final boolean switchToNextPage(boolean isToNext) {
        if (!isIdleForSwitch()) {
            return false;
        }

        boolean subTabResult = switchSubTabByOffset(isToNext ? 1 : -1);
        boolean tabChanged = subTabResult;

        if (!subTabResult) {
            boolean result = isToNext ? canSwitchToNext : canSwitchToPrev;
            if (result) {
                // Any pending switch event is cancelled first, so only the latest direction is
                // posted.
                mRaptorContext.getEventKit().cancelPost(EventDef.EventSwitchToNext.getEventType());
                mRaptorContext.getEventKit().post(new EventDef.EventSwitchToNext(isToNext, false), false);
                tabChanged = true;

                // The change-channel click is reported only when a whole-tab switch event was
                // posted, not for sub-tab moves.
                reportChangeChannelClick(tabId);
            }
        }
        return tabChanged;
    }

    /**
     * channel_id is added only for a non-empty id; the click is reported with the cached page name
     * and TBS info.
     */
    public final void reportChangeChannelClick(String contextId) {
        ConcurrentHashMap<String, String> utMap = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(contextId)) {
            MapUtils.putValue(utMap, "channel_id", contextId);
        }
        mRaptorContext.getReporter().reportClickEvent("click_change_channel", utMap,
                getPageName(), getTbsInfo());
    }

    /**
     * The target index is clamped to the range 0 to count-1, and the move happens only when the
     * clamped index differs. Example: index 0 with offset -1 gives -1, clamped to 0, so the result
     * is false. Index 1 with offset +1 and 3 tabs gives 2, which selects tab 2 and returns true.
     */
    public final boolean switchSubTabByOffset(int offset) {
        boolean tabChanged = false;
        if (hasSubList && subListForm != null) {
            int currSubTabIndex = getSelectedSubChannelPosition();
            int dstSubTabIndex = offset + currSubTabIndex;
            int count = getSubChannelCount();
            if (dstSubTabIndex < 0) {
                dstSubTabIndex = 0;
            } else if (dstSubTabIndex >= count) {
                dstSubTabIndex = count - 1;
            }
            if (dstSubTabIndex != currSubTabIndex) {
                tabChanged = true;
                if (UIKitConfig.isDebugMode())
                    Log.d(TAG, "switchSubTabByOffset, currSubTabIndex: " + currSubTabIndex + ", dstSubTabIndex: " +
                            dstSubTabIndex + ", count: " + count);
                subListForm.selectTab(dstSubTabIndex);
                // After the sub tab moves, the list is sent back to its default top position.
                gotoDefaultPosition();
            }
        }
        return tabChanged;
    }

    /**
     * 设置页数据
     */
    @Override
    public boolean bindData(Object data, boolean isNeedReset) {
        // Input that is not an ENode returns false and leaves pageData and all other state
        // untouched.
        if (!(data instanceof ENode)) return false;
        pageData = (ENode) data;

        // checkSubChannelList runs before binding so the adapter's has-sub-list flag already
        // matches the new data when it builds components.
        checkSubChannelList();
        return bindNodeData((ENode) data, isNeedReset, false);
    }

    /**
     * hasSubList is taken from the page's EPageData subChannelList and passed to the adapter even
     * when the form is not selected. The SubListForm is created, bound and shown only while
     * isFormSelected is true.
     */
    public final void checkSubChannelList() {
        //设置单独频道标签列表
        List<ETabNode> channelList = null;
        String channelId = null;
        if (pageData != null && pageData.data != null && pageData.data.s_data instanceof EPageData) {
            channelList = ((EPageData) pageData.data.s_data).subChannelList;
            channelId = ((EPageData) pageData.data.s_data).subChannelId;
        }
        hasSubList = channelList != null && channelList.size() > 0;
        if (adapter != null) adapter.setHasSubList(hasSubList);

        if (UIKitConfig.isDebugMode())
            Log.d(TAG, "checkSubChannelList: hasSubList = " + hasSubList +
                    ", defaultSubId = " + channelId + ", isFormSelected  = " + isFormSelected + ", tabId = " + tabId);

        // Unselected forms stop here, so they never create or show a sub-channel list.
        if (!isFormSelected)
            return;

        if (hasSubList) {
            if (subListForm == null) {
                // Created once and reused afterwards. The switch flags and the view pool it gets
                // here are the values current at creation time.
                subListForm = new SubListForm(mRaptorContext, mRootView, getSubChannelView(),
                        subListRootView);
                subListForm.setCanSwitchToNext(canSwitchToPrev, canSwitchToNext);
                subListForm.setListViewPool(subListViewPool);
            }
            // The sub list is rebound only when the channel list differs, so the same data does
            // not rebuild its tabs.
            if (!ETabNode.isChannelListEqual(channelList, subListForm.getData())) {
                subListForm.bindData(channelList, true);
            }
            this.subChannelId = channelId;
            // Selects the sub tab named by the page data's subChannelId every time the list is
            // checked.
            subListForm.selectTab(subChannelId);
            showSubChannelList();
        } else {
            // Drops the form reference and hides the view when the new data has no sub channels.
            this.subListForm = null;
            hideSubChannelList();
        }
    }

    /**
     * 按当前选中的模块切换背景
     */
    public void changeBackground() {
        changeBackground(mRaptorContext.getFormParam().mBackgroundChangingDelay);
    }

    /**
     * Does nothing when the form is not in the foreground. The selected list position is mapped to
     * a component index; when that is negative, the first selectable component is used instead. A
     * pending post of type tabPage_backgroundChanged is cancelled before the delayed background
     * event is posted.
     */
    public void changeBackground(int changingBackgroundDelay) {
        if (contentList == null || adapter == null || !isOnForeground()) return;

        if (UIKitConfig.isDebugMode()) Log.d(TAG, "changeBackground: delay = " + changingBackgroundDelay);
        int adapterIndex = contentList.getSelectedPosition();
        adapterIndex = adapter.findAdapterIndexByPosition(adapterIndex);
        if (adapterIndex < 0) {
            adapterIndex = getFirstSelectableComponentPos();
        }
        ENode data = adapter.getItem(adapterIndex);
        if (data != null) {
            mRaptorContext.getEventKit().cancelPost("tabPage_backgroundChanged");
            mRaptorContext.getEventKit().postDelay(new EventDef.EventBackgroundChanged(tabId, data), changingBackgroundDelay, false);
        }
    }

    /**
     * 绑定子频道数据
     */
    public boolean bindSubChannelData(String subChannelId, Object data, boolean isNeedReset) {
        boolean ret = false;
        if (hasSubList && data instanceof ENode) {
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "bindSubChannelData: subChannelId = " + subChannelId);
            }
            ENode dNode = (ENode) data;
            if (TextUtils.equals(subChannelId, this.subChannelId)) {
                ret = bindNodeData(dNode, isNeedReset, true);
                if (ret) {
                    reportChannelExposure();
                }
            }
        }
        return ret;
    }

    /**
     * 执行实际的数据绑定
     */
    public final boolean bindNodeData(ENode data, boolean isNeedReset, boolean isSubChannel) {
        boolean isRequestFocus = contentList.hasFocus() || contentList.isFocused();

        clearComponentSelectedState();
        isMemoryTrimmed = false;
        // Compared by identity. Rebinding the same object, as notifyDataSetChanged does, counts as
        // unchanged, so extra pages survive unless they are already marked expired.
        boolean isDataChanged = data != adapter.getFirstPageData();
        boolean inFirstPage = adapter.isComponentInFirstPage(lastSelectedPosition);

        // When the selection is in the first page, extra pages are dropped now. Otherwise they are
        // only marked expired, and shouldLoadNextPageOnDelayed rebinds later once the selection is
        // back in the first page.
        if (isDataChanged||adapter.isExtraPageDataExpired()) {
            if (inFirstPage) {
                //当前选中的模块在第一页时，直接清除多页数据
                adapter.clearExtraData();
            } else {
                //否则只标记多页数据过期
                adapter.setExtraPageDataExpired(true);
            }
        }

        // Whenever the adapter delivers its diff, layout state is set first, so focus requests are
        // intercepted and the anchor stays fixed while the updates are dispatched. Focus or
        // selection is then restored.
        boolean ret = adapter.setData(data, isSubChannel, false, new DiffAdapterHelper.DiffResultListener() {
            @Override
            public void onDiffResult(DiffUtil.DiffResult result) {
                setLayoutState(true);
                if(result!=null) result.dispatchUpdatesTo(adapter);
                handleAfterDataSetChanged(isRequestFocus, isNeedReset);
            }
        });
        if (UIKitConfig.isDebugMode()) Log.d(TAG, "bindData, needReset = " + isNeedReset + ", ret = " + ret +
                ", tabId = " + (data != null ? data.id : "null") + ", mState = " + mState +
                ", isDataChanged = " + isDataChanged +
                ", isInFirstPage = " + inFirstPage +
                ", hasExtraData = " + adapter.hasExtraData() + ", isScrolling = " + contentList.isScrolling());

        // When setData returns false, the selected look removed by clearComponentSelectedState
        // above is put back on selectItemPos.
        if (!ret) setComponentSelectedState(selectItemPos, true);
        return ret;
    }

    /**
     * 数据改变完成后，恢复选中位置和焦点
     */
    public final void handleAfterDataSetChanged(boolean needRequestFocus, boolean isNeedReset) {
        resetSelectionState();
        int targetPos;
        if (isNeedReset) {
            targetPos = defaultItemPos >= 0 ? defaultItemPos : getFirstSelectableItemPos();
            setListOffset(false, true);
        } else {
            targetPos = lastSelectedPosition;
            if (targetPos < 0) {
                targetPos = defaultItemPos >= 0 ? defaultItemPos : getFirstSelectableItemPos();
            }
        }
        // The fixed anchor is reset whenever the list starts fresh, which means a reset or no
        // saved position, so layout begins from the top instead of an old anchor.
        if (isNeedReset || lastSelectedPosition < 0) {
            layoutManager.resetFixedAnchorInfo();
        }
        if (UIKitConfig.isDebugMode()) Log.d(TAG, "handleAfterDataSetChanged, setSelection = " + targetPos +
                ", needRequestFocus = " + needRequestFocus);

        // With focus to restore, work is deferred 30 ms to recoverFocusRunnable. isPending makes
        // checkPageFocusLost return false in the meantime, and layout state stays on until the
        // runnable ends it. Otherwise layout state ends now and the selection is set directly.
        if (needRequestFocus && targetPos >= 0) {
            recoverFocusRunnable.isPending = true;
            recoverFocusRunnable.position = targetPos;
            mRaptorContext.getWeakHandler().removeCallbacks(recoverFocusRunnable);
            mRaptorContext.getWeakHandler().postDelayed(recoverFocusRunnable, 30);
        } else if (targetPos >= 0) {
            setLayoutState(false);
            contentList.setSelectedPosition(targetPos);
            changeBackground();
        }
        // The minimum-refresh-done event is debounced: any pending one is cancelled and a new one
        // fires 500 ms later.
        mRaptorContext.getEventKit().cancelPost("minimum_refresh_done");
        mRaptorContext.getEventKit().postDelay(new EventDef.EventMinimumRefreshDone(), 500L, false);
    }

    /**
     * 回到列表的默认位置
     */
    @Override
    public boolean gotoDefaultPosition() {
        if (contentList!=null&&!isDefaultPosition()){
            if (contentList.isScrolling()) contentList.stopScroll();
            if (UIKitConfig.isDebugMode()) Log.d(TAG, "gotoDefaultState");
            setComponentSelectedState(selectItemPos, false);
            lastSelectedPosition = -1;
            int targetPos = defaultItemPos>=0? defaultItemPos :getFirstSelectableItemPos();
            // The selected position is cleared before setSelection, so the new target is set from
            // a clean state.
            contentList.clearSelectedPosition();
            contentList.setSelection(targetPos);
            handler.removeMessages(MSG_WHAT_HEAD_SELECT);
            handler.sendEmptyMessageDelayed(MSG_WHAT_HEAD_SELECT,
                    500);
            // Forcing the offset to false posts the offset event and shows the sub list at once,
            // before the scroll settles; the delayed runnable forces it again.
            setListOffset(false, true);

            mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isListOffset && !contentList.hasFocus()) {
                        setComponentSelectedState(targetPos, true);
                    }
                    if(adapter!=null){
                        int lp = adapter.findAdapterIndexByPosition(contentList.getFirstVisiblePosition());
                        int rp=adapter.findAdapterIndexByPosition(contentList.getLastVisiblePosition());
                        // Goes through the visible components and stops at the first one whose
                        // background view was re-laid out.
                        for(int i = lp; i <= rp; i++){
                            if(adapter.reLayoutComponentBgView(adapter.getComponent(i))){
                                Log.d(TAG, "gotoDefaultState: reLayoutComponentBgView");
                                break;
                            }
                        }
                    }

                    // Posts a single goto-top event after cancelling any pending one.
                    mRaptorContext.getEventKit().cancelPost("tabPage_goto_top");
                    mRaptorContext.getEventKit().post(new EventDef.EventPageGotoTop(tabId), false);
                    setListOffset(false, true);
                }
            }, 100);
            return true;
        }
        return false;
    }

    /**
     * 列表未偏移且第一个子View没有超出列表顶部时，认为处于默认位置
     */
    @Override
    public boolean isDefaultPosition() {
        // Example: with a padding top of 20, a first child at top 20 is at the default position,
        // and at top 10 it is not. An empty list never counts as default, so gotoDefaultPosition
        // still acts on it.
        return !isListOffset && contentList != null && contentList.getChildCount() > 0 && contentList.getChildAt(0).getTop() >= contentList.getPaddingTop();
    }

    /**
     * 列表是否有数据
     */
    public boolean isEmpty() {
        // A form without an adapter counts as empty.
        boolean isEmpty = true;
        if (adapter != null) {
            int count = adapter.getItemCount();
            if (UIKitConfig.isDebugMode()) Log.d(TAG, "isEmpty, module count: " + count);
            isEmpty = count <= 0;
        }
        return isEmpty;
    }

    /**
     * 刷新数据呈现
     */
    public void notifyDataSetChanged() {
        if (hasSubList) {
            bindSubChannelData(subChannelId, adapter.getFirstPageData(), false);
        } else {
            bindData(adapter.getFirstPageData(), false);
        }
    }

    /**
     * 清除页面的数据和状态
     */
    public void clear() {
        if (UIKitConfig.isDebugMode()) Log.w(TAG, "clear: tabPageForm = " + this + ", tabId = " + tabId);
        exposureStartPos = -1;
        exposureEndPos = -1;
        clearOnItemListener();
        resetSubChannel();
        isMemoryTrimmed = false;
        isListOffset = false;
        pageData = null;
        handler.removeCallbacksAndMessages(null);
        mRootView.removeCallbacks(reachEdgeTimeoutTask);
        mRootView.removeCallbacks(recoverFocusRunnable);
        // Clearing the pending flag lets checkPageFocusLost act again on the next data cycle.
        recoverFocusRunnable.isPending = false;
        if (layoutManager != null) layoutManager.reset();
        setLayoutState(false);
        resetSavedPosition();
        resetSelectionState();
        // Only an adapter holding data is cleared, and its attached and cached views are recycled
        // so none of them is bound again to new data.
        if (adapter != null && adapter.hasData()) {
            adapter.clear();
            adapter.clearData();
            //回收已经缓存的子View，避免与新数据不匹配
            if (contentList.getLayoutManager() instanceof VirtualLayoutManager) {
                VirtualLayoutManager lm = (VirtualLayoutManager) contentList.getLayoutManager();
                if (lm.getRecycler() != null) {
                    lm.removeAndRecycleAllViews(lm.getRecycler());
                    lm.getRecycler().clear();
                }
            }
        }

        // Reset last, so the next layout with children posts EventPageLayoutDone again.
        isLayoutDone = false;
    }

    /**
     * 列表是否在滚动中
     */
    @Override
    public boolean isScrolling() {
        return contentList != null && contentList.isScrolling();
    }

    /**
     * @return int: the default item position
     */
    public int getDefaultItemPos() {
        return defaultItemPos;
    }

    /**
     * @param defaultItemPos the default item position
     */
    public void setDefaultItemPos(int defaultItemPos) {
        this.defaultItemPos = defaultItemPos;
    }

    /**
     * 第一个可获焦的组件的位置，跳过首个子节点为标题或提示类型的模块
     */
    public int getFirstSelectableComponentPos() {
        // Computed once per data cycle. It scans modules in order and picks the first one that has
        // child nodes whose first child's type is none of the three codes listed. If no module
        // qualifies, the field stays -1 and the scan repeats on every call.
        if (firstSelectableComponentPos < 0) {
            for (int i = 0; i < adapter.getDataList()
                                       .size(); ++i) {
                ENode moduleNode = adapter.getDataList()
                                          .get(i);
                if (moduleNode.hasNodes()) {
                    ENode compNode = moduleNode.nodes.get(0);
                    if (!String.valueOf(1002)
                                .equals(compNode.type) && !String.valueOf
                            (1001)
                                                                .equals(compNode.type) && !String.valueOf
                            (1005)
                                                                       .equals(compNode.type)) {
                        firstSelectableComponentPos = i;
                        break;
                    }
                }
            }
        }
        return firstSelectableComponentPos;
    }

    /**
     * 第一个可获焦的Item的位置
     */
    public int getFirstSelectableItemPos() {
        // Example: if the first selectable component covers adapter range 3 to 7 and its first
        // item is at inner position 2, the result is 5. If the component gives no inner position,
        // the range's lower bound 3 is used; with no range at all, the fallback is 0. The result
        // is cached, including 0.
        if (firstSelectableItemPos < 0) {
            int itemPos = -1;
            int cPos = getFirstSelectableComponentPos();
            if (cPos >= 0 && cPos < adapter.getComponentList().size()) {
                Component comp = adapter.getComponentList().get(cPos);
                if (comp instanceof ComponentCommon) {
                    ComponentCommon componentCommon = (ComponentCommon) comp;
                    int innerPos = componentCommon.getFirstItemPos();
                    if (innerPos >= 0 && componentCommon.getItemRange() != null) {
                        itemPos = innerPos + componentCommon.getItemRange().getLower();
                    }
                }
                if (itemPos < 0 && comp != null && comp.getItemRange() != null) {
                    itemPos = comp.getItemRange().getLower();
                }
            }
            firstSelectableItemPos = itemPos < 0 ? 0 : itemPos;
        }
        return firstSelectableItemPos;
    }

    /**
     * 找到默认选中位置的View
     */
    public View getFirstSelectView() {
        // Returns null while the target view is not laid out.
        int targetPos = defaultItemPos>=0? defaultItemPos:getFirstSelectableItemPos();
        return layoutManager.findViewByPosition(targetPos);
    }

    /**
     * 获取当前选中的组件位置
     */
    public int getSelectedComponentPos() {
        // Returns -1 when nothing is selected or when the selected component is no longer in the
        // adapter's component list.
        if (selectedComponent!=null)
            return adapter.getComponentList().indexOf(selectedComponent);
        return -1;
    }

    /**
     * 获取当前选中的item位置
     */
    public int getSelectItemPos() {
        return selectItemPos;
    }

    /**
     * 是否已经完成布局
     */
    public boolean hasLayoutDone() {
        // Also needs children to be attached, because clear() empties the list without a layout
        // pass.
        return isLayoutDone && contentList.getChildCount() > 0;
    }

    @Override
    public void requestFocus() {
        if (contentList != null) contentList.requestFocus();
    }

    /**
     * Debounced: each call restarts the delay, and handleMessage fills the extra space only while
     * the form is in the foreground.
     */
    public void layoutExtraSpace() {
        handler.removeMessages(MSG_WHAT_FILL_EXTRA_SPACE);
        handler.sendEmptyMessageDelayed(MSG_WHAT_FILL_EXTRA_SPACE, UIKitConfig.DELAY_FILL_EXTRA_SPACE);
    }

    /**
     * 执行数据加载
     */
    public void loadNextPage() {
        // Collects the id and type of the last module loaded so far and the running module count
        // for the next-page request. Example: a first page of 10 modules plus extra page 2 holding
        // 5, with next index 3, gives node_num 15, and the last module of page 2 as
        // lastModuleNode. With next index 1 no module is picked and an error report is sent.
        int nextPageIndex = adapter.getNextPageIndex();

        int node_num = 0;
        boolean appendComponent = false;

        List<ENode> moduleList = adapter.getFirstPageData().nodes;
        ENode lastModuleNode = null;
        if (nextPageIndex > 1 && moduleList != null && moduleList.size() > 0) {
            node_num += moduleList.size();
            if (nextPageIndex > 2) {
                // 存在扩展页时，取最后一个扩展页的模块
                for (int i = 2; i < nextPageIndex; i++) {
                    // A missing or null extra page is skipped, and moduleList keeps the last page
                    // that was found.
                    if (adapter.getExtraPageData().containsKey(i) && adapter.getExtraPageData().get(i) != null) {
                        moduleList = adapter.getExtraPageData().get(i).nodes;
                        node_num += moduleList.size();
                        appendComponent = true;
                    }
                }
            }
            lastModuleNode = moduleList.get(moduleList.size() - 1);
        }

        String lastModuleId = "";
        String lastModuleType = "";
        if (lastModuleNode != null) {
            lastModuleId = lastModuleNode.id;
            lastModuleType = lastModuleNode.type;
        }else{
            Log.e(TAG, "loadNextPage, lastModuleNode is null");
        }

        if(TextUtils.isEmpty(lastModuleId)){
            Log.e(TAG, "loadNextPage, lastModuleId is null");
            reportNodesError(moduleList, nextPageIndex, appendComponent, lastModuleNode, lastModuleType, node_num, null);
        }

        if (UIKitConfig.isDebugMode()) Log.d(TAG, "loadNextPage, pageIndex: " + nextPageIndex +
                ", lastModuleId: " + lastModuleId + ", lastModuleType: " + lastModuleType);

        // Cancels any pending load event before posting, so one request carries the latest index.
        // The request targets the sub channel when the page has a sub list.
        mRaptorContext.getEventKit().cancelPost(EventDef.EventLoadNextPage.getEventType());
        mRaptorContext.getEventKit().post(new EventDef.EventLoadNextPage(hasSubList?subChannelId:tabId,
                adapter.getNextPageIndex(), node_num, lastModuleId, lastModuleType), false);
    }

    /**
     * Runs on the reporter's thread and sends the paging inputs, plus an optional stack with null
     * frames skipped, as a custom event. Any exception inside is swallowed, so reporting cannot
     * disturb the caller.
     */
    public final void reportNodesError(final List<ENode> moduleList, final int pageIndex, final boolean appendComponent, final ENode lastModuleNode, final String lastModuleType, final int node_num, final StackTraceElement[] stackTraceElements) {
        UTReporter.getGlobalInstance().runOnUTThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConcurrentHashMap<String, String> utMap = new ConcurrentHashMap<>();
                    MapUtils.putValue(utMap, "moduleListSize", moduleList == null ? "null" : String.valueOf(moduleList.size()));
                    MapUtils.putValue(utMap, "pageIndex", String.valueOf(pageIndex));
                    MapUtils.putValue(utMap, "foundInExtraPage", String.valueOf(appendComponent));
                    MapUtils.putValue(utMap, "lastModuleNode", lastModuleNode != null ? lastModuleNode.toString() : "null");
                    MapUtils.putValue(utMap, "lastModuleType", lastModuleType);
                    MapUtils.putValue(utMap, "curModuleCount", String.valueOf(node_num));
                    if(stackTraceElements!=null&&stackTraceElements.length>0){
                        StringBuilder stringBuilder=new StringBuilder();
                        for(int i=0;i<stackTraceElements.length;i++){
                            StackTraceElement stackTraceElement=stackTraceElements[i];
                            if(stackTraceElement!=null){
                                stringBuilder.append(stackTraceElement.toString());
                                stringBuilder.append("\n");
                            }
                        }
                        MapUtils.putValue(utMap, "stack", stringBuilder.toString());
                    }
                    UTReporter.getGlobalInstance().reportCustomizedEvent("nodes_page_param_error", utMap, null, getTbsInfo());
                } catch (Exception e) {
                    // reporting failures are ignored
                }
            }
        });
    }

    /**
     * 页面切换或者应用进后台、进前台都会触发
     */
    public void updateComponentOnPageResume() {
        if (contentList == null) return;

        setComponentSelectedState(selectItemPos, true);
        for (int i = 0; i < contentList.getChildCount(); ++i) {
            if (contentList.getChildAt(i) instanceof ItemBase) {
                ((ItemBase) contentList.getChildAt(i)).doActionOnPageResume();
            }
        }
    }

    /**
     * 页面切换或者应用进后台、进前台都会触发
     */
    public void updateComponentOnPagePause() {
        if (contentList == null) return;

        setComponentSelectedState(selectItemPos, false);
        for (int i = 0; i < contentList.getChildCount(); ++i) {
            if (contentList.getChildAt(i) instanceof ItemBase) {
                ((ItemBase) contentList.getChildAt(i)).doActionOnPagePause();
            }
        }
    }

    /**
     * 页面停止时通知各Item
     */
    public void updateComponentOnPageStop() {
        // Only attached children are notified; recycled views get no stop call.
        if (contentList == null) return;
        for (int i = 0; i < contentList.getChildCount(); ++i) {
            if (contentList.getChildAt(i) instanceof ItemBase) {
                ((ItemBase) contentList.getChildAt(i)).doActionOnPageStop();
            }
        }
    }

    @Override
    public void onResume() {
        if (getState() == STATE_RESUME) {
            return;
        }
        super.onResume();

        updateComponentOnPageResume();
        mRaptorContext.getEventKit().subscribe(eventSubscriber, getLocalSubscribeEventTypes(), 1, false, 0);
    }

    @Override
    public void onPause() {
        // Repeated pause calls do nothing.
        if (getState() == STATE_PAUSE) {
            return;
        }
        super.onPause();

        updateComponentOnPagePause();
    }

    @Override
    public void onStop() {
        // Repeated stop calls do nothing. Stopping also drops every event subscription made by
        // onResume.
        if (getState() == STATE_STOP) {
            return;
        }
        super.onStop();

        updateComponentOnPageStop();
        mRaptorContext.getEventKit().unsubscribeAll(eventSubscriber);
    }

    /**
     * 页面被选中
     */
    public void onPageSelected() {
        // Gives back the item resources freed by onTrimMemory, if any were freed.
        if (UIKitConfig.isDebugMode()) Log.d(TAG, "onPageSelected: tabId = " + tabId);
        onRecoverTrimMemory();
    }

    /**
     * 页面取消选中，按配置清除数据或释放内存
     */
    public void onPageUnselected() {
        // With level 0 the page is always cleared; with level 1 it is trimmed when at the default
        // position and cleared otherwise. Any other level leaves data and resources as they are.
        if (UIKitConfig.isDebugMode()) Log.d(TAG, "onPageUnselected: tabId = " + tabId + ", isDefaultPosition = " + isDefaultPosition());
        if (UIKitConfig.LEVEL_CLEAR_LAST_DATA_SWITCH == 0) {
            clear();
        }else if (UIKitConfig.LEVEL_CLEAR_LAST_DATA_SWITCH == 1) {
            if (isDefaultPosition()) {
                onTrimMemory();
            } else {
                clear();
            }
        }
    }

    /**
     * 释放各Item的资源
     */
    public void onTrimMemory() {
        // The isMemoryTrimmed flag makes this run once until onRecoverTrimMemory, bindNodeData or
        // clear resets it. Only attached children are trimmed.
        if (contentList == null) return;

        if (isMemoryTrimmed) {
            return;
        }

        isMemoryTrimmed = true;
        for (int i = 0; i < contentList.getChildCount(); ++i) {
            View view = contentList.getChildAt(i);
            if (view instanceof ItemBase) {
                ((ItemBase) view).doTrimMemory();
            }
        }
    }

    /**
     * 恢复各Item释放过的资源
     */
    public void onRecoverTrimMemory() {

        // Acts only after a trim, so items never get a recover call without a prior trim.
        if (contentList == null) return;

        if (!isMemoryTrimmed) return;

        isMemoryTrimmed = false;
        for (int i = 0; i < contentList.getChildCount(); ++i) {
            View view = contentList.getChildAt(i);
            if (view instanceof ItemBase) {
                ((ItemBase) view).doRecoverTrimMemory();
            }
        }

    }

    /**
     * 重置选中位置状态
     */
    public void resetComponentSelectedState() {
        // Ignores defaultItemPos and always targets the first selectable item; the touch-mode
        // scroll path calls it when the top comes back into view.
        Log.d(TAG, "resetComponentSelectedState");
        setComponentSelectedState(getFirstSelectableItemPos(), true);
    }

    /**
     * 清除当前的选中状态
     */
    public final void clearComponentSelectedState() {
        // The look is removed only from a component still marked selected, and the reference is
        // then dropped. selectItemPos is left unchanged.
        Log.d(TAG, "clearComponentSelectedState");
        if (selectedComponent != null && selectedComponent.isComponentSelected()) {
            selectedComponent.onComponentSelectedChange(false);
            updateRangeSelectedState(selectedComponent.getItemRange(), false);
            selectedComponent = null;
        }
    }

    /**
     * Also clears the cached first-selectable positions and the list's selected position, so the
     * next lookups compute them from current data.
     */
    public final void resetSelectionState() {
        clearComponentSelectedState();
        selectItemPos = -1;
        selectedComponent = null;
        firstSelectableComponentPos = -1;
        firstSelectableItemPos = -1;
        contentList.clearSelectedPosition();
    }

    /**
     * 重置保存的选中位置
     */
    public final void resetSavedPosition() {
        lastSelectedPosition = -1;
    }

    /**
     * 更新列表偏移情况
     */
    public final void updateListOffset(boolean isListScrollState) {
        // Skipped while mState is 7. Any first visible position other than 0 counts as offset;
        // otherwise the topOffsetPx slack described at the field applies.
        if (contentList != null && mState != 7) {
            boolean isOffset = contentList.getFirstVisiblePosition() != 0 || contentList.getChildCount() > 0 && contentList.getChildAt(0).getTop() < contentList.getPaddingTop() - topOffsetPx;
            setListOffset(isOffset, isListScrollState);
        }
    }

    public final void setListOffset(boolean isOffset, boolean force) {
        // With force, the event is posted and the sub list is shown or hidden even when the value
        // does not change.
        if (force || this.isListOffset != isOffset) {
            this.isListOffset = isOffset;
            mRaptorContext.getEventKit().cancelPost(EventDef.EventPageListOffset.getEventType());
            mRaptorContext.getEventKit().post(new EventDef.EventPageListOffset(tabId, this.isListOffset), false);

            if (isOffset) hideSubChannelList();
            else showSubChannelList();
        }
    }

    /**
     * 设置Item的边缘监听，以便于进行频道切换
     */
    public final void setItemEdgeListener(View view, boolean isSelected) {
        // Only ItemBase views take the listener; a deselected item has it removed, so a stale item
        // cannot trigger a tab switch.
        if (!(view instanceof ItemBase)) return;

        Item tViewBase = (ItemBase) view;
        if (isSelected) {
            tViewBase.setOnItemReachEdgeListener(edgeListener);
        } else {
            tViewBase.setOnItemReachEdgeListener(null);
        }
    }

    /**
     * 上报子频道曝光
     */
    public final void reportChannelExposure() {
        // Reported only for pages with a sub list while in the foreground, on the reporter's
        // thread.
        if (hasSubList && isOnForeground()) {
            UTReporter.getGlobalInstance().runOnUTThread(new Runnable() {
                @Override
                public void run() {
                    UTReporter.getGlobalInstance().reportExposureEvent("exposure_channel",
                            buildUtParams(), getPageName(), getTbsInfo());
                }
            });
        }
    }

    public final ConcurrentHashMap<String, String> buildUtParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        // Fills the map from the cached TBS info. When the internal from-page value is empty or
        // the literal text null, the page name is used instead.
        TBSInfo.getUTFromMap(params, getTbsInfo(), true);

        String fromPage = params.get(com.yunos.tv.ut.TBSInfo.TBS_FROM_INTERNAL);
        if (TextUtils.isEmpty(fromPage) || fromPage.equalsIgnoreCase("null")){
            params.put(com.yunos.tv.ut.TBSInfo.TBS_FROM_INTERNAL,getPageName());
        }

        ETabNode channelNode = getSelectedSubTabNode();
        // getSelectedSubTabNode returns null without a sub list form, so the channel params are
        // added only when a sub tab is selected.
        if (channelNode != null) {
            MapUtils.putValue(params, "channel_id", channelNode.title);
            MapUtils.putValue(params, "channel_name", channelNode.title);
            MapUtils.putValue(params, "spm-cnt", channelNode.spm);
        }
        return params;
    }

    public final View getSubChannelView() {
        // Looked up by id from the root view on first use. If the root lacks the view, the field
        // stays null and the lookup is tried again on the next call.
        if (subChannelView == null) {
            if (mRootView != null) {
                subChannelView = mRootView.findViewById(R.id.sub_channel_list);
            }
        }
        return subChannelView;
    }

    public void setEnableModuleInterval(boolean enableModuleInterval) {
        if (adapter != null) adapter.setEnableModuleInterval(enableModuleInterval);
    }

    public void setEnableFirstTitle(boolean enable) {
        if (adapter != null) adapter.setEnableFirstTitle(enable);
    }

    public void setEnableBottomTip(boolean enableBottomTip) {
        if (adapter != null) {
            adapter.setEnableBottomTip(enableBottomTip);
        }
    }

    public void setEnableMinimumRefresh(boolean isEnable){
        if (adapter != null) {
            adapter.setEnableMinimumRefresh(isEnable);
        }
    }

    public void setSpecialComponentNodeGenerater(TabPageAdapter.SpecialComponentNodeGenerater generater) {
        if (generater != null && adapter != null) adapter.setSpecialComponentNodeGenerater(generater);
    }

    public void setIsUpdateFrozen(boolean isUpdateFrozen) {
        // When the adapter reports true, a full rebind is posted to the context's handler instead
        // of running inside this call.
        boolean ret = adapter.setIsUpdateFrozen(isUpdateFrozen);
        if(UIKitConfig.isDebugMode())Log.d(TAG, "setIsUpdateFrozen: isUpdateFrozen = " + isUpdateFrozen + ", ret = " + ret);
        if (ret && mRaptorContext!=null&&mRaptorContext.getWeakHandler()!=null) {
            mRaptorContext.getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setPageLoadingStatus(TabPageAdapter.LoadingState loadingState) {
        adapter.setLoadingState(loadingState);
    }

    public void setSingleBottom(boolean single){
        if(adapter!=null){
            adapter.setSingleBottom(single);
        }
    }

    public boolean hasPageData() {
        if (adapter != null) {
            return adapter.hasData();
        }
        return false;
    }

    /**
     * Maps the first and last visible positions to their components' module nodes, then walks the
     * adapter's module list from the begin module up to and including the end module. Example:
     * with modules A to E, begin B and end D, the result is B, C, D. If the end module comes first
     * in the list, only it is returned.
     */
    public List<ENode> getModuleDataInScreen() {
        List<ENode> moduleDataList = new ArrayList<>();
        ENodeCoordinate begin = null;
        ENodeCoordinate end = null;
        if (contentList != null && adapter != null) {
            int first = adapter.findAdapterIndexByPosition(contentList.getFirstVisiblePosition());
            int last = adapter.findAdapterIndexByPosition(contentList.getLastVisiblePosition());
            Component beginComp = adapter.getComponent(first);
            if (beginComp != null && (beginComp.getData() instanceof ENode)) {
                ENode beginNode = beginComp.getData();
                begin = new ENodeCoordinate(ENodeCoordinate.findModuleNode(beginNode));
            }

            Component endComp = adapter.getComponent(last);
            if (endComp != null && (endComp.getData() instanceof ENode)) {
                ENode endNode = endComp.getData();
                end = new ENodeCoordinate(ENodeCoordinate.findModuleNode(endNode));
            }

            if (begin != null && end != null) {
                boolean metBegin = false;
                List<ENode> moduleList = adapter.getModuleDataList();
                for (int i = 0; i < moduleList.size(); i++) {
                    ENodeCoordinate compator = new ENodeCoordinate(moduleList.get(i));
                    if (end.equals(compator)) {
                        moduleDataList.add(moduleList.get(i));
                        break;
                    } else if (begin.equals(compator) || metBegin) {
                        metBegin = true;
                        moduleDataList.add(moduleList.get(i));
                    }
                }
            }
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "getModuleDataInScreen, first: " + begin + ", last: " + end + ", module size: " +
                    moduleDataList.size() + ", moduleDataList = " + moduleDataList);
        }

        return moduleDataList;
    }

    /**
     * Completely visible positions or all attached children are read. A scrolling container item
     * is replaced by its inner Item children; a container without an inner list is added itself.
     */
    public List<Item> getItemViewInScreen(boolean isCompleteItemView) {
        List<Item> itemViews = new ArrayList<>();
        if(contentList != null && adapter != null) {
            if(isCompleteItemView) {
                int first = contentList.getFirstCompletelyVisiblePosition();
                int last = contentList.getLastCompletelyVisiblePosition();
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "getCompleteItemViewInScreen: first = " + first +
                            ", last = " + last +
                            ", getChildCount = " + contentList.getChildCount() +
                            ", hasPendingAdapterUpdates = " + contentList.hasPendingAdapterUpdates());
                }
                for (int index = first ; index <= last ; index ++) {
                    android.support.v7.widget.RecyclerView.ViewHolder viewHolder = contentList.findViewHolderForAdapterPosition(index);
                    if(viewHolder != null)  {
                        View view = viewHolder.itemView;
                        if (view instanceof Item) {
                            Item item = (Item)view;
                            if (item instanceof ItemScrollBase) {
                                ViewGroup scrollListView = ((ItemScrollBase) item).mScrollListView;
                                if (scrollListView != null) {
                                    for (int i = 0; i < scrollListView.getChildCount(); i++) {
                                        if (scrollListView.getChildAt(i) instanceof Item) {
                                            itemViews.add((Item) scrollListView.getChildAt(i));
                                        }
                                    }
                                    continue;
                                }
                            }
                            itemViews.add(item);
                        }
                    }
                }
            } else {
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "getAllItemViewInScreen: size = " + contentList.getChildCount());
                }
                for(int index = 0;index <= contentList.getChildCount();index ++ ) {
                    if(contentList.getChildAt(index) instanceof Item) {
                        Item item = (Item) contentList.getChildAt(index);
                        if (item instanceof ItemScrollBase) {
                            ViewGroup scrollListView = ((ItemScrollBase) item).mScrollListView;
                            if (scrollListView != null) {
                                for (int i = 0; i < scrollListView.getChildCount(); i++) {
                                    if (scrollListView.getChildAt(i) instanceof Item) {
                                        itemViews.add((Item) scrollListView.getChildAt(i));
                                    }
                                }
                                continue;
                            }
                        }
                        itemViews.add(item);
                    }
                }
            }
        }
        return itemViews;
    }

    /**
     * Goes over the visible components and their item ranges and reads only attached, focusable
     * ItemBase views that have data. A rank list contributes its tab node's children; another item
     * with children contributes those children; a leaf item contributes itself.
     */
    public List<ENode> getItemDataInScreen() {
        List<ENode> itemDataList = new ArrayList<>();
        if (contentList != null && adapter != null) {
            int fp = adapter.findAdapterIndexByPosition(contentList.getFirstVisiblePosition());
            int lp = adapter.findAdapterIndexByPosition(contentList.getLastVisiblePosition());
            for (int i = fp; i <= lp; i++) {
                Component component = adapter.getComponent(i);
                if (component != null && (component.getData() instanceof ENode)) {
                    ENode node = component.getData();
                    if (node != null && node.isComponentNode()) {
                        Range<Integer> itemRange = component.getItemRange();
                        if (itemRange != null) {
                            for (int itemPos = itemRange.getLower(); itemPos <= itemRange.getUpper(); itemPos++) {
                                android.support.v7.widget.RecyclerView.ViewHolder viewHolder = contentList.findViewHolderForAdapterPosition(itemPos);
                                if(viewHolder != null && viewHolder.itemView instanceof ItemBase && ((ItemBase) viewHolder.itemView).isFocusable()
                                        && ((ItemBase) viewHolder.itemView).getData() != null) {
                                    ItemBase itemBase = (ItemBase)viewHolder.itemView;
                                    ENode  itemData = itemBase.getData();
                                    if(itemBase instanceof ItemRankList) {
                                        ItemRankList itemRankList = (ItemRankList)itemBase;
                                        if(itemRankList.getTabNode() != null && itemRankList.getTabNode().hasNodes()) {
                                            itemDataList.addAll(itemRankList.getTabNode().nodes);
                                        }
                                    } else {
                                        if(itemData.hasNodes()) {
                                            itemDataList.addAll(itemData.nodes);
                                        } else {
                                            itemDataList.add(itemData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "getItemDataInScreen, first: " + fp + ", last: " + lp + ", item size: " + itemDataList.size() +
                        ", itemDataList: " + itemDataList);
            }
        }

        return itemDataList;
    }

    @Override
    public ViewGroup getContentView() {
        return contentList;
    }

    public void updateData(Object data, TypeDef.NodeUpdateType updateType) {
        // Non-ENode input is ignored; the adapter applies the update in place without the focus
        // restore that the diff paths perform.
        if (!(data instanceof ENode)) return;
        adapter.updateData((ENode) data, updateType);
    }

    public void updateModuleData(Object data, final TypeDef.NodeUpdateType updateType) {
        if (!(data instanceof ENode)) return;

        // Like bindNodeData, focus is recorded and the selected look is dropped before the adapter
        // changes, and the diff callback restores the saved position without a reset.
        final boolean isRequestFocus = contentList.hasFocus();
        clearComponentSelectedState();
        ENode moduleNode = (ENode) data;
        adapter.updateModuleData(moduleNode, updateType, mState, false, new DiffAdapterHelper.DiffResultListener() {
            @Override
            public void onDiffResult(DiffUtil.DiffResult result) {
                setLayoutState(true);

                if (result != null) {
                    result.dispatchUpdatesTo(adapter);
                }
                handleAfterDataSetChanged(isRequestFocus, false);

                //新增模块时补充曝光
                if (updateType == TypeDef.NodeUpdateType.ADD && isOnForeground()) {
                    exposureItems(true);
                }
            }
        });

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "updateModuleData, updateType = " + updateType + ", needRequestFocus = " + isRequestFocus +
                    ", moduleNode = " + moduleNode);
        }
    }

    public void updateItemData(Object data, TypeDef.NodeUpdateType updateType) {
        if (!(data instanceof ENode)) {
            return;
        }

        final ENode itemNode = (ENode) data;
        // When the adapter accepts the item and the form is in the foreground, the parent
        // component's exposure is reported. Each attached item in the component whose data is that
        // parent, matched by identity, then gets onExposure.
        boolean isAccept = adapter.updateItemData(itemNode, updateType, mState);
        if (isAccept && isOnForeground()) {
            mRaptorContext.getReporter().reportComponentExposure(itemNode.parent, getTbsInfo());
            List<Component> componentList = adapter.getComponentList();
            for(Component component : componentList) {
                if(component.getData() == itemNode.parent) {
                    Range<Integer> itemRange = component.getItemRange();
                    if (itemRange != null){
                        // 更新对应组件下的Item的曝光
                        for (int itemPos = itemRange.getLower(); itemPos <= itemRange.getUpper(); itemPos++) {
                            View v = layoutManager.findViewByPosition(itemPos);
                            if (v instanceof ItemBase) ((ItemBase) v).onExposure();
                        }
                    }
                }

            }
        }
    }

    public void updateLayoutRegion() {
        Log.d(TAG, "updateLayoutRegion");
        notifyDataSetChanged();
    }

    /**
     * Runs on the reporter's thread. Unless forced, only components outside the last reported
     * index range are reported. Example: the last pass covered 2 to 5 and 4 to 8 are visible now,
     * so components 6, 7 and 8 are reported and the range becomes 4 to 8. Each reported
     * component's items get adjustReport before and onExposure after the component exposure.
     */
    public void exposureItems(final boolean isForceReport) {

        UTReporter.getGlobalInstance().runOnUTThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(contentList == null || adapter == null) return;

                    int fp = adapter.findAdapterIndexByPosition(contentList.getFirstVisiblePosition());
                    int lp = adapter.findAdapterIndexByPosition(contentList.getLastVisiblePosition());
                    int sp = adapter.findAdapterIndexByPosition(contentList.getSelectedPosition());

                    if (UIKitConfig.isDebugMode())
                        Log.d(TAG, "exposureItems, first: " + fp + ", last: " + lp + ", selected: " + sp + ", all: " + isForceReport);

                    ConcurrentHashMap<String, String> extraParams = new ConcurrentHashMap<>();
                    MapUtils.putValue(extraParams, "selected_pos", sp);
                    for (int i = fp; i <= lp; i++) {
                        if (isForceReport || i < exposureStartPos || i > exposureEndPos) {
                            Component component = adapter.getComponent(i);
                            if (component != null && (component.getData() instanceof ENode)) {
                                Range<Integer> itemRange = component.getItemRange();
                                if (itemRange != null) {
                                    ENode node = component.getData();
                                    if (node != null && node.isComponentNode()) {
                                        for (int itemPos = itemRange.getLower(); itemPos <= itemRange.getUpper(); itemPos++) {
                                            View v = layoutManager.findViewByPosition(itemPos);
                                            if (v instanceof ItemBase) ((ItemBase) v).adjustReport();
                                        }

                                        mRaptorContext.getReporter().reportComponentExposure(node, getTbsInfo(), extraParams);

                                        for (int itemPos = itemRange.getLower(); itemPos <= itemRange.getUpper(); itemPos++) {
                                            View v = layoutManager.findViewByPosition(itemPos);
                                            if (v instanceof ItemBase) ((ItemBase) v).onExposure();
                                        }
                                        final ENode data = node;
                                        // The rotate event is posted on the main handler for a
                                        // non-forced pass, or for a forced pass when nothing was
                                        // reported since clear. It is posted only for classic
                                        // component data whose exposure and interval counts are
                                        // both positive.
                                        if(mRaptorContext.getWeakHandler()!=null&&(!isForceReport||exposureStartPos==-1))mRaptorContext.getWeakHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(data.data!=null&&data.data.s_data instanceof EComponentClassicData&&((EComponentClassicData)(data.data.s_data)).expCount>0&&((EComponentClassicData)(data.data.s_data)).intervalCount>0){
                                                    mRaptorContext.getEventKit().post(new EventDef.EventExpRotateComponent(data), false);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }

                    // Saved only after the whole loop, so comparisons inside the loop use the
                    // previous pass's range.
                    exposureStartPos = fp;
                    exposureEndPos = lp;
                } catch (Exception e) {
                    if (UIKitConfig.isDebugMode()) Log.w(TAG, "exposureItems", e);
                }
            }
        });
    }

    public void setSpmReplaceFlag(boolean isSpmReplace) {
        adapter.setSpmReplaceFlag(isSpmReplace);
    }

    /**
     * Updates only this form; an existing SubListForm keeps the flags it was given when it was
     * created.
     */
    public void setCanSwitchToNext(boolean canSwitchToPrev, boolean canSwitchToNext) {
        this.canSwitchToPrev = canSwitchToPrev;
        this.canSwitchToNext = canSwitchToNext;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getSelectedSubChannelId() {
        return subChannelId;
    }

    public ETabNode getSelectedSubTabNode() {
        if (subListForm != null) {
            // Null whenever no SubListForm exists, including for unselected forms and pages
            // without sub channels.
            return subListForm.getTabNode(subListForm.getSelectedTabIndex());
        }
        return null;
    }

    public int getSelectedSubChannelPosition() {
        if (subListForm != null) {
            return subListForm.getSelectedTabIndex();
        }
        return -1;
    }

    /**
     * Collects CDN data URLs from the leaf items of every visible component and sends them to the
     * global cache in one call, only when at least one URL was found.
     */
    public void updateVisibleItemsCdnCache() {
        if (contentList == null || adapter == null) return;

        int first = adapter.findAdapterIndexByPosition(contentList.getFirstVisiblePosition());
        int last = adapter.findAdapterIndexByPosition(contentList.getLastVisiblePosition());

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "updateVisibleItemsCdnCache, first: " + first + ", last: " + last);
        }

        List<String> cdnUrls = new ArrayList<>();
        for (int i=first; i <=last; i++) {
            Component component = adapter.getComponent(i);
            if (component == null || !(component.getData() instanceof ENode)) continue;
            ENode compNode = component.getData();
            if (compNode == null || !compNode.isComponentNode()) continue;
            ArrayList<ENode> nodes = compNode.nodes;
            if (nodes == null || nodes.size() <= 0) continue;

            for (ENode node : nodes) {
                collectCdnUrls(cdnUrls, node);
            }
        }

        if (cdnUrls.size() > 0) {
            DraraZoCache.getGlobalInstance().updateCdnCache(cdnUrls);
        }
    }

    public void setFormSelected(boolean isFormSelected) {
        this.isFormSelected = isFormSelected;

        if (UIKitConfig.isDebugMode())
            Log.d(TAG, "setFormSelected: isFormSelected = " + isFormSelected + ", tabId = " + tabId);

        // Selecting rebuilds or shows the sub list from the current pageData; deselecting only
        // hides the view and keeps the SubListForm.
        if (isFormSelected) {
            checkSubChannelList();
        } else {
            hideSubChannelList();
        }
    }

    @Override
    public void updateSelector(ISelector selector) {
        // Requires mRootView to be a FocusRootLayout; a null selector leaves the current default
        // selector in place.
        FocusRootLayout rootLayout = (FocusRootLayout) mRootView;
        if (selector != null) {
            rootLayout.getFocusRender().setDefaultSelector(selector);
        }
    }

    public void pauseBindData() {
        Log.d(TAG, "pauseBindData");
        // Sets page state 4 directly, cancelling any delayed state still pending.
        updatePageState(4);
    }

    public void resumeBindData() {
        Log.d(TAG, "resumeBindData");
        // Ignored while the list scrolls, because the scroll path sets its own page state.
        // Otherwise state 1 applies now, and state 0 follows after the configured delay unless
        // another state update cancels it first.
        if (isListScrolling || isLongPressScrolling)
            return;
        updatePageState(1);
        updatePageStateDelay(0, UIKitConfig.VALUE_DELAY_HEAD_SELECT);
    }

    public void onSubChannelInvalid(String channelId) {
        // Focus moves to the sub-channel view only when the list's parent holds focus or nothing
        // in the root is focused, so focus held elsewhere stays where it is.
        if (UIKitConfig.isDebugMode()) Log.d(TAG, "onSubChannelInvalid: focused view = " + mRootView.getFocusedChild());
        if (hasSubList && getSubChannelView() != null) {
            if (contentList != null && contentList.getParent() instanceof ViewGroup && ((ViewGroup) contentList.getParent()).hasFocus()
                    || mRootView.getFocusedChild() == null) {
                getSubChannelView().requestFocus();
            }
        }
    }

    //******************内部类*********************
    public class OnItemReachEdgeListenerWeak implements OnItemReachEdgeListener {

        public WeakReference<TabPageForm> formRef;
        public OnItemReachEdgeListenerWeak(TabPageForm form) {
            this.formRef = new WeakReference<>(form);
        }

        @Override
        public boolean onReachEdge(int direction, int offset, Item view) {
            TabPageForm form = formRef.get();
            if (form == null) {
                Log.w(TAG, "onReachEdge, WRef is null");
                return false;
            }
            return form.handleReachEdge(direction, offset, view);
        }
    }

    /**
     * Together with reachEdgeDirection, remembers the first edge hit, so a second hit by the same
     * item in the same direction within the timeout confirms a tab switch.
     */
    public View lastReachEdgeItem = null;
    public int reachEdgeDirection = 0;
    public void onReachEdgeTab() {

    }

    //到达边缘的状态在超时后失效
    public Runnable reachEdgeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            reachEdgeDirection = 0;
        }
    };

    /**
     * Left or right edges need two hits. The first hit at offset 0 records the item and direction
     * and arms the 2 s timeout. A repeat hit with a positive offset only re-arms the timeout. A
     * repeat hit at offset 0 switches pages and forgets the state whether or not the switch
     * worked. Only that switch can return true.
     */
    public final boolean handleReachEdge(int direction, int offset, Item view) {
        if (enableSwitchTab && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
            if (reachEdgeDirection == direction && lastReachEdgeItem == view) {
                if (offset > 0) {
                    mRaptorContext.getWeakHandler().removeCallbacks(reachEdgeTimeoutTask);
                    mRaptorContext.getWeakHandler().postDelayed(reachEdgeTimeoutTask, 2000);
                    return false;
                }
                boolean ret = switchToNextPage(direction == View.FOCUS_RIGHT);
                //认为已处理完这次边界事件，无论是否切换成功
                reachEdgeDirection = 0;
                lastReachEdgeItem = null;

                // Only logs when moving left with no previous tab while the network is connected;
                // no action is taken.
                if (NetworkProxy.getProxy().isNetworkConnected()
                        && direction == View.FOCUS_LEFT
                        && !canSwitchToPrev) {
                    Log.w(TAG, "handleReachEdge ENTRANCE_START_SMART");
                }
                return ret;
            } else {
                if (offset > 0) return false;
                lastReachEdgeItem = view;
                reachEdgeDirection = direction;
                mRaptorContext.getWeakHandler().removeCallbacks(reachEdgeTimeoutTask);
                mRaptorContext.getWeakHandler().postDelayed(reachEdgeTimeoutTask, 2000);
                return false;
            }
        } else if (direction == View.FOCUS_DOWN && offset == 0) {
            //加载失败时，到达底部重新加载
            if (adapter.isLoadingFailed()) {
                tryLoadNextPage(selectItemPos);
            }
        } else if (direction == View.FOCUS_UP && offset == 0) {
            // At the top edge, if the list is still offset while the first selectable component is
            // selected, the list scrolls back to that component's first item.
            if (isListOffset && getSelectedComponentPos() == firstSelectableComponentPos) {
                Log.w(TAG, "reach to top edge, but content list is offset");
                contentList.scrollToSelection(firstSelectableItemPos, false);
            }
        }
        return false;
    }

    public android.support.v7.widget.RecyclerView.OnScrollListener scrollListener = new android.support.v7.widget.RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
            // Runs on every state change, so the scrolling flags and page state follow the list.
            handleListScrollState();

            // In touch mode no selection drives paging, so paging is checked against the last
            // visible position once the list stops (0 is the idle state).
            if (contentList.isInTouchMode() && newState == 0) {
                tryLoadNextPage(contentList.getLastVisiblePosition());
            }

            // The forced update at idle posts the offset event even when the value did not change.
            if (newState == 0) {
                updateListOffset(true);
            }
        }

        @Override
        public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                // Once offset, the value is refreshed during scrolling only while the first
                // selectable component is selected, so the sub list does not flicker while focus
                // moves deeper in the page.
                if (!isListOffset || getSelectedComponentPos() == getFirstSelectableComponentPos()) updateListOffset(false);
                // Redraws the focus root during ordinary scrolling so the focus frame follows the
                // moving item; long-press scrolling skips this.
                if (!isLongPressScrolling && (mRootView instanceof IFocusRoot)) {
                    ((IFocusRoot) mRootView).invalidate();
                }
                // In touch mode the selected look follows visibility: it is removed when the first
                // selectable item is no longer completely visible and restored when it comes back.
                if (contentList.isInTouchMode()) {
                    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (first > getFirstSelectableItemPos()) {
                        if (selectedComponent != null) {
                            clearComponentSelectedState();
                        }
                    } else if (selectedComponent == null) {
                        resetComponentSelectedState();
                    }
                }

                // The scroll value event is debounced by cancelling the previous pending post on
                // each move.
                mRaptorContext.getEventKit().cancelPost("tabPage_scroll_value");
                mRaptorContext.getEventKit().post(new EventDef.EventPageScrollValue(contentList.getScrollX(), contentList.getScrollY()), false);
            }
        }
    };

    //第一个可选组件的Item附着时，让它滚动到屏幕中部
    public onItemAttachChangeListener attachChangeListener = new onItemAttachChangeListener() {
        @Override
        public void onItemAttachChanged(View view, boolean isAttach) {
            // When the first selectable component's view attaches and that component scrolls by
            // component, its focus scroll start offset is set to half the screen height and the
            // end offset to 0. scrollByComponent is read only when that component is not the last
            // module; otherwise it stays true.
            if(view == null)return;
            RecyclerView.FocusScrollParam focusScrollParam = RecyclerView.getFocusScrollParam(view);
            if(isAttach) {
                boolean scrollByComponent = true;
                int firstSelectableComPos = getFirstSelectableComponentPos();
                if (firstSelectableComPos >= 0 && firstSelectableComPos < adapter.getDataList().size() - 1) {
                    ENode node = adapter.getDataList().get(firstSelectableComPos);
                    if (node.data != null && (node.data.s_data instanceof EComponentClassicData)) {
                        scrollByComponent = ((EComponentClassicData) node.data.s_data).scrollByComponent;
                    }
                }

                if ((scrollByComponent && adapter.findAdapterIndexByPosition(layoutManager.getPosition(view)) == firstSelectableComPos)) {
                    if (focusScrollParam == null) {
                        focusScrollParam = new RecyclerView.FocusScrollParam();
                        RecyclerView.setFocusScrollParam(view, focusScrollParam);
                    }
                    focusScrollParam.selectedItemOffsetStart = ScreenResolutionProxy.getProxy().getScreenHeight() / 2;
                    focusScrollParam.selectedItemOffsetEnd = 0;
                    return;
                }
            }

            // Every other view leaves with both offsets set to -1, except ItemClassicFocus views,
            // which keep theirs.
            if (focusScrollParam != null && !(view instanceof ItemClassicFocus)) {
                focusScrollParam.selectedItemOffsetStart = -1;
                focusScrollParam.selectedItemOffsetEnd = -1;
            }
        }
    };

    /**
     * Ends the layout state, clears the pending flag and cancels the queued layout-done check,
     * then forces a focus check at the saved position. If no focus was requested but a child
     * already has it, onItemSelected is replayed for that child so the selected look, paging and
     * saved position follow.
     */
    private class RecoverFocusRunnable implements Runnable {

        public boolean isPending;
        public int position;

        @Override
        public void run() {
            setLayoutState(false);
            isPending = false;
            handler.removeMessages(MSG_WHAT_LAYOUT_DONE);
            if (!checkPageFocusLost(position, true)) {
                if (contentList.getFocusedChild() != null) {
                    int p = contentList.getLayoutManager().getPosition(contentList.getFocusedChild());
                    itemListener.onItemSelected(contentList, contentList.getFocusedChild(), true, p);
                }
            }

            changeBackground();
            updateListOffset(false);

            if (mRootView instanceof IFocusRoot) {
                ((IFocusRoot) mRootView).invalidate();
            }
        }
    }

    /**
     * Shared by handleAfterDataSetChanged, which arms it, and by clear(), which removes it and
     * resets its pending flag.
     */
    public RecoverFocusRunnable recoverFocusRunnable = new RecoverFocusRunnable();

    /**
     * Returns false when the form is not selected, when a recovery is pending or when the context
     * is not an Activity. Without forceRequest, and when the decor view is missing or has focus,
     * it goes on only if focus is stuck on the root layout itself, on a root with no deepest
     * focused child, or on the list itself.
     */
    public boolean checkPageFocusLost(int position, boolean forceRequest) {
        Activity activity;

        if (!isFormSelected || recoverFocusRunnable.isPending || !(mRaptorContext.getContext() instanceof Activity)) {
            return false;
        }

        activity = (Activity) mRaptorContext.getContext();

        View rootView = null;
        if (activity.getWindow() != null) {
            rootView = activity.getWindow().getDecorView();
        }

        if (!forceRequest && (rootView == null || rootView.hasFocus())) {
            // 焦点停在根布局本身或列表本身时，认为页面丢失了焦点
            boolean isFocusLost = (mRootView instanceof IFocusRoot
                    && (mRootView.isFocused()
                    || mRootView.hasFocus() && ((IFocusRoot) mRootView).getDeepestFocusedChild() == null))
                    || contentList.isFocused();
            if (!isFocusLost) {
                return false;
            }
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "checkPageFocusLost: " +
                    "decorView.hasFocus = " + (rootView != null && rootView.hasFocus()) +
                    ", mRootView.isFocus = " + (mRootView != null && mRootView.isFocused()) +
                    ", mRootView.hasFocus = " + (mRootView != null && mRootView.hasFocus()) +
                    ", mRootView.deepFocus = " + (mRootView instanceof IFocusRoot ? ((IFocusRoot)mRootView).getDeepestFocusedChild() : "null, mTabPageView.isFocus = " + contentList.isFocused()) +
                    ", forceRequestFocus = " + forceRequest +
                    ", position = " + position);
        }

        boolean ret = false;
        int childCount = contentList.getChildCount();
        // An empty list cannot take item focus, so nothing is requested.
        if (childCount == 0)
            return false;

        // A negative position means the list's selected position is used. If that view is missing
        // or not focusable, the closest view to the position is taken.
        int selectedPosition = (position >= 0) ? position : contentList.getSelectedPosition();
        View selectedView = contentList.getLayoutManager().findViewByPosition(selectedPosition);
        if ((selectedView == null) || !selectedView.isFocusable()) {
            selectedView = contentList.getClosestViewByAdapterPosition(selectedPosition);
        }

        if(UIKitConfig.isDebugMode())Log.w(TAG, "checkPageFocusLost: requestFocus again, tabId = " + tabId + ", mState = " + mState + ", selectedPosition = " + selectedPosition);
        contentList.setSelection(position);

        // Clears the focus render's current focus before requesting focus on the view, and returns
        // true only in this branch. Otherwise the list itself requests focus and the result is
        // false.
        if ((selectedView != null) && selectedView.isFocusable() && !selectedView.hasFocus()) {
            if (mRootView instanceof IFocusRoot) {
                ((IFocusRoot) mRootView).getFocusRender().clearCurrentFocus();
            }
            selectedView.requestFocus();

            ret = true;
        } else {
            contentList.requestFocus();
        }

        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A focused ItemBase gets the first chance to consume the key.
        if (event == null) return false;
        int keyCode = event.getKeyCode();
        int keyAction = event.getAction();

        if (contentList.hasFocus() && contentList.getFocusedChild() instanceof ItemBase && ((ItemBase) contentList.getFocusedChild()).handleKeyEvent(event)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Up and down are swallowed while a diff is being applied, so focus cannot move onto
            // views about to change.
            if (isLayouting()) {
                Log.w(TAG, "layout ignore key");
                return true;
            }

            boolean isLast = isLongPressScrolling;
            // Example: key-down repeats 0 and 1 never count. Repeat 2 while the list is already
            // scrolling starts long-press mode, which sets page state 3 and stops the focus
            // render. Releasing the key ends it and restores the normal state.
            isLongPressScrolling = (keyAction == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() > 1
                    && isListScrolling);
            if (isLongPressScrolling != isLast) {
                processImageLoadOrBindData("UpDownKeyLongPressed");
            }
        }

        // Keys not consumed above return false, so they continue through normal dispatch.
        return false;
    }

    /**
     * 订阅的事件类型
     */
    public String[] getLocalSubscribeEventTypes() {
        // Subscribed in onResume and dropped in onStop.
        return new String[] {
            EventDef.EventItemRegionChange.getEventType(),
                EventDef.EventSubTabChanged.getEventType(),
                EventDef.EventSubTabClick.getEventType(),
                EventDef.EventUpdateLayoutRegion.getEventType()
        };
    }

    public final void handleListScrollState() {
        // 0 is the idle scroll state. Leaving idle marks the UI busy. Reaching idle clears both
        // scrolling flags, marks the UI idle, posts goto-top when at the default position and
        // schedules a focus-loss check in 60 ms.
        int newState = contentList.getScrollState();
        if (UIKitConfig.isDebugMode()) Log.d(TAG, "handleListScrollState: " + newState);

        handler.removeMessages(MSG_WHAT_HEAD_SELECT);
        handler.removeMessages(MSG_WHAT_FILL_EXTRA_SPACE);
        if (newState != 0) {
            isListScrolling = true;
            if(mRaptorContext.getUIStateHandler()!=null)mRaptorContext.getUIStateHandler().triggerUIBusy("TabPageForm scrolling");
        } else {
            isListScrolling = false;
            isLongPressScrolling = false;
            if(mRaptorContext.getUIStateHandler()!=null)mRaptorContext.getUIStateHandler().triggerUIIdle("TabPageForm scrolling");
            if (isDefaultPosition()){
                mRaptorContext.getEventKit().cancelPost("tabPage_goto_top");
                mRaptorContext.getEventKit().post(new EventDef.EventPageGotoTop(tabId), false);
            }

            handler.removeMessages(MSG_WHAT_LAYOUT_DONE);
            Message msg = handler.obtainMessage(MSG_WHAT_LAYOUT_DONE);
            msg.arg1 = -1;
            handler.sendMessageDelayed(msg, 60);
            layoutManager.printfScrollCost();
        }
        mRaptorContext.getEventKit().cancelPost("tabPage_scroll_state");
        mRaptorContext.getEventKit().post(new EventDef.EventPageScrollState(isListScrolling), false);
        // Page state and focus rendering follow the updated flags; only at idle is the deferred
        // extra-page append scheduled for 500 ms later.
        processImageLoadOrBindData("handleListScrollState");

        if (!isListScrolling) handler.sendEmptyMessageDelayed(MSG_WHAT_HEAD_SELECT, 500);
    }

    /**
     * 按滚动状态更新页面状态和焦点绘制
     */
    public final void processImageLoadOrBindData(String from) {
        // Does nothing in touch mode. Long-press scrolling sets state 3, ordinary scrolling state
        // 2, and idle sets state 0 and schedules the extra-space fill.
        if (contentList.isInTouchMode() || adapter == null) return;

        if (UIKitConfig.isDebugMode())
            Log.d(TAG, "processImageLoadOrBindData, IsListScrolling = " + isListScrolling +
                    ", IsContentListLongPressScrolling = " + isLongPressScrolling + ", from: " + from);

        if (isLongPressScrolling) {
            updatePageState(3);
        } else if (isListScrolling) {
            updatePageState(2);
        } else {
            updatePageState(0);
            handler.removeMessages(MSG_WHAT_FILL_EXTRA_SPACE);
            handler.sendEmptyMessageDelayed(MSG_WHAT_FILL_EXTRA_SPACE, UIKitConfig.DELAY_FILL_EXTRA_SPACE);
        }

        // The focus render stops during long-press scrolling and starts again in every other case.
        if (isLongPressScrolling) {
            if (mRootView instanceof IFocusRoot) {
                ((IFocusRoot) mRootView).getFocusRender().stop();
            }
        } else {
            if (mRootView instanceof IFocusRoot) {
                ((IFocusRoot) mRootView).getFocusRender().start();
            }
        }
    }

    public void tryLoadNextPage(int selectedPos) {
        if (adapter != null && shouldLoadNextPage(selectedPos)) {
            loadNextPage();
        }
    }

    public final boolean shouldLoadNextPage(int currPosition) {
        // Example: if NUMBER_ROWS_BEFORE_GET_NEXT_PAGE were 3 and there are 20 components, the
        // edge is 17, so a selection in component 17 or later loads the next page. With 2
        // components the edge is max(0, -1) = 0, so any position loads. Loading also needs the
        // page in the foreground, no load already running, a next page, and no appended extra
        // module data pending.
        if (adapter != null && adapter.getFirstPageData() != null && isOnForeground()) {
            boolean isLoadingNextPage = adapter.isLoadingNextPage();
            boolean hasNextPage = adapter.hasNextPage();
            int moduleSize = adapter.getAdaptersCount();
            int nodeEdge = Math.max(0, moduleSize - UIKitConfig.NUMBER_ROWS_BEFORE_GET_NEXT_PAGE);
            int adapterPos = adapter.findAdapterIndexByPosition(currPosition);
            if (!adapter.hasAppendExtraModuleData() && adapterPos >= nodeEdge && !isLoadingNextPage && hasNextPage) {
                if (UIKitConfig.isDebugMode())
                    Log.d(TAG, "shouldLoadNextPage, Yes [position: " + currPosition + ", adapterPosition: " + adapterPos + ", count = " + moduleSize + ", edge: " + nodeEdge + "]");
                return true;
            }
            if (UIKitConfig.isDebugMode())
                Log.d(TAG, "shouldLoadNextPage, No [isLoadingNextPage: " + isLoadingNextPage + ", hasNextPage: " + hasNextPage + ", nextPageIndex: " + adapter.getNextPageIndex() + ", position: " + currPosition + ", adapterPosition: " + adapterPos + ", count = " + moduleSize + ", edge: " + nodeEdge + ", hasAppendExtraModuleData = " + adapter.hasAppendExtraModuleData() + "]");
        }
        return false;
    }

    public final void setLayoutState(boolean isLayouting) {
        // Acts only on a real change. While layouting, the focus root intercepts focus requests
        // and the layout manager fixes its anchor to the focused view; ending the state releases
        // both.
        if (this.isLayouting != isLayouting) {
            if (UIKitConfig.isDebugMode()) Log.d(TAG, "setLayoutState: isLayouting = " + isLayouting);
            this.isLayouting = isLayouting;
            if (mRootView instanceof IFocusRoot) {
                ((IFocusRoot) mRootView).interceptFocusRequest(isLayouting);
            }
            if (isLayouting) {
                layoutManager.fixedAnchorInfoByFocus();
            } else {
                layoutManager.resetFixedAnchorInfo();
            }
        }
    }

    public boolean isLayouting() {
        return isLayouting;
    }

    public final void handleDelayedLoad() {
        // Runs 500 ms after scrolling stops or after gotoDefaultPosition. It appends waiting extra
        // module data and refreshes the background unless a full rebind was needed instead.
        if (!shouldLoadNextPageOnDelayed()) {
            adapter.appendExtraModuleDataList();
            changeBackground();
        }
    }

    /**
     * 多页数据过期且选中位置在第一页时，重新刷新整个页面
     */
    public final boolean shouldLoadNextPageOnDelayed() {
        // The rebind passes the same object, and bindNodeData then sees the expired flag with the
        // selection in the first page, so the extra pages are cleared.
        if (adapter.isExtraPageDataExpired() && adapter.isComponentInFirstPage(lastSelectedPosition)) {
            Log.w(TAG, "extra page data is expired: reset page again!");
            notifyDataSetChanged();

            return true;
        }

        return false;
    }

    public final void setComponentSelectedState(int position, boolean isSelected) {
        // The position is recorded even in the background, but the look changes only in the
        // foreground. The old component is deselected before the new one is selected. Deselection
        // acts only when the position belongs to the currently selected component, so an old
        // position cannot clear a newer selection.
        if (isSelected) {
            selectItemPos = position;
            if (isOnBackground()) return;

            Component component = adapter.findAdapterComponentByPosition(position);
            if (component != selectedComponent) {
                if (selectedComponent != null && selectedComponent.isComponentSelected()) {
                    selectedComponent.onComponentSelectedChange(false);
                    updateRangeSelectedState(selectedComponent.getItemRange(), false);
                }
                selectedComponent = component;
            }
            if (component != null && !component.isComponentSelected()) {
                component.onComponentSelectedChange(true);
                updateRangeSelectedState(component.getItemRange(), true);
            }
        } else {
            Component component = adapter.findAdapterComponentByPosition(position);
            if (component != null && component == selectedComponent && component.isComponentSelected()) {
                component.onComponentSelectedChange(false);
                updateRangeSelectedState(selectedComponent.getItemRange(), false);
            }
        }
    }

    public final void handleSubChannelClick(String channelId) {
        // Ignores an empty id and this tab's own id. Focus moves into the list only after a
        // completed layout and outside touch mode.
        if (!TextUtils.isEmpty(channelId) && !channelId.equals(tabId)) {
            if (UIKitConfig.isDebugMode())
                Log.d(TAG, "handleSubChannelClick: channelId = " + channelId);
            if (hasLayoutDone() && !contentList.isInTouchMode()) {
                contentList.requestFocus();
            }
        }
    }

    public final void showSubChannelList() {
        if (UIKitConfig.isDebugMode())
            Log.d(TAG, "showSubChannelList, isFormSelected = " + isFormSelected + ", hasSubList = " + hasSubList + ", tabId = " + tabId);
        // Shown only for a selected form whose page has sub channels and whose root contains the
        // sub-channel view.
        if (isFormSelected && hasSubList && getSubChannelView() != null) {
            getSubChannelView().setVisibility(View.VISIBLE);
        }
    }

    public final void hideSubChannelList() {
        if (UIKitConfig.isDebugMode()) Log.d(TAG, "hideSubChannelList, tabId = " + tabId);
        // Uses the field directly, so a view never looked up by getSubChannelView is not hidden.
        if (subChannelView != null) {
            subChannelView.setVisibility(View.GONE);
        }
    }

    /**
     * 子频道切换
     */
    public final void handleSubChannelChanged(String channelId) {
        // Choosing the current sub channel again is ignored, unless page data exists and has no
        // nodes, which reloads it. Otherwise the list is emptied and a load event is posted; the
        // data comes back through bindSubChannelData.
        if (!TextUtils.isEmpty(channelId)) {
            if (channelId.equals(subChannelId)) {
                if (pageData == null || pageData.hasNodes()) return;
            }
            if (UIKitConfig.isDebugMode())
                Log.d(TAG, "handleSubChannelChanged: oldSubChannelId = " + subChannelId + ", newSubChannelId = " + channelId);
            subChannelId = channelId;
            resetView();
            mRaptorContext.getEventKit().cancelPost(EventDef.EventLoadSubPage.getEventType());
            mRaptorContext.getEventKit().post(new EventDef.EventLoadSubPage(subChannelId), false);
        }
    }

    public void updatePageState(int pageState) {
        if (UIKitConfig.isDebugMode())
            Log.d(TAG, "updatePageState: newPageState = " + pageState + ", orinPageState = " + adapter.getPageState());

        // Any delayed state still pending is cancelled, so a direct update always wins. State 2,
        // which processImageLoadOrBindData sets for ordinary scrolling, schedules a region change
        // in 200 ms; every other state cancels a pending region change.
        handler.removeMessages(MSG_WHAT_PAGE_STATE);
        if (adapter != null)
            adapter.setPageState(pageState);

        handler.removeMessages(MSG_WHAT_REGION_CHANGE);
        if (pageState == 2) {
            handler.sendEmptyMessageDelayed(MSG_WHAT_REGION_CHANGE, 200);
        }
    }

    public void updatePageStateDelay(final int pageState, int delayMs) {
        if (UIKitConfig.isDebugMode())
            Log.d(TAG, "updatePageState: newPageState = " + pageState + ", orinPageState = " + adapter.getPageState() + ", delay = " + delayMs);

        // Replaces any delayed state still pending; handleMessage later passes arg1 to
        // updatePageState.
        handler.removeMessages(MSG_WHAT_PAGE_STATE);
        Message msg = handler.obtainMessage();
        msg.what = MSG_WHAT_PAGE_STATE;
        msg.arg1 = pageState;
        handler.sendMessageDelayed(msg, delayMs);
    }

    public int getSubChannelCount() {
        return subListForm != null ? subListForm.getTabCount() : 0;
    }

    public ENode getPageData() {
        return pageData;
    }

    public boolean isFormSelected() {
        return isFormSelected;
    }

    /**
     * 重置子频道状态
     */
    public final void resetSubChannel() {
        // Resets only the fields; hiding the view is left to callers such as checkSubChannelList
        // and setFormSelected.
        hasSubList = false;
        subChannelId = null;
        subListForm = null;
    }

    /**
     * Empties the adapter and notifies the list at once, so the old sub channel's modules
     * disappear while the new one loads.
     */
    public void resetView() {
        resetSavedPosition();

        resetSelectionState();
        adapter.clear();
        adapter.clearData();
        adapter.notifyDataSetChanged();
    }

    /**
     * 按照指定范围刷新Item的选中状态
     */
    public final void updateRangeSelectedState(Range<Integer> range, boolean isSelected) {
        if (range == null) return;

        if (UIKitConfig.isDebugMode()) Log.d(TAG, "updateRangeItemSelectedState: range = " + range + ", isSelected = " + isSelected + ", tabId = " + tabId);

        // The range is inclusive at both ends. Only views that are currently attached and are
        // Items are told; the others pick up the state when they are bound.
        for (int i = range.getLower(); i <= range.getUpper (); ++i) {
            View view = layoutManager.findViewByPosition(i);
            if (view instanceof Item) {
                ((Item) view).onComponentSelectedChanged(isSelected);
            }
        }
    }

    public final void saveSelectedPositionNow() {
        if (contentList != null) {
            // Stores the list's own selected position.
            lastSelectedPosition = contentList.getSelectedPosition();
        }
    }

    /*************************可见区域变化通知************************************/
    public final void postRegionChange() {

        List<WeakReference<Item>> itemViews = new ArrayList<>();
        // While scrolling, an empty list is posted. Otherwise visible holders are expanded into
        // their nested items, and titles or items with a non-empty id are kept as weak references.
        if (!isScrolling() && contentList != null && adapter != null) {
            int firstVisiblePos = contentList.getFirstVisiblePosition();
            int lastVisiblePos = contentList.getLastVisiblePosition();
            for (int i = firstVisiblePos; i <= lastVisiblePos; ++i) {
                android.support.v7.widget.RecyclerView.ViewHolder viewHolder = contentList.findViewHolderForAdapterPosition(i);
                if (viewHolder == null) continue;
                View view = viewHolder.itemView;
                if (!(view instanceof Item)) continue;
                Item item = (Item) view;

                ArrayList<Item> itemList = new ArrayList<>();
                Item.updateItemViews(item, itemList);

                for (int j = 0; j < itemList.size(); ++j) {
                    Item track = itemList.get(j);
                    if (track.getData() == null) continue;

                    if (track instanceof ItemTitle || !TextUtils.isEmpty(track.getData().id)) {
                        itemViews.add(new WeakReference<Item>(track));
                    }
                }
            }
        }
        // Debounced: a pending region-change post is cancelled before the new one.
        mRaptorContext.getEventKit().cancelPost("tabPage_regionChange");
        mRaptorContext.getEventKit().post(new EventDef.EventTabPageRegionChange(itemViews), false);
    }

    /***************************事件订阅**************************************/
    public ISubscriber eventSubscriber = new ISubscriber() {
        @Override
        public void onEvent(Event evt) {
            // Null or invalid events are ignored; the sub-tab cases also ignore params that are
            // not a String.
            if (evt == null || !evt.isValid()) return;
            switch (evt.eventType) {
                case "item_regionChange":
                    if (!isListScrolling) {
                        handler.removeMessages(MSG_WHAT_REGION_CHANGE);
                        handler.sendEmptyMessageDelayed(MSG_WHAT_REGION_CHANGE, 200);
                    }
                    break;
                case "subList_tabChanged": {
                    if (evt.param instanceof String) {
                        String channelId = (String) evt.param;
                        handleSubChannelChanged(channelId);
                    }
                    break;
                }
                case "subList_tabClick": {
                    if (evt.param instanceof String) {
                        String channelId = (String) evt.param;
                        handleSubChannelClick(channelId);
                    }
                    break;
                }
                case "update_layout_region":
                    updateLayoutRegion();
                    break;
            }
        }
    };

    /********************WeakHandler.IHandleMessage*********************/
    @Override
    public void handleMessage(Message msg) {
        if(msg==null)return;
        // Removing queued copies of the same code first means each burst of delayed sends runs its
        // work once.
        handler.removeMessages(msg.what);
        switch (msg.what) {
            default:
                break;
            case MSG_WHAT_REGION_CHANGE:
                postRegionChange();
                break;
            case MSG_WHAT_HEAD_SELECT:
                handleDelayedLoad();
                break;
            case MSG_WHAT_FILL_EXTRA_SPACE:
                // Extra space is recycled and laid out again only while the form is in the
                // foreground.
                if (layoutManager != null && isOnForeground()) {
                    layoutManager.recycleExtraSpace();
                    layoutManager.layoutExtraSpace(UIKitParam.get().isEnableTabPageFormClearCache());
                }
                break;
            case MSG_WHAT_LAYOUT_DONE: {
                // arg1 is -1 for both layout-done senders, so the list's selected position is
                // checked without forcing a request.
                checkPageFocusLost(msg.arg1, false);
                break;
            }
            case MSG_WHAT_PAGE_STATE:
                updatePageState(msg.arg1);
                break;
        }
    }

    @Override
    public boolean hasFocus() {
        return contentList != null && contentList.hasFocus();
    }

    /**
     * 曝光相关
     */
    public int exposureStartPos = -1;
    public int exposureEndPos = -1;

    /**
     * Filled lazily by getTbsInfo and getPageName.
     */
    public TBSInfo tbsInfo =null;
    public String pageName = null;

    public final void collectCdnUrls(List<String> cdnUrls, ENode dNode) {
        if (cdnUrls == null || dNode == null) return;
        // Leaf nodes, meaning nodes with null children and EItemBaseData, add their CDN data URL
        // when it is non-empty. Other nodes recurse into their non-null children, and a node with
        // an empty child list adds nothing.
        if (dNode.nodes == null && dNode.data != null && dNode.data.s_data instanceof EItemBaseData) {
            String bisType = ((EItemBaseData) dNode.data.s_data).originalBizType;
            String extraId = ((EItemBaseData) dNode.data.s_data).extraId;
            String url = DraraZoDataManager.getInstance().getCdnDataUrl(bisType, extraId);
            if (!TextUtils.isEmpty(url))
                cdnUrls.add(url);
            return;
        }
        if (dNode.nodes != null && dNode.nodes.size() > 0) {
            for (ENode node: dNode.nodes) {
                if (node != null)
                    collectCdnUrls(cdnUrls, node);
            }
        }
    }

    public long getPageDataServerTime() {
        // 0 when pageData is absent or its data is not EPageData.
        if (pageData != null && pageData.data != null && pageData.data.s_data instanceof EPageData) {
            return ((EPageData)pageData.data.s_data).serverTime;
        }
        return 0;
    }

    public String getPageDataSrc() {
        if (pageData != null && pageData.data != null && pageData.data.s_data instanceof EPageData) {
            return ((EPageData)pageData.data.s_data).srcType;
        }
        return null;
    }

    public long getPageDataLocalTimeStamp() {
        if (pageData != null && pageData.data != null && pageData.data.s_data instanceof EPageData) {
            return ((EPageData)pageData.data.s_data).localTimeStamp;
        }
        return 0;
    }

    public void resetPageDataLocalTimeStamp() {
        // Writes directly into the current page data object, so other readers of that object see
        // the reset.
        if (pageData != null && pageData.data != null && pageData.data.s_data instanceof EPageData) {
            ((EPageData)pageData.data.s_data).localTimeStamp = 0;
        }
    }

    public void bindExtraData(Object extraData, int pageIndex) {
        // Hands an extra page to the adapter; it is shown once handleDelayedLoad appends it or a
        // rebind includes it.
        adapter.setExtraData(extraData, pageIndex);
    }
}
