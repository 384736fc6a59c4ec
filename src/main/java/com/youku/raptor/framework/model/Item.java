/*
 * Item is an abstract focusable tile view that holds one ENode data node and the RaptorContext it
 * renders in. init(RaptorContext) must run first: it sets view attributes, registers FocusParams
 * and then calls the subclass's initViews. bindData stores the node, records its module and
 * component coordinates, subscribes to the event types the subclass returns and installs this item
 * as click listener. unbindData undoes these steps when data was bound. Focus changes go to
 * handleFocusState and clicks go to handleClick. recycle and refreshContext walk the whole view
 * subtree and apply their internal step to every nested Item, this one included.
 */
package com.youku.raptor.framework.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.model.context.ItemContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.interfaces.IDataHandleDelegate;
import com.youku.raptor.framework.model.interfaces.OnItemReachEdgeListener;
import com.youku.raptor.framework.widget.DownClickFrameLayout;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Item一般只放一项数据，用于刷新
 *
 */
public abstract class Item extends DownClickFrameLayout implements View.OnFocusChangeListener, View.OnClickListener {

    public static String TAG = "BaseItem";

    public boolean DEBUG = false;

    /**
     * Records where a bound item node sits in the tree: the id of its component and its index
     * there, and the id of the component's module and the component's index in that module.
     */
    public static class ItemCoordinate {
        public String moduleId;
        public String componentId;
        public int posInModule;
        public int posInComponent;

        public ItemCoordinate() {
        }

        public ItemCoordinate(ENode data) {
            assign(data);
        }

        /**
         * Fields are filled only along an item→component→module parent chain and are otherwise
         * left untouched, so old values stay unless clear ran first. Example: an item at index 2
         * of component "c", which is index 1 of module "m", gives componentId c, posInComponent 2,
         * moduleId m, posInModule 1.
         */
        public void assign(ENode data) {
            //存储当前Item的坐标信息，包括componentId和在component里的顺序，也包括moduleId和在module里的顺序
            if (data != null && data.isItemNode()) {
                ENode componentNode = data.parent;
                if (componentNode != null && componentNode.isComponentNode()) {
                    componentId = componentNode.id;
                    posInComponent = data.getPosInParent();
                    ENode moduleNode = componentNode.parent;
                    if (moduleNode != null && moduleNode.isModuleNode()) {
                        moduleId = moduleNode.id;
                        posInModule = componentNode.getPosInParent();
                    }
                }
            }
        }

        public void clear() {
            moduleId = null;
            componentId = null;
            posInModule = 0;
            posInComponent = 0;
        }

        /**
         * Requires both ids to match. TextUtils.equals treats two nulls as equal, so two
         * coordinates that were never assigned count as being in the same component.
         */
        public boolean isInSameComponent(ItemCoordinate other) {
            return other != null && TextUtils.equals(moduleId, other.moduleId) && TextUtils.equals(componentId, other.componentId);
        }

        public boolean isInSameModule(ItemCoordinate other) {
            return other != null && TextUtils.equals(moduleId, other.moduleId);
        }

        @Override
        public String toString() {
            return "moduleId_" + moduleId + "|componentId_" + componentId + "|posInModule_" + posInModule + "|posInComponent_" + posInComponent;
        }
    }

    public String KEY_PLAYABLE = "playable"; //可播放
    public String KEY_FOCUS = "onFocus";

    public String KEY_ITEM_TYPE = "item_type";

    public int mItemType;
    public ENode mData;
    public RaptorContext mRaptorContext;
    public boolean mIsAttached;
    public boolean mbComponentSelected;//是否父Component被选中
    /**
     * Last known bounds in parent coordinates, set through setLayoutRect from setViewLayoutParams
     * and onLayout; onLayout compares against it to decide whether onLayoutChanged fires.
     */
    public Rect mLayout = new Rect();
    public FocusParams mItemFocusParams;
    public FocusRootLayout mRootView;

    public ItemContext mItemContext;

    public Item.ItemCoordinate mItemCoordinate = new Item.ItemCoordinate();
    public boolean mLayoutFrozen;
    /**
     * Makes updateItemReachEdgeListener install its delegates only once per binding; unbindData
     * resets it.
     */
    public boolean mHasSetItemReachEdgeListener;
    public OnItemReachEdgeListener mOnItemReachEdgeListener;

    /**
     * While true, the next payload bind falls back to a full bindData; bindData and unbindData
     * both reset it to false.
     */
    public boolean mIsRenderFailed;
    public IDataHandleDelegate mDataHandleDelegate;

    public ViewGroup mContentView;

    public Item(Context paramContext) {
        this(paramContext, null, 0);
    }

    public Item(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public Item(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // Only an ItemContext is kept; with any other Context mItemContext stays null and
        // refreshContextInternal skips updating it.
        if (paramContext instanceof ItemContext) {
            mItemContext = (ItemContext) paramContext;
        }
    }

    /**
     * Wraps the context's Context in a new ItemContext so mItemContext is set, but mRaptorContext
     * is not assigned here; init still has to be called.
     */
    public Item(RaptorContext raptorContext) {
        this(new ItemContext(raptorContext.getContext()));

    }

    public void setDataHandleDelegate(final IDataHandleDelegate delegate) {
        mDataHandleDelegate = delegate;
    }

    /**
     * Returned by enableDownClick; defaults to true and is changed through setEnableKeyDownClick.
     */
    public boolean isClickDown = true;

    @Override
    public boolean enableDownClick() {
        return isClickDown;
    }

    public void setEnableKeyDownClick(boolean isDown) {
        isClickDown = isDown;
    }


    /**
     * Subclasses return event types to receive through handleEvent; bindData subscribes and
     * unbindData unsubscribes only when the array is non-empty.
     */
    public String[] getSubscribeEventTypes() {
        return null;
    }


    public String[] getGlobalSubscribeEventTypes() {
        return null;
    }


    public void handleEvent(Event event) {

    }

    /**
     * Drops null and invalid events before they reach handleEvent; one instance is registered with
     * both the local and the global EventKit.
     */
    public ISubscriber mItemSubscriber = new ISubscriber() {
        @Override
        public void onEvent(Event event) {
            if (event != null && event.isValid()) {
                handleEvent(event);
            }
        }
    };

    /**
     * Installed on each focusable view of the item: it offers the edge event to the item's own
     * listener first and passes it to the view's earlier listener only when that listener does not
     * consume it.
     */
    public class OnReachEdgeListenerDelegate implements EdgeAnimManager.OnReachEdgeListener {
        public EdgeAnimManager.OnReachEdgeListener chainedListener;

        public OnReachEdgeListenerDelegate(View view) {
            EdgeAnimManager.OnReachEdgeListener chainedListener = EdgeAnimManager.getOnReachEdgeListener(view);
            // If the existing listener is already a delegate from an earlier binding, its chained
            // listener is taken instead, so repeated bindings do not nest delegates inside each
            // other.
            if (chainedListener instanceof OnReachEdgeListenerDelegate) {
                this.chainedListener = ((OnReachEdgeListenerDelegate) chainedListener).chainedListener;
            } else {
                this.chainedListener = chainedListener;
            }
        }

        @Override
        public boolean onReachEdge(int reachFlags, int failFlags, View view) {
            Item item = Item.this;
            OnItemReachEdgeListener itemListener = item.mOnItemReachEdgeListener;
            if (itemListener != null && itemListener.onReachEdge(reachFlags, failFlags, item)) {
                return true;
            }

            EdgeAnimManager.OnReachEdgeListener chainedListener = this.chainedListener;
            return chainedListener != null && chainedListener.onReachEdge(reachFlags, failFlags, view);
        }
    }

    /**
     * A group whose descendant focusability is FOCUS_AFTER_DESCENDANTS is not added itself; only
     * its visible children are searched. Any other group, including ones that block descendants,
     * is treated as a leaf and added if it is focusable.
     */
    public static void updateFocusableViews(View v, List<View> views) {
        if (v == null || views == null) return;

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int descendant = vg.getDescendantFocusability();
            int count = vg.getChildCount();

            if (descendant == (FOCUS_AFTER_DESCENDANTS)) {
                for (int i = 0; i < count; i++) {
                    View child = vg.getChildAt(i);
                    if (child != null && child.getVisibility() == View.VISIBLE) {
                        updateFocusableViews(child, views);
                    }
                }
                return;
            }

        }

        if (v.isFocusable()) {
            views.add(v);
        }

    }

    /**
     * Post-order walk over all children, including invisible ones, so every descendant Item is
     * added before v. v itself is added last when it is an Item.
     */
    public static void updateItemViews(View v, List<Item> views) {
        if (v == null || views == null) return;

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                updateItemViews(child, views);
            }
        }
        if (v instanceof Item) {
            views.add((Item) v);
        }
    }

    public ENode getData() {
        return mData;
    }


    //之前绑定过数据
    public void bindData(ENode data, List<Object> payloads) {
        // With payloads, an earlier successful full bind and no render failure, only the data
        // reference is swapped below.
        if (mData == null || payloads == null || mIsRenderFailed) {//第一次render需要一次完整的bind
            bindData(data);
        } else {
            // Coordinates, event subscriptions and the click listener from the last full bind stay
            // unchanged on this partial path.
            mData = data;//更新数据对象
        }
    }

    public void bindData(ENode data) {
        // Runs before the new node is stored, so a subclass override that clears its views sees a
        // clean state.
        clearViewsData();

        mData = data;
        mIsRenderFailed = false;

        if (DEBUG) {
            // Needs mRaptorContext to be set, because getRaptorContext is dereferenced here.
            Log.d(TAG, "check context: " + getRaptorContext().getContext() + ", this = " + this);
        }

        resetDefaultState(data);

        mItemCoordinate.assign(data);

        String[] eventTypes = getSubscribeEventTypes();

        if (eventTypes != null && eventTypes.length > 0) {
            // mRaptorContext must already be set through init whenever the subclass returns event
            // types.
            mRaptorContext.getEventKit().subscribe(mItemSubscriber, eventTypes, 1, false, 0);
        }

        eventTypes = getGlobalSubscribeEventTypes();

        if (eventTypes != null && eventTypes.length > 0) {
            EventKit.getGlobalInstance().subscribe(mItemSubscriber, eventTypes, 1, false, 0);
        }

        // A click listener set before binding is kept; only when none exists does the item handle
        // its own clicks. unbindData clears it again.
        if (!hasOnClickListeners()) {
            setOnClickListener(this);
        }
    }

    public void bindStyle(ENode data) {
        handleAttribute();
    }

    public void resetDefaultState(ENode data) {

    }

    public boolean isAttached() {
        return mIsAttached;
    }

    public String getSecondaryType() {
        return null;
    }

    public void unbindData() {
        // Scale reset, data clearing, coordinate reset and unsubscribing happen only when data was
        // bound; the steps after this block run on every call.
        if (mData != null) { // 有类容的unbind，才启用reset和回收机制
            setScaleX(1.0f);
            setScaleY(1.0f);

            clearViewsData();

            mItemCoordinate.clear();

            String[] eventTypes = getSubscribeEventTypes();

            if (eventTypes != null && eventTypes.length > 0) {
                mRaptorContext.getEventKit().unsubscribeAll(mItemSubscriber);
            }

            eventTypes = getGlobalSubscribeEventTypes();
            if (eventTypes != null && eventTypes.length > 0) {
                EventKit.getGlobalInstance().unsubscribeAll(mItemSubscriber);
            }
        }
        resetAttribute();


        //unbind时直接置空所有的点击事件
        setOnClickListener(null);

        mHasSetItemReachEdgeListener = false;
        mIsRenderFailed = false;
    }

    public RaptorContext getRaptorContext() {
        return this.mRaptorContext;
    }

    public ViewGroup getContentView() {
        // Lazily caches the Activity's decor view; it stays null when the context is not an
        // Activity. recycleInternal drops the cache.
        if (mContentView == null && mRaptorContext != null && mRaptorContext.getContext() instanceof Activity) {
            mContentView = (ViewGroup) ((Activity)mRaptorContext.getContext()).getWindow().getDecorView();
        }


        return mContentView;
    }

    /**
     * Order matters: attributes and focus params exist before the reset and handle hooks run, and
     * initViews comes last.
     */
    public void init(RaptorContext raptorContext) {
        this.mRaptorContext = raptorContext;
        initAttribute();
        resetAttribute();
        handleAttribute();
        initViews();
    }

    public abstract void initViews();

    /**
     * Called by init
     */
    public void initAttribute() {
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(false);
        setClipChildren(false);
        setClipToPadding(false);

        // A fresh FocusParams is registered with FocusRender for this view; getFocusParams returns
        // the same object.
        mItemFocusParams = new FocusParams();
        FocusRender.setFocusParams(this, mItemFocusParams);

        setOnFocusChangeListener(this);
    }

    /**
     * Called by init, reuse and unbindData
     */
    public void resetAttribute() {

    }


    /**
     * Called by init and bindStyle
     */
    public void handleAttribute() {

    }

    /**
     * Builds a rect from margins and size, for example leftMargin 10, topMargin 20, width 100 and
     * height 50 give (10, 20, 110, 70). New params are applied only when none are set, their class
     * differs, or the rect differs from mLayout.
     */
    public void setViewLayoutParams(ViewGroup.MarginLayoutParams params) {
        if (params == null) {
            return;
        }
        int x = params.leftMargin;
        int y = params.topMargin;
        int width = params.width;
        int height = params.height;

        Rect layout = new Rect(x, y, x + width, y + height);

        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Syncs mLayout with the params currently set, so the comparison below checks against
            // them rather than against bounds stored by onLayout.
            setLayoutRect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.width, layoutParams.height);
        }

        if (getLayoutParams() == null || params.getClass() != getLayoutParams().getClass() || !layout.equals(mLayout)) {
            setLayoutRect(x, y, width, height);
            setLayoutParams(params);
        }
    }

    /**********************************Focus Layer******************************/

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        handleFocusState(hasFocus);
    }

    /**
     * 处理当focus变化时候的参数变化
     *
     * @param hasFocus
     */
    public abstract void handleFocusState(boolean hasFocus);

    public void setItemSelector(ISelector selector) {
        if (getParentRootView() != null) {
            // The selector is set as the default on the enclosing root's FocusRender, not on this
            // item alone; nothing happens without a root.
            getParentRootView().getFocusRender().setDefaultSelector(selector);
        }
    }

    /**
     * 设置Item选择器
     */
    public abstract void updateItemSelector();

    /**********************************Focus Layer******************************/

    /**
     * Overrides the on finish xml inflate.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Called when this view is being attached to a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttached = true;
    }

    /**
     * Called when this view is being detached from a window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttached = false;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    /**
     * 获取Item的实际类型，用于创建
     */
    public int getItemType() {
        return mItemType;
    }

    public boolean isComponentSelected() {
        return mbComponentSelected;
    }

    /**
     * 父Component的选中改变
     */
    public void onComponentSelectedChanged(boolean selected) {
        mbComponentSelected = selected;
    }

    /**********************************触发位置Layer******************************/

    /**
     * 设置构建前的布局参数
     */
    public void setLayoutRect(int left, int top, int width, int height) {
        // Stores size as edges; left 5, top 5, width 10 and height 20 become (5, 5, 15, 25).
        mLayout.set(left, top, left + width, top + height);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout tracking and onLayoutChanged are skipped until init has supplied a context.
        if (mRaptorContext == null) {
            return;
        }

        // If setViewLayoutParams already stored the same bounds, no change callback fires.
        if (mLayout.left != left || mLayout.right != right
                || mLayout.top != top || mLayout.bottom != bottom) {
            setLayoutRect(left, top, right - left, bottom - top);
            onLayoutChanged();
        }
    }

    public void onLayoutChanged() {

    }

    /**********************************触发位置Layer******************************/

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        View currentChild = getFocusedChild();
        // Outside touch mode, when focus moves between children and the old child held focus only
        // through a descendant, its focus listener is told it lost focus. The new child is
        // notified after super, so containers that never hold focus themselves still get focus
        // callbacks.
        if (!isInTouchMode() && currentChild != null && currentChild != child && !currentChild.isFocused()) {
            if (currentChild.getOnFocusChangeListener() != null) {
                currentChild.getOnFocusChangeListener().onFocusChange(currentChild, false);
            }
        }

        super.requestChildFocus(child, focused);

        if (!isInTouchMode() && child != null && currentChild != child && !child.isFocused()) {
            if (child.getOnFocusChangeListener() != null) {
                child.getOnFocusChangeListener().onFocusChange(child, true);
            }
        }
    }

    /**
     * 点击事件交由handleClick处理
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    public abstract void handleClick(View v);

    public void setOnItemReachEdgeListener(OnItemReachEdgeListener l) {
        mOnItemReachEdgeListener = l;
        if (mOnItemReachEdgeListener != null) {
            updateItemReachEdgeListener();
        }
    }

    /**
     * Collects the focusable views under this item and wraps each view's current edge listener
     * with a delegate.
     */
    public void updateItemReachEdgeListener() {
        if (mHasSetItemReachEdgeListener) {
            return;
        } else {
            mHasSetItemReachEdgeListener = true;
            ArrayList<View> focusableViews = new ArrayList<>();
            updateFocusableViews(this, focusableViews);
            for (int i = 0; i < focusableViews.size(); i++) {
                EdgeAnimManager.setOnReachEdgeListener(focusableViews.get(i), new OnReachEdgeListenerDelegate(focusableViews.get(i)));
            }
        }
    }

    public FocusParams getFocusParams() {
        return mItemFocusParams;
    }

    /**
     * @brief 获取父级中的FocusRootLayout
     */
    public FocusRootLayout getParentRootView() {
        if (mRootView != null) {
            return mRootView;
        }
        ViewParent parent = this.getParent();
        FocusRootLayout root = null;

        // The loop runs to the top of the parent chain, so the outermost FocusRootLayout wins. A
        // null result is stored too, so the search repeats on the next call.
        while (parent != null) {
            if (parent instanceof FocusRootLayout) {
                root = (FocusRootLayout) parent;
            }
            parent = parent.getParent();
        }
        mRootView = root;
        return root;
    }

    //item本身的View内容在父类处理
    public void doTrimMemory() {

    }

    public void doRecoverTrimMemory() {

    }

    public void reuse() {
        resetAttribute();
    }

    //非相关资源清空在父类中处理
    public void recycle() {
        final ArrayList<Item> items = new ArrayList<>();
        // Every nested Item gets recycleInternal, this one last, because updateItemViews adds
        // parents after their children.
        updateItemViews(this, items);

        for (int i = 0; i < items.size(); i++) {
            items.get(i).recycleInternal();
        }
    }

    //item本身的View内容在父类处理
    public void recycleInternal() {
        // remove cross reference.
        mRootView = null;
        mContentView = null;
        // Detaches the item's edge listener; delegates installed on child views stay in place but
        // then pass events straight to the chained listener.
        mOnItemReachEdgeListener = null;
        setSelected(false);
    }

    public void refreshContext(final RaptorContext raptorContext) {
        final ArrayList<Item> items = new ArrayList<>();
        updateItemViews(this, items);
        for (int i = 0; i < items.size(); i++) {
            items.get(i).refreshContextInternal(raptorContext);
        }
    }

    public void refreshContextInternal(final RaptorContext raptorContext) {
        // Also points mItemContext at the new Context when the item was built with an ItemContext;
        // raptorContext must not be null in that case.
        this.mRaptorContext = raptorContext;

        if (mItemContext != null) {
            mItemContext.setCurrentContext(mRaptorContext.getContext());
        }
    }

    public String getDebugKey(ENode data) {
        //output a string of the key item info in data, for debug.
        return null;
    }

    /**
     * Base version only drops the data reference; bindData and unbindData both call it, so
     * overrides that clear view contents run on each bind and unbind.
     */
    public void clearViewsData() {
        mData = null;
    }
}
