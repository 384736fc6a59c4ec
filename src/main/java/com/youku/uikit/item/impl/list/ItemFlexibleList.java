/*
 * Lists items that widen when focused and narrow when not. Focus changes, deselection of the
 * component and child selection each reschedule MSG_SELECT_ITEM_CHANGE after
 * UIKitConfig.VALUE_VIDEO_REC_EXPAND_DELAY. Because the old message is removed first, a burst of
 * changes ends in one reflow by handleItemExpandChange. That reflow places IFlexibleContent
 * children left to right with a 32dp gap, giving the focused child its expand width. First presses
 * of DPAD left or right set an item alignment offset from the adapter, and mCurAlignOffset keeps
 * it so onExpandUpdate can shift alignment while a child resizes.
 */
package com.youku.uikit.item.impl.list;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.list.adapter.FlexibleContentAdapter;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.item.impl.list.interfaces.IFlexibleContent;
import com.youku.uikit.item.impl.list.interfaces.OnExpandUpdateListener;

public class ItemFlexibleList extends ItemScrollList implements WeakHandler.IHandleMessage {

    public static final String TAG = "ItemFlexibleList";

    /**
     * The only message this item's handler acts on; it triggers a non-forced reflow.
     */
    public static final int MSG_SELECT_ITEM_CHANGE = 10001;

    public final WeakHandler mItemHandler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Set on the first press of a key: the negated adapter offset for DPAD right, the adapter
     * offset for DPAD left. onExpandUpdate reads only whether it is above 0.
     */
    public int mCurAlignOffset;

    public ItemFlexibleList(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemFlexibleList(Context context) {
        super(context);
    }

    public ItemFlexibleList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemFlexibleList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ScrollContentAdapter createContentAdapter() {
        return new FlexibleContentAdapter(mRaptorContext);
    }

    @Override
    public void bindData(ENode itemData) {
        super.bindData(itemData);
        // Focus alignment uses a single item.
        mScrollListView.setFocusAlignedItems(1);
        handleFocusState(hasFocus());
    }

    @Override
    public void handleFocusState(boolean isFocused) {
        super.handleFocusState(isFocused);
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleFocusState: hasFocus = " + isFocused);
        }

        // Removing any pending message before sending makes this a debounce: only the last request
        // inside the delay runs.
        mItemHandler.removeMessages(MSG_SELECT_ITEM_CHANGE);
        mItemHandler.sendEmptyMessageDelayed(MSG_SELECT_ITEM_CHANGE, UIKitConfig.VALUE_VIDEO_REC_EXPAND_DELAY);
    }

    public void handleItemExpandChange(boolean force) {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "handleItemExpandChange: selectPos = " + mScrollListView.getSelectedPosition() + ", hasFocus = " + hasFocus() + ", isForce = " + force);
        }

        // When VALUE_REC_FEED_EXPAND is 2, only forced calls reflow the children; the delayed
        // message then has no effect.
        if (!force && UIKitConfig.VALUE_REC_FEED_EXPAND == 2) {
            return;
        }

        // startLeft starts at the first child's left edge and moves past each flexible child plus
        // 32dp. For example, with the first child at 0, a focused expand width of 400 and a 48px
        // gap, the next collapsed child of width 200 goes from 448 to 648. Children that are not
        // IFlexibleContent do not move startLeft.
        int startLeft = 0;
        for (int i = 0; i < mScrollListView.getChildCount(); i++) {
            if (i == 0) {
                startLeft = mScrollListView.getChildAt(i).getLeft();
            }
            if (mScrollListView.getChildAt(i) instanceof IFlexibleContent) {
                IFlexibleContent root = (IFlexibleContent) mScrollListView.getChildAt(i);
                if (mScrollListView.getChildAt(i).hasFocus()) {
                    root.setLayoutBound(startLeft, 0, startLeft + root.getContentExpandWidth(), root.getContentHeight());
                    // The second argument is !force, so the forced reflow from unbind passes false
                    // and the delayed reflow passes true.
                    root.onExpandChanged(true, !force);
                } else {
                    root.setLayoutBound(startLeft, 0, startLeft + root.getContentCollapseWidth(), root.getContentHeight());
                    root.onExpandChanged(false, !force);
                }
                startLeft += (root.getLayoutBound().width() + mRaptorContext.getResourceKit().dpToPixel(32));
            }
        }
    }

    @Override
    public void unbindData() {
        // Cancels the pending delayed reflow and runs a forced one at once, ignoring the
        // VALUE_REC_FEED_EXPAND check, before the base unbind.
        mItemHandler.removeMessages(MSG_SELECT_ITEM_CHANGE);
        handleItemExpandChange(true);

        super.unbindData();
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg == null) {
            return;
        }

        // Drops any queued copies of the same message, so one delivery handles all pending
        // requests.
        mItemHandler.removeMessages(msg.what);
        if (msg.what == MSG_SELECT_ITEM_CHANGE) {
            handleItemExpandChange(false);
        }
    }

    @Override
    public void onComponentSelectedChanged(boolean isSelected) {
        super.onComponentSelectedChanged(isSelected);
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onComponentSelectedChanged: componentSelected = " + isSelected);
        }

        // Only deselection schedules a reflow here; selection relies on the focus and
        // child-selection paths.
        if (!isSelected) {
            mItemHandler.removeMessages(MSG_SELECT_ITEM_CHANGE);
            mItemHandler.sendEmptyMessageDelayed(MSG_SELECT_ITEM_CHANGE, UIKitConfig.VALUE_VIDEO_REC_EXPAND_DELAY);
        }
    }

    @Override
    public void handleChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean hasFocus) {
        super.handleChildViewHolderSelected(parent, child, position, subposition, hasFocus);

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleChildViewHolderSelected: position = " + position + ", isSelected = " + hasFocus);
        }

        // The focused child gets the expand listener and a newly unfocused child loses it, so a
        // child's expand updates reach this item only while that child is focused.
        if (child != null) {
            if (hasFocus) {
                if (child.itemView instanceof IFlexibleContent) {
                    ((IFlexibleContent) child.itemView).setOnExpandUpdateListener(mOnExpandUpdateListener);
                }

                mItemHandler.removeMessages(MSG_SELECT_ITEM_CHANGE);
                mItemHandler.sendEmptyMessageDelayed(MSG_SELECT_ITEM_CHANGE, UIKitConfig.VALUE_VIDEO_REC_EXPAND_DELAY);
            } else {
                if (child.itemView instanceof IFlexibleContent) {
                    ((IFlexibleContent) child.itemView).setOnExpandUpdateListener(null);
                }
            }
        }
    }

    public OnExpandUpdateListener mOnExpandUpdateListener = new OnExpandUpdateListener() {
        @Override
        public void onExpandUpdate(int alignOffset, int oldExpandSpaceWidth, int newExpandSpaceWidth) {
            // The incoming alignOffset is replaced by half the width change, signed by the last
            // direction. For old 200 and new 400, it becomes +100 if mCurAlignOffset > 0 and -100
            // otherwise.
            if (mCurAlignOffset > 0) {
                alignOffset = (newExpandSpaceWidth - oldExpandSpaceWidth) / 2;
            } else {
                alignOffset = (oldExpandSpaceWidth - newExpandSpaceWidth) / 2;
            }
            ((GridLayoutManager) mScrollListView.getLayoutManager()).setItemAlignmentOffset(alignOffset);
        }
    };

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
        int repeatCount = event.getRepeatCount();
        // Only the first key-down, with no repeats, sets the offset. The method always returns
        // false, so the event is never consumed here.
        if (isDown && repeatCount == 0
                && mAdapter != null && mScrollListView != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                mCurAlignOffset = -((FlexibleContentAdapter) mAdapter).getAlignOffset();
                ((GridLayoutManager) mScrollListView.getLayoutManager()).setItemAlignmentOffset(mCurAlignOffset);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                mCurAlignOffset = ((FlexibleContentAdapter) mAdapter).getAlignOffset();
                ((GridLayoutManager) mScrollListView.getLayoutManager()).setItemAlignmentOffset(mCurAlignOffset);
            }
        }

        return false;
    }
}
