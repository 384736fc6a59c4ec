/*
 * Hosts a horizontal scroll list of level cards and keeps it positioned on the user's current
 * level. Each bind rebinds the list and, for a logged-in user, scrolls to position level minus 1,
 * either at once or through a 50 ms message on a WeakHandler. The delay is used after a logged-out
 * bind has been followed by a logged-in one, or when the level differs from the one last scrolled
 * to. Focused selections in the list are reported to an ItemUsercenterHead if the owner has set
 * one.
 */
package com.youku.tv.usercenter.item;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import app.res.drawable.ResourceIds;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.usercenter.manager.UserCenterManager;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.list.ItemScrollList;

public class ItemLevelCardContainer extends ItemBase implements WeakHandler.IHandleMessage {

    public ItemScrollList mItemScrollList;
    public ItemUsercenterHead mItemUserCenterHead;
    /**
     * A new handler is created on every bind; unbindData removes its pending scroll messages and
     * drops it.
     */
    public WeakHandler mHandler;
    public final static int MSG_SCROLL = 0x1001;
    public State mState;//状态；
    /**
     * The level last scrolled to starts at 0, so the first logged-in bind with any level above 0
     * takes the delayed path.
     */
    public int mLastLevel;//上次页面进入的level
    public String TAG = "ItemLevelCardContainer";

    public ItemLevelCardContainer(Context context) {
        super(context);
    }

    public ItemLevelCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemLevelCardContainer(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void initViews() {
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mItemScrollList = (ItemScrollList)findViewById(ResourceIds.recyclerView_levelcard);
        mItemScrollList.init(mRaptorContext);
        // The side padding centres a 363 dp card in a 1280 dp row: (1280 − 363) / 2 gives about
        // 458 dp on each side, computed from pixel values.
        int firstDiff = (mRaptorContext.getResourceKit().dpToPixel(1280) - mRaptorContext.getResourceKit().dpToPixel(363)) / 2;
        mItemScrollList.getScrollListView().setPadding(firstDiff, 0, firstDiff, 0);
        mItemScrollList.setNeedClipCanvas(false);
        initListener();
    }

    private void initListener() {
        mItemScrollList.getScrollListView().setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean hasFocus) {
                super.onChildViewHolderSelected(parent, child, position, subposition, hasFocus);
                // Only focused selections are forwarded, and only after setItemUserCenterHead has
                // supplied a head item.
                if (mItemUserCenterHead != null) {
                    if (hasFocus) {
                        mItemUserCenterHead.setCardSelected(position);
                        mItemUserCenterHead.setLastFocusView(child.itemView);
                        if (UserCenterManager.getLevelCardAlphaSwitch()) {

                        }
                    }
                }
            }
        });
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        // State survives rebinds, which is how a logged-out bind followed by a logged-in one is
        // detected.
        if (mState == null) {
            mState = new State();
        }
        mHandler = new WeakHandler(this);
        mItemScrollList.bindData(node);
        mItemScrollList.setNeedClipCanvas(false);
        if (AccountProxy.getProxy().isLogin()) {
            // Example: a bind while logged out sets notLogin, and the next logged-in bind sets
            // loginChange, so needScrollDelay is true and the scroll waits 50 ms. Neither flag is
            // cleared here, so every later logged-in bind also takes the delayed path.
            if (mState.notLogin) {
                mState.loginChange = true;
            }
            if (mState.needScrollDelay()) {//需要延时
                if (DebugConfig.isDebug()) {
                    Log.w(TAG, "needscrolldelay");
                }
                mHandler.sendEmptyMessageDelayed(MSG_SCROLL, 50);
            } else {
                if (DebugConfig.isDebug()) {
                    Log.w(TAG, "scrollToCurrent");
                }
                // An unchanged level scrolls at once. For example, last 3 and now 4 posts the
                // delayed message, and scrollToCurrent then records 4.
                if (UserCenterManager.getInstance().getLevel() == mLastLevel) {
                    scrollToCurrent();
                } else {
                    //等级变化了，需要延时滚动
                    mHandler.sendEmptyMessageDelayed(MSG_SCROLL, 50);
                }
            }
        } else {
            mState.notLogin = true;
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        if (mItemScrollList != null) {
            mItemScrollList.unbindData();
        }
        // Removing all callbacks and messages keeps a pending scroll from running after the item
        // is unbound.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Levels count from 1 and list positions from 0, so level 4 scrolls to position 3. mLastLevel
     * is updated first so the next bind compares against this level.
     */
    private void scrollToCurrent() {
        int level = UserCenterManager.getInstance().getLevel();
        if (DebugConfig.isDebug()) {
            Log.e(TAG, " start  scrollToCurrent  index " + level);
        }
        mLastLevel = level;
        mItemScrollList.getScrollListView().scrollToPosition(level - 1);

    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than MSG_SCROLL are ignored.
        if (msg.what == MSG_SCROLL) {
            scrollToCurrent();
        }
    }

    //未登录变成登录
    static class State {
         public boolean notLogin;
         public boolean loginChange;

        public State() {
        }

        /**
         * True only once a logged-out bind has been followed by a logged-in bind.
         */
        public boolean needScrollDelay() {
            return notLogin && loginChange;
        }
    }

    /**
     * The head item receives the selected position and the focused card view from the list's
     * selection listener.
     */
    public void setItemUserCenterHead(ItemUsercenterHead itemUsercenterHead) {
        this.mItemUserCenterHead = itemUsercenterHead;
    }
}
