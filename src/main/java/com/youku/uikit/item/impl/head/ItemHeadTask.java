/*
 * Builds a channel head card from one data node: child node 0 drives an embedded video view with
 * an OK-key hint, and nodes 1 and onward feed a horizontal recommend list. parseItemData splits
 * the nodes, bindStyle sizes the list and attaches the adapter, and bindExtraData and
 * bindRecommendData push the data into the video view and the adapter. When the component is
 * selected, a delayed runnable is posted. handleRecommendItemPosChange loads a screen-sized
 * background, which is inserted behind the parent root view's children, and a foreground picture,
 * and fades both in. releaseRecommendItemEffect cancels those loads, clears the images and
 * detaches the background, and the release flag gates when the next load may start.
 */
package com.youku.uikit.item.impl.head;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.impl.list.ItemScrollList;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.item.impl.video.ItemVideoBase;
import com.youku.uikit.item.impl.video.ItemVideoCommon;
import com.youku.uikit.item.impl.video.interfaces.OnVideoActionListener;
import com.youku.uikit.item.listener.OnItemFocusChangeListener;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.recycler.RecycledStrategyProvider;
import com.youku.uikit.uniConfig.UniConfig;
import com.youku.uikit.utils.PerformaceStrategyHelper;
import com.youku.uikit.widget.HorizontalGridView;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

import java.util.ArrayList;

/**
 * 任务频道首页大卡片
 */

public class ItemHeadTask extends ItemHeadBase {
    public static final String TAG = "ItemHeadTask";

    /**
     * Holds the OK-key text and icon. The video focus listener shows it on focus and hides it on
     * blur, and onComponentSelectedChanged shows it again when the component is reselected while
     * the video is focused.
     */
    public LinearLayout mOKLayout;
    /** "键"播放文本 */
    public TextView mOKTxt;
    /** OK键图标 */
    public ImageView mOkImg;
    /** 背景图片 */
    public ImageView mPageBackgroundView;

    /**
     * Pending background image request. It is cancelled before every new load and on release, so a
     * late result from an older request can no longer arrive.
     */
    public Ticket mPageBackgroundTicket;
    /** 推荐列表 */
    public HorizontalGridView mScrollListView;
    /** mScrollListView的适配器 */
    public ScrollContentAdapter mAdapter;

    /** 底层视频播放view */
    public ItemVideoCommon mItemVideoCommon;

    /** 前景图(正常状态) */
    public ImageView mFrontImage;
    /** 前景图(第一次获焦时的过渡状态) */
    public ImageView mFakeFrontImage;
    /** 前景图请求Ticket */
    public Ticket mFrontImgTicket;
    /** 背景图片 动画集合 */
    public AnimationSet mBackAnimSet;
    /** 前景图 动画集合 */
    public AnimationSet mFrontAnimSet;

    /**
     * Size limit for the foreground request. Width is the screen width; height is the recommend
     * list's top margin plus one recommend item height, set in handleRecommendItemPosChange.
     */
    public int mFrontImageWidth;
    public int mFrontImageHeight;

    /**
     * One easing curve shared by the background fade and by the foreground scale and fade.
     */
    public Interpolator mInterpolator = new CubicBezierInterpolator(0.3, 0, 0.3, 1);

    /**
     * Turns true on the first list layout that yields children and is reset in unbindData, so the
     * reach-edge listener is re-registered once per binding.
     */
    public boolean mIsContentLayoutDone = false;

    public ItemHeadTask(Context context) {
        super(context);
    }

    public ItemHeadTask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHeadTask(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemHeadTask(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void bindExtraData() {
        // Only node 0 is bound to the video view; the other nodes belong to the recommend list.
        if (mData != null && mData.nodes != null && mData.nodes.size() > 0) {
            mItemVideoCommon.removeFlag(1);
            ENode videoItem = mData.nodes.get(0);
            EItemClassicData eItemClassicData = videoItem.data != null ? (EItemClassicData) videoItem.data.s_data : null;
            // A non-empty subtitle is appended to the key label; otherwise a fixed label is used.
            if (eItemClassicData != null && !TextUtils.isEmpty(eItemClassicData.subtitle)) {
                mOKTxt.setText("键" + eItemClassicData.subtitle);
            } else {
                mOKTxt.setText("键看正片");
            }

            mItemVideoCommon.bindData(videoItem);

            // Playability is written to the parent's report map after bindData, so it reflects the
            // newly bound video.
            if (mData.parent != null && mData.parent.report != null &&
                    mData.parent.report.getMap() != null) {
                mData.parent.report.getMap().put(KEY_PLAYABLE,
                        String.valueOf(mItemVideoCommon.isPlayAble()));
                mData.parent.report.getMap().put(KEY_ITEM_TYPE, String.valueOf(1019));
            }
        }

        // Swaps the two foreground views on video focus. On focus the fake image is shown and the
        // normal one hidden. On blur the reverse happens. Each view's animation is cleared as it
        // is hidden, so a running fade stops with it.
        mItemVideoCommon.setOnKitItemFocusChangeListener(new OnItemFocusChangeListener() {
            @Override
            public void onFocusChange(View item, boolean hasFocus) {
                if (hasFocus) {
                    mFakeFrontImage.setVisibility(VISIBLE);
                    mFrontImage.clearAnimation();
                    mFrontImage.setVisibility(GONE);
                    mOKLayout.setVisibility(VISIBLE);
                } else {
                    mFakeFrontImage.clearAnimation();
                    mFakeFrontImage.setVisibility(View.GONE);
                    mFrontImage.setVisibility(View.VISIBLE);
                    mOKLayout.setVisibility(GONE);
                }
            }
        });

        // Computed only while both sizes are zero, so the first bind fixes the size. It is the
        // smallest 16:9 box covering 560x312 dp. At one pixel per dp, ceil(560/16)=35 and
        // ceil(312/9)=35, so delta 35 gives 560x315.
        if(mItemVideoCommon.mVideoViewHeight == 0 && mItemVideoCommon.mVideoViewWidth == 0) {
            int delta;
            int width = mRaptorContext.getResourceKit().dpToPixel(560);
            int height = mRaptorContext.getResourceKit().dpToPixel(312);
            delta = Math.max((int) Math.ceil(width / 16f), (int) Math.ceil(height / 9f));
            mItemVideoCommon.mVideoViewHeight = 9 * delta;
            mItemVideoCommon.mVideoViewWidth = 16 * delta;

            if (DebugConfig.DEBUG) {
                // Logs the view's current laid-out size, not the values just computed.
                Log.i(TAG, "delta: " + delta + " h: " + mItemVideoCommon.getHeight() + " w: " + mItemVideoCommon.getWidth());
            }

            // The computed size is written into the layout params only on a few listed device
            // models or when the config switch is on. Elsewhere only the video view's size fields
            // change.
            if ("MagicBox_T17".equals(Build.DEVICE) || "MagicBox_T18".equals(Build.DEVICE)
                    || "LE32B310G1B".equals(Build.DEVICE) || UIKitConfig.ENABLE_HEAD_TASK_LAYOUT_PARAM) {
                ViewGroup.LayoutParams lp1 = mItemVideoCommon.getLayoutParams();
                if (lp1 != null) {
                    lp1.width = mItemVideoCommon.mVideoViewWidth;
                    lp1.height = mItemVideoCommon.mVideoViewHeight;
                    mItemVideoCommon.setLayoutParams(lp1);
                }
            }
        }
    }

    @Override
    public void bindRecommendData() {
        if (mRecommendDataList != null && mRecommendDataList.size() != 0) {
            // Every recommend item takes its size from the first recommend node's layout, divided
            // by 1.5 before dp conversion. For example, a layout width of 300 becomes 200 dp.
            mRecommendItemWidth = mRaptorContext.getResourceKit().dpToPixel(mRecommendDataList.get(0).layout.width / 1.5f);
            mRecommendItemHeight = mRaptorContext
                    .getResourceKit()
                    .dpToPixel(mRecommendDataList.get(0).layout.height / 1.5f);
            if (DebugConfig.DEBUG) {
                Log.i("TAG", "width: " + mRecommendItemWidth + " height: " + mRecommendItemHeight);
            }

            // The delegate is set before the data so the adapter can use it when the new data
            // arrives.
            if (mAdapter != null) {
                mAdapter.setDataHandleDelegate(mDataHandleDelegate);
                mAdapter.setData(mRecommendDataList);
                mAdapter.setWidth(mRecommendItemWidth);
                mAdapter.setHeight(mRecommendItemHeight);
            }
        }
    }

    /**
     * 绑定cms数据到view上
     */
    @Override
    public void bindStyle(ENode data) {
        if (mScrollListView != null) {
            // Node 0 is skipped, matching parseItemData, so the list height comes only from the
            // recommend nodes.
            if (data != null && data.hasNodes()) {
                ArrayList<ENode> tempNodes = new ArrayList<ENode>();
                for (int i = 1; i < data.nodes.size(); i++) {
                    tempNodes.add(data.nodes.get(i));
                }
                int listHeight = ItemScrollList.calculateListHeight(tempNodes);
                ViewGroup.LayoutParams layoutParams = mScrollListView.getLayoutParams();

                if (layoutParams != null) {
                    layoutParams.height = listHeight;
                    mScrollListView.setLayoutParams(layoutParams);
                }
            }
            // The adapter is attached even when data is null or has no nodes; in that case the
            // list keeps its previous height.
            mScrollListView.setAdapter(mAdapter);
        }
        if (mItemVideoCommon != null) {
            mItemVideoCommon.bindStyle(data);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mScrollListView = (HorizontalGridView) findViewById(R.id.recommend_list);
        // With no view cache, scrolled-out children go straight to the recycled pool shared
        // through the raptor context.
        mScrollListView.setItemViewCacheSize(0);
        mScrollListView.setAskFocusAfterLayoutChildren(false);
        mScrollListView.setItemMargin(mRaptorContext.getResourceKit().dpToPixel(UIKitConfig.DEFAULT_INTERVAL_VALUE));
        mScrollListView.setRecycledViewPool(mRaptorContext.getRecycledViewPool());
        mScrollListView.setOnRecycledStrategyProvider(new RecycledStrategyProvider(mScrollListView));

        // Records the list as the last focused view whenever it gains focus.
        mScrollListView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLastFocusedView = mScrollListView;
                }
            }
        });

        // The callback exists only when the list uses the leanback GridLayoutManager. Otherwise
        // mIsContentLayoutDone is never set.
        if (mScrollListView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) mScrollListView.getLayoutManager()).setLayoutCallBack(
                    new GridLayoutManager.LayoutCallBack() {

                        @Override
                        public void onLayoutCompleted(RecyclerView.State state) {
                            int childCount = mScrollListView.getChildCount();
                            // The first completed layout with children forces the reach-edge
                            // listener to be set up again; later layouts do nothing until
                            // unbindData resets the flag.
                            if (!mIsContentLayoutDone && childCount > 0) {
                                mIsContentLayoutDone = true;
                                mHasSetItemReachEdgeListener = false;
                                updateItemReachEdgeListener();
                            }
                        }
                    });
        }

        mAdapter = new ScrollContentAdapter(mRaptorContext);
        mItemVideoCommon = (ItemVideoCommon) findViewById(R.id.video);
        // Playback stays enabled only if the view was already playable and the small window is not
        // closed.
        mItemVideoCommon.setPlayable(mItemVideoCommon.isPlayAble() && !ItemVideoBase.isSmallWindowClosed());
        mItemVideoCommon.setOnVideoActionListener(new OnVideoActionListener() {

            @Override
            public void onAdCountDown(int arg0) {
            }

            @Override
            public boolean onVideoComplete() {
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "onVideoComplete: ");
                }
                return false;
            }

            @Override
            public void onVideoError(int errorCode, String dec) {
                // An error is passed to the video view as state -1 before logging.
                mItemVideoCommon.onVideoStateChanged(-1);
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "onVideoError:  errorCode: " + errorCode + " dec: " + dec);
                }
            }

            @Override
            public void onFirstFrame() {

            }

            @Override
            public void onVideoStart(boolean isAd, int position) {

            }

            @Override
            public void onVideoStop(boolean isAd, int position) {

            }

            @Override
            public void prepareStart() {

            }
        });
        mItemVideoCommon.init(mRaptorContext);
        // Start delay comes from remote key-value config under this key, defaulting to 1000.
        mItemVideoCommon.setStartDelayTime(UniConfig.getProxy().getKVConfigIntValue(
                "head_task_start_delay", 1000));

        mItemVideoCommon.setVideoBizSrc(TAG);

        mOKLayout = (LinearLayout) findViewById(R.id.ok_txt_layout);
        mOKTxt = (TextView) findViewById(R.id.ok_txt);
        mOkImg = (ImageView) findViewById(R.id.ok_img);
        mOkImg.setImageResource(R.drawable.head_task_ok);

        // Created in code rather than found in the layout. handleBackImageLoaded later inserts it
        // into the parent root view.
        mPageBackgroundView = new ImageView(getContext());
        mPageBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);

        mFrontImage = (ImageView) findViewById(R.id.front_img);
        mFakeFrontImage = (ImageView) findViewById(R.id.fake_front_img);
    }

    @Override
    public void onComponentSelectedChanged(boolean selected, boolean isFromTabChange, boolean isFromActivityStateChange) {
        super.onComponentSelectedChanged(selected, isFromTabChange, isFromActivityStateChange);

        if (mData == null) {
            return;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "onComponentSelectedChanged, selected: " + selected
                    + ", isFromTabChange = " + isFromTabChange + ", isFromActivityStateChange = " + isFromActivityStateChange);
        }

        // The pending effect runnable is removed on every change, so fast select and deselect
        // toggles never leave several posts queued.
        if (mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().removeCallbacks(mInitRecommendItemEffectRunnable);
        }

        if (selected && mRaptorContext.getWeakHandler() != null) {
            boolean post = mRaptorContext.getWeakHandler().postDelayed(mInitRecommendItemEffectRunnable, getComponentSelectedDelay());
            // If the handler refuses the post, the effect starts at once instead of being lost.
            if (!post) {
                Log.d(TAG, "onModuleSelectedChange, postDelayed failed, run directly");
                mInitRecommendItemEffectRunnable.run();
            }
        } else {
            // Deselection, or a missing handler, releases the background and foreground effect
            // right away.
            releaseRecommendItemEffect();
        }

        mItemVideoCommon.onComponentSelectedChanged(selected);

        // Focus does not change on reselection, so the focus listener will not show the hint; it
        // is shown here instead.
        if (selected && mItemVideoCommon.isFocused()) {
            mOKLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleRecommendItemPosChange(int position) {
        // Runs only while the effect is released. The flag is cleared below, so further calls
        // return until the effect is released again.
        if (!mIsRecommendEffectReleased) {
            // 效果未处于释放状态，不处理
            return;
        }

        if (getParentRootView() == null) {
            return;
        }

        mIsRecommendEffectReleased = false;

        // Older requests are cancelled before new ones start, so only the latest callbacks apply
        // images.
        if (mPageBackgroundTicket != null) {
            mPageBackgroundTicket.cancel();
        }
        if (mFrontImgTicket != null) {
            mFrontImgTicket.cancel();
        }

        String backGroundUrl = null;
        String foregroundUrl = null;
        // URLs come from node 0's classic data: bgPicGif for the background and focusPic for the
        // foreground. Invalid or missing data leaves both null.
        if (isItemDataValid(mData) && mData.nodes != null && mData.nodes.size() > 0 &&
                mData.nodes.get(0).data != null) {
            EItemClassicData data = (EItemClassicData) mData.nodes.get(0).data.s_data;
            if (data != null) {
                backGroundUrl = data.bgPicGif;
                foregroundUrl = data.focusPic;
            }
        }

        if (!TextUtils.isEmpty(backGroundUrl)) {
            // PERFORMANCE_STRATEGY 根据策略适配
            int backWidth = ScreenResolutionProxy.getProxy().getScreenWidth();
            int backHeight = ScreenResolutionProxy.getProxy().getScreenHeight();
            // The background limit starts at screen size and is then adjusted by the performance
            // strategy helper.
            Point pointBack = new Point(backWidth, backHeight);
            pointBack = PerformaceStrategyHelper.adjustBitmap(pointBack);
            backWidth = pointBack.x;
            backHeight = pointBack.y;

            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "load image: point = " + pointBack + ", reduction ratio = "
                        + UIKitConfig.UI_HIGH_REDUCTION_RATIO
                        + ", backWidth = " + backWidth + ", backHeight = " + backHeight);
            }
            mPageBackgroundTicket = ImageLoader.create(getContext()).load(backGroundUrl)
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
            // With no URL, the null path applies the default background if the view is already
            // attached.
            handleBackImageLoaded(null);
        }

        if (!TextUtils.isEmpty(foregroundUrl)) {
            mFrontImageWidth = ScreenResolutionProxy.getProxy().getScreenWidth();
            // Uses mRecommendItemHeight, so bindRecommendData must run first or the height stays
            // at its earlier value.
            mFrontImageHeight = getRecommendItemMarginTop() + mRecommendItemHeight;

            mFrontImgTicket = ImageLoader.create(getContext()).load(foregroundUrl)
                    .limitSize(mFrontImageWidth, mFrontImageHeight).into(new ImageUser() {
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
    }

    @Override
    public void handleRecommendItemFocusChange(int position, boolean hasFocus) {
    }

    /**
     * Both foreground views get the same drawable, so the focus swap never shows a different
     * picture. Only the currently visible one is animated, and a null drawable clears both.
     */
    private void handleFrontImageLoaded(Drawable drawable) {
        if (drawable != null) {
            mFrontImage.setImageDrawable(drawable);
            mFakeFrontImage.setImageDrawable(drawable);

            if (UIKitConfig.ENABLE_HEAD_TASK_ANIMATION) {
                if (mFrontImage.getVisibility() == VISIBLE) {
                    mFrontImage.clearAnimation();
                    showFrontImgAnim(mFrontImage);
                } else {
                    mFakeFrontImage.clearAnimation();
                    showFrontImgAnim(mFakeFrontImage);
                }
            }
        } else {
            mFrontImage.setImageDrawable(null);
            mFakeFrontImage.setImageDrawable(null);
        }
    }

    private void handleBackImageLoaded(Drawable drawable) {
        if (drawable != null) {
            // Added only once, at index 0 with full size, so it draws behind the root view's other
            // children. With no root view it stays detached and only its drawable is set.
            if (mPageBackgroundView.getParent() == null && getParentRootView() != null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getParentRootView().addView(mPageBackgroundView, 0, lp);
            }

            // The fade restarts on each loaded image, after clearing any running one.
            setBackgroundDrawable(mPageBackgroundView, drawable);

            if (UIKitConfig.ENABLE_HEAD_TASK_ANIMATION) {
                mPageBackgroundView.clearAnimation();
                showBackAnim(mPageBackgroundView);
            }
        } else {
            // On failure or with no URL, the default background replaces the picture only when the
            // view is already attached; a detached view is left as it is.
            if (mPageBackgroundView.getParent() != null) {
                setBackgroundDrawable(mPageBackgroundView, ResourceKit.getGlobalInstance().getDrawable(
                        UIKitConfig.getDefaultBackgroundResId()));
            }
        }
    }

    @Override
    public void unbindData() {
        // The video is unbound first, and the layout flag is reset so the next binding registers
        // the reach-edge listener again.
        mItemVideoCommon.unbindData();
        mIsContentLayoutDone = false;
        if (mAdapter != null) {
            mAdapter.setDataHandleDelegate(null);
            mAdapter.setData(null);
        }
        int count = mScrollListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = mScrollListView.getChildAt(i);
            // Children with an ItemHolder go through the data delegate when one exists; all other
            // Item children unbind themselves.
            if (childView instanceof Item) {
                RecyclerView.ViewHolder holder = mScrollListView.getChildViewHolder(childView);
                if (holder instanceof ItemHolder && mDataHandleDelegate != null) {
                    mDataHandleDelegate.unBindData((ItemHolder) holder);
                } else {
                    ((Item) childView).unbindData();
                }
            }
        }

        // The adapter is detached before the base unbind, and bindStyle attaches it again.
        mScrollListView.setAdapter(null);
        super.unbindData();
    }

    @Override
    public void refreshContext(RaptorContext context) {
        super.refreshContext(context);
        // The video view is a separate view, so it gets the new context explicitly.
        mItemVideoCommon.refreshContext(context);
    }

    @Override
    public void refreshContextInternal(RaptorContext context) {
        super.refreshContextInternal(context);
        mItemVideoCommon.refreshContext(context);
        // The adapter also receives the new context so items it creates later use it.
        if (mAdapter != null) {
            mAdapter.setContext(context);
        }
    }

    @Override
    public void releaseRecommendItemEffect() {
        super.releaseRecommendItemEffect();
        // Cancelling both tickets stops late image callbacks from filling the cleared views below.
        if (mPageBackgroundTicket != null) {
            mPageBackgroundTicket.cancel();
        }
        if (mFrontImgTicket != null) {
            mFrontImgTicket.cancel();
        }

        // On two listed device models, any queued background-enable event is cancelled, and a new
        // one with value true is posted.
        if (TextUtils.equals(Build.DEVICE, "MagicBox1s") || TextUtils.equals(Build.DEVICE, "MagicBox1s_Pro")) {
            mRaptorContext.getEventKit().cancelPost(EventDef.EventBackgroundEnable.getEventType());
            EventDef.EventBackgroundEnable event = new EventDef.EventBackgroundEnable(true);
            mRaptorContext.getEventKit().post(event, false);
        }

        mFrontImage.clearAnimation();
        mFrontImage.setImageDrawable(null);

        mFakeFrontImage.clearAnimation();
        mFakeFrontImage.setImageDrawable(null);

        mPageBackgroundView.clearAnimation();
        mPageBackgroundView.setImageDrawable(null);

        // Reset here because clearing an animation early may not reach the listener's end
        // callback.
        setAnimPlaying(false);

        // Detaching the background happens in a later handler pass, and only when a handler
        // exists.
        if (mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mPageBackgroundView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mPageBackgroundView.getParent()).removeView(mPageBackgroundView);
                    }
                }
            });
        }
    }

    @Override
    public void parseItemData(ENode data) {
        super.parseItemData(data);
        // Empty or null data returns early and leaves the previous recommend list in place.
        if (data == null || data.nodes == null || data.nodes.size() == 0) {
            return;
        }

        mRecommendDataList.clear();

        ArrayList<ENode> nodes = data.nodes;
        // Index 0 is the video node, so the recommend list holds nodes 1 to n-1; a single node
        // gives an empty list.
        for (int i = 1; i < nodes.size(); i++) {
            mRecommendDataList.add(nodes.get(i));
        }
    }

    private void showBackAnim(View view) {
        if (view == null) {
            return;
        }

        // Built once and reused. It is a 1000 ms fade from 0 to 1, and fillAfter keeps the view
        // opaque when it ends.
        if (mBackAnimSet == null) {
            Animation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setInterpolator(mInterpolator);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setFillAfter(true);
            mBackAnimSet = new AnimationSet(false);
            mBackAnimSet.addAnimation(alphaAnimation);
            mBackAnimSet.setFillAfter(true);
        }
        view.startAnimation(mBackAnimSet);
    }

    private void showFrontImgAnim(View view) {
        if (view == null) {
            return;
        }

        // Built once and shared by both foreground views: a scale from 0.95 to 1 around the center
        // plus a fade from 0 to 1. The set's 1000 ms duration applies to both parts.
        if (mFrontAnimSet == null) {
            Animation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setInterpolator(mInterpolator);

            Animation scaleAnimation = new ScaleAnimation(0.95f, 1, 0.95f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setInterpolator(mInterpolator);
            mFrontAnimSet = new AnimationSet(false);
            mFrontAnimSet.setDuration(1000);
            mFrontAnimSet.addAnimation(scaleAnimation);
            mFrontAnimSet.addAnimation(alphaAnimation);

            // Marks animation as playing from start to end; releaseRecommendItemEffect also resets
            // it.
            mFrontAnimSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setAnimPlaying(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setAnimPlaying(false);
                }
            });
        }

        view.startAnimation(mFrontAnimSet);
    }
}
