/*
 * Renders a cartoon-star card with a background image, an icon layout, and a title that appears
 * only when the card's height is increased. bindData adjusts the layout, sets the title, and loads
 * either a GIF or a resized static background through CartoonStarBackgroundCallback.
 * updateItemSelector picks an animated or static focus foreground depending on GIF support.
 * setItemSelector turns that foreground into a FocusRender selector and updates its bottom-aligned
 * padding. On focus, the title is spoken through TtsManager and made bold, and a 660 ms keyframe
 * animator starts; losing focus cancels it.
 */
package com.youku.child.tv.widget.item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.anim.drawable.AnimatedImageDrawable;
import app.resource.ids.DrawableIds;
import app.resource.ids.ViewIds;
import app.skin.binding.ChildThemeManager;
import app.tts.TtsManager;
import app.child.widget.item.listeners.CartoonStarAnimatorListener;
import app.child.widget.item.listeners.CartoonStarBackgroundCallback;
import app.kids.tv.core.widget.item.CartoonStarEndListener;
import app.child.widget.item.listeners.CartoonStarImageCallback;
import app.child.widget.item.listeners.SelectorPaddingUpdater;
import app.tv.common.image.util.ImageUrlUtils;

import com.taobao.pexode.animate.AnimatedImage;
import com.youku.android.mws.provider.env.DeviceJudgeProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.raptor.framework.focus.selectors.AnimatedSelector;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.ViewUtil;

public class ItemCartoonStar extends ItemBase {
    public static final String TAG = "ItemCartoonStar";
    public FocusParams mFocusParams;
    public ISelector mFocusSelector;
    /**
     * Set by adjustLayout from the node's increased height; true means the title is shown.
     */
    public boolean mHeightIncreased = false;
    public ImageView mIconView;
    public ViewGroup mIconViewLayout;
    /**
     * When true, onAttachedToWindow runs the bottom-alignment padding update again.
     */
    public boolean mNeedUpdateSelectorPadding = false;
    public ValueAnimator mScaleYAnimator;
    /**
     * Selector size in pixels, set by setItemSelector before SelectorPaddingUpdater runs.
     */
    public int mSelectorHeight;
    public int mSelectorWidth;
    public TextView mTitleView;

    public ItemCartoonStar(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemCartoonStar(Context context) {
        super(context);
    }

    public ItemCartoonStar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemCartoonStar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Lets the helper callbacks in other packages set the focus selector.
    public static void applyItemSelector(ItemCartoonStar star, Drawable drawable) {
        star.setItemSelector(drawable);
    }

    @Override
    public void initViews() {
        this.mIconView = (ImageView) findViewById(ViewIds.child_item_icon);
        this.mTitleView = (TextView) findViewById(ViewIds.child_item_title);
        this.mIconViewLayout = (ViewGroup) findViewById(ViewIds.child_star_icon_layout);
        this.mFocusParams = new FocusParams();
        ScaleParam scaleParam = this.mFocusParams.getScaleParam();
        // Both axes use the default item scale, and these params are registered with FocusRender
        // for this view.
        scaleParam.setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        FocusRender.setFocusParams(this, this.mFocusParams);
        // Only obtains the TTS singleton and discards the result, so the manager exists before
        // handleFocusState speaks.
        TtsManager.getInstance();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.mNeedUpdateSelectorPadding) {
            setSelectorAlignBottom();
        }
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        EItemClassicData itemData = (EItemClassicData) node.data.s_data;
        adjustLayout(node);
        ViewUtil.enableBoldText(this.mTitleView, hasFocus());
        this.mTitleView.setText(itemData.title);
        // A non-empty bgPicGif URL is used unchanged. Otherwise bgPic is resized to the node's
        // layout width, with a height argument of 0.
        loadImage(TextUtils.isEmpty(itemData.bgPicGif) ? ImageUrlUtils.resizeUrl(itemData.bgPic, node.layout.width, 0) : itemData.bgPicGif, new CartoonStarBackgroundCallback(this));
    }

    private void adjustLayout(ENode node) {
        // Any positive increased height, such as 20, counts. Zero or a negative value resets the
        // margin to 0 and hides the title.
        this.mHeightIncreased = ItemBase.getIncreasedHeight(node) > 0;
        if (this.mHeightIncreased) {
            int iconViewLayoutBottomMargin = ResourceKit.getGlobalInstance().dpToPixel(40.0f);
            ((FrameLayout.LayoutParams) this.mIconViewLayout.getLayoutParams()).bottomMargin = iconViewLayoutBottomMargin;
            this.mTitleView.setVisibility(View.VISIBLE);
            return;
        }
        ((FrameLayout.LayoutParams) this.mIconViewLayout.getLayoutParams()).bottomMargin = 0;
        this.mTitleView.setVisibility(View.GONE);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        // Clears both images and drops the selector reference, so a rebound view starts without
        // the previous card's graphics.
        this.mIconView.setImageDrawable(null);
        this.mIconViewLayout.setBackgroundDrawable(null);
        this.mFocusSelector = null;
    }

    private void setItemSelector(Drawable selector) {
        // A null drawable is logged and ignored, so any earlier selector stays in place.
        if (selector == null) {
            Log.e(TAG, "setItemSelector null");
            return;
        }
        if (selector instanceof AnimatedImageDrawable) {
            AnimatedImage animatedImage = ((AnimatedImageDrawable) selector).getAnimatedImage();
            this.mFocusSelector = new AnimatedSelector(animatedImage);
            // The selector animation runs for the animated image's own duration.
            this.mFocusParams.getSelectorParam().setSelectorAnimDuration(animatedImage.getDuration());
            // For an animated selector, the intrinsic size is divided by 1.5 and then converted
            // with dpToPixel. Example: an intrinsic width of 300 becomes dpToPixel(200). Static
            // drawables use their intrinsic size directly.
            this.mSelectorWidth = ResourceKit.getGlobalInstance().dpToPixel(((float) selector.getIntrinsicWidth()) / 1.5f);
            this.mSelectorHeight = ResourceKit.getGlobalInstance().dpToPixel(((float) selector.getIntrinsicHeight()) / 1.5f);
        } else {
            this.mFocusSelector = new StaticSelector(selector);
            this.mSelectorWidth = selector.getIntrinsicWidth();
            this.mSelectorHeight = selector.getIntrinsicHeight();
        }
        // Sizes are set above before the padding update runs, and the padding is updated before
        // the selector is handed to FocusRender.
        setSelectorAlignBottom();
        Log.d(TAG, "setSelector as " + this.mFocusSelector);
        FocusRender.setSelector(this, this.mFocusSelector);
    }

    private void setSelectorAlignBottom() {
        Runnable runnable = new SelectorPaddingUpdater(this);
        removeCallbacks(runnable);
        // The padding update runs synchronously here rather than being posted.
        runnable.run();
    }

    @Override
    public void updateItemSelector() {
        if (DeviceJudgeProxy.getProxy().isSupportGif()) {
            // GIF-capable devices load the animated foreground asynchronously, and
            // CartoonStarImageCallback receives the result. Other devices get the static drawable
            // immediately.
            ChildThemeManager.getInstance().loadImage(DrawableIds.child_skin_img_cartoon_focus_fg, new CartoonStarImageCallback(this));
        } else {
            setItemSelector(ChildThemeManager.getInstance().getDrawable(DrawableIds.child_skin_card_cartoon_star_fg_selector));
        }
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        if (hasFocus) {
            // Text is spoken only when focus is gained and every link from mData down to a
            // non-empty title is present.
            if (this.mData != null) {
                EUnknown eUnknown = this.mData.data;
                if (eUnknown != null) {
                    EItemClassicData data = (EItemClassicData) eUnknown.s_data;
                    if (data != null && !TextUtils.isEmpty(data.title)) {
                        TtsManager.getInstance().playText(data.title);
                    }
                }
            }
        }
        ViewUtil.enableBoldText(this.mTitleView, hasFocus);
        if (this.mTitleView != null) {
            this.mTitleView.invalidate();
        }
        if (this.mScaleYAnimator == null) {
            // Built once and then reused. It has 21 keyframes over 660 ms with linear
            // interpolation, rising to 1.12, dipping to 0.96 and ending at 1.0. Each value goes to
            // CartoonStarAnimatorListener.
            this.mScaleYAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 1.01f, 1.04f, 1.08f, 1.11f, 1.12f, 1.11f, 1.07f, 1.01f, 0.97f, 0.96f, 0.97f, 1.0f, 1.03f, 1.04f, 1.03f, 0.99f, 0.98f, 0.98f, 1.0f, 1.0f});
            this.mScaleYAnimator.setInterpolator(new LinearInterpolator());
            this.mScaleYAnimator.setDuration(660);
            this.mScaleYAnimator.addUpdateListener(new CartoonStarAnimatorListener(this));
            this.mScaleYAnimator.addListener(new CartoonStarEndListener(this));
        }
        if (hasFocus) {
            this.mScaleYAnimator.start();
        } else {
            // Cancelling on focus loss stops the animation part-way through.
            this.mScaleYAnimator.cancel();
        }
    }
}
