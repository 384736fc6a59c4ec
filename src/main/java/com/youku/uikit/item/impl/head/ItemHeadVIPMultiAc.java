/*
 * Shows a TV page head made of a horizontal list of recommended entries plus one account card at a
 * time, and drives layered page artwork behind it. parseItemData splits the child nodes into
 * account and recommendation lists, bindExtraData and bindRecommendData attach them to the card
 * views and the list adapter, and unbindData tears all of it down in reverse. Focusing a
 * recommendation debounces message 10001 on mItemHandler; handleRecommendItemPosChange then loads
 * a front, mid and background image into views placed in the parent root, and starts their
 * entrance animations only once all three loads have reported. Edge presses outside the list
 * rotate the account cards with slide-and-fade swaps guarded by mIsAccountAnimating, while a
 * self-rescheduling runnable advances the list highlight every few seconds when the list is
 * unfocused.
 */
package com.youku.uikit.item.impl.head;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.android.mws.provider.ut.SpmNode;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.UIKitFacade;
import com.youku.uikit.UIKitParam;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.ItemScrollExposure;
import com.youku.uikit.item.impl.list.ItemScrollList;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.recycler.RecycledStrategyProvider;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.utils.AnimUtils;
import com.youku.uikit.utils.PerformaceStrategyHelper;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.widget.FixedSizeImageView;
import com.youku.uikit.widget.HorizontalGridView;
import com.youku.uikit.widget.ItemHeadVIPBubble;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ItemHeadVIPMultiAc extends ItemHeadBase {

    public static final String TAG = "ItemHeadVIPMultiAc";

    /**
     * Message codes that handleMessage maps to showing and hiding the switch-tip bubble; they
     * differ from 10001, which handleRecommendItemFocusChange uses for recommendation focus.
     */
    public static final int MSG_SHOW_BUBBLE = 10002;
    public static final int MSG_HIDE_BUBBLE = 10003;

    /**
     * Milliseconds between an account-card focus change and showing the bubble, and how long the
     * bubble stays before MSG_HIDE_BUBBLE removes it.
     */
    public static final int DELAY_SHOW_BUBBLE = 1000;
    public static final int DURATION_BUBBLE_SHOW = 5000;

    /**
     * Static, so every instance shares it: the uptime at which the bubble was last shown, with 0
     * meaning not yet shown in this process; onFocusViewChanged allows a new bubble only after
     * more than 24 hours of uptime have passed.
     */
    public static long sLastSwitchBubbleShowTime;

    public HorizontalGridView mScrollListView;
    public ScrollContentAdapter mAdapter;
    /**
     * Set by the layout callback the first time a layout produces children, so edge listeners and
     * the initial highlight are applied once per bind; unbindData resets it to false.
     */
    public boolean mIsContentLayoutDone = false;

    // region: Head
    public static final int LIST_VIEW_SCROLL_INTERVAL = 5000;

    public ViewGroup mAccountContainer;
    /**
     * Card views parallel to mAccountDataList by index; showAccountAnim keeps only one of them
     * attached to mAccountContainer at a time.
     */
    public List<ItemHeadVIPAccount> mAccountItemList = new ArrayList<ItemHeadVIPAccount>();
    public List<ENode> mAccountDataList = new ArrayList<ENode>();
    /**
     * Created once in initViews with type 67 and reused across binds; both bindExtraData and
     * unbindData skip it when recycling cards.
     */
    public Item mVIPAccountCIBN;

    /**
     * Index into mAccountItemList of the card on screen; showAccountAnim wraps it around both
     * ends, and adjustReport puts that account first in the report list.
     */
    public int mCurAccountIndex;
    /**
     * Set while a card swap runs so a second edge press cannot start another swap; cleared when
     * the outgoing animation ends, immediately when no animation is played, or by
     * stopAccountAnimation.
     */
    public boolean mIsAccountAnimating;

    /**
     * True until the first recommendation focus after a release; while true, focus handling waits
     * VALUE_DELAY_HEAD_SELECT instead of 500 ms and the auto-scroll delay grows by the same
     * amount. releaseRecommendItemEffect sets it back to true.
     */
    public boolean mIsFirstSelectChanged = true;

    // 动画相关接口
    public Interpolator mInterpolator = new CubicBezierInterpolator(0.3, 0, 0.3, 1);

    public AnimationSet mFrontAnimSet;                          // 前景图动画集
    public AnimationSet mMidAnimSet;                            // 中景图动画集
    public AnimationSet mBackAnimSet;                           // 横版大背景动画集

    public FixedSizeImageView mPageBackgroundView;              // 横版大背景
    public FixedSizeImageView mPageFrontView;                   // 背景动画前景图
    public FixedSizeImageView mPageMidView;                     // 背景动画中景图

    public Ticket mPageFrontTicket;                             // 前景图加载ticket
    public Ticket mPageMidTicket;                               // 中景图加载ticket
    public Ticket mPageBackgroundTicket;                        // 背景图加载ticket

    public int mFrontImageWidth;                                // 前景图宽
    public int mFrontImageHeight;                               // 前景图高

    /**
     * Adapter position of the list entry currently highlighted, moved both by the auto-scroll
     * runnable and by focused selection.
     */
    public int mScrollPosition = 0;
    public ItemHeadVIPBubble mSwitchTipBubble;

    /**
     * Each flag turns true once its image load finishes, successfully or not, but only when
     * ENABLE_VIP_HEAD_ANIMATION is on; tryShowPageAnim plays the entrance only when all three are
     * true, and handleRecommendItemPosChange resets them before each new load.
     */
    public boolean mIsFrontImageReady;
    public boolean mIsMidImageReady;
    public boolean mIsBackImageReady;

    public FrameLayout.LayoutParams mBubbleLp;

    /**
     * Advances the highlight by one position with wrap-around and reschedules itself; it bails out
     * while the list has focus or is not shown, and in that case it does not reschedule, so
     * scrolling resumes only when startListViewScroll is called again.
     */
    public Runnable runnableListViewScroll = new Runnable() {
        @Override
        public void run() {
            try {
                if (mAdapter == null || mScrollListView == null || mScrollListView.findFocus() != null
                        || !mScrollListView.isShown()) {
                    return;
                }

                // The old entry is deselected before the position moves so that exactly one entry
                // stays marked selected.
                setItemSelected(mScrollPosition, false);
                // Wrap example: with 3 entries and position 2, 2 + 1 >= 3 so the position returns
                // to 0; from position 0 it goes to 1.
                if (mScrollPosition + 1 >= mAdapter.getItemCount()) {
                    mScrollPosition = 0;
                } else {
                    mScrollPosition = mScrollPosition + 1;
                }

                mScrollListView.setSelectedPositionSmooth(mScrollPosition);
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "runnableListViewScroll setSelectedPositionSmooth position=" + mScrollPosition);
                }

                setItemSelected(mScrollPosition, true);
                // Re-posts this runnable, which keeps the 5-second cycle going until
                // stopListViewScroll removes it.
                startListViewScroll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // endregion

    public ItemHeadVIPMultiAc(Context context) {
        this(context, null);
    }
    public ItemHeadVIPMultiAc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ItemHeadVIPMultiAc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public HorizontalGridView getScrollListView() {
        // Looked up lazily so callers that run before initViews still get the list view.
        if (mScrollListView == null) {
            mScrollListView = (HorizontalGridView) findViewById(R.id.vip_head_recommend_list);
        }
        return mScrollListView;
    }

    // region: override methods
    @Override
    public void initViews() {
        super.initViews();
        mAccountContainer = (ViewGroup) findViewById(R.id.vip_head_account_container);

        // Fixed item sizes in dp; bindRecommendData derives sizes from the node layout only when
        // these are still zero.
        mRecommendItemWidth = mRaptorContext.getResourceKit().dpToPixel(362.67f);
        mRecommendItemHeight = mRaptorContext.getResourceKit().dpToPixel(148f);

        // Size of the front and mid artwork views, also used as the decode limit for both of those
        // images.
        mFrontImageWidth = mRaptorContext.getResourceKit().dpToPixel(853.33f);
        mFrontImageHeight = mRaptorContext.getResourceKit().dpToPixel(592f);

        if (mScrollListView == null)
            mScrollListView = (HorizontalGridView) findViewById(R.id.vip_head_recommend_list);

        // With a zero view cache, views that leave the screen go straight to the recycled pool
        // shared through mRaptorContext, set two lines below.
        mScrollListView.setItemViewCacheSize(0);

        mScrollListView.setAskFocusAfterLayoutChildren(false);

        // 水平间距，分列间距
        mScrollListView.setItemMargin(mRaptorContext.getResourceKit().dpToPixel(UIKitConfig.DEFAULT_INTERVAL_VALUE));

        mScrollListView.setOnChildViewHolderSelectedListener(mOnChildViewHolderSelectedListener);
        mScrollListView.setRecycledViewPool(mRaptorContext.getRecycledViewPool());
        mScrollListView.setOnRecycledStrategyProvider(new RecycledStrategyProvider(mScrollListView));

        // Auto-scroll pauses while the user is inside the list and restarts as soon as focus
        // leaves it.
        mScrollListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLastFocusedView = mScrollListView;
                    stopListViewScroll();
                } else {
                    startListViewScroll();
                }
            }
        });

        mScrollListView.addOnScrollListener(mOnScrollListener);

        // The first layout that yields children registers edge listeners on the new item views and
        // applies the highlight at mScrollPosition, which cannot happen before any child exists.
        if (mScrollListView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) mScrollListView.getLayoutManager()).setLayoutCallBack(new GridLayoutManager.LayoutCallBack() {
                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    int count = mScrollListView.getChildCount();
                    if (!mIsContentLayoutDone) {
                        if (count > 0) {
                            mIsContentLayoutDone = true;

                            // Clearing the flag forces updateItemReachEdgeListener to walk the
                            // views again rather than return early.
                            mHasSetItemReachEdgeListener = false;
                            updateItemReachEdgeListener();
                            setItemSelected(mScrollPosition, true);
                        }
                    }
                }
            });
        }

        // The three artwork views start detached; initAnimateImages inserts them into the parent
        // root on demand and releaseRecommendItemEffect removes them again.
        mPageBackgroundView = new FixedSizeImageView(getContext());
        mPageBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        mPageBackgroundView.setTag(R.id.child_draw_order, "pageBgBack");
        mPageFrontView = new FixedSizeImageView(getContext());
        mPageFrontView.setScaleType(ImageView.ScaleType.FIT_XY);
        mPageMidView = new FixedSizeImageView(getContext());
        mPageMidView.setScaleType(ImageView.ScaleType.FIT_XY);
        mPageMidView.setTag(R.id.child_draw_order, "pageBgFront");

        // The tip bubble is created once and attached to the content view only while it is
        // showing.
        mSwitchTipBubble = new ItemHeadVIPBubble(mRaptorContext);

        // The reusable account card of type 67, the same type isVIPAccountNode treats as an
        // account node.
        mVIPAccountCIBN = UIKitFacade.getUIKitItem(mRaptorContext, 67,
                new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT),
                true);
    }

    @Override
    public void onComponentSelectedChanged(boolean isComponentSelected, boolean fromPageSkip, boolean isActivityStateChanged) {
        super.onComponentSelectedChanged(isComponentSelected, fromPageSkip, isActivityStateChanged);

        // Each account card receives the selection state as well, before the recommendation effect
        // is scheduled or released.
        for (int i = 0; i < mAccountItemList.size(); i++) {
            mAccountItemList.get(i).onComponentSelectedChanged(isComponentSelected);
        }

        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "onModuleSelectedChange, componentSelected: " + isComponentSelected
                    + ", isFromTabChange = " + fromPageSkip + ", isFromActivityStateChange = " + isActivityStateChanged);
        }

        if (mRaptorContext.getWeakHandler() != null) {
            // 每次释放或者取消之前，清除所有的初始化
            mRaptorContext.getWeakHandler().removeCallbacks(mInitRecommendItemEffectRunnable);
        }

        if (isComponentSelected && mRaptorContext.getWeakHandler() != null) {
            boolean isExecuteSuccess = false;
            // Labeled block: a successful postDelayed breaks out and skips the direct run at its
            // end, so the runnable executes immediately only when the handler refused the post.
            or:
            {
                // A normal selection waits a fixed 500 ms, while a selection caused by a page skip
                // uses getComponentSelectedDelay instead.
                if (!fromPageSkip) {
                    isExecuteSuccess = mRaptorContext.getWeakHandler().postDelayed(
                            mInitRecommendItemEffectRunnable, 500);
                    if (isExecuteSuccess) {
                        break or;
                    }
                } else {
                    isExecuteSuccess = mRaptorContext.getWeakHandler().postDelayed(
                            mInitRecommendItemEffectRunnable, getComponentSelectedDelay());
                    if (isExecuteSuccess) {
                        break or;
                    }
                }
                Log.d(TAG, "onModuleSelectedChange, postDelayed failed, run directly");
                mInitRecommendItemEffectRunnable.run();
            }
        } else {
            // Deselection, or a missing handler, tears the artwork down instead of building it.
            releaseRecommendItemEffect();
        }

        // Auto-scroll follows the component selection state independently of the artwork path
        // above.
        if (isComponentSelected) {
            startListViewScroll();
        } else {
            stopListViewScroll();
        }
    }

    @Override
    public void handleRecommendItemPosChange(int selectPos) {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "handleRecommendItemPosChange: selectPos = " + selectPos
                    + ", validPos = " + mCurrentRecommendItemValidPos);
        }

        if (!isComponentSelected()) {
            Log.i(TAG, "handleRecommendItemPosChange: component is not selected");
            // Remembering the position without loading leaves it to be handled later rather than
            // discarded.
            mCurrentRecommendItemValidPos = selectPos;
            return;
        }

        // Rejects negative positions and those at or past the list size, for example position 4
        // with 4 entries.
        if (mData == null || selectPos < 0 || selectPos >= mRecommendDataList.size()) {
            Log.i(TAG, "handleRecommendItemPosChange: selectPos is invalid");
            return;
        }

        // Every card refreshes its panel background on each call, even when the position has not
        // changed.
        for (ItemHeadVIPAccount account : mAccountItemList) {
            account.handlePanelBg();
        }
        // Example: a repeated call for position 2 while 2 is already valid and the effect has not
        // been released skips all loading.
        boolean isChange = selectPos != mCurrentRecommendItemValidPos || mIsRecommendEffectReleased;
        if (isChange) {
            try {
                // The artwork views live in the parent root, so without one there is nowhere to
                // place them and nothing is loaded.
                if (getParentRootView() == null) {
                    return;
                }
                mIsRecommendEffectReleased = false;

                mCurrentRecommendItemValidPos = selectPos;
                String backUrl = null;

                String frontUrl = null;
                String midUrl = null;
                ENode node = mRecommendDataList.get(mCurrentRecommendItemValidPos);
                if (isItemDataValid(node)) {
                    EItemClassicData data = (EItemClassicData) node.data.s_data;
                    frontUrl = data.focusPic;
                    midUrl = data.namePic;
                    backUrl = data.bgPicGif;
                }

                // Loads still running for the previous position are cancelled before new ones
                // start.
                if (mPageFrontTicket != null) {
                    mPageFrontTicket.cancel();
                }
                if (mPageMidTicket != null) {
                    mPageMidTicket.cancel();
                }
                if (mPageBackgroundTicket != null) {
                    mPageBackgroundTicket.cancel();
                }

                // The ready flags are cleared before any load starts because an empty URL calls
                // its handler synchronously below and may set the flag at once.
                mIsFrontImageReady = false;
                if (mPageFrontView != null) {
                    mPageFrontView.setImageDrawable(null);
                    mPageFrontView.clearAnimation();
                }
                mIsBackImageReady = false;
                mIsMidImageReady = false;
                if (mPageMidView != null) {
                    mPageMidView.setImageDrawable(null);
                    mPageMidView.clearAnimation();
                }
                // An empty URL goes straight to the handler with null, so its ready flag is still
                // set and the other images can still animate.
                if (!TextUtils.isEmpty(frontUrl)) {
                    int frontPicWidth = mFrontImageWidth;
                    int frontPicHeight = mFrontImageHeight;
                    Point point = new Point(frontPicWidth, frontPicHeight);
                    // The target size passes through PerformaceStrategyHelper.adjustBitmap, and
                    // the returned point becomes the decode limit.
                    point = PerformaceStrategyHelper.adjustBitmap(point);
                    frontPicWidth = point.x;
                    frontPicHeight = point.y;

                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "load image: pt = " + point + ", front pic width = " + frontPicWidth
                                + ", front pic height = " + frontPicHeight);
                    }

                    mPageFrontTicket = ImageLoader.create(getContext()).load(frontUrl).limitSize(frontPicWidth, frontPicHeight)
                            .into(new ImageUser() {

                                @Override
                                public void onImageReady(Drawable drawable) {
                                    handleFrontImageLoaded(drawable);
                                }

                                @Override
                                public void onLoadFail(Exception e, Drawable drawable) {
                                    Log.w(TAG, "image load failed: " + e.getMessage());
                                    handleFrontImageLoaded(null);
                                }
                            }).start();
                } else {
                    handleFrontImageLoaded(null);
                }

                // The mid image is limited to the front image size; the local variables keep the
                // front names.
                if (!TextUtils.isEmpty(midUrl)) {
                    int frontPicWidth = mFrontImageWidth;
                    int frontPicHeight = mFrontImageHeight;
                    Point point = new Point(frontPicWidth, frontPicHeight);
                    point = PerformaceStrategyHelper.adjustBitmap(point);
                    frontPicWidth = point.x;
                    frontPicHeight = point.y;

                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "load image: point = " + point + ", mid pic width = " + frontPicWidth
                        + ", mid pic height = " + frontPicHeight);
                    }

                    mPageMidTicket = ImageLoader.create(getContext()).load(midUrl).limitSize(frontPicWidth, frontPicHeight)
                            .into(new ImageUser() {

                                @Override
                                public void onImageReady(Drawable drawable) {
                                    handleMidImageLoaded(drawable);
                                }

                                @Override
                                public void onLoadFail(Exception e, Drawable drawable) {
                                    Log.w(TAG, "image load failed: " + e.getMessage());
                                    handleMidImageLoaded(null);
                                }
                            }).start();
                } else {
                    handleMidImageLoaded(null);
                }

                if (!TextUtils.isEmpty(backUrl)) {
                    // The background is limited to the screen size reported by
                    // ScreenResolutionProxy rather than the front image size.
                    int backWidth = ScreenResolutionProxy.getProxy().getScreenWidth();
                    int backHeight = ScreenResolutionProxy.getProxy().getScreenHeight();
                    Point point = new Point(backWidth, backHeight);
                    point = PerformaceStrategyHelper.adjustBitmap(point);
                    backWidth = point.x;
                    backHeight = point.y;

                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "load image: point = " + point + ", reduction ratio = " + UIKitConfig.UI_HIGH_REDUCTION_RATIO
                                + ", backWidth = " + backWidth + ", backHeight = " + backHeight);
                    }

                    mPageBackgroundTicket = ImageLoader.create(getContext()).load(backUrl)
                            .limitSize(backWidth, backHeight).into(new ImageUser() {

                                @Override
                                public void onImageReady(Drawable drawable) {
                                    handleBackImageLoaded(drawable);
                                }

                                @Override
                                public void onLoadFail(Exception e, Drawable drawable) {
                                    Log.w(TAG, "image load failed: " + e.getMessage());
                                    handleBackImageLoaded(null);
                                }
                            }).start();
                } else {
                    handleBackImageLoaded(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleRecommendItemFocusChange(int selectPos, boolean hasFocus) {
        if (hasFocus) {
            mCurrentRecommendItemSelectPos = selectPos;
            if (mRaptorContext.getWeakHandler() != null) {
                mRaptorContext.getWeakHandler().removeCallbacks(mInitRecommendItemEffectRunnable);
            }
            int interval = 500;
            if (mIsFirstSelectChanged) {
                interval = UIKitConfig.VALUE_DELAY_HEAD_SELECT;
            }
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "handleRecommendItemFocusChange: mIsFirstSelectChanged = " + mIsFirstSelectChanged
                + ", delay = " + interval);
            }
            mItemHandler.removeMessages(10001);
            mItemHandler.sendEmptyMessageDelayed(10001, interval);
            // Cleared after scheduling so that every later focus change uses the short 500 ms
            // delay until the next release.
            mIsFirstSelectChanged = false;
        }
    }

    @Override
    public void releaseRecommendItemEffect() {
        super.releaseRecommendItemEffect();
        try {
            mIsFirstSelectChanged = true;
            releaseAnimation();

            mPageFrontView.clearAnimation();
            mPageFrontView.setImageDrawable(null);
            mPageMidView.clearAnimation();
            mPageMidView.setImageDrawable(null);

            // Any queued background event is cancelled before posting true, so this enable is the
            // one that stays pending, opposite to the false posted when a background image loads.
            mRaptorContext.getEventKit().cancelPost(EventDef.EventBackgroundEnable.getEventType());
            mRaptorContext.getEventKit().post(new EventDef.EventBackgroundEnable(true), false);

            if (mPageBackgroundTicket != null) {
                mPageBackgroundTicket.cancel();
            }
            if (mPageFrontTicket != null) {
                mPageFrontTicket.cancel();
            }
            if (mPageMidTicket != null) {
                mPageMidTicket.cancel();
            }

            mPageBackgroundView.clearAnimation();
            mPageBackgroundView.setImageDrawable(ResourceKit.getGlobalInstance().getDrawable(R.drawable.background_gradient));

            setAnimPlaying(false);

            if (mRaptorContext.getWeakHandler() != null) {
                // Detaching is posted rather than done inline; without a weak handler the views
                // stay attached until the next release.
                mRaptorContext.getWeakHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        if (mPageFrontView.getParent() instanceof ViewGroup) {
                            ((ViewGroup)mPageFrontView.getParent()).removeView(mPageFrontView);
                        }
                        if (mPageMidView.getParent() instanceof ViewGroup) {
                            ((ViewGroup)mPageMidView.getParent()).removeView(mPageMidView);
                        }
                        if (mPageBackgroundView.getParent() instanceof ViewGroup) {
                            ((ViewGroup)mPageBackgroundView.getParent()).removeView(mPageBackgroundView);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindStyle(ENode node) {
        if (mScrollListView != null) {
            if (node != null && node.hasNodes()) {
                ArrayList<ENode> nodes = new ArrayList<ENode>();
                for (ENode n : node.nodes) {
                    if (!isVIPAccountNode(n)) {
                        nodes.add(n);
                    }
                }

                int listHeight = mRecommendItemHeight;
                if (listHeight <= 0) {
                    listHeight = ItemScrollList.calculateListHeight(nodes);
                }

                ViewGroup.LayoutParams params = mScrollListView.getLayoutParams();
                if (params != null) {
                    params.height = listHeight;
                    mScrollListView.setLayoutParams(params);
                }
            }

            // The adapter is set even when the node is null or has no children.
            mScrollListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onExposure() {
        super.onExposure();

        // The exposure report covers the account nodes only, tagged with the exposure property
        // shown.
        ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<String, String>();
        MapUtils.putValue(properties, "exposure", "item_head_vip_multi_ac");
        ((BusinessReporter) mRaptorContext.getReporter()).reportItemNodesExposure(mAccountDataList, getTbsInfo(),
                properties);
    }

    @Override
    public void bindExtraData() {
        super.bindExtraData();
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindExtraData: user info size = " + mAccountDataList.size()
                    + ", Account view size = " + mAccountItemList.size());
        }
        if (mAccountDataList.size() == 0) {
            mAccountContainer.setVisibility(INVISIBLE);
        } else {
            mAccountContainer.setVisibility(VISIBLE);

            for (int i = 0; i < mAccountDataList.size(); i++) {
                ENode accountNode = mAccountDataList.get(i);
                // Only mVIPAccountCIBN is ever added here, and only once, so from an empty list it
                // takes index 0 and later nodes are bound only where a card already exists at that
                // index.
                if (mAccountItemList.size() <= i && !mAccountItemList.contains(mVIPAccountCIBN)) {
                    if (mVIPAccountCIBN instanceof ItemHeadVIPAccount) {
                        mAccountItemList.add((ItemHeadVIPAccount) mVIPAccountCIBN);
                    }
                }
                if (mAccountItemList.size() > i) {
                    ItemHeadVIPAccount accountItem = mAccountItemList.get(i);
                    // Passes the total count and a 1-based position, for example 3 accounts at
                    // index 1 give (3, 2).
                    accountItem.setCursorIndex(mAccountDataList.size(), i + 1);
                    accountItem.bindData(accountNode);
                    accountItem.setOnFocusViewChangeListener(mOnFocusViewChangeListener);
                }
            }

            // Surplus cards beyond the account count are recycled, except the reusable one, and
            // the list is cut to the account count with subList.
            if (mAccountItemList.size() > mAccountDataList.size()) {
                for (int i = mAccountDataList.size(); i < mAccountItemList.size(); i++) {
                    if (mAccountItemList.get(i) != mVIPAccountCIBN) {
                        UIKitFacade.recycleItem(mAccountItemList.get(i));
                    }
                }
                mAccountItemList = mAccountItemList.subList(0, mAccountDataList.size());
            }

            // Direction 0 is neither left nor right, so showAccountAnim only clamps the index and
            // attaches the card directly.
            showAccountAnim(0);
        }
    }

    @Override
    public void bindRecommendData() {
        if (mRecommendDataList == null || mRecommendDataList.size() == 0) {
            return;
        }

        if (mRecommendItemWidth == 0 || mRecommendItemHeight == 0) {
            mRecommendItemWidth = mRaptorContext.getResourceKit().dpToPixel(mRecommendDataList.get(0).layout.width / 1.5f);
            mRecommendItemHeight = mRaptorContext.getResourceKit().dpToPixel(mRecommendDataList.get(0).layout.height / 1.5f);
        }

        // mAdapter exists only after getContentAdapter has created it, so without that call this
        // binding is skipped.
        if (mAdapter != null) {
            mAdapter.setDataHandleDelegate(mDataHandleDelegate);
            mAdapter.setData(mRecommendDataList);
            mAdapter.setWidth(mRecommendItemWidth);
            mAdapter.setHeight(mRecommendItemHeight);
        }
    }

    @Override
    public void parseItemData(ENode node) {
        super.parseItemData(node);
        if (node != null && node.hasNodes()) {
            mAccountDataList.clear();
            mRecommendDataList.clear();
            for (ENode eNode : node.nodes) {
                if (isVIPAccountNode(eNode)) {
                    if (isItemDataValid(eNode)) {
                        mAccountDataList.add(eNode);
                    }
                } else {
                    mRecommendDataList.add(eNode);
                }
            }
        }
    }

    @Override
    public void adjustReport() {
        super.adjustReport();
        // The full form lists the current account followed by every recommendation.
        adjustReport(true);
    }

    // 替换当前spm
    private void updateNodeSpmD(ENode node, String spmD) {
        // Rewrites the D segment of the node's spm to the value SpmNode.replaceSpmD returns, and
        // writes back only when the result differs.
        if (node != null && !TextUtils.isEmpty(spmD) && node.isItemNode()) {
            EReport report = node.report;
            if (report != null) {
                String spm = report.getSpm();
                if (!TextUtils.isEmpty(spm)) {
                    String spm_t = SpmNode.replaceSpmD(spm, spmD);
                    if (!TextUtils.equals(spm_t, spm)) {
                        node.report.updateSpm(spm_t);
                    }
                }
            }
        }
    }

    /**
     * Builds the component's itempropertylist: the current account first, then all recommendations
     * when isAdjust is true. Each node gets spm D equal to its 1-based order and p equal to its
     * 0-based index, so one account and three recommendations give D values 1 to 4 and p values 0
     * to 3.
     */
    private void adjustReport(boolean isAdjust) {
        if (!isItemDataValid(mData)) {
            return;
        }
        ENode componentNode = mData.parent;
        if (componentNode != null && componentNode.isComponentNode()) {
            if (componentNode.report == null) {
                // A missing report is created so the property map below exists to write into.
                componentNode.report = new EReport();
            }
            Map<String, String> properties = componentNode.report.getMap();
            List<ConcurrentHashMap<String, String>> propertyList = new ArrayList<ConcurrentHashMap<String, String>>();
            if (mData.nodes != null) {
                // 当前帐号在前，推荐节点在后
                List<ENode> uploadList = new ArrayList<ENode>();
                if (mCurAccountIndex >= 0 && mCurAccountIndex < mAccountDataList.size()) {
                    uploadList.add(mAccountDataList.get(mCurAccountIndex));
                }
                // The false form, used after an account switch, lists only the current account, so
                // the stored list becomes that single entry.
                if (isAdjust) {
                    for (int i = 0; i < mData.nodes.size(); i++) {
                        ENode node = mData.nodes.get(i);
                        if (!isVIPAccountNode(node)) {
                            uploadList.add(node);
                        }
                    }
                }
                for (int i = 0; i < uploadList.size(); i++) {
                    ENode node = uploadList.get(i);
                    if (node != null) {
                        updateNodeSpmD(node, String.valueOf(i + 1));
                        ConcurrentHashMap<String, String> mapProperty = BusinessReporter.getItemProperties(node, true);
                        MapUtils.putValue(mapProperty, "p", i);
                        propertyList.add(mapProperty);
                    }
                }
            }
            // An empty list leaves any previous itempropertylist value in place.
            if (propertyList.size() > 0) {
                properties.put("itempropertylist", XJson.getGlobalInstance().toJson(propertyList));
            }
        }
    }

    @Override
    public void updateItemReachEdgeListener() {
        if (!mHasSetItemReachEdgeListener) {
            mHasSetItemReachEdgeListener = true;
            ArrayList<View> items = new ArrayList<View>();
            Item.updateFocusableViews(this, items);
            for (int i = 0; i < items.size(); i++) {
                EdgeAnimManager.setOnReachEdgeListener(items.get(i), new OnReachEdgeListenerHead(items.get(i)));
            }
        }
    }

    /**
     * Edge handler installed on the focusable views of this item and of each attached account
     * card.
     */
    public class OnReachEdgeListenerHead extends Item.OnReachEdgeListenerDelegate {
        public OnReachEdgeListenerHead(View view) {
            super(view);
        }

        @Override
        public boolean onReachEdge(int direction, int reachEdgeTimes, View view) {
            // With more than one card and focus outside the list, every edge press goes to the
            // account switch and the default edge behavior is skipped.
            if (mAccountItemList.size() > 1 && !mScrollListView.hasFocus()) {
                return handleAccountReachEdge(direction);
            }
            return super.onReachEdge(direction, reachEdgeTimes, view);
        }
    }

    /**
     * Returns false, letting nothing switch, when there are no cards or a swap is running;
     * otherwise it switches and reports the edge as handled. Up or down normally finds the current
     * card already attached, so nothing changes but the press is still consumed and re-reported.
     */
    private boolean handleAccountReachEdge(int direction) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleAccountReachEdge: direction = " + direction
                    + ", isAccountAnimating = " + isAccountAnimating());
        }
        boolean ret = false;
        if (mAccountItemList.size() == 0) {
            return ret;
        }

        if (isAccountAnimating()) {
            return ret;
        }

        showAccountAnim(direction);
        if (mData != null) {
            // The report is rebuilt with only the new current account and the component exposure
            // is sent again.
            adjustReport(false);
            mRaptorContext.getReporter().reportComponentExposure(mData.parent, getTbsInfo());
        }

        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case MSG_SHOW_BUBBLE:
                showSwitchTipBubble();
                break;
            case MSG_HIDE_BUBBLE:
                hideSwitchTipBubble(true);
                break;
        }
    }

    @Override
    public void unbindData() {
        if (mData != null) {
            if (mRaptorContext.getWeakHandler() != null) {
                mRaptorContext.getWeakHandler().removeCallbacks(mInitRecommendItemEffectRunnable);
            }
            mItemHandler.removeMessages(10001);
            mItemHandler.removeMessages(MSG_SHOW_BUBBLE);
            hideSwitchTipBubble(false);

            stopAccountAnimation();
            mAccountDataList.clear();
            for (int i = 0; i < mAccountItemList.size(); i++) {
                mAccountItemList.get(i).unbindData();
                if (mAccountItemList.get(i) != mVIPAccountCIBN) {
                    UIKitFacade.recycleItem(mAccountItemList.get(i));
                }
            }
            mAccountItemList.clear();
            if (mAdapter != null) {
                mAdapter.setDataHandleDelegate(null);
                mAdapter.setData(null);
            }
            int len = mScrollListView.getChildCount();
            for (int i = 0; i < len; i++) {
                View child = mScrollListView.getChildAt(i);
                if (child instanceof Item) {
                    RecyclerView.ViewHolder viewHolder = mScrollListView.getChildViewHolder(child);
                    // Children not held by an ItemHolder, or any child when no delegate exists,
                    // are unbound directly on the Item.
                    if ((!(viewHolder instanceof ItemHolder)) || mDataHandleDelegate == null) {
                        ((Item) child).unbindData();
                    } else {
                        mDataHandleDelegate.unBindData((ItemHolder) viewHolder);
                    }
                }
            }

            mScrollListView.setAdapter(null);
            mIsContentLayoutDone = false;
            mScrollPosition = 0;
            if (mExposuredIndexList != null) {
                mExposuredIndexList.clear();
            }
        }
        super.unbindData();
    }

    @Override
    public void refreshContextInternal(RaptorContext raptorContext) {
        super.refreshContextInternal(raptorContext);
        // The adapter is moved to the new context so items created later use it.
        if (mAdapter != null) {
            mAdapter.setContext(raptorContext);
        }
    }
    // endregion

    private void setItemSelected(int pos, boolean isSelected) {
        // Only holders currently laid out are affected; positions without a view holder are
        // ignored.
        RecyclerView.ViewHolder viewHolder = mScrollListView.findViewHolderForAdapterPosition(pos);
        if (viewHolder != null) {
            View itemView = viewHolder.itemView;
            if (itemView instanceof Item) {
                ((Item) itemView).dispatchSetSelected(isSelected);
            }
        }
    }

    private void startListViewScroll() {
        // Does nothing unless UIKitParam enables auto-scroll. The first delay is 5000 ms plus
        // VALUE_DELAY_HEAD_SELECT while no selection has happened yet, otherwise 5000 ms, and any
        // pending run is removed first so only one is queued.
        if (!UIKitParam.get().isItemHeadVIPMultiAcAutoScroll()) {
            return;
        }
        int duration = LIST_VIEW_SCROLL_INTERVAL;
        if (mIsFirstSelectChanged) {
            duration += UIKitConfig.VALUE_DELAY_HEAD_SELECT;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "startListViewScroll: mIsFirstSelectChanged = " + mIsFirstSelectChanged + ", delay = " + duration);
        }
        mItemHandler.removeCallbacks(runnableListViewScroll);
        mItemHandler.postDelayed(runnableListViewScroll, duration);
    }

    private void stopListViewScroll() {
        mItemHandler.removeCallbacks(runnableListViewScroll);
    }

    private void initAnimateImages() {
        // Each view missing a parent is inserted at index 0 of the parent root; adding front, then
        // mid, then background leaves them ordered background, mid, front ahead of the root's
        // other children, with front and mid pinned right and vertically centered.
        if (getParentRootView() == null) {
            return;
        }
        if (mPageFrontView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mFrontImageWidth, mFrontImageHeight);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            getParentRootView().addView(mPageFrontView, 0, params);
        }
        if (mPageMidView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mFrontImageWidth, mFrontImageHeight);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            getParentRootView().addView(mPageMidView, 0, params);
        }
        if (mPageBackgroundView.getParent() == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getParentRootView().addView(mPageBackgroundView, 0, params);
        }
    }

    private void handleFrontImageLoaded(Drawable bitmapDrawable) {
        // A failed or empty load clears the image but still counts as ready; with animation
        // enabled the view stays invisible until tryShowPageAnim sees all three ready, and with it
        // disabled the image is set without any entrance.
        initAnimateImages();
        if (bitmapDrawable != null) {
            mPageFrontView.setImageDrawable(bitmapDrawable);

            if (UIKitConfig.ENABLE_VIP_HEAD_ANIMATION) {
                mIsFrontImageReady = true;
                mPageFrontView.setVisibility(INVISIBLE);
                tryShowPageAnim(mPageFrontView, mPageMidView, mPageBackgroundView);
            }
        } else {
            mPageFrontView.setImageDrawable(null);

            if (UIKitConfig.ENABLE_VIP_HEAD_ANIMATION) {
                mIsFrontImageReady = true;
                mPageFrontView.setVisibility(INVISIBLE);
                tryShowPageAnim(mPageFrontView, mPageMidView, mPageBackgroundView);
            }
        }
    }

    private void handleMidImageLoaded(Drawable bitmapDrawable) {
        // Same scheme as the front image: success or failure both mark it ready and keep it
        // invisible until the joint entrance.
        initAnimateImages();
        if (bitmapDrawable != null) {
            mPageMidView.setImageDrawable(bitmapDrawable);

            if (UIKitConfig.ENABLE_VIP_HEAD_ANIMATION) {
                mIsMidImageReady = true;
                mPageMidView.setVisibility(INVISIBLE);
                tryShowPageAnim(mPageFrontView, mPageMidView, mPageBackgroundView);
            }
        } else {
            mPageMidView.setImageDrawable(null);

            if (UIKitConfig.ENABLE_VIP_HEAD_ANIMATION) {
                mIsMidImageReady = true;
                mPageMidView.setVisibility(INVISIBLE);
                tryShowPageAnim(mPageFrontView, mPageMidView, mPageBackgroundView);
            }
        }
    }

    private void handleBackImageLoaded(Drawable bitmapDrawable) {

        initAnimateImages();
        if (bitmapDrawable != null) {

            // With no animation running the drawable goes through setBackgroundDrawable; a running
            // animation is cleared first and the drawable set directly.
            if (mPageBackgroundView.getAnimation() == null) {
                setBackgroundDrawable(mPageBackgroundView, bitmapDrawable);
            } else {
                mPageBackgroundView.clearAnimation();
                mPageBackgroundView.setImageDrawable(bitmapDrawable);
            }

            mRaptorContext.getEventKit().cancelPost(EventDef.EventBackgroundEnable.getEventType());
            mRaptorContext.getEventKit().post(new EventDef.EventBackgroundEnable(false), false);

            if (UIKitConfig.ENABLE_VIP_HEAD_ANIMATION) {
                mIsBackImageReady = true;
                if (!mIsFrontImageReady) {
                    mPageFrontView.setVisibility(INVISIBLE);
                }
                if (!mIsMidImageReady) {
                    mPageMidView.setVisibility(INVISIBLE);
                }

                tryShowPageAnim(mPageFrontView, mPageMidView, mPageBackgroundView);
            }
        } else {
            if (mPageBackgroundView.getParent() != null) {
                mPageBackgroundView.setImageDrawable(ResourceKit.getGlobalInstance().getDrawable(UIKitConfig.getDefaultBackgroundResId()));

                if (UIKitConfig.ENABLE_VIP_HEAD_ANIMATION) {
                    mIsBackImageReady = true;
                    tryShowPageAnim(mPageFrontView, mPageMidView, mPageBackgroundView);
                }
            }
        }
    }

    private void tryShowPageAnim(final ImageView frontImageView, final ImageView midImageView,
            final ImageView backImageView) {
        if (frontImageView == null || backImageView == null) {
            return;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "tryShowPageAnim: mIsFrontImageReady = " + mIsFrontImageReady
                    + ", mIsMidImageReady = " + mIsMidImageReady + ", mIsBackImageReady = " + mIsBackImageReady);
        }
        if (mIsFrontImageReady && mIsBackImageReady && mIsMidImageReady) {
            // 停止之前所有的占位图动画
            frontImageView.clearAnimation();
            midImageView.clearAnimation();
            backImageView.clearAnimation();

            if (frontImageView.getDrawable() != null) {
                frontImageView.setVisibility(VISIBLE);
            }
            if (midImageView.getDrawable() != null) {
                midImageView.setVisibility(VISIBLE);
            }
            backImageView.setVisibility(VISIBLE);

            if (frontImageView.getDrawable() != null) {
                showFrontAnim(mPageFrontView);
            }
            if (midImageView.getDrawable() != null) {
                showMidAnim(mPageMidView);
            }
            showBackAnim(mPageBackgroundView);
        }
    }

    private void releaseAnimation() {
        // Cancels, resets and detaches listeners from the three cached artwork sets; the set
        // objects themselves are kept and reused.
        if (mFrontAnimSet != null) {
            mFrontAnimSet.cancel();
            mFrontAnimSet.reset();
            mFrontAnimSet.setAnimationListener(null);
        }
        if (mMidAnimSet != null) {
            mMidAnimSet.cancel();
            mMidAnimSet.reset();
            mMidAnimSet.setAnimationListener(null);
        }
        if (mBackAnimSet != null) {
            mBackAnimSet.cancel();
            mBackAnimSet.reset();
            mBackAnimSet.setAnimationListener(null);
        }
    }

    private void showFrontAnim(final View view) {
        // Builds its set once: a 1000 ms fade from 0 to 1 combined with a scale from 0.9 to 1
        // about the view center, toggling setAnimPlaying at start and end.
        if (view == null) {
            return;
        }

        if (mFrontAnimSet == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setInterpolator(mInterpolator);

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1, 0.9f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setInterpolator(mInterpolator);

            mFrontAnimSet = new AnimationSet(false);
            mFrontAnimSet.setDuration(1000);
            mFrontAnimSet.addAnimation(scaleAnimation);
            mFrontAnimSet.addAnimation(alphaAnimation);

            mFrontAnimSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setAnimPlaying(true);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setAnimPlaying(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        view.startAnimation(mFrontAnimSet);
    }

    private void showMidAnim(final View view) {
        // Same construction as the front entrance, but scaling from 0.95, so the mid layer moves
        // less than the front layer.
        if (view == null) {
            return;
        }

        if (mMidAnimSet == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setInterpolator(mInterpolator);

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1, 0.95f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setInterpolator(mInterpolator);

            mMidAnimSet = new AnimationSet(false);
            mMidAnimSet.setDuration(1000);
            mMidAnimSet.addAnimation(scaleAnimation);
            mMidAnimSet.addAnimation(alphaAnimation);

            mMidAnimSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setAnimPlaying(true);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setAnimPlaying(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        view.startAnimation(mMidAnimSet);
    }

    private void showBackAnim(final View view) {
        // Scales the background from 1 to 1.1 about its center over 1000 ms; fill-after keeps it
        // at 1.1 after the end, and no listener touches setAnimPlaying.
        if (view == null) {
            return;
        }

        if (mBackAnimSet == null) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setInterpolator(mInterpolator);
            scaleAnimation.setDuration(1000);
            scaleAnimation.setFillAfter(true);

            mBackAnimSet = new AnimationSet(false);
            mBackAnimSet.addAnimation(scaleAnimation);
            mBackAnimSet.setFillAfter(true);
        }

        view.startAnimation(mBackAnimSet);
    }

    /**
     * Both swap phases last 400 ms; the distance is in dp and converted to pixels in
     * createAnimationSet.
     */
    public final int DURATION_ALPHA_ACCOUNT_ANIM = 400;
    public final int DURATION_TRANSLATE_ACCOUNT_ANIM = 400;

    public final int DISTANCE_ACCOUNT_ANIM = 100;

    /**
     * Cached swap sets built on first use: right-in with left-out for FOCUS_RIGHT, left-in with
     * right-out for FOCUS_LEFT.
     */
    public AnimationSet mAccountRightInAnimationSet;
    public AnimationSet mAccountLeftOutAnimationSet;

    public AnimationSet mAccountLeftInAnimationSet;
    public AnimationSet mAccountRightOutAnimationSet;

    /**
     * Moves mCurAccountIndex by direction with wrap-around and swaps the attached card; left and
     * right animate the old card out and the new one in, other directions replace it directly.
     * Example with 3 cards: FOCUS_RIGHT at index 2 gives 0, FOCUS_LEFT at index 0 gives 2.
     */
    private void showAccountAnim(final int direction) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "showAccountAnim: direction = " + direction + ", curAccountIndex = " + mCurAccountIndex
                    + ", childCount = " + mAccountContainer.getChildCount() + ", hasFocus = " + mAccountContainer.hasFocus()
                    + ", isAccountAnimating = " + mIsAccountAnimating);
        }
        if (mIsAccountAnimating) {
            return;
        }

        mIsAccountAnimating = true;

        // The container should hold at most one card; extra children are cleared, which also
        // leaves no old card to animate out below.
        if (mAccountContainer.getChildCount() > 1) {
            Log.w(TAG, "account items should not over 1");
            mAccountContainer.removeAllViews();
        }
        // Focus is captured before the new card is added so it can be handed to that card
        // afterwards.
        boolean hasFocus = mAccountContainer.hasFocus();

        View primaryView = null;
        if (mAccountContainer.getChildCount() > 0) {
            primaryView = mAccountContainer.getChildAt(0);
        }

        if (direction == View.FOCUS_RIGHT) {
            mCurAccountIndex++;
            if (mCurAccountIndex < 0 || mCurAccountIndex >= mAccountItemList.size()) {
                mCurAccountIndex = 0;
            }
        } else if (direction == View.FOCUS_LEFT) {
            mCurAccountIndex--;
            if (mCurAccountIndex < 0 || mCurAccountIndex >= mAccountItemList.size()) {
                mCurAccountIndex = mAccountItemList.size() - 1;
            }
        } else {
            if (mCurAccountIndex < 0 || mCurAccountIndex >= mAccountItemList.size()) {
                mCurAccountIndex = 0;
            }
        }

        ItemHeadVIPAccount item = null;
        if ((mCurAccountIndex >= 0 && mCurAccountIndex < mAccountItemList.size())) {
            item = mAccountItemList.get(mCurAccountIndex);
        }
        // An already attached card, for example the only card when there is one account, is not
        // re-added and only clears the busy flag below.
        if (item != null && item.getParent() == null) {
            final ItemHeadVIPAccount view = item;
            mAccountContainer.addView(view);

            // The new card's focusable views get the head edge listener so further edge presses
            // keep switching.
            updateAccountReachEdgeListener(view);

            // 仅左右切换时播放切换动画，其他情况直接替换
            if (primaryView != null && primaryView.getParent() != null
                    && (direction == View.FOCUS_RIGHT || direction == View.FOCUS_LEFT)) {
                final View removedView = primaryView;
                AnimationSet out = null;
                AnimationSet in = null;
                if (direction == View.FOCUS_RIGHT) {
                    if (mAccountRightInAnimationSet == null) {
                        // 入场动画，只生成一次
                        mAccountRightInAnimationSet = createAnimationSet(DISTANCE_ACCOUNT_ANIM,
                                DURATION_TRANSLATE_ACCOUNT_ANIM, DURATION_ALPHA_ACCOUNT_ANIM, true, false);
                    }
                    in = mAccountRightInAnimationSet;

                    // 出场动画，只生成一次
                    if (mAccountLeftOutAnimationSet == null) {
                        mAccountLeftOutAnimationSet = createAnimationSet(DISTANCE_ACCOUNT_ANIM,
                                DURATION_TRANSLATE_ACCOUNT_ANIM, DURATION_ALPHA_ACCOUNT_ANIM, true, true);
                    }
                    out = mAccountLeftOutAnimationSet;
                } else if (direction == View.FOCUS_LEFT) {
                    if (mAccountLeftInAnimationSet == null) {
                        mAccountLeftInAnimationSet = createAnimationSet(DISTANCE_ACCOUNT_ANIM,
                                DURATION_TRANSLATE_ACCOUNT_ANIM, DURATION_ALPHA_ACCOUNT_ANIM, false, false);
                    }
                    in = mAccountLeftInAnimationSet;
                    if (mAccountRightOutAnimationSet == null) {
                        mAccountRightOutAnimationSet = createAnimationSet(DISTANCE_ACCOUNT_ANIM,
                                DURATION_TRANSLATE_ACCOUNT_ANIM, DURATION_ALPHA_ACCOUNT_ANIM, false, true);
                    }
                    out = mAccountRightOutAnimationSet;
                }

                // The listener goes on the set's first animation, the alpha added first in
                // createAnimationSet; on its end a posted task removes the old card and clears the
                // busy flag, so the flag covers the whole 400 ms. Because the sets are shared,
                // each swap replaces the previous listener.
                if (out != null) {
                    Animation animation = out.getAnimations().get(0);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(final Animation animation) {
                            if (mRaptorContext.getWeakHandler() != null) {
                                mRaptorContext.getWeakHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mIsAccountAnimating = false;
                                            mAccountContainer.removeView(removedView);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    primaryView.clearAnimation();
                    primaryView.startAnimation(out);
                }

                if (in != null) {
                    final View shownView = view;
                    in.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Focus moves to the new card only when its entrance has finished, and
                            // only if the container had focus before the swap.
                            if (hasFocus) {
                                shownView.requestFocus();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view.clearAnimation();
                    view.startAnimation(in);
                }

            } else {
                if (primaryView != null && primaryView.getParent() != null) {
                    mAccountContainer.removeView(primaryView);
                }
                if (hasFocus) {
                    view.requestFocus();
                }
                mIsAccountAnimating = false;
            }

        } else {
            // No valid card at the index, so there is nothing to show and the busy flag is cleared
            // at once.
            mIsAccountAnimating = false;
        }
    }

    private AnimationSet createAnimationSet(int distance, int translateDuration,
            int alphaDuration, boolean isRight, boolean isPrimary) {
        Animation alpha = null;
        if (isPrimary) {
            alpha = new AlphaAnimation(1, 0);
        } else {
            alpha = new AlphaAnimation(0, 1);
        }
        alpha.setInterpolator(mInterpolator);
        alpha.setDuration(alphaDuration);
        alpha.setFillAfter(true);

        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        Animation translate = null;
        if (isRight) {
            if (isPrimary) {
                translate = new TranslateAnimation(0, -resourceKit.dpToPixel(distance), 0, 0);
            } else {
                translate = new TranslateAnimation(resourceKit.dpToPixel(distance), 0, 0, 0);
            }
        } else {
            if (isPrimary) {
                translate = new TranslateAnimation(0, resourceKit.dpToPixel(distance), 0, 0);
            } else {
                translate = new TranslateAnimation(-resourceKit.dpToPixel(distance), 0, 0, 0);
            }
        }
        translate.setInterpolator(mInterpolator);
        translate.setDuration(translateDuration);
        translate.setFillAfter(true);

        AnimationSet alphaTranslateAnimSet = new AnimationSet(false);
        alphaTranslateAnimSet.addAnimation(alpha);
        alphaTranslateAnimSet.addAnimation(translate);

        return alphaTranslateAnimSet;
    }

    private boolean isAccountAnimating() {
        return mIsAccountAnimating;
    }

    private boolean isVIPAccountNode(ENode node) {
        // A null node or a non-numeric type raises inside the try, leaving type 0, so such nodes
        // count as recommendations; only types 67, 108 and 109 count as accounts.
        boolean ret = false;
        int type = 0;
        try {
            type = Integer.parseInt(node.type);
        } catch (Exception e) {
        }
        if (67 == type ||
                108 == type ||
                109 == type) {
            ret = true;
        }
        return ret;
    }

    private void stopAccountAnimation() {
        // Acts only while a swap is running: it clears the flag, cancels any running animation on
        // every card and posts removal of every card except the current one, so a half-done swap
        // from card 0 to 1 leaves only card 1.
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "stopAccountAnimation: current Account index = " + mCurAccountIndex
                    + ", mIsAccountAnimating = " + mIsAccountAnimating);
        }
        if (!mIsAccountAnimating) {
            return;
        }

        mIsAccountAnimating = false;

        for (int i = 0; i < mAccountItemList.size(); i++) {
            final ItemHeadVIPAccount account = mAccountItemList.get(i);
            if (account.getAnimation() != null) {
                account.getAnimation().cancel();
            }
            if (i != mCurAccountIndex) {
                if (account.getParent() != null && mRaptorContext.getWeakHandler() != null) {
                    mRaptorContext.getWeakHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mAccountContainer.removeView(account);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        }
    }

    private void updateAccountReachEdgeListener(View view) {
        // Registers the head edge listener on every focusable view under one card.
        List<View> viewList = new ArrayList<View>();
        Item.updateFocusableViews(view, viewList);
        for (int i = 0; i < viewList.size(); i++) {
            EdgeAnimManager.setOnReachEdgeListener(viewList.get(i), new OnReachEdgeListenerHead(viewList.get(i)));
        }
    }

    public RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // After a scroll settles, the flag is reset and listeners re-registered so children
            // bound during the scroll receive them.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mHasSetItemReachEdgeListener = false;
                updateItemReachEdgeListener();
            }
        }
    };

    public OnChildViewHolderSelectedListener mOnChildViewHolderSelectedListener = new OnChildViewHolderSelectedListener() {
        // Forwards selection to the focus handling, records the focused position, debounces a
        // region-change event by 500 ms, and marks the entry at mScrollPosition selected or
        // unselected according to focus.
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean hasFocus) {
            super.onChildViewHolderSelected(parent, child, position, subposition, hasFocus);
            handleRecommendItemFocusChange(position, hasFocus);
            if (hasFocus) {
                if (position >= 0) {
                    mScrollPosition = position;
                }

                mRaptorContext.getEventKit().cancelPost("item_regionChange");
                mRaptorContext.getEventKit().postDelay(new EventDef.EventItemRegionChange(), 500L, false);
            }
            // On focus loss this clears the highlight at the remembered position; the auto-scroll
            // restarted by the focus listener marks entries again.
            setItemSelected(mScrollPosition, hasFocus);
        }
    };

    public ItemHeadVIPAccount.OnFocusViewChangeListener mOnFocusViewChangeListener = new ItemHeadVIPAccount.OnFocusViewChangeListener() {
        @Override
        public void onFocusViewChanged(View newFocus) {
            // Records the focused view and schedules the bubble one second later when there are
            // several accounts, the data came from the server and has not expired, and no bubble
            // was shown in the last 24 hours (86,400,000 ms of uptime).
            mLastFocusedView = newFocus;

            if (mAccountDataList.size() > 1 && "server".equals(getDataSrcType()) && !isDataExpired() &&
                    (sLastSwitchBubbleShowTime == 0 || (SystemClock.uptimeMillis() - sLastSwitchBubbleShowTime) > 24 * 60 * 60 * 1000)) {
                mItemHandler.removeMessages(MSG_SHOW_BUBBLE);
                mItemHandler.sendEmptyMessageDelayed(MSG_SHOW_BUBBLE, DELAY_SHOW_BUBBLE);
            }
        }

        @Override
        public void onFocusViewKey(View newFocus, int keyCode, KeyEvent event) {
            // The first key-down of a press hides the bubble with a fade; repeats of a held key do
            // not.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                hideSwitchTipBubble(true);
            }
        }
    };

    private void showSwitchTipBubble() {
        // Skips when the bubble is already attached or the account container has lost focus. It
        // sits 308 dp from the left and 42 dp above this item's on-screen top, so if 42 dp
        // converts to 63 px, an item at y 600 gives a top margin of 537 px; it fades in over 500
        // ms and auto-hides after DURATION_BUBBLE_SHOW.
        Log.d(TAG, "showSwitchTipBubble");
        if (mSwitchTipBubble.getParent() != null || !mAccountContainer.hasFocus()) {
            return;
        }
        sLastSwitchBubbleShowTime = SystemClock.uptimeMillis();
        mBubbleLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBubbleLp.leftMargin = mRaptorContext.getResourceKit().dpToPixel(308f);
        int[] pt = new int[2];
        getLocationOnScreen(pt);
        mBubbleLp.topMargin = pt[1] - mRaptorContext.getResourceKit().dpToPixel(42f);

        ViewGroup contentView = getContentView();
        if (contentView == null) {
            return;
        }
        try {
            contentView.addView(mSwitchTipBubble, mBubbleLp);
            mSwitchTipBubble.bringToFront();
            mSwitchTipBubble.setAlpha(0);
            AnimUtils.fade(mSwitchTipBubble, 500, true, null);
            mItemHandler.removeMessages(MSG_HIDE_BUBBLE);
            mItemHandler.sendEmptyMessageDelayed(MSG_HIDE_BUBBLE, DURATION_BUBBLE_SHOW);
        } catch (Exception e) {
            Log.w(TAG, "showSwitchTipBubble failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
        }
    }

    private void hideSwitchTipBubble(boolean isAnim) {
        // Does nothing when the bubble is not attached. With animation it fades out over 200 ms
        // and then posts the removal; without animation it posts the removal directly, and then
        // only when a weak handler exists.
        if (mSwitchTipBubble.getParent() == null) {
            return;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "hideSwitchTipBubble: needAnim = " + isAnim);
        }
        if (isAnim) {
            AnimUtils.fade(mSwitchTipBubble, 200, false, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRaptorContext.getWeakHandler() != null) {
                        mRaptorContext.getWeakHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (mSwitchTipBubble.getParent() instanceof ViewGroup) {
                                        ((ViewGroup)mSwitchTipBubble.getParent()).removeView(mSwitchTipBubble);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mSwitchTipBubble.getParent() instanceof ViewGroup) {
                            ((ViewGroup)mSwitchTipBubble.getParent()).removeView(mSwitchTipBubble);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public ItemScrollExposure.ItemScrollAdapter getContentAdapter() {
        if (mAdapter == null) {
            mAdapter = new ScrollContentAdapter(mRaptorContext);
        }

        return mAdapter;
    }
}
