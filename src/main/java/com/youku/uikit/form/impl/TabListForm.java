/*
 * Drives a horizontal tab strip. It filters incoming tab nodes before handing them to the base
 * list form, and keeps the unfiltered list in orinData. It also turns layout, focus, selection and
 * scroll callbacks into events posted through the context's event kit. Selection, focus change and
 * a stopped scroll each restart a 200 ms timer for message 1002 on mTabListHandler, so a burst of
 * these callbacks yields one region-change event once they settle. A stopped scroll, and the first
 * completed layout that has children, also post a scroll-state event with the first and last
 * visible tab ids and edge flags.
 */
package com.youku.uikit.form.impl;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.form.impl.adapter.BaseListAdapter;
import com.youku.uikit.form.impl.adapter.TabListAdapter;
import com.youku.uikit.form.impl.holder.TabListViewHolder;
import com.youku.uikit.model.entity.ETabNode;
import com.youku.uikit.widget.TabListHorizontalView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TabListForm extends BaseListForm<TabListHorizontalView> {
    /**
     * Holds the full list last passed to setDataInternal, including hidden and filtered nodes;
     * removeTab keeps it in step with the shown list. It is null until data is set.
     */
    public List<ETabNode> orinData = null;
    /**
     * Read only inside setDataInternal, so changing it does not refilter data that is already
     * shown; it takes effect on the next data set.
     */
    public boolean yingshiMode = false;

    public TabListForm(RaptorContext raptorContext, ViewGroup parent, View oldView) {
        super(raptorContext, parent, oldView);
    }

    /**
     * After 20 ms on the weak handler, forces a full rebind if the first laid-out child sits more
     * than 30 dp (converted by the resource kit) from the list's left; with no children it does
     * nothing.
     */
    public void checkTabListPosition() {
        mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTabListView.getChildCount() > 0) {
                    int left = mTabListView.getChildAt(0).getLeft();
                    if (left > mRaptorContext.getResourceKit().dpToPixel(30.0F)) {
                        Log.d("TabListForm", "checkTabListPosition and notifyDataSetChanged");
                        mListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, 20);
    }

    @Override
    public BaseListAdapter createListAdapter() {
        return new TabListAdapter(mRaptorContext);
    }

    @Override
    public boolean gotoDefaultPosition() {
        // The extra work runs only when the base class reports that it moved to the default
        // position, and the result is returned unchanged.
        boolean result = super.gotoDefaultPosition();
        if (result) {
            checkTabListPosition();
            // 归位时，主动派发上下左右滚动停下的事件
            mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchScrollState(false);
                }
            }, 200);
        }
        return result;
    }

    @Override
    public void handleChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean scroll) {
        super.handleChildViewHolderSelected(parent, child, position, subposition, scroll);
        //选中某个node的时候，发送延时消息，发送region改变事件
        mTabListHandler.removeMessages(1002);
        // Removing first keeps only one pending 1002, so moving quickly across tabs pushes the
        // region-change event back until 200 ms after the last selection.
        mTabListHandler.sendEmptyMessageDelayed(1002, 200L);
    }

    @Override
    public void handleFocusChange(View focusvView, boolean hasFocus) {
        super.handleFocusChange(focusvView, hasFocus);
        //选中某个node的时候，发送延时消息，发送region改变事件
        mTabListHandler.removeMessages(1002);
        // Uses the same debounce as selection; both focus gain and focus loss restart it.
        mTabListHandler.sendEmptyMessageDelayed(1002, 200L);
    }

    @Override
    public void handleLayoutCompleted(RecyclerView.State state) {
        int childCount = mTabListView.getChildCount();
        if (UIKitConfig.isDebugMode()) {
            Log.d("TabListForm", "onLayoutDone, mIsLayoutDone = " + mIsLayoutDone + ", childCount = " + childCount);
        }
        // mIsLayoutDone makes this block run once, on the first layout pass with at least one
        // child. An empty layout leaves the flag false, so a later layout with children still
        // triggers it.
        if (!mIsLayoutDone && childCount > 0) {
            mIsLayoutDone = true;
            checkTabNodeAnimation(TypeDef.NodeUpdateType.ADD);
            // The scroll state is dispatched 200 ms later, and that call in turn schedules the
            // debounced region change.
            mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchScrollState(false);
                }
            }, 200);
            // Clears any pending event under the tabList_layoutDone key before posting, so
            // repeated triggers do not stack.
            mRaptorContext.getEventKit().cancelPost("tabList_layoutDone");
            mRaptorContext.getEventKit().post(new EventDef.EventTabListLayoutDone(), false);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Drops any queued copies with the same what, so a duplicate still waiting does not run
        // the same work again.
        mTabListHandler.removeMessages(msg.what);
        // 1002 is the debounced trigger scheduled by selection, focus and scroll stop. Every code,
        // 1002 included, is then passed to the base class.
        if (msg.what == 1002) {
            postRegionChange();
        }
        super.handleMessage(msg);
    }

    @Override
    public void handleScrollStateChanged(RecyclerView parent, int state) {
        super.handleScrollStateChanged(parent, state);
        // mIsListScrolling is read after the base handler has run. While it is true, only a bare
        // scrolling event is posted; when it is false, visible ids and edges are computed.
        dispatchScrollState(mIsListScrolling);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Hands the base class's callback to the view so it can report when a left or right long
        // press ends.
        mTabListView.setLeftRightKeyLongPressedFinishedCallback(mOnLeftRightKeyLongPressedCallback);
    }

    @Override
    public boolean isDirectionKeyLongPressed() {
        return mTabListView.isLeftRightKeyLongPressed();
    }

    @Override
    public void layoutTabListView() {
        // Uses the same 25.2 dp gap as createTabListView, so a re-layout keeps the spacing that
        // creation set.
        mTabListView.setHorizontalMargin(mRaptorContext.getResourceKit().dpToPixel(25.2F));
    }

    @Override
    public void removeTab(String oldNodeId) {
        // The base class updates the shown list; the matching node is then removed from orinData
        // too.
        super.removeTab(oldNodeId);
        if (orinData != null) {
            ETabNode removeNode = null;
            // The loop does not stop at a match, so with duplicate ids the last match is the one
            // removed, and only one node is removed per call. TextUtils.equals lets a null id
            // match a null id.
            for (int i = 0; i < orinData.size(); i++) {
                if (TextUtils.equals(oldNodeId, orinData.get(i).id)) {
                    removeNode = orinData.get(i);
                }
            }
            if (removeNode != null) {
                orinData.remove(removeNode);
            }
        }
    }

    @Override
    public void sendTabChangedEvent(String nodeId, long delayTime) {
        // Cancelling first means a rapid series of tab changes delivers only the last one, after
        // delayTime from that call.
        mRaptorContext.getEventKit().cancelPost(EventDef.EventTabChanged.getEventType());
        mRaptorContext.getEventKit().postDelay(new EventDef.EventTabChanged(nodeId), delayTime, false);
    }

    @Override
    public void sendTabClickEvent(String nodeId) {
        // Cancels any click event still pending, so only the latest click is delivered.
        mRaptorContext.getEventKit().cancelPost(EventDef.EventTabClick.getEventType());
        mRaptorContext.getEventKit().post(new EventDef.EventTabClick(nodeId), false);
    }

    @Override
    public void setDataInternal(List<ETabNode> nodeList) {
        // The caller's list is kept by reference, not copied, so removeTab later edits that same
        // list.
        orinData = nodeList;
        List<ETabNode> finalNodeList = new ArrayList<>();
        if (nodeList != null && nodeList.size() > 0) {
            // Because && short-circuits, the device check runs only when yingshiMode is set.
            boolean isTv = yingshiMode && MagicBoxDeviceUtils.isTV(getRaptorContext().getContext());
            for (int i = 0; i < nodeList.size(); i++) {
                ETabNode node = nodeList.get(i);
                // Hidden nodes are dropped on every device, in either mode.
                if (node.isHideNode()) {
                    continue;
                }
                // Example: visible nodes of types 3, 11 and 5 all pass normally, but only 3 and 5
                // pass in yingshiMode on a TV.
                if (isTv) {
                    // 影视模式的TV设备上过滤掉type为11的tab
                    if (node.type != 11) {
                        finalNodeList.add(node);
                    }
                } else {
                    finalNodeList.add(node);
                }
            }
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d("TabListForm", "setDataInternal: size = " + finalNodeList.size() + ", orinSize = " + (nodeList != null ? nodeList.size() : "null"));
        }
        // A null or empty input still passes an empty list, never null, to the base class.
        super.setDataInternal(finalNodeList);
    }

    /**
     * Sets the view's left/right long-press flag, which isDirectionKeyLongPressed reads back.
     */
    public void setDirectionKeyLongPressed(boolean isLongPressed) {
        mTabListView.setLeftRightKeyLongPressed(isLongPressed);
    }

    public void setYingshiMode(boolean yingshiMode) {
        this.yingshiMode = yingshiMode;
    }

    @Override
    public TabListHorizontalView createTabListView(View oldView) {
        // Reuses the given view when it already has the right type, and otherwise takes the base
        // class's horizontal view. Either way, row height and margin are applied again.
        if (oldView instanceof TabListHorizontalView) {
            mTabListView = (TabListHorizontalView) oldView;
        } else {
            mTabListView = super.getTabListHorizontalView();
        }
        mTabListView.setRowHeight(mRaptorContext.getResourceKit().dpToPixel(32.0F));
        mTabListView.setHorizontalMargin(mRaptorContext.getResourceKit().dpToPixel(25.2F));

        return mTabListView;
    }

    public final void checkTabNodeAnimation(TypeDef.NodeUpdateType triggerType) {
        if (UIKitConfig.isDebugMode()) {
            Log.d("TabListForm", "checkTabNodeAnimation: triggerType = " + triggerType);
        }
        // Does nothing while the adapter is not a TabListAdapter, including while mListAdapter is
        // still null.
        if (mListAdapter instanceof TabListAdapter) {
            ((TabListAdapter) mListAdapter).checkViewAnimation(triggerType);
        }
    }

    /**
     * 在滚动的时候就取消上次可能发布的事件，然后在滚动停下的时候，重新计算第一个和最后一个view
     */
    public final void dispatchScrollState(boolean isScrolling) {
        // Runs in both states. A scrolling call clears any pending scroll event and posts one with
        // null ids and both edges false.
        mRaptorContext.getEventKit().cancelPost("tabList_scroll");
        GridLayoutManager gridLayoutManager = (GridLayoutManager) mTabListView.getLayoutManager();
        String firstVisibleItemId = null;
        String lastVisibleItemId = null;
        boolean isLeftEdge = false;
        boolean isRightEdge = false;
        if (!isScrolling) {
            int visualFirstPos = gridLayoutManager.getFirstVisiblePos();
            ETabNode firstNode = getTabNode(visualFirstPos);
            if (firstNode != null) {
                firstVisibleItemId = firstNode.id;
            }
            View firstNodeView = gridLayoutManager.findViewByPosition(visualFirstPos);
            // The left edge is flagged only when adapter position 0 is visible and its view's left
            // is exactly 0; an offset of even 1 px leaves it false.
            if (visualFirstPos == 0 && firstNodeView != null && firstNodeView.getLeft() == 0) {
                isLeftEdge = true;
            }
            int visualLastPos = gridLayoutManager.getLastVisiblePos();
            ETabNode lastNode = getTabNode(visualLastPos);
            if (lastNode != null) {
                lastVisibleItemId = lastNode.id;
            }
            View lastNodeView = gridLayoutManager.findViewByPosition(visualLastPos);
            // Example: with 10 items and a list 1800 px wide, last visible position 9 with right
            // 1800 gives true, while right 1810 or last visible 8 gives false.
            if (visualLastPos == mListAdapter.getItemCount() - 1 && lastNodeView != null && lastNodeView.getRight() == mTabListView.getWidth()) {
                isRightEdge = true;
            }
            if (UIKitConfig.isDebugMode()) {
                Log.d("TabListForm", "firstId = " + firstVisibleItemId + ", lastId = " + lastVisibleItemId
                        + ", isOnLeftEdge = " + isLeftEdge + ", isOnRightEdge = " + isRightEdge);
            }

            // A stopped scroll also restarts the 200 ms region-change debounce.
            mTabListHandler.removeMessages(1002);
            mTabListHandler.sendEmptyMessageDelayed(1002, 200L);
        }
        mRaptorContext.getEventKit().post(new EventDef.EventTabListScrollState(isScrolling, firstVisibleItemId, lastVisibleItemId, isLeftEdge, isRightEdge), false);
    }

    public List<ETabNode> getOrinData() {
        return orinData;
    }

    /**
     * Collects weak references to tab holders whose views lie fully inside the list horizontally
     * (left at or above 0, right at or below the width); partly clipped tabs are left out. While
     * scrolling, or without a view, the list stays empty but the event is still posted. The weak
     * references do not keep the holders alive.
     */
    public final void postRegionChange() {
        List<WeakReference<TabListViewHolder>> visibleHolders = new ArrayList<>();
        if (!isScrolling() && mTabListView != null) {
            for (int i = 0; i < mTabListView.getChildCount(); i++) {
                View itemView = mTabListView.getChildAt(i);
                if (itemView != null && itemView.getLeft() >= 0 && itemView.getRight() <= mTabListView.getWidth()) {
                    RecyclerView.ViewHolder childViewHolder = mTabListView.getChildViewHolder(itemView);
                    if (childViewHolder instanceof TabListViewHolder) {
                        WeakReference<TabListViewHolder> weakReference = new WeakReference<>((TabListViewHolder) childViewHolder);
                        visibleHolders.add(weakReference);
                    }
                }
            }
        }
        // Cancels first so that only the newest snapshot of visible holders stays pending.
        mRaptorContext.getEventKit().cancelPost("tabList_regionChange");
        mRaptorContext.getEventKit().post(new EventDef.EventTabListRegionChange(visibleHolders), false);
    }
}
