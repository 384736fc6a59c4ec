/*
 * Horizontal sub-channel tab list form built on BaseListForm with a TabListHorizontalView. It
 * reuses an existing tab list view or creates one, then adds it to the container at a fixed
 * position. Tab focus and click changes become sub-tab events posted through the context's event
 * kit, and any pending event of the same type is cancelled first. The selected item carries an
 * edge listener, so when left or right focus reaches the list's edge, trySwitch may post a
 * switch-to-next event, depending on the flags set through setCanSwitchToNext.
 */
package com.youku.uikit.form.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.form.impl.adapter.BaseListAdapter;
import com.youku.uikit.form.impl.adapter.SubListAdapter;
import com.youku.uikit.widget.TabListHorizontalView;

import java.lang.ref.WeakReference;

public class SubListForm extends BaseListForm<TabListHorizontalView> {

    public boolean canSwitchLeft = false;
    public boolean canSwitchRight = false;

    public SubListForm(RaptorContext raptorContext, ViewGroup containerView, View oldChannelSubListRoot, ViewGroup oldLastFocusedItem) {
        super(raptorContext, containerView, oldChannelSubListRoot, oldLastFocusedItem);
    }

    @Override
    public BaseListAdapter createListAdapter() {
        return new SubListAdapter(mRaptorContext);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Long-press handling of the left and right keys is reported back through the base form's
        // callback.
        mTabListView.setLeftRightKeyLongPressedFinishedCallback(mOnLeftRightKeyLongPressedCallback);
    }

    @Override
    public boolean isDirectionKeyLongPressed() {
        return mTabListView.isLeftRightKeyLongPressed();
    }

    @Override
    public void layoutTabListView() {
        // Only an unattached view is laid out, so a reused view that already has a parent keeps
        // its existing position.
        if (mTabListView.getParent() == null) {
            ResourceKit resKit = mRaptorContext.getResourceKit();
            // Height is 48 dp, with a 136 dp top inset and 58 dp on each side, all converted to
            // pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mRaptorContext.getResourceKit().dpToPixel(48));
            params.topMargin = resKit.dpToPixel(136);
            params.leftMargin = resKit.dpToPixel(58);
            params.rightMargin = resKit.dpToPixel(58);

            // Falls back to the root view when no container was given.
            ViewGroup parent = mContainerView == null ? mRootView : mContainerView;
            parent.addView(mTabListView, params);
            mTabListView.setPadding(0,resKit.dpToPixel(6),0,resKit.dpToPixel(6));			
        }
    }

    @Override
    public void sendTabChangedEvent(String subTabID, long delayMillis) {
        //取消掉之前的跳转tab事件
        mRaptorContext.getEventKit().cancelPost(EventDef.EventSubTabChanged.getEventType());
        // Cancelling first means rapid focus changes leave only the last tab change pending, fired
        // after delayMillis.
        EventDef.EventSubTabChanged tabChangedMsg = new EventDef.EventSubTabChanged(subTabID);
        mRaptorContext.getEventKit().postDelay(tabChangedMsg, delayMillis, false);
    }

    @Override
    public void sendTabClickEvent(String subTabID) {
        //取消掉之前的点击切换页面事件
        mRaptorContext.getEventKit().cancelPost(EventDef.EventSubTabClick.getEventType());
        // Posted at once, after any earlier unsent click event was cancelled.
        EventDef.EventSubTabClick tabClickMsg = new EventDef.EventSubTabClick(subTabID);
        mRaptorContext.getEventKit().post(tabClickMsg, false);
    }

    @Override
    public void handleChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int row, boolean selected) {
        super.handleChildViewHolderSelected(parent, child, position, row, selected);
        // Only the selected item holds the edge listener; deselection clears it, so an edge
        // reached on another item does not trigger a switch.
        if (child != null && child.itemView != null) {
            if (selected) {
                EdgeAnimManager.setOnReachEdgeListener(child.itemView, edgeListener);
            } else {
                EdgeAnimManager.setOnReachEdgeListener(child.itemView, null);
            }
        }
    }

    /**
     * Flags read by trySwitch; both start false, so no switch happens until they are set.
     */
    public void setCanSwitchToNext(boolean canSwitchLeft, boolean canSwitchRight) {
        this.canSwitchLeft = canSwitchLeft;
        this.canSwitchRight = canSwitchRight;
    }

    /**
     * 激发子栏目的左右切换
     */
    public final boolean trySwitch(int focusDirection) {
        // Example: FOCUS_RIGHT with canSwitchRight true cancels any pending switch event, posts
        // EventSwitchToNext with true for the right direction, and returns true. FOCUS_LEFT with
        // canSwitchLeft false posts nothing and returns false, and FOCUS_UP or FOCUS_DOWN always
        // return false.
        if (focusDirection == View.FOCUS_LEFT || focusDirection == View.FOCUS_RIGHT) {
            boolean canSwitch = false;
            if (focusDirection == View.FOCUS_LEFT) {
                canSwitch = canSwitchLeft;
            } else {
                canSwitch = canSwitchRight;
            }

            if (canSwitch) {
                mRaptorContext.getEventKit().cancelPost(EventDef.EventSwitchToNext.getEventType());
                EventDef.EventSwitchToNext switchToNextEvent = new EventDef.EventSwitchToNext(focusDirection == View.FOCUS_RIGHT, true);
                mRaptorContext.getEventKit().post(switchToNextEvent, false);
            }
            return canSwitch;
        }
        return false;
    }

    /**
     * Holds the form weakly, so item views carrying this listener do not keep the form alive.
     */
    public EdgeAnimManager.OnReachEdgeListener edgeListener = new OnItemReachEdgeListenerWeak(this);

    private static class OnItemReachEdgeListenerWeak implements EdgeAnimManager.OnReachEdgeListener {
        public WeakReference<SubListForm> formRef;

        public OnItemReachEdgeListenerWeak(SubListForm form) {
            this.formRef = new WeakReference<>(form);
        }

        @Override
        public boolean onReachEdge(int direction, int reason, View v) {
            SubListForm form = formRef.get();
            // Once the form has been collected, the edge is reported as not handled.
            if (null == form) {
                Log.w("SubListForm", "onReachEdge, WRef is null");
                return false;
            }
            return form.trySwitch(direction);
        }
    }

    @Override
    public TabListHorizontalView createTabListView(View oldChannelSubListRoot) {
        // A passed-in view of the right type is reused as is, without resetting its id or margin.
        if (oldChannelSubListRoot instanceof TabListHorizontalView) {
            mTabListView = (TabListHorizontalView)oldChannelSubListRoot;
        } else {
            mTabListView = super.getTabListHorizontalView();
            mTabListView.setId(R.id.sub_channel_list);
            // 16 dp converted to pixels is passed as the horizontal margin.
            mTabListView.setHorizontalMargin(mRaptorContext.getResourceKit().dpToPixel(16));
        }

        return mTabListView;
    }
}
