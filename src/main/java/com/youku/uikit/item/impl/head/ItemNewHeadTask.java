/*
 * Shows a carousel of task entries as three image slots (left, middle, right) that rotate when the
 * user presses left or right, or when the background video finishes. bindData keeps the child
 * nodes of type 1020 in two parallel lists, and mCurrentPos indexes both, wrapping modulo
 * mTotalSize. Once the component is selected, a delayed handler message loads the current entry's
 * background picture, after the component's mask image. It then attaches the mask and an
 * ItemVideoBackground behind the root view's other children and plays the video after
 * mStartDelayTime. Focus changes drive the scale and arrow animations through a main-looper
 * handler. Deselection or unbinding stops playback and detaches both views.
 */
package com.youku.uikit.item.impl.head;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.interfaces.OnItemReachEdgeListener;
import com.youku.tv.resource.utils.ResUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.video.ItemVideoBackground;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.PerformaceStrategyHelper;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Item任务引导
 * 3轮播
 */
public class ItemNewHeadTask extends ItemBase {
    public static final String TAG = "ItemNewHeadTaskTAG";
    public ImageView mLogo;
    public TextView mTitle;
    public ImageView mArrow;
    public ImageView mIcon;
    public View mLogoLayout;
    public View mTxtBg;
    public FrameLayout mLayout;
    public ImageView mLeftImg;
    public ImageView mMiddleImg;
    public ImageView mRightImg;
    public FrameLayout mImgLayout;
    /**
     * Parallel to mMainDataNodes: index i here holds the data of node i there, because bindData
     * fills both lists in the same loop.
     */
    public List<EItemClassicData> mMainDataList = new ArrayList<>();
    public List<ENode> mMainDataNodes = new ArrayList<>();
    /**
     * Index of the entry in the middle slot; the wraps in switchImgAnimation keep it in [0,
     * mTotalSize).
     */
    public int mCurrentPos = 0;
    public ObjectAnimator mArrowAnimation;
    public boolean mIsFocus;
    /**
     * Number of carousel entries, set from mMainDataList.size() in bindData. It is the modulus for
     * every index wrap, and values above 1 enable the arrow, the side images and switching.
     */
    public int mTotalSize = 1;

    public ItemVideoBackground mItemVideoBackground;
    public ImageView mVideoMask;
    public Ticket mPageBackgroundTicket;

    /**
     * True while the +0.14 focus scale is applied. scaleAnimation works by relative amounts
     * (scaleXBy), so without this flag repeated focus messages would compound the scale.
     */
    public boolean mScaled = false;
    /**
     * Set when a switch starts and cleared only in the end callback of the last animation in that
     * switch's chain; switches requested in between are dropped.
     */
    public boolean mIsSwitchAnimation = false;
    /**
     * Result of the last startPlay on the video background; stopPlay only stops the video when
     * this is true.
     */
    public boolean mIsStartedPlay = false;

    /**
     * Component-level image URL, taken from the parent node's headIcon and loaded into the
     * full-screen mVideoMask.
     */
    public String mMaskUrl;
    /**
     * Makes bindData a one-shot until unbindData clears it, so a repeated bind does not reset the
     * carousel position.
     */
    public boolean mBinded = false;

    /**
     * Ensures only one delayed background load is scheduled per selection or bind; cleared on
     * deselection and on unbind so the next one schedules again.
     */
    public boolean mFirstLoaded;

    /**
     * Easing shared by all slot switch animations.
     */
    public Interpolator mInterpolator = new CubicBezierInterpolator(0.3, 0.0, 0.3, 1.0);
    public static final int MSG_START_SCALE_ANIMATION = 0;
    public static final int MSG_STOP_SCALE_ANIMATION = 1;
    public static final int MSG_DELAY_LOAD_IMG = 2;
    /**
     * Bound to the main looper, so the scale, arrow and background-load work queued here always
     * runs on the UI thread, in the order it was sent.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_SCALE_ANIMATION:
                    // Example: the middle image goes from scale 1.0 to 1.14 here, and
                    // MSG_STOP_SCALE_ANIMATION subtracts 0.14 to bring it back to 1.0.
                    if (!mScaled) {
                        scaleAnimation(0.14f);
                        mScaled = true;
                    }
                    // Restarts the arrow nudge on every start message, even when the scale is
                    // already applied.
                    arrowAnimation();
                    break;
                case MSG_STOP_SCALE_ANIMATION:
                    if (mScaled) {
                        scaleAnimation(-0.14f);
                        mScaled = false;
                    }

                    if (mArrowAnimation != null) {
                        mArrowAnimation.cancel();
                    }
                    break;
                case MSG_DELAY_LOAD_IMG:
                    // Reads mCurrentPos when the message runs, not when it was sent, so a switch
                    // made during the delay loads the newer entry.
                    handleVideoData(mCurrentPos);
                    break;
            }
        }
    };

    /**
     * Cancels any running nudge, resets the arrow to translation 0 and animates it 0 → 50 → 0 px.
     * The pass lasts 1000 ms, starts after a 500 ms delay and repeats once.
     */
    private void arrowAnimation() {
        if (mArrowAnimation != null) {
            mArrowAnimation.cancel();
        }

        mArrow.setTranslationX(0);
        // Always 0, because the translation was reset on the line above.
        float point = mArrow.getTranslationX();
        mArrowAnimation = ObjectAnimator.ofFloat(mArrow, "translationX", point, point + 50, point);
        mArrowAnimation.setInterpolator(new LinearInterpolator());
        // A repeat count of 1 means two passes in total, so the nudge ends about 2.5 s after
        // start().
        mArrowAnimation.setRepeatCount(1);
        mArrowAnimation.setDuration(1000);
        mArrowAnimation.setStartDelay(500);
        mArrowAnimation.start();

    }

    public ItemNewHeadTask(RaptorContext context) {
        super(context);
    }

    public ItemNewHeadTask(Context context) {
        super(context);
    }

    public ItemNewHeadTask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemNewHeadTask(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initViews() {

        // Must run before bindData, which touches mTxtBg, mArrow and the side images found here.
        mLogo = (ImageView) findViewById(R.id.logo);
        mTitle = (TextView) findViewById(R.id.title);
        mArrow = (ImageView) findViewById(R.id.arrow);
        mIcon = (ImageView) findViewById(R.id.icon);
        mLogoLayout = findViewById(R.id.logo_layout);
        mTxtBg = findViewById(R.id.txt_bg);

        mLeftImg = (ImageView) findViewById(R.id.left_img);
        mMiddleImg = (ImageView) findViewById(R.id.middle_img);
        mRightImg = (ImageView) findViewById(R.id.right_img);

        mLayout = (FrameLayout) findViewById(R.id.layout);
        mLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Stored so switch animations can choose the middle slot's scale (1.1 when
                // focused, 1.0 otherwise) and switchImgAnimation can replay the focus state.
                mIsFocus = hasFocus;
                onFocusCallBack(hasFocus);
                if (hasFocus) {
                    mIcon.setVisibility(View.VISIBLE);
                    mTitle.setSelected(true);
                    // Turns off the focus renderer's darkening while this item has focus and turns
                    // it back on when focus leaves.
                    enableDarkMode(false);
                } else {
                    mIcon.setVisibility(View.GONE);
                    mTitle.setSelected(false);
                    enableDarkMode(true);
                }
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "onFocus: " + hasFocus + " size: " + mMainDataList.size());
                }
            }
        });

        mLayout.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "onKey: " + keyCode + " action: " + event.getAction());
                }
                // Left and right keys are consumed on both down and up, but a switch happens only
                // on ACTION_UP, so one key press advances the carousel by exactly one entry.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    boolean isUp = event.getAction() == KeyEvent.ACTION_UP;
                    if (isUp) {
                        if (mTotalSize > 1) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                switchImgAnimation(true);
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                switchImgAnimation(false);
                            }
                        }
                    }
                    // Returned even with a single entry, so horizontal keys never move focus out
                    // of this layout.
                    return true;
                }
                return false;
            }
        });

        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "onClick: " + mCurrentPos);
                }
                // Before bindData the lists are empty, so a click at position 0 is ignored rather
                // than indexing an empty list.
                if (mCurrentPos >= mMainDataList.size()) {
                    if (DebugConfig.DEBUG) {
                        Log.w(TAG, "not init, indexOutOfBoundsException");
                    }
                    return;
                }

                // Opens the node currently shown in the middle slot through the context's router,
                // with this item's tracking info.
                ENode node = mMainDataNodes.get(mCurrentPos);
                if (mRaptorContext.getRouter() != null && node != null) {
                    mRaptorContext.getRouter().start(mRaptorContext, node, getTbsInfo());
                }
            }
        });
        mImgLayout = (FrameLayout) findViewById(R.id.img_layout);
        // 视频背景
        mItemVideoBackground = (ItemVideoBackground)ItemBase.createInstance(mRaptorContext, R.layout.item_video_background);
        // Hides the video background's own window mask; the separate full-screen mVideoMask is
        // shown instead.
        mItemVideoBackground.findViewById(R.id.videoWindowMask).setVisibility(View.GONE);
        mVideoMask = new ImageView(getContext());
        mVideoMask.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mItemVideoBackground.setPlayable(UIKitConfig.ENABLE_VIDEO_ITEM);
        // With more than one entry, each finished video advances the carousel to the right. The
        // switch's end callback then loads the next entry's background and video.
        mItemVideoBackground.setVideoCompletedListener(new ItemVideoBackground.IVideoCompletedListener() {
            @Override
            public boolean onVideoComplete() {
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "onVideoComplete: mbComponentSelected = " + mbComponentSelected + ", hasFocus = " + hasFocus() + " pos: " + mCurrentPos);
                }

                if (mTotalSize > 1) {
                    switchImgAnimation(true);
                }

                return false;
            }
        });
        mItemVideoBackground.setTag("pageBgBack");
        mItemVideoBackground.setVideoBizSrc("ItemNewHeadTask");
        mItemVideoBackground.setNeedDimensionFull(true);
    }

    @Override
    public void refreshContextInternal(RaptorContext raptorContext) {
        // The video background holds its own context, so it is refreshed together with this item.
        super.refreshContextInternal(raptorContext);
        if (mItemVideoBackground != null) {
            mItemVideoBackground.refreshContext(raptorContext);
        }
    }

    @Override
    public void onComponentSelectedChanged(boolean isSeleted) {
        super.onComponentSelectedChanged(isSeleted);
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "onComponentSelectedChanged : " + isSeleted + " size: " + mMainDataList.size());
        }
        // Selection changes are ignored until bindData has found at least one entry.
        if (mMainDataList.size() == 0) {
            return;
        }
        // On selection, schedules the first background load and reports exposure. On deselection,
        // clears mFirstLoaded so the next selection schedules again, then stops and detaches the
        // video.
        if (isSeleted) {
            onFirstHandleVideoData();
            exposureItem();
        } else {
            mFirstLoaded = false;
            releaseData();
        }
    }

    @Override
    public void bindData(final ENode node) {
        super.bindData(node);
        // Later binds are ignored until unbindData resets mBinded.
        if (mBinded) {
            return;
        }
        mBinded = true;
        mMainDataList.clear();
        mMainDataNodes.clear();
        mCurrentPos = 0;
        // Set here and cleared to 0 in unbindData.
        mTxtBg.setBackgroundResource(R.drawable.head_task_txt_bg);
        ArrayList<ENode> nodes = node.nodes;
        for (int i = 0; i < nodes.size(); i++) {
            ENode tNode = nodes.get(i);
            // Keeps only item nodes whose type string equals "1020"; their data is assumed to be
            // EItemClassicData.
            if (tNode.isItemNode() && String.valueOf(1020).equals(tNode.type)) {
                mMainDataNodes.add(tNode);
                mMainDataList.add((EItemClassicData) tNode.data.s_data);
            }
        }
        mTotalSize = mMainDataList.size();

        // 隐藏箭头
        if (mTotalSize == 1) {
            mArrow.setVisibility(View.GONE);
            mRightImg.setVisibility(View.GONE);
            mLeftImg.setVisibility(View.GONE);
        } else {
            mArrow.setVisibility(View.VISIBLE);
            mRightImg.setVisibility(View.VISIBLE);

            // Installed only for multi-entry carousels; the listener returns true for every
            // direction and edge reached from mLayout.
            EdgeAnimManager.setOnReachEdgeListener(mLayout, new EdgeAnimManager.OnReachEdgeListener() {
                @Override
                public boolean onReachEdge(int direct, int edge, View nextFocusView) {
                    return true;
                }
            });
        }
        // Shows entry 0 in the middle slot, because mCurrentPos was reset above.
        bindMainData(mCurrentPos);

        // If the parent component has no data, mMaskUrl keeps its previous value.
        ENode componentNode = node.parent;
        if (componentNode != null && componentNode.data != null && componentNode.data.s_data != null) {
            mMaskUrl = ((EComponentClassicData)componentNode.data.s_data).headIcon;
        }

        if (DebugConfig.DEBUG) {
            Log.i(TAG, "bindData : " + mTotalSize + " select: " + mbComponentSelected);
        }
        // Covers the case where the component is already selected at bind time; otherwise
        // onComponentSelectedChanged schedules the load later.
        onFirstHandleVideoData();
    }

    @Override
    public void unbindData() {
        // Flags are cleared and playback released before the base unbind runs, so a later bind
        // starts from a clean state.
        mFirstLoaded = false;
        mBinded = false;
        releaseData();
        mTxtBg.setBackgroundResource(0);
        super.unbindData();
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "unbindData");
        }
    }

    /**
     * Empty override: any listener passed in is ignored.
     */
    @Override
    public void setOnItemReachEdgeListener(OnItemReachEdgeListener onItemReachEdgeListener) {

    }

    /**
     * Stops playback, unbinds the video background, detaches both background views and cancels a
     * pending delayed load.
     */
    private void releaseData() {
        stopPlay();
        mItemVideoBackground.unbindData();
        // The detach is posted, so it runs on the main looper after the current message finishes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mItemVideoBackground.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mItemVideoBackground.getParent()).removeView(mItemVideoBackground);
                }
                if (mVideoMask.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mVideoMask.getParent()).removeView(mVideoMask);
                }
            }
        });
        // Without this, a load scheduled before deselection could still fire afterwards.
        mHandler.removeMessages(MSG_DELAY_LOAD_IMG);
    }

    private void exposureItem() {
        // The check uses mCurrentPos at call time. The runnable reads it again on the UT thread,
        // and the try/catch absorbs any exception from that lookup or the report.
        if (mMainDataNodes.size() > mCurrentPos) {
            UTReporter.getGlobalInstance().runOnUTThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ENode node = mMainDataNodes.get(mCurrentPos);
                        ConcurrentHashMap<String, String> map = node.report.getMap();
                        UTReporter.getGlobalInstance().reportExposureEvent("exp_new_head_task", map, getPageName(), getTbsInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills all three slots around pos. Example: with 3 entries and pos 0, the middle shows 0, the
     * right shows (0+1)%3 = 1 and the left shows 0+3-1 = 2.
     */
    private void bindMainData(int pos) {
        int size = pos % mTotalSize;
        EItemClassicData data = mMainDataList.get(size);
        loadImg(mMiddleImg, data.focusPic);
        loadImg(mLogo, data.centerPic);
        mTitle.setText(data.title);

        if (mTotalSize > 1) {
            int rightIn = (pos + 1) % mTotalSize;
            loadImg(mRightImg, mMainDataList.get(rightIn).focusPic);

            // Adds mTotalSize before wrapping so the index never goes negative, since Java's %
            // keeps the sign of a negative operand.
            int leftIn = pos - 1 < 0 ? pos + mTotalSize - 1 : pos - 1;
            leftIn = leftIn % mTotalSize;
            loadImg(mLeftImg, mMainDataList.get(leftIn).focusPic);
        }
    }

    /**
     * Starts an asynchronous load of url into imageView; the view is filled later by the loader.
     */
    private void loadImg(ImageView imageView, String url) {
        ImageLoader.create(getContext()).into(imageView).load(url).start();
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "load img url: " + url);
        }
    }

    private void switchImgAnimation(boolean isRightTurn) {
        // This checks the view's own Animation, not mArrowAnimation, which is an ObjectAnimator
        // and not attached as a view Animation.
        if (mArrow.getAnimation() != null && mArrow.getAnimation().hasStarted()) {
            mArrow.getAnimation().reset();
            mArrow.getAnimation().cancel();
        }
        // The position and images are only updated when no switch is running, so a rapid second
        // press is lost rather than queued.
        if (mIsSwitchAnimation) {
            return;
        }

        mIsSwitchAnimation = true;

        // Right turn trace with slots L, M, R showing pos-1, pos, pos+1. The position advances, M
        // slides to the left slot and R slides to centre. L is preloaded with pos'+1, because the
        // end callback rotates it into the right slot. Example: with 3 entries, pos goes 0 → 1 and
        // L loads entry 2.
        if (isRightTurn) {
            mCurrentPos = (mCurrentPos + 1) % mTotalSize;
            middleImgRightAnimation();
            rightImgRightAnimation();
            loadImg(mLeftImg, mMainDataList.get((mCurrentPos+1) % mTotalSize).focusPic);
        } else {
            // Example: with 3 entries, pos 0 becomes 0+3-1 = 2. The following modulo leaves values
            // already below mTotalSize unchanged.
            mCurrentPos = mCurrentPos -1 < 0 ? mCurrentPos + mTotalSize - 1 : mCurrentPos - 1;
            mCurrentPos = mCurrentPos % mTotalSize;
            middleImgLeftAnimation();
            leftImgLeftAnimation();
            // Draws the incoming centre image above the others while it slides in.
            mImgLayout.bringChildToFront(mLeftImg);
            rightImgLeftAnimation();
        }

        // The logo and title switch at once, while the images are still animating.
        EItemClassicData data = mMainDataList.get(mCurrentPos);
        loadImg(mLogo, data.centerPic);
        mTitle.setText(data.title);

        // Replays the current focus state: with focus the arrow nudge restarts, and the mScaled
        // guard prevents a second scale step.
        onFocusCallBack(mIsFocus);
        // Exposure is reported only when the carousel itself holds focus, not for automatic
        // advances while unfocused.
        if (mLayout.isFocused()) {
            exposureItem();
        }
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "switchImgAnimation: " + isRightTurn + " pos: " + mCurrentPos);
        }
    }

    /**
     * 根据焦点启动或停止缩放动画
     */
    private void onFocusCallBack(boolean hasFocus) {
        // Drops any pending scale start or stop, so only the latest focus state is acted on.
        mHandler.removeMessages(MSG_START_SCALE_ANIMATION);
        mHandler.removeMessages(MSG_STOP_SCALE_ANIMATION);

        // Even with a 0 ms delay the work is queued, so it runs after the current callback and in
        // send order.
        if (hasFocus) {
            mHandler.sendEmptyMessageDelayed(MSG_START_SCALE_ANIMATION, 0);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_STOP_SCALE_ANIMATION, 0);
        }

    }

    private void onFirstHandleVideoData() {
        // The first load waits UIKitConfig.VALUE_DELAY_HEAD_SELECT after selection or bind; any
        // earlier pending load is replaced.
        if (mbComponentSelected && !mFirstLoaded) {
            mHandler.removeMessages(MSG_DELAY_LOAD_IMG);
            mHandler.sendEmptyMessageDelayed(MSG_DELAY_LOAD_IMG, UIKitConfig.VALUE_DELAY_HEAD_SELECT);
            mFirstLoaded = true;
        }
    }

    private void handleVideoData(int pos) {
        // Cancels any background load still in flight for a previous entry before starting one for
        // pos.
        if (mPageBackgroundTicket != null) {
            mPageBackgroundTicket.cancel();
        }

        // pos must be a valid index into mMainDataNodes; every caller passes mCurrentPos.
        final ENode node = mMainDataNodes.get(pos);
        if (!isItemDataValid(node)) {
            return;
        }

        final String bgUrl = ((EItemClassicData) node.data.s_data).bgPic;

        if (DebugConfig.DEBUG) {
            Log.i(TAG, "handleVideoData pos: " + pos + " url: " + bgUrl);
        }

        // Without a root view or background URL, the views are attached at once with a null
        // drawable, so the default background resource is used.
        if (getParentRootView() == null || TextUtils.isEmpty(bgUrl)) {
            handleBackImageLoaded(node, null);
            return;
        }

        int screenWidth = ScreenResolutionProxy.getProxy().getScreenWidth();
        int screenHeight = ScreenResolutionProxy.getProxy().getScreenHeight();
        // The screen size is passed through adjustBitmap before being used as the load size limit
        // for the background picture.
        Point point = PerformaceStrategyHelper.adjustBitmap(new Point(screenWidth, screenHeight));
        final int imageWidth = point.x;
        final int imageHeight = point.y;
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "load image: point = " + point
                    + ", reduction ratio = " + UIKitConfig.UI_HIGH_REDUCTION_RATIO + ", width = " + imageWidth + ", height = " + imageHeight);
        }

        // The mask image is loaded only while the mask view is detached. The background load
        // follows in both the success and failure callbacks, so a missing mask never blocks the
        // video.
        if (mVideoMask.getParent() != null) {
            loadVideoImage(bgUrl, imageWidth, imageHeight, node);
        } else {
            ImageLoader.create(getContext()).load(mMaskUrl).limitSize(ResUtil.getDisplayMetrics().widthPixels, ResUtil.getDisplayMetrics().heightPixels).into(new ImageUser() {
                @Override
                public void onImageReady(Drawable drawable) {
                    mVideoMask.setImageDrawable(drawable);
                    loadVideoImage(bgUrl, imageWidth, imageHeight, node);
                }

                @Override
                public void onLoadFail(Exception e, Drawable drawable) {
                    loadVideoImage(bgUrl, imageWidth, imageHeight, node);
                }
            }).start();
        }

    }

    private void loadVideoImage(String bgUrl, int imageWidth, int imageHeight, final ENode node) {
        // The ticket is kept so the next handleVideoData can cancel this load.
        mPageBackgroundTicket = ImageLoader.create(getContext())
                .load(bgUrl)
                .limitSize(imageWidth, imageHeight)
                .into(new ImageUser() {
                    @Override
                    public void onImageReady(Drawable drawable) {
                        handleBackImageLoaded(node, drawable);
                    }

                    @Override
                    public void onLoadFail(Exception e, Drawable drawable) {
                        if (DebugConfig.DEBUG) {
                            Log.w(TAG, "image load failed: " + e.getMessage());
                        }
                        handleBackImageLoaded(node, null);
                    }
                })
                .start();
    }

    private void handleBackImageLoaded(final ENode node, Drawable back) {
        // The load is asynchronous, so the component may have been deselected or detached by the
        // time it finishes; the result is dropped then.
        if (mRootView == null || !mbComponentSelected) {
            if (DebugConfig.DEBUG) {
                Log.e(TAG, "rootview is null");
            }
            return;
        }

        // Moves the mask under mRootView if another parent holds it, then adds it full-size at
        // index 0 so it sits behind the root's existing children.
        if (mVideoMask.getParent() != mRootView) {
            if (mVideoMask.getParent() instanceof ViewGroup) {
                if (DebugConfig.DEBUG) {
                    Log.w(TAG, "mItemVideoBack parent is not rootView");
                }
                ((ViewGroup) mVideoMask.getParent()).removeView(mVideoMask);
            }
            if (mVideoMask.getParent() == null) {
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "mItemVideoBack parent is null: add it");
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mRootView.addView(mVideoMask, 0, params);
            }
        }

        // Also inserted at index 0. When both views are added in the same call, the video ends up
        // below the mask in drawing order.
        if (mItemVideoBackground.getParent() != mRootView) {
            if (mItemVideoBackground.getParent() instanceof ViewGroup) {
                if (DebugConfig.DEBUG) {
                    Log.w(TAG, "mItemVideoBack parent is not rootView");
                }
                ((ViewGroup) mItemVideoBackground.getParent()).removeView(mItemVideoBackground);
            }
            if (mItemVideoBackground.getParent() == null) {
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "mItemVideoBack parent is null: add it");
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                // The video window is fixed at 1120×630 dp, offset 240 dp from the left and 40 dp
                // from the top. setLayoutRect gets the same values so the player's rectangle
                // matches the layout params.
                params.width = ResUtil.dp2px(1120.0f);
                params.height = ResUtil.dp2px(630.0f);
                params.topMargin = ResUtil.dp2px(40.0f);
                params.leftMargin = ResUtil.dp2px(240.0f);
                mRootView.addView(mItemVideoBackground, 0, params);
                mItemVideoBackground.setLayoutRect(ResUtil.dp2px(240.0f),ResUtil.dp2px(40.0f),ResUtil.dp2px(1120.0f),ResUtil.dp2px(630.0f));
            }
        }

        // Falls back to the context's default background drawable when the load failed or was
        // skipped.
        mItemVideoBackground.setBackImageDrawable(back != null ? back : mRaptorContext.getResourceKit().getDrawable(UIKitConfig.getDefaultBackgroundResId()));
        mItemVideoBackground.bindData(node);
        // A single entry loops its video indefinitely. With more entries, each video plays once
        // and the completion listener advances the carousel.
        if (mTotalSize == 1) {
            mItemVideoBackground.setMaxPlayCount(Integer.MAX_VALUE);
        } else {
            mItemVideoBackground.setMaxPlayCount(1);
        }

        if(mbComponentSelected)
            startPlay();
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "handleBackImageLoaded: " + mbComponentSelected + " drawable: " + (back == null));
        }
    }

    /**
     * Relative scaling: +0.14 then -0.14 returns both views to their starting scale.
     */
    private void scaleAnimation(float scale) {
        mMiddleImg.animate().scaleXBy(scale).scaleYBy(scale).start();
        mLogoLayout.animate().scaleXBy(scale).scaleYBy(scale).start();
    }

    /**
     * Over 1000 ms the middle image fades to 0.5, slides to the left slot at -361 dp and shrinks
     * from 1.1 to 0.78. It starts at 1.1 whatever the focus state.
     */
    private void middleImgRightAnimation() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mMiddleImg, "alpha", 1, 0.5f);
        float point = mMiddleImg.getTranslationX();
        ObjectAnimator trans = ObjectAnimator.ofFloat(mMiddleImg, "translationX",point, -ResUtil.dp2px(361));
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mMiddleImg, "scaleX", 1.1f, 0.78f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mMiddleImg, "scaleY", 1.1f, 0.78f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(mInterpolator);
        animatorSet.setDuration(1000);
        animatorSet.playTogether(alphaAnimator, trans, scaleXAnimator, scaleYAnimator);
        animatorSet.start();

    }

    /**
     * Over 1000 ms the middle image fades to 0.5, slides to the right slot at +150 dp and shrinks
     * to the 0.78 side-slot scale.
     */
    private void middleImgLeftAnimation() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mMiddleImg, "alpha", 1f, 0.5f);
        float point = mMiddleImg.getTranslationX();
        ObjectAnimator trans = ObjectAnimator.ofFloat(mMiddleImg, "translationX", point, ResUtil.dp2px(150));
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mMiddleImg, "scaleX", mIsFocus ? 1.1f : 1.0f, 0.78f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mMiddleImg, "scaleY", mIsFocus ? 1.1f : 1.0f, 0.78f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(mInterpolator);
        animatorSet.setDuration(1000);
        animatorSet.playTogether(alphaAnimator, trans, scaleXAnimator, scaleYAnimator);
        animatorSet.start();

    }

    /**
     * Brings the left image to centre: alpha 0.5 → 1, translation to 0, and scale 0.78 → 1.1 when
     * focused or 1.0 otherwise. Its end callback completes the left turn.
     */
    private void leftImgLeftAnimation() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mLeftImg, "alpha", 0.5f, 1f);
        float point = mLeftImg.getTranslationX();
        ObjectAnimator trans = ObjectAnimator.ofFloat(mLeftImg, "translationX", point, 0);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mLeftImg, "scaleX", 0.78f, mIsFocus ? 1.1f : 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mLeftImg, "scaleY", 0.78f, mIsFocus ? 1.1f : 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(mInterpolator);
        animatorSet.setDuration(1000);
        animatorSet.playTogether(alphaAnimator, trans, scaleXAnimator, scaleYAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Rotates the slot references so they match the new screen positions: old left
                // becomes middle, old right (already moved to the left slot) becomes left, and old
                // middle becomes right.
                ImageView middleTemp = mMiddleImg;
                mMiddleImg = mLeftImg;
                mLeftImg = mRightImg;
                mRightImg = middleTemp;

                // Clearing the flag here allows the next switch, 1000 ms after this left turn
                // began.
                mIsSwitchAnimation = false;

                // The new left slot gets entry pos-1, wrapped. Example: with 3 entries and pos 0,
                // it loads entry 2.
                int n = mCurrentPos - 1 < 0 ? mCurrentPos + mTotalSize - 1 : mCurrentPos - 1;
                loadImg(mLeftImg, mMainDataList.get(n % mTotalSize).focusPic);
                handleVideoData(mCurrentPos);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Fades the old right image out in 500 ms. It then jumps to the left slot's state so it can
     * reappear there as the new left image.
     */
    private void rightImgLeftAnimation() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRightImg, "alpha", 0.5f, 0);
        alphaAnimator.setDuration(500);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRightImg.setTranslationX(-ResUtil.dp2px(361));
                mRightImg.setScaleX(0.78f);
                mRightImg.setScaleY(0.78f);
                mRightImg.setAlpha(0.5f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimator.start();
    }

    /**
     * Slides the right image to centre (alpha 0.5 → 1, scale 0.78 → 1.1) over 1000 ms, then chains
     * leftImgRightAnimation. A right turn therefore takes about 1500 ms before another switch is
     * accepted.
     */
    private void rightImgRightAnimation() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRightImg, "alpha", 0.5f, 1f);
        float point = mRightImg.getTranslationX();
        ObjectAnimator trans = ObjectAnimator.ofFloat(mRightImg, "translationX", point, 0);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mRightImg, "scaleX", 0.78f, 1.1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mRightImg, "scaleY", 0.78f, 1.1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(mInterpolator);
        animatorSet.setDuration(1000);
        animatorSet.playTogether(alphaAnimator, trans, scaleXAnimator, scaleYAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Keeps the new centre image drawn above the old left image, which is about to
                // jump to the right slot.
                mImgLayout.bringChildToFront(mRightImg);
                leftImgRightAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void leftImgRightAnimation() {
        // Moves the old left image straight to the right slot at +150 dp. The animator below
        // restarts alpha at 0, so it fades in to 0.5 over 500 ms.
        mLeftImg.setAlpha(0.5f);
        mLeftImg.setTranslationX(ResUtil.dp2px(150));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mLeftImg, "alpha", 0f, 0.5f);
        alphaAnimator.setDuration(500);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Rotates the references for a right turn: old right becomes middle, old middle
                // (now at the left slot) becomes left, and old left becomes right.
                ImageView rightTemp = mRightImg;
                mRightImg = mLeftImg;
                mLeftImg = mMiddleImg;
                mMiddleImg = rightTemp;

                mIsSwitchAnimation = false;
                // Loads the new entry's background and video only after the whole right-turn chain
                // has finished.
                handleVideoData(mCurrentPos);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimator.start();
    }

    private void startPlay() {
        // Stops any current playback first, then schedules the start mStartDelayTime ms later on
        // the context's weak handler. If the post is refused, the start runs at once; without a
        // weak handler nothing is scheduled.
        stopPlay();
        if (mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
            if (!mRaptorContext.getWeakHandler().postDelayed(mStartPlayRunnable, mStartDelayTime)) {
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "startPlay, postDelayed failed, run directly");
                }
                mStartPlayRunnable.run();
            }
        }
    }

    private void stopPlay() {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "stopPlay: mIsStartedPlay = " + mIsStartedPlay);
        }
        // The pending start is removed even when nothing is playing, so a stop always cancels a
        // scheduled start.
        if (mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
        }
        if (!mIsStartedPlay) {
            return;
        }
        if (mItemVideoBackground == null) {
            mIsStartedPlay = false;
            return;
        }
        mItemVideoBackground.stopPlay(true);
        mIsStartedPlay = false;
    }

    /**
     * Delay in ms between attaching the background and starting video playback.
     */
    public int mStartDelayTime = 2000;
    public Runnable mStartPlayRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isSelected = isSelected();
            // Plays only when the item or its component is selected, nothing is already playing,
            // and data is bound. Otherwise the three flags are reported as a skipped-play status.
            if ((isSelected || mbComponentSelected) && !mIsStartedPlay && mItemVideoBackground != null && mData != null) {
                mIsStartedPlay = mItemVideoBackground.startPlay();
                if(UIKitConfig.isDebugMode()) Log.i(TAG, "startPlay: " + mIsStartedPlay);
            } else {
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "startPlay, ignore, isSelected(): " + isSelected + ", mbComponentSelected: " + mbComponentSelected +
                            ", mIsStartedPlay: " + mIsStartedPlay + ", mItemVideoBack: " + mItemVideoBackground + ", mData = null: " + (mData == null));
                }
                Map<String, String> props = new HashMap<>();
                props.put("ui_selected", String.valueOf(isSelected));
                props.put("ui_is_start_play", String.valueOf(mIsStartedPlay));
                props.put("ui_component_selected", String.valueOf(mbComponentSelected));
                if (mItemVideoBackground != null) {
                    mItemVideoBackground.utReportStatus("video_window_skip_playing", props);
                }
            }
        }
    };

    private void enableDarkMode(boolean enable) {
        // Checks each link of the focus-render chain for null before enabling or disabling
        // darkening.
        if (mRootView != null && mRootView.getFocusRender() != null &&
                mRootView.getFocusRender().getFocusParams() != null &&
                mRootView.getFocusRender().getFocusParams().getDarkeningParam() != null) {
            mRootView.getFocusRender().getFocusParams().getDarkeningParam().enable(enable);
        }
    }
}
