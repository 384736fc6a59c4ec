/*
 * Manages a focusable tab strip built on a leanback grid view: it owns the list view and its
 * adapter, feeds them tab nodes, and turns selection, click, focus, scroll and long-press
 * callbacks into tab-change and tab-click notifications that subclasses send. Construction creates
 * the view, lays it out, builds the adapter and wires listeners in that order, so each step can
 * rely on the previous one. Data bound while the list is scrolling is parked and applied once
 * scrolling returns to idle. When a tab-change delay is set, selection changes are coalesced
 * through message 1001 on a main-looper handler. A change is reported only when its id differs
 * from the last reported one.
 */
package com.youku.uikit.form.impl;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.form.FormBase;
import com.youku.uikit.form.impl.adapter.BaseListAdapter;
import com.youku.uikit.form.impl.holder.ListViewPool;
import com.youku.uikit.model.entity.ETabNode;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.UriUtil;
import com.youku.uikit.widget.TabListHorizontalView;
import com.youku.uikit.widget.TabListVerticalView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type parameter fixes which grid view subclass createTabListView returns, so subclasses get
 * mTabListView already typed.
 */
public abstract class BaseListForm<T extends BaseGridView> extends FormBase implements WeakHandler.IHandleMessage {
    private static final String TAG = "BaseListForm";

    /**
     * Created in the constructor by createTabListView and returned by getContentView; most methods
     * still null-check it.
     */
    public T mTabListView;
    public ViewGroup mContainerView;

    public BaseListAdapter mListAdapter = null;
    /**
     * Every lookup by index, id or type reads this list; setDataInternal replaces it, and
     * removeTab, updateTab and insertTab edit it in place alongside the adapter.
     */
    public List<ETabNode> mDataList = null;
    /**
     * Only the most recent data that arrived during a scroll is kept here;
     * handleScrollStateChanged applies it and clears it once the state is idle.
     */
    public List<ETabNode> mDataListWaiting = null;

    /**
     * When non-empty and found in mDataList, this id takes precedence over mDefaultTabIndex in
     * getDefaultPosition.
     */
    public String mDefaultTabId = null;
    public int mDefaultTabIndex = UIKitConfig.DEFAULT_TAB_INDEX;
    /**
     * Id last passed to sendTabChangedEvent. It is cleared on new data and when that tab is
     * removed, so the next selection is reported even if it has the same id.
     */
    public String mCurrentSelectedTabId = null;
    /**
     * The previously reported id, captured in notifySelectedTabChanged just before a new change is
     * sent.
     */
    public String mLastTabId = null;

    /**
     * Delay in milliseconds before a selection change is reported; zero or less reports it
     * immediately.
     */
    public int mTabChangeDelay = 0;
    /**
     * True whenever the last scroll state callback was not idle; read by isScrolling.
     */
    public boolean mIsListScrolling = false;
    /**
     * Set by the first layout pass that produces at least one child, and reset when the adapter
     * accepts new data.
     */
    public boolean mIsLayoutDone = false;
    /**
     * Set by both the horizontal and the vertical long-press callbacks, despite its name.
     */
    public boolean mIsLeftRightKeyLongPressing;

    /**
     * Filled lazily by getTbsInfo, as pageName is by getPageName, and then reused.
     */
    public TBSInfo tbsInfo = null;
    public String pageName = null;

    /**
     * Bound to the main looper so delayed tab-change messages run on the UI thread and arrive in
     * handleMessage.
     */
    public WeakHandler mTabListHandler = new WeakHandler(Looper.getMainLooper(), this);

    public TabListHorizontalView.OnLeftRightKeyLongPressedCallback mOnLeftRightKeyLongPressedCallback =
            new TabListHorizontalView.OnLeftRightKeyLongPressedCallback() {
                @Override
                public void onLeftRightKeyLongPressedBegin() {
                    Log.d(TAG, "onLeftRightKeyLongPressedBegin");
                    mIsLeftRightKeyLongPressing = true;
                    if (mRaptorContext.getUIStateHandler() != null) {
                        mRaptorContext.getUIStateHandler().triggerUIBusy("TabList scrolling");
                    }

                    // Drops any pending post under this key before posting a fresh begin event, so
                    // repeated begins leave one event queued.
                    mRaptorContext.getEventKit().cancelPost("tabList_long_press_begin");

                    mRaptorContext.getEventKit().post(new
                            EventDef.EventTabListLongPressBegin(), false);
                }

                @Override
                public void onLeftRightKeyLongPressedEnd() {
                    Log.d(TAG, "onLeftRightKeyLongPressedEnd");
                    mIsLeftRightKeyLongPressing = false;
                    // Reports the tab the long press stopped on before marking the UI idle.
                    handleLeftRightKeyLongPressedEnd();
                    if (mRaptorContext.getUIStateHandler() != null) {
                        mRaptorContext.getUIStateHandler().triggerUIIdle("TabList scrolling");
                    }
                }
            };

    /**
     * Vertical long presses only toggle the shared flag and report the final tab; unlike the
     * horizontal callback, they touch neither the UI state handler nor the event kit.
     */
    public TabListVerticalView.OnUpDownKeyLongPressedCallback mOnUpDownKeyLongPressedCallback =
            new TabListVerticalView.OnUpDownKeyLongPressedCallback() {
                @Override
                public void onUpDownKeyLongPressedBegin() {
                    mIsLeftRightKeyLongPressing = true;
                }

                @Override
                public void onUpDownKeyLongPressedEnd() {
                    mIsLeftRightKeyLongPressing = false;
                    handleLeftRightKeyLongPressedEnd();
                }
            };

    /**
     * Each listener below only forwards to an overridable handle method, so subclasses change
     * behaviour by overriding rather than re-registering.
     */
    public OnChildViewHolderSelectedListener childViewHolderSelectedListener = new OnChildViewHolderSelectedListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean isSelected) {
            handleChildViewHolderSelected(parent, child, position, subposition, isSelected);
        }
    };

    public BaseGridView.OnItemClickListener itemClickListener = new BaseGridView.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
            handleItemClick(parent, view, position);
        }
    };

    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            handleFocusChange(v, hasFocus);
        }
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            handleScrollStateChanged(recyclerView, newState);
        }
    };

    public GridLayoutManager.LayoutCallBack layoutCallback = new GridLayoutManager.LayoutCallBack() {
        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            handleLayoutCompleted(state);
        }
    };

    public BaseListForm(RaptorContext raptorContext, ViewGroup parent, View contentView) {
        // No container view is supplied on this path, so mContainerView stays null.
        this(raptorContext, parent, contentView, null);
    }

    public BaseListForm(RaptorContext raptorContext, ViewGroup parent, View contentView, ViewGroup containerView) {
        super(raptorContext, parent);
        this.mContainerView = containerView;
        // Order matters: initAdapter needs mTabListView, and initListener reads its layout
        // manager.
        this.mTabListView = createTabListView(contentView);
        layoutTabListView();
        initAdapter();
        initListener();
    }

    public abstract T createTabListView(View contentView);

    /**
     * Hook for subclasses to size or position the new view; empty by default.
     */
    public void layoutTabListView() {
    }

    public abstract BaseListAdapter createListAdapter();

    public void initAdapter() {
        this.mListAdapter = createListAdapter();
        // The adapter is given the list view before it is attached as the view's adapter.
        this.mListAdapter.setListView(this.mTabListView);
        this.mTabListView.setAdapter(this.mListAdapter);
    }

    /**
     * Subclasses that override this must call it, or none of the listeners are attached. The
     * layout callback is installed only when the layout manager is a GridLayoutManager.
     */
    @CallSuper
    public void initListener() {
        this.mTabListView.setOnChildViewHolderSelectedListener(childViewHolderSelectedListener);
        this.mTabListView.setOnItemClickListener(itemClickListener);
        this.mTabListView.setOnFocusChangeListener(focusChangeListener);
        this.mTabListView.addOnScrollListener(scrollListener);
        if (mTabListView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) mTabListView.getLayoutManager()).setLayoutCallBack(layoutCallback);
        }
    }

    @Override
    public boolean bindData(Object dataObject, boolean fromCache) {
        // Anything other than a List is rejected with false; a List returns true even if it is
        // only queued. Elements are assumed to be ETabNode.
        if (!(dataObject instanceof List)) {
            return false;
        }
        // Data is applied at once only when the view exists and is idle; otherwise it waits in
        // mDataListWaiting, which also happens when mTabListView is null.
        if (mTabListView != null && mTabListView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            setDataInternal((List<ETabNode>) dataObject);
        } else {
            Log.w(TAG, "setData, tab list is scrolling, waiting");
            this.mDataListWaiting = (List<ETabNode>) dataObject;
        }

        return true;
    }

    @Override
    public ViewGroup getContentView() {
        return mTabListView;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pending delayed tab-change messages are discarded so none fires after the form stops.
        mTabListHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        // Any other queued message with the same what is removed so one notification results.
        this.mTabListHandler.removeMessages(msg.what);
        if (msg.what == 1001) {
            notifySelectedTabChanged();
        }
    }

    @Override
    public boolean isScrolling() {
        return mIsListScrolling;
    }

    /**
     * Waiting data is applied before the scrolling flag is updated, so setDataInternal runs while
     * the flag still shows the previous state.
     */
    public void handleScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && mDataListWaiting != null) {
            // 滚动停止时，如果有新的刷新数据等待执行，则执行
            Log.i(TAG, "onScrollStateChanged, tab list stop scrolling, set data again");
            setDataInternal(this.mDataListWaiting);
            this.mDataListWaiting = null;
        }

        this.mIsListScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * 左右键按下事件
     *
     * @return true 按下左右键后未抬起
     */
    public boolean isOnLeftRightKeyLongPressed() {
        return mIsLeftRightKeyLongPressing;
    }

    /**
     * 按键是否长按
     *
     * @return true 按键长按
     */
    public abstract boolean isDirectionKeyLongPressed();

    public void handleChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                                              int subPosition, boolean isSelected) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleChildViewHolderSelected, position = " + position + ", isSelected = " + isSelected);
        }

        // Only selection events with a child view count. With a 300 ms delay, moving over tabs 1,
        // 2 and 3 less than 300 ms apart restarts the timer each time, so only tab 3 is reported
        // after the keys pause.
        if (child != null && isSelected) {
            this.mListAdapter.setSelectedPos(position);

            if (this.mTabChangeDelay > 0) {
                //在延迟时间内重置此消息，防止多次调用
                this.mTabListHandler.removeMessages(1001);
                this.mTabListHandler.sendMessage(1001, null, this.mTabChangeDelay);
            } else {
                notifySelectedTabChanged();
            }
        }
    }

    public void handleItemClick(RecyclerView parent, View view, int position) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleItemClick， position: " + position);
        }

        // The clicked position is selected first so getSelectedTabNode below returns the clicked
        // tab.
        this.selectTab(position);

        boolean ret = false;

        ETabNode tabNode = getSelectedTabNode();
        if (tabNode == null) {
            return;
        }

        // If the tab has a uri, the form tries to start it; sendTabClickEvent runs only when there
        // is no uri or the start returned false.
        if (!TextUtils.isEmpty(tabNode.uri)) {
            Intent intent = UriUtil.getIntentFromUri(tabNode.uri);
            ret = Starter.startWithIntent(mRaptorContext, intent, null, getTbsInfo());
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "handleItemClick: " + tabNode.uri + ", ret = " + ret);
            }
        }

        if (!ret) {
            sendTabClickEvent(tabNode.id);
        }

        //点击上报
        reportTabClick(getSelectedTabNode(), getSelectedTabIndex());
    }

    /**
     * A missing node, id or title becomes an empty string in the parameters; the index is sent as
     * given, including -1.
     */
    public final void reportTabClick(ETabNode tabNode, int index) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("channel_id", tabNode != null && tabNode.id != null ? tabNode.id : "");
        params.put("Channel_Name", tabNode != null && tabNode.title != null ? tabNode.title : "");
        params.put("position", "" + index);
        mRaptorContext.getReporter().reportClickEvent("click_hometab", params, getPageName(), getTbsInfo());
    }

    public void handleFocusChange(View view, boolean hasFocus) {
        // Focus changes are ignored in touch mode, leaving the adapter's focus state as it was.
        if (mRootView.isInTouchMode()) {
            return;
        }

        this.mListAdapter.setListFocusState(hasFocus);
    }

    public void handleLayoutCompleted(RecyclerView.State state) {
        int childCount = mTabListView.getChildCount();
        // The flag only moves from false to true here; setDataInternal resets it.
        if (!mIsLayoutDone && childCount > 0) {
            mIsLayoutDone = true;
        }
    }

    /**
     * Uses the same debounce as selection: with a delay set, the report waits until that long
     * after the press ends; otherwise it happens now.
     */
    public void handleLeftRightKeyLongPressedEnd() {
        if (mTabChangeDelay > 0) {
            this.mTabListHandler.removeMessages(1001);
            this.mTabListHandler.sendEmptyMessageDelayed(1001, mTabChangeDelay);
        } else {
            notifySelectedTabChanged();
        }
    }

    public String getSelectedTabId() {
        int selectedPos = getSelectedTabIndex();
        if (mDataList != null) {
            ETabNode tabNode = getTabNode(selectedPos);

            return tabNode != null ? tabNode.id : null;
        }

        return null;
    }

    public String getSelectedTabName() {
        int selectedPos = getSelectedTabIndex();
        if (mDataList != null) {
            ETabNode tabNode = getTabNode(selectedPos);

            return tabNode != null ? tabNode.title : null;
        }

        return null;
    }

    /**
     * Returns -1 without a view, which getTabNode turns into null.
     */
    public int getSelectedTabIndex() {
        return this.mTabListView == null ? -1 : this.mTabListView.getSelectedPosition();
    }

    /**
     * Out-of-range neighbours give null: with 5 tabs and index 4 selected, index 5 fails the
     * bounds check in getTabNode.
     */
    public String getNextTabId() {
        int selectedPos = getSelectedTabIndex();
        if (mDataList != null) {
            ETabNode tabNode = getTabNode(selectedPos + 1);

            return tabNode != null ? tabNode.id : null;
        }

        return null;
    }

    public String getPrevTabId() {
        int selectedPos = getSelectedTabIndex();
        if (mDataList != null) {
            ETabNode tabNode = getTabNode(selectedPos - 1);

            return tabNode != null ? tabNode.id : null;
        }

        return null;
    }

    /**
     * 获取tab节点数量
     *
     * @return tab个数
     */
    public int getTabCount() {
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * 获取tab节点对象
     *
     * @param index 节点索引
     * @return ETabNode
     */
    public ETabNode getTabNode(int index) {
        if (mDataList != null) {
            int count = mDataList.size();
            // Both ends are checked, so negative indexes and an empty list give null.
            if (count > 0 && index < count && index >= 0) {
                return mDataList.get(index);
            }
        }

        return null;
    }

    public ETabNode getTabNodeById(String tabId) {
        int index = getIndexByTabId(tabId);
        return getTabNode(index);
    }

    /**
     * The first match wins when ids repeat; an empty or null id gives -1.
     */
    public int getIndexByTabId(String tabId) {
        if (mDataList != null) {
            int count = mDataList.size();
            if (count > 0 && !TextUtils.isEmpty(tabId)) {
                for (int i = 0; i < count; ++i) {
                    ETabNode node = mDataList.get(i);
                    if (tabId.equals(node.id)) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * A negative type never matches and gives null.
     */
    public ETabNode getTabNodeByType(int type) {
        if (mDataList != null) {
            int count = mDataList.size();
            if (count > 0 && type >= 0) {
                for (int i = 0; i < count; ++i) {
                    ETabNode node = mDataList.get(i);
                    if (type == node.type) {
                        return node;
                    }
                }
            }
        }

        return null;
    }

    public String getTabNodeSpm(String id) {
        ETabNode node = getTabNodeById(id);
        if (node != null) {
            return node.spm;
        }

        // Fallback spm returned when the id is not found.
        return "0.0.0.0";
    }

    /**
     * 获取当前选中态的tab节点
     *
     * @return ETabNode 选中态的tab节点
     */
    public ETabNode getSelectedTabNode() {
        int selectedPos = getSelectedTabIndex();
        if (mDataList != null) {
            return getTabNode(selectedPos);
        }

        return null;
    }

    public ETabNode getDefaultTabNode() {
        int defaultPos = getDefaultPosition();
        if (mDataList != null && (defaultPos >= 0 && defaultPos < mDataList.size())) {
            return mDataList.get(defaultPos);
        }

        return null;
    }

    /**
     * Example: mDefaultTabId "x" absent from the list gives -1 from the lookup, so
     * mDefaultTabIndex is used. That index is not range-checked here; getDefaultTabNode checks it.
     */
    public int getDefaultPosition() {
        int defaultPos = -1;
        if (!TextUtils.isEmpty(mDefaultTabId)) {
            defaultPos = getIndexByTabId(mDefaultTabId);
        }

        if (defaultPos == -1) {
            defaultPos = mDefaultTabIndex;
        }

        return defaultPos;
    }

    public void selectTab(String tabId) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "selectTab: " + tabId);
        }

        if (mTabListView == null || mListAdapter == null || TextUtils.isEmpty(tabId)) {
            return;
        }

        // The scan uses the adapter's items rather than mDataList; i reaches count only when the
        // loop ends without a match.
        int count = mListAdapter.getItemCount();
        int i = 0;
        for (i = 0; i < count; ++i) {
            ETabNode node = mListAdapter.getItem(i);
            if (node != null && tabId.equals(node.id)) {
                selectTab(i);
                break;
            }
        }

        if (i >= count) {
            Log.w(TAG, "selectTab, not found tab: " + tabId);
        }
    }

    public void selectTab(int pos) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "selectTab: " + pos + ", isInTouchMode = " + mRootView.isInTouchMode());
        }
        if (mTabListView == null) {
            return;
        }

        // In key mode, when the list already has focus, the adapter's items are told so before the
        // position changes.
        if (!mRootView.isInTouchMode() && mTabListView.hasFocus()) {
            if (mListAdapter != null) {
                //父view已获取焦点，更新子view获取焦点
                mListAdapter.setListFocusState(true);
            }
        }

        // Touch mode scrolls smoothly to the tab; key mode jumps straight to it.
        if (mRootView.isInTouchMode()) {
            mTabListView.setSelectedPositionSmooth(pos);
        } else {
            mTabListView.setSelectedPosition(pos);
        }
    }

    public int getLastVisiablePos() {
        return mTabListView != null ? mTabListView.getLastVisiblePos() : 0;
    }

    @Override
    public boolean gotoDefaultPosition() {
        //当前选中item不是默认选中状态，则选中默认item
        if (mTabListView == null || isDefaultPosition()) {
            return false;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "gotoDefaultState");
        }

        // An ongoing scroll is stopped before the jump so it does not carry on after the default
        // tab is selected.
        if (mTabListView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            mTabListView.stopScroll();
        }

        selectTab(getDefaultPosition());

        return true;
    }

    @Override
    public boolean isDefaultPosition() {
        boolean isDefaultPos = false;
        if (mTabListView != null) {
            int selectedItemPos = mTabListView.getSelectedPosition();
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "isDefaultState, selectedItemPosition: " + selectedItemPos);
            }

            // Compares the view's selected position with getDefaultPosition, which may be the
            // unchecked default index.
            isDefaultPos = selectedItemPos == getDefaultPosition();
        }

        return isDefaultPos;
    }

    /**
     * The first result is cached; when no business reporter supplies a name, an empty string is
     * cached and the lookup is not retried.
     */
    public String getPageName() {
        if (pageName != null) {
            return pageName;
        }

        Reporter reporter = mRaptorContext.getReporter();
        if (reporter instanceof BusinessReporter) {
            IReportParamGetter paramGetter = ((BusinessReporter) reporter).getReportParamGetter();
            if (paramGetter != null && paramGetter.getReportParam() != null) {
                pageName = paramGetter.getReportParam().pageName;
                return pageName;
            }
        }

        pageName = "";
        return pageName;
    }

    public TBSInfo getTbsInfo() {
        if (tbsInfo != null) {
            return tbsInfo;
        }

        Reporter reporter = mRaptorContext.getReporter();
        if (reporter instanceof BusinessReporter) {
            IReportParamGetter paramGetter = ((BusinessReporter) reporter).getReportParamGetter();
            if (paramGetter != null && paramGetter.getTbsInfo() != null) {
                tbsInfo = paramGetter.getTbsInfo();
                return tbsInfo;
            }
        }

        // Without a reporter-supplied value, a new empty TBSInfo is created and cached for later
        // calls.
        tbsInfo = new TBSInfo();
        return tbsInfo;
    }

    /**
     * Reads the adapter's data, not mDataList.
     */
    public List<ETabNode> getData() {
        return mListAdapter != null ? mListAdapter.getData() : null;
    }

    public void setDataInternal(List<ETabNode> data) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "setDataInternal: size = " + data.size());
        }
        // mDataList is set even without an adapter; the selected id is cleared so the first
        // selection after new data is reported.
        this.mDataList = data;
        if (mListAdapter != null) {
            this.mCurrentSelectedTabId = null;
            boolean ret = mListAdapter.setData(data);
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "setDataInternal: ret = " + ret);
            }
            // Layout is marked undone only when the adapter reports that it took the data.
            if (ret) {
                mIsLayoutDone = false;
            }
        }
    }

    public void notifyDataSetChanged() {
        this.mListAdapter.notifyDataSetChanged();
    }

    public void removeTab(String tabId) {
        if (mDataList != null) {
            // Removes from mDataList and the adapter separately, then clears the last and current
            // ids if they pointed at the removed tab.
            mDataList.remove(getTabNodeById(tabId));
        }

        if (mListAdapter != null) {
            mListAdapter.removeTab(tabId);
        }

        if (mLastTabId != null && mLastTabId.equals(tabId)) {
            mLastTabId = null;
        }

        if (mCurrentSelectedTabId != null && mCurrentSelectedTabId.equals(tabId)) {
            mCurrentSelectedTabId = null;
        }
    }

    public void updateTab(String tabId, ETabNode tabNode) {
        if (mDataList != null) {
            // When the id is not in mDataList, the method returns before updating the adapter.
            ETabNode oldTabNode = getTabNodeById(tabId);
            if (oldTabNode == null) {
                return;
            }
            // The old position is recorded before removal so the new node takes the same index.
            int index = mDataList.indexOf(oldTabNode);
            mDataList.remove(getTabNodeById(tabId));
            mDataList.add(index, tabNode);
        }

        if (mListAdapter != null) {
            mListAdapter.updateTab(tabId, tabNode);
        }
    }

    public void insertTab(ETabNode tabNode, int index) {
        if (mDataList != null) {
            // The index must lie between 0 and the list size, as List.add requires.
            mDataList.add(index, tabNode);
        }
        if (mListAdapter != null) {
            mListAdapter.insertTab(tabNode, index);
        }
    }

    public void setTabChangeDelay(int delay) {
        this.mTabChangeDelay = delay;
    }

    /**
     * Example: with current id "a", moving to "b" sets mLastTabId to "a", sends "b" and stores
     * "b"; selecting "b" again sends nothing.
     */
    public void notifySelectedTabChanged() {
        String tabId = getSelectedTabId();

        // With long-press switching disabled, changes during a directional long press are dropped;
        // the end-of-press handler reports the final tab instead.
        if (!UIKitConfig.ENABLE_TAB_LIST_LONG_PRESS && isDirectionKeyLongPressed()) {
            Log.w(TAG, "notifySelectedTabChanged, DirectionKey is LongPressed, ignore: " + tabId);
            return;
        }

        if (tabId == null || tabId.equals(mCurrentSelectedTabId)) {
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "notifySelectedTabChanged, tabId not changed: " + tabId);
            }
            return;
        }

        mLastTabId = mCurrentSelectedTabId;

        // The current id is updated only after the event is sent, so handlers still see the
        // previous value from getCurrentTabId.
        sendTabChangedEvent(tabId, 0);

        mCurrentSelectedTabId = tabId;
    }

    public abstract void sendTabClickEvent(String tabId);

    public abstract void sendTabChangedEvent(String tabId, long delay);

    public String getCurrentTabId() {
        return this.mCurrentSelectedTabId;
    }

    public void forceUpdateFocusState() {
        if (mListAdapter != null) {
            mListAdapter.forceUpdateFocusState();
        }
    }

    public void setDefaultTabIndex(int defaultIndex) {
        this.mDefaultTabIndex = defaultIndex;
    }

    public void setDefaultTabId(String defaultTabId) {
        this.mDefaultTabId = defaultTabId;
    }

    @Override
    public void requestFocus() {
        // Focus is not requested in touch mode.
        if (mRootView.isInTouchMode()) {
            return;
        }

        if (mTabListView != null) {
            mTabListView.requestFocus();

            if (mListAdapter != null) {
                //父view获取焦点，只需负责将子view的获取焦点状态设置为true
                this.mListAdapter.setListFocusState(true);
            }
        }
    }

    @Override
    public boolean hasFocus() {
        return mTabListView != null && mTabListView.hasFocus();
    }

    @Override
    public void updateSelector(ISelector selector) {
    }

    public String getLastTabId() {
        return mLastTabId;
    }

    /**
     * Lets several lists share recycled item views; a null pool is ignored.
     */
    public void setListViewPool(ListViewPool pool) {
        if (mTabListView != null && pool != null) {
            mTabListView.setRecycledViewPool(pool);
        }
    }

    /**
     * Builds a horizontal tab list that does not clip children or padding, takes focus only
     * outside touch mode, has no item animations and focuses descendants before itself.
     */
    public TabListHorizontalView getTabListHorizontalView() {
        TabListHorizontalView tabHorListView = new TabListHorizontalView(mRaptorContext.getContext());
        tabHorListView.setClipChildren(false);
        tabHorListView.setClipToPadding(false);
        tabHorListView.setFocusable(true);
        tabHorListView.setFocusableInTouchMode(false);
        tabHorListView.setItemAnimator(null);
        tabHorListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        tabHorListView.setFocusScrollStrategy(0);
        tabHorListView.setHorizontalFadingEdgeEnabled(false);
        return tabHorListView;
    }

    /**
     * Same settings as the horizontal factory, including the horizontal fading-edge call, applied
     * to a vertical list.
     */
    public TabListVerticalView getTabListVerticalView() {
        TabListVerticalView tabHorListView = new TabListVerticalView(mRaptorContext.getContext());
        tabHorListView.setClipChildren(false);
        tabHorListView.setClipToPadding(false);
        tabHorListView.setFocusable(true);
        tabHorListView.setFocusableInTouchMode(false);
        tabHorListView.setItemAnimator(null);
        tabHorListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        tabHorListView.setFocusScrollStrategy(0);
        tabHorListView.setHorizontalFadingEdgeEnabled(false);
        return tabHorListView;
    }

    /**
     * Adds a listener alongside the one set in initListener; ignored when there is no view.
     */
    public void addSelectedListener(OnChildViewHolderSelectedListener listener) {
        if (mTabListView == null) {
            return;
        }
        mTabListView.addOnChildViewHolderSelectedListener(listener);
    }
}
