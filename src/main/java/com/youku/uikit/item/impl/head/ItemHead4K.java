/*
 * A module head for a TV page that shows a description item and up to four recommend items. When a
 * recommend item becomes current while the component is selected, its focus picture is loaded as a
 * full-size page background behind the page content. An animated front mask with a gradient and a
 * thin divider then narrows from a wide start width to half the screen. parseItemData gives the
 * first child node to the description item and the rest to the recommend slots. bindExtraData
 * reads the showAnim switch and resizes the description item. releaseRecommendItemEffect undoes
 * the background, mask and event changes when the component is deselected. The animation values
 * are static, so a config override in initViews changes them for every instance.
 */
package com.youku.uikit.item.impl.head;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.impl.classic.ItemClassic;
import com.youku.uikit.item.impl.classic.ItemClassicBase;
import com.youku.uikit.item.listener.OnItemFocusChangeListener;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.widget.FixedSizeImageView;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

/**
 * 4K风格的ModuleHead
 */
public class ItemHead4K extends ItemHeadBase {

    public static final String TAG = "ItemHead4K";

    // all anim values
    public static int VALUE_ANIM_DURATION = 700;   // animation duration
    /**
     * Distance in dp that is added to half the screen width to give the mask's starting width. It
     * is read when a wrapper is constructed, so a later change only affects wrappers built
     * afterwards.
     */
    public static int VALUE_ANIM_DISTANCE = 330;   // distance animation passes
    /**
     * Final alpha of the mask gradient's right end and of the divider. It is turned into a byte by
     * truncation, for example 0.2 gives 51, which formats as 0x33 in the color string.
     */
    public static float VALUE_ANIM_MASK_ALPHA = 0.2f;  // mask alpha range(0~1)

    /**
     * Created in initHeadViews but only attached to the parent root view, at index 0, once a
     * background image has loaded.
     */
    public ImageView mPageBackgroundView;  // 后景背景
    /**
     * Holds the divider and carries the gradient background; its width is driven by
     * mPageAnimatorViewWrapper while the animation runs.
     */
    public ViewGroup mPageFrontView;       // 前景背景
    public ItemClassicBase mDescItemView;       // ModuleHead desc
    /**
     * Cancelled before each new load and on release, so an earlier, slower load is abandoned when
     * the selection moves on.
     */
    public Ticket mPageBackgroundTicket;
    /**
     * parseItemData sets this to null and then to the first child node, so it stays null when the
     * data has no children; bindExtraData checks it with isItemDataValid before using it.
     */
    public ENode mDescData = new ENode();  // ModuleHead desc 专用数据结构
    /**
     * Built lazily by tryShowPageAnim and reused for later runs.
     */
    public ObjectAnimator mPageAnimator;
    public ObjectAnimatorViewWrapper mPageAnimatorViewWrapper;

    // 前景分割view
    public ImageView mDividerView;

    // 是否要禁用演示动画
    public boolean mDisableShowAnim;

    /**
     * Target of the page ObjectAnimator, which drives the "progress" property through setProgress.
     * It maps progress from 0 to MAX_VALUE_PROGRESS onto the mask width, the divider alpha and the
     * gradient's start color. It reads mRaptorContext, mDividerView and mPageFrontView from the
     * outer item, so it must be built after those exist, as initHeadViews does.
     */
    class ObjectAnimatorViewWrapper {
        public int width;
        public int startWidth;
        public int centerX;
        public int progress;       // 进度
        public int MAX_VALUE_PROGRESS = 100; // 进度最大值

        public float alpha;
        public float endAlpha;
        public float startAlpha;
        public String startColor;
        public String endColor;
        /**
         * colorBuilder is the Formatter's output buffer. Each format appends to it, so it has to
         * be emptied before reuse.
         */
        public StringBuilder colorBuilder;
        public Formatter colorFormatter;

        public ObjectAnimatorViewWrapper() {
            // End width of the mask: at full progress the mask covers exactly half the screen, for
            // example 960 px on a 1920 px wide screen.
            centerX = ScreenResolutionProxy.getProxy().getScreenWidth() / 2;
            // Start width is half the screen plus the animation distance, for example 960 + 330 =
            // 1290 px when one dp equals one pixel.
            startWidth = centerX + mRaptorContext.getResourceKit()
                    .dpToPixel(VALUE_ANIM_DISTANCE);
            width = startWidth;

            endAlpha = VALUE_ANIM_MASK_ALPHA;
            startAlpha = 0f;
            alpha = 0f;
            startColor = "#00000000";

            colorBuilder = new StringBuilder();
            colorFormatter = new Formatter(colorBuilder, Locale.getDefault());
            // endColor is formatted once here from the fresh buffer and never changes afterwards.
            endColor = colorFormatter.format("#%02x000000", (int) (endAlpha * 255f)).toString();
        }

        public final void updateAnimView() {
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "updateAnimView: progress = " + progress);
            }
            // Integer math multiplies before dividing. For example, with start 1290, center 960
            // and progress 50: 1290 + (-330 * 50) / 100 = 1125.
            width = startWidth + (centerX - startWidth) * progress / MAX_VALUE_PROGRESS;
            // Alpha rises linearly, for example from 0 to 0.1 at progress 50 when endAlpha is 0.2.
            alpha = startAlpha + (endAlpha - startAlpha) * progress / MAX_VALUE_PROGRESS;
            mDividerView.setAlpha(alpha);
            // Without this reset the Formatter would append to the previous color text, and the
            // string handed to parseColor would no longer be a single color.
            colorBuilder.setLength(0);
            // The left end follows the current alpha. It is fully transparent at progress 0 and
            // equals endColor at full progress, where the gradient becomes one flat tint.
            startColor = colorFormatter.format("#%02x000000", (int) (alpha * 255f)).toString();
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
            mPageFrontView.setBackgroundDrawable(drawable);

            // Changes the existing layout params in place. These are the params assigned when the
            // front view was added to the root view.
            mPageFrontView.getLayoutParams().width = width;
            mPageFrontView.requestLayout();
        }

        public int getWidth() {
            return width;
        }

        /**
         * Ignores repeated values, so setting 0 when progress is already 0 neither redraws nor
         * changes the playing state.
         */
        public void setProgress(int progress) {
            if (this.progress != progress) {
                this.progress = progress;
                updateAnimView();

                // The head counts as animating until progress reaches the maximum, so both a reset
                // to 0 and every intermediate step mark it as playing.
                setAnimPlaying(progress < MAX_VALUE_PROGRESS);
            }
        }

        /**
         * 渐变区域起始值
         *
         * @return ['#' + alpha + RGB]
         */
        public String getStartColor() {
            return startColor;
        }

        /**
         * 渐变区域终点值（支持透明度）
         *
         * @return ['#' + alpha + RGB]
         */
        public String getEndColor() {
            return endColor;
        }

        public float getAlpha() {
            return alpha;
        }

        public int getProgress() {
            return progress;
        }
    }

    public ItemHead4K(RaptorContext context) {
        super(context);
    }

    public ItemHead4K(Context context) {
        super(context);
    }

    public ItemHead4K(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHead4K(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        mLayoutFrozen = true;
    }

    @Override
    public int[] getRecommendItemResIds() {
        // Four recommend slots, listed in the order the recommend data is bound to them.
        return new int[]{
                R.id.fhd_head_recommend_item1,
                R.id.fhd_head_recommend_item2,
                R.id.fhd_head_recommend_item3,
                R.id.fhd_head_recommend_item4
        };
    }

    /**
     * Builds the description item, the background view and the front mask with its divider, but
     * attaches neither the background nor the mask. handleBackImageLoaded adds them to the root
     * view on demand.
     */
    @Override
    public void initHeadViews() {
        super.initHeadViews();
        // desc
        mDescItemView = (ItemClassicBase) findViewById(R.id.fhd_head_desc_item);
        mDescItemView.init(mRaptorContext);
        mDescItemView.checkCloudViewTemplate(TemplatePresetConst.getPresetTemplate("no_title"),null);

        // page background
        mPageBackgroundView = new FixedSizeImageView(getContext());
        mPageBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        mPageBackgroundView.setTag("pageBgBack");

        // page front
        mPageFrontView = new FrameLayout(getContext());
        mDividerView = new ImageView(getContext());
        // The divider starts invisible; the wrapper raises its alpha as progress grows.
        mDividerView.setAlpha(0);
        mDividerView.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(
                R.drawable.module_4k_head_divider));
        // The divider is 0.67 dp wide and 376 dp tall, placed 126.67 dp from the top on the left
        // edge of the mask, which marks the mask's moving boundary.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                mRaptorContext.getResourceKit().dpToPixel(0.67f),
                mRaptorContext.getResourceKit().dpToPixel(376));
        params.topMargin = mRaptorContext.getResourceKit().dpToPixel(126.67f);
        params.gravity = Gravity.LEFT;
        mPageFrontView.addView(mDividerView, params);

        mPageAnimatorViewWrapper = new ObjectAnimatorViewWrapper();
        // 初始化颜色
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(mPageAnimatorViewWrapper.getStartColor()),
                        Color.parseColor(mPageAnimatorViewWrapper.getEndColor())});
        // Initial gradient goes from fully transparent to endColor, matching the wrapper's
        // progress-0 state.
        mPageFrontView.setBackgroundDrawable(drawable);
        mPageFrontView.setTag("pageBgFront");

        // Only recommend views that are ItemClassic get the no_title template; any other view type
        // keeps its own.
        for (int i = 0; i < mRecommendItemCount; i++) {
            if (mRecommendItemViews[i] instanceof ItemClassic) {
                ((ItemClassic) mRecommendItemViews[i]).
                        checkCloudViewTemplate(TemplatePresetConst.getPresetTemplate("no_title"), null);
            }
        }
    }

    /**
     * For example, five child nodes give node 0 to the description item and nodes 1 to 4 to the
     * recommend list, in order. Null data returns before the reset, so the previous desc and
     * recommend data stay in place.
     */
    @Override
    public void parseItemData(ENode data) {
        super.parseItemData(data);
        if (data == null) {
            return;
        }
        // 复位
        mDescData = null;
        mRecommendDataList.clear();

        // 下面是析出 描述 和推荐 专辑具体数据
        final ArrayList<ENode> nodes = data.nodes;
        for (int i = 0; i < nodes.size(); i++) {
            if (0 == i) {
                mDescData = nodes.get(i);
            } else {
                mRecommendDataList.add(nodes.get(i));
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // 初始化动画配置
        try {
            // The config value is comma separated as duration in ms, distance in dp and mask
            // alpha, for example "700,330,0.2". Any parse exception is swallowed; values assigned
            // before the failing one keep their new setting.
            final String config = ConfigProxy.getProxy()
                    .getValue("home_4k_head_anim_config", "");
            if (!TextUtils.isEmpty(config)) {
                final String[] params = config.split(",");
                if (params.length >= 2) {
                    VALUE_ANIM_DURATION = Integer.parseInt(params[0]);
                    VALUE_ANIM_DISTANCE = Integer.parseInt(params[1]);
                    VALUE_ANIM_MASK_ALPHA = Float.parseFloat(params[2]);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void bindExtraData() {
        super.bindExtraData();
        // When the desc data is not valid, the description item is not bound at all and
        // mDisableShowAnim keeps its previous value.
        if (!isItemDataValid(mDescData)) {
            return;
        }

        // 初始化数据
        final EUnknown extra = ((EItemClassicData) mDescData.data.s_data).extra;
        if (extra != null && extra.xJsonObject != null) {
            final IXJsonObject xJsonObject = extra.xJsonObject;
            // Only the literal "0" disables the mask animation; a missing key or any other value
            // leaves it enabled.
            mDisableShowAnim = "0".equals(xJsonObject.optString("showAnim"));
        }

        // Resizing happens only when the layout differs by more than 5 units from 396 x 468 at top
        // margin 0 and left margin 1331. Otherwise the description item keeps its own layout
        // params.
        if (mDescData.layout != null && (Math.abs(mDescData.layout.width - 396) > 5 ||
                Math.abs(mDescData.layout.height - 468) > 5 ||
                Math.abs(mDescData.layout.marginTop) > 5 ||
                Math.abs(mDescData.layout.marginLeft - 1331) > 5)) {
            // 1.5倍缩放，以适配4K大屏
            int width = mRaptorContext.getResourceKit().dpToPixel(mDescData.layout.width / 1.5f);
            int height = mRaptorContext.getResourceKit().dpToPixel(mDescData.layout.height / 1.5f);
            int topMargin = mRaptorContext.getResourceKit().dpToPixel(mDescData.layout.marginTop / 1.5f);
            int leftMargin = mRaptorContext.getResourceKit().dpToPixel(mDescData.layout.marginLeft / 1.5f);
            final FrameLayout.LayoutParams descItemParams = new FrameLayout.LayoutParams(width, height);
            descItemParams.leftMargin = leftMargin;
            descItemParams.topMargin = topMargin;
            mDescItemView.setViewLayoutParams(descItemParams);
        }
        mDescItemView.removeFlag(8);
        mDescItemView.bindData(mDescData);
        mDescItemView.setScaleValue(UIKitConfig.FUNC_ITEM_SCALE_VALUE);
        // Remembers the description item as the last focused view whenever it gains focus.
        mDescItemView.setOnKitItemFocusChangeListener(new OnItemFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLastFocusedView = mDescItemView;
                }
            }
        });
    }

    @Override
    public int getRecommendItemMarginTop() {
        return mRaptorContext.getResourceKit().dpToPixel(344);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // From the description item, DOWN goes to the current recommend slot, or slot 0 when none
        // is current yet. LEFT returns null so focus finds no target on that side; other
        // directions use the base search.
        if (focused.getId() == R.id.fhd_head_desc_item) {
            if (direction == FOCUS_DOWN) {
                return mRecommendItemViews[mCurrentRecommendItemValidPos < 0 ? 0 : mCurrentRecommendItemValidPos];
            } else if (direction == FOCUS_LEFT) {
                return null;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void unbindData() {
        // The showAnim flag and the description item are reset only when data is bound, and before
        // the base unbind runs.
        if (mData != null) {
            mDisableShowAnim = false;
            mDescItemView.unbindData();
        }
        super.unbindData();
    }

    @Override
    public void onComponentSelectedChanged(boolean isSelect,
                                              boolean isFromTabChange,
                                              boolean isFromActivityStateChange) {
        super.onComponentSelectedChanged(isSelect, isFromTabChange, isFromActivityStateChange);

        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "onComponentSelectedChanged, selected: " + isSelect +
                    ", isFromTabChange = " + isFromTabChange +
                    ", isFromActivityStateChange = " + isFromActivityStateChange);
        }

        // Any pending initialisation is cancelled first, so rapid select and deselect changes
        // never leave two runs queued.
        if (mRaptorContext.getWeakHandler() != null) {
            mRaptorContext.getWeakHandler().removeCallbacks(mInitRecommendItemEffectRunnable);
        }
        // Both branches post the same runnable with the same delay, and each runs it at once when
        // posting fails. A null handler falls through to the release branch even when the
        // component is selected.
        if (isSelect && mRaptorContext.getWeakHandler() != null) {
            if (isFromTabChange && !mRaptorContext.getWeakHandler().postDelayed(mInitRecommendItemEffectRunnable, getComponentSelectedDelay())) {
                Log.d(TAG, "onModuleSelectedChange, postDelayed failed, run directly");
                mInitRecommendItemEffectRunnable.run();
            } else if (!isFromTabChange && !mRaptorContext.getWeakHandler().postDelayed(mInitRecommendItemEffectRunnable, getComponentSelectedDelay())) {
                Log.d(TAG, "onModuleSelectedChange, postDelayed failed, run directly");
                mInitRecommendItemEffectRunnable.run();
            }
        } else {
            releaseRecommendItemEffect();
        }
    }

    /**
     * Reverses the page effect: it stops the animator, returns the mask to progress 0, re-enables
     * the page background, drops any pending image load and clears the image. The whole sequence
     * is inside one try, so an exception skips the remaining steps.
     */
    @Override
    public void releaseRecommendItemEffect() {
        super.releaseRecommendItemEffect();
        try {
            if (mPageAnimator != null) {
                mPageAnimator.cancel();
            }
            if (mPageAnimatorViewWrapper != null) {
                mPageAnimatorViewWrapper.setProgress(0);
            }
            // Cancelling before posting leaves only the latest background-enable event pending.
            mRaptorContext.getEventKit().cancelPost(EventDef.EventBackgroundEnable.getEventType());
            mRaptorContext.getEventKit().post(new EventDef.EventBackgroundEnable(true), false);
            if (mPageBackgroundTicket != null) {
                mPageBackgroundTicket.cancel();
            }

            mPageBackgroundView.setImageDrawable(null);
            setAnimPlaying(false);

            // Detaching is posted to the handler, so both views are removed after this call
            // returns rather than during it.
            mRaptorContext.getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mPageFrontView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mPageFrontView.getParent()).removeView(mPageFrontView);
                    }

                    if (mPageBackgroundView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mPageBackgroundView.getParent()).removeView(mPageBackgroundView);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the focus picture of the selected recommend item as page background.
     *
     * @param selectPos position of the selected recommend item
     */
    @Override
    public void handleRecommendItemPosChange(int selectPos) {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "handleRecommendItemPosChange: selectPos = "
                    + selectPos + ", validPos = " + mCurrentRecommendItemValidPos);
        }

        // Nothing happens unless the component is selected, data is bound and the position indexes
        // the recommend list.
        if (!mbComponentSelected || mData == null || selectPos < 0 || selectPos >= mRecommendDataList.size()) {
            Log.i(TAG, "handleRecommendItemPosChange: selectPos is invalid");
            return;
        }

        // A reload happens when the position changed or the effect was released, so reselecting
        // the same item after a release loads its picture again.
        final boolean isFocusChanged =
                (selectPos != mCurrentRecommendItemValidPos || mIsRecommendEffectReleased);
        if (isFocusChanged) {
            try {
                if (null == getParentRootView()) {
                    return;
                }

                final ENode recommendData = mRecommendDataList.get(selectPos);
                if (!isItemDataValid(recommendData)) {
                    return;
                }
                final EItemClassicData itemClassicData = (EItemClassicData) recommendData.data.s_data;
                // The current position and released flag change only after the data has passed
                // validation.
                mIsRecommendEffectReleased = false;
                mCurrentRecommendItemValidPos = selectPos;
                final String pageDrawable = itemClassicData.focusPic;
                if (mPageBackgroundTicket != null) {
                    mPageBackgroundTicket.cancel();
                }

                // 根据屏幕的尺寸，计算出所需要的底图分辨率
                final int width = ScreenResolutionProxy.getProxy().getScreenWidth();
                final int height = ScreenResolutionProxy.getProxy().getScreenHeight();
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "load image: width = " + width + ", height = " + height);
                }
                // load page background
                if (!TextUtils.isEmpty(pageDrawable)) {
                    // The image is requested at the screen size scaled by the head reduction
                    // ratio, not at full screen resolution.
                    mPageBackgroundTicket = ImageLoader.create(getContext())
                            .load(pageDrawable)
                            .limitSize((int) (width * UIKitConfig.VALUE_4K_HEAD_REDUCTION_RATIO),
                                    (int) (height * UIKitConfig.VALUE_4K_HEAD_REDUCTION_RATIO))
                            .into(new ImageUser() {
                                @Override
                                public void onImageReady(Drawable drawable) {
                                    handleBackImageLoaded(drawable);
                                }

                                @Override
                                public void onLoadFail(Exception e, Drawable drawable) {
                                    Log.w(TAG, "image load failed: " + e.getMessage());
                                    // A failed load takes the same path as an empty focus picture:
                                    // the default background is shown if the view is already
                                    // attached.
                                    handleBackImageLoaded(null);
                                }
                            })
                            .start();
                } else {
                    handleBackImageLoaded(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The animator's duration is fixed when it is first created, so later changes to
     * VALUE_ANIM_DURATION do not reach it. Each call cancels any run in progress, resets the mask
     * to wide and transparent, and replays it after 300 ms.
     */
    private void tryShowPageAnim() {
        if (mPageAnimator == null) {
            mPageAnimator = ObjectAnimator.ofInt(
                    mPageAnimatorViewWrapper, "progress",
                    0, mPageAnimatorViewWrapper.MAX_VALUE_PROGRESS);
            mPageAnimator.setDuration(VALUE_ANIM_DURATION);
        }

        mPageAnimator.cancel();
        mPageAnimatorViewWrapper.setProgress(0);
        mPageAnimator.setStartDelay(300);
        mPageAnimator.start();
    }

    /**
     * With an image, the background is shown, the page background is disabled through an event,
     * and the mask is attached and animated. Without one, the default background is set only if
     * the background view is already attached.
     */
    private void handleBackImageLoaded(Drawable backImage) {
        if (backImage != null) {
            // The background is attached once, at index 0 and full size, so it sits behind every
            // other child of the root view.
            if (mPageBackgroundView.getParent() == null && getParentRootView() != null) {
                ViewGroup.LayoutParams backLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                getParentRootView().addView(mPageBackgroundView, 0, backLayoutParams);
            }
            setBackgroundDrawable(mPageBackgroundView, backImage);
            mRaptorContext.getEventKit().cancelPost(EventDef.EventBackgroundEnable.getEventType());
            mRaptorContext.getEventKit().post(new EventDef.EventBackgroundEnable(false), false);

            // disable display pageFrontBackground
            if (mDisableShowAnim) {
                // With the animation disabled, the loaded background stays visible but no mask is
                // attached or animated.
                return;
            }

            if (mPageFrontView.getParent() == null && getParentRootView() != null) {
                // The mask starts at the wrapper's current width and is right aligned, so
                // narrowing it moves its left edge toward the screen center.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        mPageAnimatorViewWrapper.getWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.RIGHT;
                // The front view is inserted right after the page background, so it goes under
                // the content and above the page background.
                getParentRootView().addView(mPageFrontView,
                        getParentRootView().indexOfChild(mPageBackgroundView) + 1, layoutParams);
            }
            if (UIKitConfig.ENABLE_4K_HEAD_ANIMATION) {
                tryShowPageAnim();
            } else {
                // With head animation turned off, the mask jumps straight to its final state: half
                // the screen wide with a flat tint.
                mPageAnimatorViewWrapper.setProgress(mPageAnimatorViewWrapper.MAX_VALUE_PROGRESS);
            }
        } else {
            if (mPageBackgroundView.getParent() != null) {
                setBackgroundDrawable(mPageBackgroundView,
                        ResourceKit.getGlobalInstance().getDrawable(
                                UIKitConfig.getDefaultBackgroundResId()));
            }
        }
    }
}
