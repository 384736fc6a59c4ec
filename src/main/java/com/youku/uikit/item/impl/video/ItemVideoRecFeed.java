/*
 * A TV feed row that shows up to three recommend sub-items side by side, widening the selected one
 * and narrowing the rest. bindStyle picks a starting position, chosen at random when the stored
 * one is out of range, and expands it right away. bindData binds the child nodes, and each child's
 * focus listener schedules a delayed expand through the main-looper handler. In the channel whose
 * page type is 12, gaining focus can schedule a feedback-guider event, and a run of three
 * up-presses posts another event. The static guider count and up-key counters are shared by every
 * instance in the process.
 */
package com.youku.uikit.item.impl.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.listener.OnItemClickListener;
import com.youku.uikit.item.listener.OnItemFocusChangeListener;
import com.youku.uikit.model.entity.item.EItemFeedData;
import com.youku.uikit.model.entity.page.EPageData;
import com.youku.uikit.model.entity.page.EPageStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ItemVideoRecFeed extends ItemBase implements WeakHandler.IHandleMessage {

    public static final String TAG = "ItemVideoRecFeed";
    /**
     * Preference key for how many times the guider was posted; it is read once in initViews and
     * written as count+1 in tryShowFeedbackGuider.
     */
    public static final String KEY_PREFERENCES_FEEDBACK_GUIDER_SHOWED_COUNT = "feedback_guider_count";
    /**
     * Handler message codes, both dispatched in handleMessage; each is removed before it is
     * re-sent, so at most one of each is pending.
     */
    public static final int MSG_ITEM_CHANGE = 10001;
    public static final int MSG_SHOW_GUIDER = 10002;
    public static final int NUM_RECOMMEND_ITEM = 3;

    /**
     * Index-aligned with mRecommendItems; this order defines the positions held in
     * mCurrentItemSelectPos and selectRecPos.
     */
    public static final int[] sRecommendItemResIds = new int[]{R.id.video_recommend_item1, R.id.video_recommend_item2, R.id.video_recommend_item3};

    public final ItemVideoRecommend[] mRecommendItems = new ItemVideoRecommend[NUM_RECOMMEND_ITEM];

    /**
     * Created lazily in bindStyle, only when a random start position is needed.
     */
    public Random mRandom;
    public final WeakHandler mItemHandler = new WeakHandler(Looper.getMainLooper(), this);
    public final List<ENode> mRecommendDataList = new ArrayList<ENode>();

    /**
     * -1 means no position chosen yet; unbindData resets it, so the next bindStyle chooses again.
     */
    public int mCurrentItemSelectPos = -1;

    // [[引导浮层显示逻辑==========
    public static Integer sFeedBackGuiderShowedCount;
    // end========================]]

    // [[连续up超过N次逻辑================
    public static int sContinueUpCount;
    /**
     * Static like the count above; a press more than 3 s after the previous one restarts the count
     * at 1.
     */
    public static long sLastUpTime;
    // end====================================]]

    public ItemVideoRecFeed(RaptorContext context) {
        super(context);
    }

    public ItemVideoRecFeed(Context context) {
        super(context);
    }

    public ItemVideoRecFeed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoRecFeed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();

        // Lets getChildDrawingOrder decide the draw order, so the focused child is drawn over its
        // neighbours.
        setChildrenDrawingOrderEnabled(true);
        // Children take focus before the row, so key focus lands on a recommend item.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void initViews() {
        for (int i = 0; i < NUM_RECOMMEND_ITEM; i++) {
            // The layout must supply an ItemVideoRecommend for each id, or the cast or the init
            // call fails.
            mRecommendItems[i] = (ItemVideoRecommend) findViewById(sRecommendItemResIds[i]);
            mRecommendItems[i].init(mRaptorContext);
        }

        // Loaded only once per process because the field is static; without preferences the count
        // starts at 0, and a -1 set later stays in memory.
        if (sFeedBackGuiderShowedCount == null) {
            SharedPreferences sp = UIKitConfig.getAppPreferences();
            sFeedBackGuiderShowedCount = sp != null ? sp.getInt(KEY_PREFERENCES_FEEDBACK_GUIDER_SHOWED_COUNT, 0) : 0;
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "read sp : sFeedBackGuiderShowedCount = " + sFeedBackGuiderShowedCount);
            }
        }
    }

    @Override
    public void bindStyle(ENode node) {
        super.bindStyle(node);

        for (ItemVideoRecommend recommendItem : mRecommendItems) {
            recommendItem.bindStyle(node);
        }

        // Picks the initial expanded item only once per bind, while no position is chosen yet. A
        // stored selectRecPos outside the bound recommend items is replaced by a random index.
        if (mCurrentItemSelectPos == -1 && isItemDataValid(node)) {
            Object feedObj = node.data.s_data;
            if (feedObj instanceof EItemFeedData) {
                EItemFeedData feedData = (EItemFeedData) feedObj;
                // The bound is clamped to 1..3: two child nodes give 2, so a stored selectRecPos
                // of 5 becomes 0 or 1; an empty list still gives 1, which keeps nextInt's bound
                // positive.
                int visibleCount = Math.max(1, Math.min(NUM_RECOMMEND_ITEM, node.nodes.size()));
                if (feedData.selectRecPos < 0 || feedData.selectRecPos >= visibleCount) {
                    if (mRandom == null) {
                        mRandom = new Random();
                        mRandom.setSeed(System.currentTimeMillis());
                    }
                    // Written back into the feed data, so binding the same node again reuses this
                    // choice.
                    feedData.selectRecPos = mRandom.nextInt(visibleCount);
                }
                mCurrentItemSelectPos = feedData.selectRecPos;
                // Forced, so it skips the config and focus checks and lays out the items even
                // before the row has focus.
                handleItemExpandChange(true);
            }
        }
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);

        if (!isItemDataValid(node)) {
            return;
        }

        // The list is copied, so later changes to node.nodes do not affect the bound items.
        mRecommendDataList.clear();
        mRecommendDataList.addAll(node.nodes);

        int dataSize = mRecommendDataList.size();
        int itemSize = mRecommendItems.length;
        // Five nodes bind three items; two nodes bind items 0 and 1 and make item 2 INVISIBLE, so
        // it keeps its space in the layout.
        int bindSize = Math.min(dataSize, itemSize);

        for (int i = 0; i < itemSize; i++) {
            if (i < bindSize) {
                final int index = i;
                mRecommendItems[i].bindData(mRecommendDataList.get(i));
                mRecommendItems[i].setVisibility(VISIBLE);
                // The listener only records the position and schedules the delayed expand; the
                // layout change happens later in handleMessage.
                mRecommendItems[i].setOnKitItemFocusChangeListener(new OnItemFocusChangeListener(){
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        handleItemFocusChange(index, hasFocus);
                    }});
                mRecommendItems[i].setOnKitItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View pView) {
                        // In the recommend channel a click sets the guider count to -1 in memory
                        // only; the stored preference is left unchanged.
                        if(isInRecommendTab()){
                            sFeedBackGuiderShowedCount = -1; // 触发后，不再显示
                        }
                    }});
            } else {
                mRecommendItems[i].setVisibility(INVISIBLE);
            }
        }

        // If a child already holds focus during a rebind, its focus is replayed so the expand is
        // scheduled for the new data.
        if (hasFocus()) {
            for (int i = 0; i < NUM_RECOMMEND_ITEM; i++) {
                if (mRecommendItems[i].isFocused()) {
                    handleItemFocusChange(i, true);
                }
            }
        }

        // Runs the focus handling again, which cancels any pending guider and may schedule it
        // again.
        handleFocusState(hasFocus());
    }

    private void handleItemExpandChange(boolean force) {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "handleItemExpandChange: selectPos = " + mCurrentItemSelectPos
                    + ", isForce = " + force);
        }
        // When the config value is 2, only forced expands, as from bindStyle, change the layout.
        if (!force && UIKitConfig.VALUE_REC_FEED_EXPAND == 2) {
            return;
        }
        // A delayed expand applies only while the row still has focus and holds valid data.
        if(!force && !(hasFocus() && isItemDataValid(mData))) {
            Log.i(TAG, "handleItemExpandChange: selectPos is invalid");
            return;
        }
        if (mCurrentItemSelectPos < 0 || mCurrentItemSelectPos >= NUM_RECOMMEND_ITEM) {
            Log.i(TAG, "handleItemExpandChange: selectPos is invalid");
            return;
        }
        // Items are placed left to right, each offset by the previous width plus 32 dp; with 1
        // selected, item 0 spans 0..C, item 1 starts at C+gap and is E wide, and item 2 starts at
        // C+E+2·gap.
        int layoutLeft = 0;
        for (int i = 0; i < mRecommendItems.length; i++) {
            if (i == mCurrentItemSelectPos) {
                mRecommendItems[i].setLayoutBound(
                        layoutLeft,
                        0,
                        layoutLeft + ItemVideoRecommend.DEFAULT_VALUE_EXPAND_WIDTH,
                        ItemVideoRecommend.DEFAULT_VALUE_HEIGHT
                );
                mRecommendItems[i].onExpandChanged(true, !force);
            } else {
                mRecommendItems[i].setLayoutBound(
                        layoutLeft,
                        0,
                        layoutLeft + ItemVideoRecommend.DEFAULT_VALUE_COLLAPSE_WIDTH,
                        ItemVideoRecommend.DEFAULT_VALUE_HEIGHT
                );
                mRecommendItems[i].onExpandChanged(false, !force);
            }

            layoutLeft += mRecommendItems[i].getLayoutBound().width()
                    + mRaptorContext.getResourceKit().dpToPixel(32.0f); // item之间间隔
        }

        // Records the expanded child in the base class's last-focused slot.
        mLastFocusedView = mRecommendItems[mCurrentItemSelectPos];

        if (isItemDataValid(mData)) {
            Object feedObj = mData.data.s_data;
            if (feedObj instanceof EItemFeedData) {
                EItemFeedData feedData = (EItemFeedData) feedObj;
                // Keeps the position in the data, so bindStyle restores it after rebinding.
                feedData.selectRecPos = mCurrentItemSelectPos;
            }
        }

    }

    /**
     * Only focus gain matters: each gain replaces the pending message, so moving 0→1→2 within the
     * delay expands only item 2.
     */
    public void handleItemFocusChange(int index, boolean hasFocus) {
        if (hasFocus) {
            mCurrentItemSelectPos = index;
            mItemHandler.removeMessages(MSG_ITEM_CHANGE);
            mItemHandler.sendEmptyMessageDelayed(MSG_ITEM_CHANGE, UIKitConfig.VALUE_VIDEO_REC_EXPAND_DELAY);

            // Redraws so getChildDrawingOrder can put the newly focused child on top.
            invalidate();
        }
    }

    private void cancelShowFeedbackGuider(){
        mItemHandler.removeMessages(MSG_SHOW_GUIDER);
        // Removes both the delayed message and any guider event already queued on the event kit.
        mRaptorContext.getEventKit().cancelPost("show_feedback_guider");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        cancelShowFeedbackGuider();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Drops pending duplicates of the same code, so one delivery serves any earlier sends.
        mItemHandler.removeMessages(msg.what);
        switch (msg.what) {
            case MSG_ITEM_CHANGE:
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "MSG_ITEM_CHANGE mCurrentSelectPos = " + mCurrentItemSelectPos);
                }
                handleItemExpandChange(false);

                break;
            case MSG_SHOW_GUIDER:
                tryShowFeedbackGuider();
                break;
        }
    }

    private void tryShowFeedbackGuider(){
        // A count of -1 fails the >= 0 test, so once the guider is posted it is not posted again
        // in this process.
        if (isFocusable() && isAttached() && sFeedBackGuiderShowedCount >= 0) {
            Log.d(TAG, "tryShowFeedbackGuider");
            SharedPreferences sp = UIKitConfig.getAppPreferences();
            if (sp != null) {
                SharedPreferences.Editor edit = sp.edit();
                // The stored value goes up by one per posting, and the next process starts from
                // it; the in-memory value becomes -1.
                edit.putInt(KEY_PREFERENCES_FEEDBACK_GUIDER_SHOWED_COUNT, sFeedBackGuiderShowedCount + 1);
                edit.apply();
            }
            sFeedBackGuiderShowedCount = -1; // 触发后，不再显示

            mRaptorContext.getEventKit().cancelPost("show_feedback_guider");
            // Posts the guide image fields from the page style; each is null when no page style is
            // found.
            mRaptorContext.getEventKit().post(new EventDef.EventShowFeedbackGuider(getGuiderBg(), getGuiderFront()), false);
        }
    }

    private String getGuiderBg(){
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if(pageStyle != null) {
            return pageStyle.functionGuideBgPic;
        }
        return null;
    }

    private String getGuiderFront(){
        EPageStyle pageStyle = getPageNodeStyle(mData);
        if(pageStyle != null) {
            return pageStyle.functionGuideFrontPic;
        }
        return null;
    }

    @Override
    public void resetAttribute() {
        super.resetAttribute();

        // Keeps the row at scale 1 with no focus light.
        mScaleValue = 1.0f;
        mEnableFocusLight = false;
    }

    @Override
    public void onComponentSelectedChanged(boolean selected) {
        super.onComponentSelectedChanged(selected);

        // Passes the selection state to every child, even the invisible ones.
        for (ItemVideoRecommend recommendItem : mRecommendItems) {
            recommendItem.onComponentSelectedChanged(selected);
        }
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);

        // Losing focus only cancels a pending expand; the current layout stays as it is.
        if(!hasFocus) {
            mItemHandler.removeMessages(MSG_ITEM_CHANGE);
        }

        // Every focus change cancels a pending guider; a gain below may schedule it again.
        cancelShowFeedbackGuider();

        // A negative feedback position turns this off; with a count of 2 and a position of 3, only
        // adapter index 4 or more schedules it, while counts 0 and 1 schedule it at any index.
        if(hasFocus && sFeedBackGuiderShowedCount >= 0
                && UIKitConfig.VALUE_VIDEO_REC_FEEDBACK_POS >= 0 && isInRecommendTab()){
            // 前两次任意位置显示，之后只在配置位置之后显示
            if(sFeedBackGuiderShowedCount <= 1 || findAdapterIndex() > UIKitConfig.VALUE_VIDEO_REC_FEEDBACK_POS) {
                Log.d(TAG, "handleFocusState true, tryShowFeedbackGuider after 1s");
                mItemHandler.sendEmptyMessageDelayed(MSG_SHOW_GUIDER, 1 * 1000);
            }
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent pKeyEvent) {
        // The expanded child gets the key first; if it consumes it, the guider count is set to -1
        // and the row skips its own handling.
        if (mCurrentItemSelectPos >= 0 && mCurrentItemSelectPos < NUM_RECOMMEND_ITEM) {
            if (mRecommendItems[mCurrentItemSelectPos].handleKeyEvent(pKeyEvent)) {
                sFeedBackGuiderShowedCount = -1; // 触发后，不再显示
                return true;
            }
        }
        // 连按up键3次
        if(pKeyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
            // Only the ACTION_UP of DPAD_UP counts, in the recommend channel and not at adapter
            // index 1; a DPAD_UP down event leaves the count alone, and any other key resets it.
            if(pKeyEvent.getAction() == KeyEvent.ACTION_UP && isInRecommendTab() && findAdapterIndex() != 1){
                long now = SystemClock.uptimeMillis();
                // Presses at 0 s, 1 s and 2.5 s reach 3; a press at 4 s after one at 0 s restarts
                // the count at 1.
                if(now - sLastUpTime > 3 * 1000){
                    sContinueUpCount = 0;
                }
                sLastUpTime = now;
                sContinueUpCount++;
            }
        }else{
            sContinueUpCount = 0;
        }
        // On the third press the event is posted and the count resets, so the next run needs three
        // more presses.
        if(sContinueUpCount >= 3){
            sContinueUpCount = 0;
            mRaptorContext.getEventKit().cancelPost("rec_tab_continue_up");
            mRaptorContext.getEventKit().post(new EventDef.EventRecTabContinueUp(), false);
        }
        return super.handleKeyEvent(pKeyEvent);
    }

    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();

        for (ItemVideoRecommend recommendItem : mRecommendItems) {
            recommendItem.doActionOnPageResume();
        }
    }

    @Override
    public void doActionOnPagePause() {
        super.doActionOnPagePause();

        // Pausing cancels only the pending expand; a pending guider message is left in place.
        mItemHandler.removeMessages(MSG_ITEM_CHANGE);

        for (ItemVideoRecommend recommendItem : mRecommendItems) {
            recommendItem.doActionOnPagePause();
        }
    }

    @Override
    public void unbindData() {
        // Runs only while data is bound; it clears every message and resets the position before
        // the base class drops mData.
        if (mData != null) {
            mItemHandler.removeCallbacksAndMessages(null);
            mCurrentItemSelectPos = -1;
            for (ItemVideoRecommend recommendItem : mRecommendItems) {
                recommendItem.unbindData();
            }
            cancelShowFeedbackGuider();
        }
        super.unbindData();
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // Children before the focused one keep their order, those after it are reversed, and the
        // focused one is drawn last; with 4 children and focus at 1, the order is 0, 3, 2, 1.
        View focusedView = getFocusedChild();
        if (focusedView == null) {
            return i;
        }

        int focusedIndex = indexOfChild(focusedView);

        if (i < focusedIndex) {
            return i;
        }

        if (i < childCount - 1) {
            return focusedIndex + childCount - 1 - i;
        } else {
            return focusedIndex;
        }
    }

    @Override
    public boolean isChildrenDrawingOrderEnabled() {
        return true;
    }

    // 是否是“推荐”频道
    public boolean isInRecommendTab(){
        // True only when the page node's data is EPageData with channelType 12; a missing node,
        // data or other type gives false.
        ENode pageNode = getPageNode(mData);
        if(pageNode == null) {
            return false;
        }
        EUnknown data = pageNode.data;
        if(data == null) {
            return false;
        }
        Serializable obj = data.s_data;
        if(obj instanceof EPageData) {
            EPageData pageData =  (EPageData)obj;
            if(pageData.channelType == 12) {
                return true;
            }
        }
        return false;
    }
}
