/*
 * Hosts five ItemVideoSCG children found by fixed ids, binds up to five child nodes from the data
 * and keeps one child expanded (wider) while the others stay collapsed. When a child gains focus,
 * its index is recorded and MSG_ITEM_CHANGE is scheduled after a delay on a main-looper
 * WeakHandler. When that message fires, handleItemExpandChange lays the children out left to
 * right. It then writes the index back into EItemFeedData.selectRecPos, and bindStyle uses that
 * value to restore the expanded child after a rebind. Page pause, unbinding and
 * handleFocusState(false) cancel any pending expand message, and initViews must run before any
 * bind because it fills the child array.
 */
package com.youku.uikit.item.impl.video;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.listener.OnItemFocusChangeListener;
import com.youku.uikit.model.entity.item.EItemFeedData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频短片流Item
 */
public class ItemVideoSCGFeed extends ItemBase implements WeakHandler.IHandleMessage {

    public static final String TAG = "ItemVideoSCGFeed";
    /**
     * Must equal the length of sSCGItemResIds, since initViews indexes both arrays with the same
     * counter.
     */
    public static final int NUM_SCG_ITEM = 5;
    public static final int MSG_ITEM_CHANGE = 10001;

    /**
     * Index i links a layout id to data node i and to slot i in the left-to-right layout.
     */
    public static final int[] sSCGItemResIds = new int[]{
            R.id.video_scg_item1,
            R.id.video_scg_item2,
            R.id.video_scg_item3,
            R.id.video_scg_item4,
            R.id.video_scg_item5};

    /**
     * Filled in initViews; every entry stays null until then.
     */
    public final ItemVideoSCG[] mSCGItems = new ItemVideoSCG[NUM_SCG_ITEM];
    /**
     * Holds a copy of the bound node list; only the first NUM_SCG_ITEM entries are ever shown.
     */
    public final List<ENode> mSCGDataList = new ArrayList<ENode>();

    /**
     * 当前选中的展开位置
     */
    public int mCurrentItemSelectPos = -1;

    /**
     * Delivers messages on the main thread to handleMessage; the delayed expand message is the
     * only one sent.
     */
    public final WeakHandler mItemHandler = new WeakHandler(Looper.getMainLooper(), this);

    public ItemVideoSCGFeed(Context context) {
        super(context);
    }

    public ItemVideoSCGFeed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoSCGFeed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemVideoSCGFeed(RaptorContext raptorContext) {
        super(raptorContext);
    }

    /**
     * Returning true makes the framework consult getChildDrawingOrder.
     */
    @Override
    public boolean isChildrenDrawingOrderEnabled() {
        return true;
    }

    /**
     * Example with five children and focus on index 1: drawing indexes 0,1,2,3,4 map to children
     * 0,4,3,2,1, so the focused child is drawn on top.
     */
    @Override
    public int getChildDrawingOrder(int childCount, int drawingIndex) {
        View focusedChild = getFocusedChild();
        if (focusedChild == null) {
            return drawingIndex;
        }
        int focusIndex = indexOfChild(focusedChild);
        if (drawingIndex < focusIndex) {
            return drawingIndex;
        }
        // 焦点子View最后绘制，其后的子View倒序绘制
        return drawingIndex < childCount - 1 ? focusIndex + childCount - 1 - drawingIndex : focusIndex;
    }

    /**
     * FOCUS_AFTER_DESCENDANTS lets the inner items take focus before this container does.
     */
    @Override
    public void initAttribute() {
        super.initAttribute();
        setChildrenDrawingOrderEnabled(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * Turns off scaling and the focus light on the container itself.
     */
    @Override
    public void resetAttribute() {
        super.resetAttribute();
        mScaleValue = 1;
        mEnableFocusLight = false;
    }

    /**
     * The layout must contain all five ids as ItemVideoSCG views, otherwise the cast or the init
     * call fails.
     */
    @Override
    public void initViews() {
        for (int i = 0; i < NUM_SCG_ITEM; i++) {
            mSCGItems[i] = (ItemVideoSCG) findViewById(sSCGItemResIds[i]);
            mSCGItems[i].init(mRaptorContext);
        }
    }

    /**
     * Only acts when data is bound: it drops pending expand messages and resets the selection to
     * -1 so the next bindStyle restores it from data, then unbinds the children before the base
     * unbind.
     */
    @Override
    public void unbindData() {
        if (mData != null) {
            mItemHandler.removeCallbacksAndMessages(null);
            mCurrentItemSelectPos = -1;
            for (ItemVideoSCG scg : mSCGItems) {
                scg.unbindData();
            }
        }
        super.unbindData();
    }

    /**
     * Invalid data returns right after the base bind and leaves the children as they were.
     */
    @Override
    public void bindData(ENode data) {
        super.bindData(data);

        if (!isItemDataValid(data)) {
            return;
        }

        mSCGDataList.clear();
        mSCGDataList.addAll(data.nodes);
        final int itemSize = mSCGDataList.size();
        final int maxCount = mSCGItems.length;
        // Example: with 3 nodes, children 0-2 are bound and shown, and children 3-4 become
        // INVISIBLE, so they still keep their layout space.
        int count = Math.min(itemSize, maxCount);

        for (int i = 0; i < maxCount; i++) {
            if (i < count) {
                mSCGItems[i].bindData(mSCGDataList.get(i));
                mSCGItems[i].setVisibility(VISIBLE);

                // Each listener captures its own index so that focus reports map back to the right
                // slot.
                final int itemIndex = i;
                mSCGItems[i].setOnKitItemFocusChangeListener(new OnItemFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        ItemVideoSCGFeed.this.handleItemFocusChange(itemIndex, hasFocus);
                    }
                });

            } else {
                mSCGItems[i].setVisibility(INVISIBLE);
            }
        }

        // A rebind while a child already holds focus fires no focus change, so the expand is
        // rescheduled by hand.
        if (hasFocus()) {
            for (int i = 0; i < NUM_SCG_ITEM; i++) {
                if (mSCGItems[i].isFocused()) {
                    handleItemFocusChange(i, true);
                }
            }
        }

        handleFocusState(hasFocus());
    }

    /**
     * Every child gets the same style node.
     */
    @Override
    public void bindStyle(ENode data) {
        super.bindStyle(data);

        for (ItemVideoSCG scg : mSCGItems) {
            scg.bindStyle(data);
        }

        // Restores the saved expand only when nothing is selected yet; an out-of-range
        // selectRecPos such as 7 is reset to 0. The call is forced, so it skips the focus check.
        if (mCurrentItemSelectPos == -1 && isItemDataValid(data)
                && data.data.s_data instanceof EItemFeedData) {
            EItemFeedData cp = (EItemFeedData) data.data.s_data;
            if (cp.selectRecPos < 0 || cp.selectRecPos >= NUM_SCG_ITEM) {
                cp.selectRecPos = 0;
            }
            mCurrentItemSelectPos = cp.selectRecPos;
            handleItemExpandChange(true);
        }
    }

    /**
     * Cancels the pending expand so it cannot run while the page is paused.
     */
    @Override
    public void doActionOnPagePause() {
        super.doActionOnPagePause();
        mItemHandler.removeMessages(MSG_ITEM_CHANGE);

        for (ItemVideoSCG scg : mSCGItems) {
            scg.doActionOnPagePause();
        }
    }

    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();

        for (ItemVideoSCG scg : mSCGItems) {
            scg.doActionOnPageResume();
        }
    }

    @Override
    public void onComponentSelectedChanged(boolean isSelected) {
        super.onComponentSelectedChanged(isSelected);

        for (ItemVideoSCG scg : mSCGItems) {
            scg.onComponentSelectedChanged(isSelected);
        }
    }

    /**
     * bindData passes hasFocus() here, so losing focus drops any pending expand.
     */
    @Override
    public void handleFocusState(boolean isHalfScreen) {
        super.handleFocusState(isHalfScreen);

        if (!isHalfScreen) {
            mItemHandler.removeMessages(MSG_ITEM_CHANGE);
        }
    }

    /**
     * Only gaining focus acts; losing focus keeps the last selection. Each gain restarts the
     * delay, so moving quickly across items expands only the one where focus rests. The index must
     * be 0 to 4.
     */
    public void handleItemFocusChange(int xSelectIndex, boolean hasFocus) {
        if (hasFocus) {
            mCurrentItemSelectPos = xSelectIndex;
            mLastFocusedView = mSCGItems[mCurrentItemSelectPos];

            mItemHandler.removeMessages(MSG_ITEM_CHANGE);
            mItemHandler.sendEmptyMessageDelayed(MSG_ITEM_CHANGE, UIKitConfig.VALUE_VIDEO_REC_EXPAND_DELAY);

            // Redraws so that the new focused child is drawn last.
            invalidate();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Clears any queued duplicates of the same message.
        mItemHandler.removeMessages(msg.what);

        switch (msg.what) {
            case MSG_ITEM_CHANGE:
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "MSG_ITEM_CHANGE mCurrentSelectPos = " + mCurrentItemSelectPos);
                }

                handleItemExpandChange(false);
                break;
        }
    }

    /**
     * 处理item状态变化
     */
    private void handleItemExpandChange(boolean isForce) {
        // Forced calls come from bindStyle and unforced calls come from the delayed message.
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "handleItemExpandChange: selectPos = "
                    + mCurrentItemSelectPos + ", isForce = " + isForce);
        }

        // When the feed expand config equals 2, only forced expands take effect.
        if (!isForce && UIKitConfig.VALUE_REC_FEED_EXPAND == 2) {
            return;
        }

        // Because && binds tighter than ||, the focus and data check applies only to unforced
        // calls, while the index range check applies to both.
        if (!isForce && !(hasFocus() && isItemDataValid(mData))
                || mCurrentItemSelectPos < 0 || mCurrentItemSelectPos >= NUM_SCG_ITEM) {
            Log.i(TAG, "handleItemExpandChange: selectPos is invalid");
            return;
        }

        // Example with selection 1, collapse width C, expand width E and gap g = 32dp: child 0
        // spans 0..C, child 1 spans C+g..2C... rather C+g..C+g+E, and child 2 starts at C+E+2g.
        // Invisible children are laid out as well.
        int right = 0;
        for (int i = 0; i < mSCGItems.length; i++) {
            if (i == mCurrentItemSelectPos) {
                mSCGItems[i].setLayoutBound(right, 0, right + ItemVideoSCG.DEFAULT_VALUE_EXPAND_WIDTH,
                        ItemVideoSCG.DEFAULT_VALUE_HEIGHT);
                mSCGItems[i].onExpandChanged(true, !isForce);
            } else {
                mSCGItems[i].setLayoutBound(right, 0, right + ItemVideoSCG.DEFAULT_VALUE_COLLAPSE_WIDTH,
                        ItemVideoSCG.DEFAULT_VALUE_HEIGHT);
                mSCGItems[i].onExpandChanged(false, !isForce);
            }

            right = right + mSCGItems[i].getLayoutBound().width()
                    + mRaptorContext.getResourceKit().dpToPixel(32);
        }

        // Saves the selection into the data so that a later bindStyle, after unbind resets it to
        // -1, expands the same child.
        if (isItemDataValid(mData)) {
            Serializable sData = mData.data.s_data;
            if (sData instanceof EItemFeedData) {
                ((EItemFeedData) sData).selectRecPos = mCurrentItemSelectPos;
            }
        }
    }
}
