/*
 * A focusable card view that shows one user level. bindData clears the old state, takes the node's
 * EItemClassicData, parses its extra JSON into LevelCardNodeData, then fills the background,
 * title, level names, experience, icons, text colour and progress bar. Focus changes swap the
 * button image between the focused and normal pictures from that same parsed data. initViews must
 * have run before binding, because binding writes into the views it looks up. When the "xiaoyi" KV
 * config is 1, child drawing is wrapped in an offscreen layer drawn with mPaint.
 */
package com.youku.tv.usercenter.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res.drawable.ResourceIds;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.widget.YKTextView;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.usercenter.entity.LevelCardNodeData;
import com.youku.tv.usercenter.manager.UserCenterManager;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.uniConfig.UniConfig;

import java.io.Serializable;

public class ItemLevelCard extends ItemBase {
    /**
     * Parsed data for the current bind; it is null until a bind parses successfully and again
     * after clear, which handleFocus checks before touching it.
     */
    public LevelCardNodeData mLevelCardNodeData;
    public EItemClassicData mItemClassicData;
    public UrlImageView mImgBg;
    public UrlImageView mLevelIcon;//等級
    public ViewGroup mCurrentContainer;
    public TextView mTvLevelCurrent;
    public TextView mTvLevelNext;
    public TextView mTvHintCurrent;
    public TextView mTvHintUp;
    public ProgressBar mProgressBar;
    public UrlImageView mImgButton;
    public UrlImageView mImgState;
    public YKTextView tvExpValue;//經驗值
    public TextView tvTitle;
    public Paint mPaint;
    public String TAG = "ItemLevelCard";

    public ItemLevelCard(Context context) {
        super(context);
        init();
    }

    public ItemLevelCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemLevelCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ItemLevelCard(RaptorContext raptorContext) {
        super(raptorContext);
        init();
    }

    /**
     * Called by every constructor, so mPaint exists before dispatchDraw can use it.
     */
    private void init() {
        mPaint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
    }

    @Override
    public void bindData(final ENode node) {
        super.bindData(node);
        // Clearing first means that a node without data leaves no parsed data or images from a
        // previously bound node.
        clear();
        if (node != null && node.data != null && node.data.s_data != null) {
            // The cast assumes s_data is an EItemClassicData; any other type throws
            // ClassCastException here.
            mItemClassicData = (EItemClassicData) node.data.s_data;
            bindDataItemData();
        }

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // With the flag at 1, children are drawn into an offscreen layer composed with mPaint, and
        // the matching restore below closes that layer after drawing.
        if (UniConfig.getProxy().getKVConfigIntValue("xiaoyi", 0) == 1) {
            canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        }
        super.dispatchDraw(canvas);
        if (UniConfig.getProxy().getKVConfigIntValue("xiaoyi", 0) == 1) {
            canvas.restore();
        }
    }

    private void bindDataItemData() {
        // With no extra JSON, nothing beyond what clear reset is shown.
        if (mItemClassicData.extra == null || mItemClassicData.extra.xJsonObject == null) {
            return;
        }
        mLevelCardNodeData = LevelCardNodeData.parseData(mItemClassicData.extra.xJsonObject.toJsonString());
        // On a parse failure the views stay as clear left them.
        if (mLevelCardNodeData == null) {
            return;
        }
        // Sets the button picture for the current focus right away, because no focus change may
        // follow the bind.
        handleFocus(hasFocus());
        mImgBg.bind(mItemClassicData.bgPic);
        setTextColor(mLevelCardNodeData.fontColor);
        // An empty corner icon leaves mImgState without an image, as clear set it.
        if (!TextUtils.isEmpty(mLevelCardNodeData.leftTopIcon)) {
            mImgState.bind(mLevelCardNodeData.leftTopIcon);
        }
        mTvLevelCurrent.setText(mLevelCardNodeData.levelTitle);//鑽石名稱(現在)
        mTvLevelNext.setText(mLevelCardNodeData.nextLevelTitle);//鑽石名稱(下一個鑽石)
        tvTitle.setText(mItemClassicData.title);
        // The experience is shown as plain decimal text, e.g. 1200 becomes "1200".
        tvExpValue.setText(String.valueOf(mLevelCardNodeData.levelPoint));
        mTvHintCurrent.setText(mLevelCardNodeData.leftDownTitle);
        // Both hints get the same text; the branch below makes only one of them visible.
        mTvHintUp.setText(mLevelCardNodeData.leftDownTitle);
        mLevelIcon.bind(mLevelCardNodeData.diamondIcon);
        // Example: progressBarMax 1000 with progressBarMiddle 400 shows the current container with
        // the bar 40% full, while a max of 0 or below hides the container and shows the upper hint
        // instead.
        if (mLevelCardNodeData.progressBarMax > 0) {
            mCurrentContainer.setVisibility(VISIBLE);
            mTvHintUp.setVisibility(GONE);
            setProgress();
        } else {
            mTvHintUp.setVisibility(VISIBLE);
            mCurrentContainer.setVisibility(GONE);
        }
        UserCenterManager.getInstance().getLevel();
        UserCenterManager.getLevelCardAlphaSwitch();

    }


    /**
     * Resets the parsed data and the state and button images; the background and level icon keep
     * their pictures until they are rebound or unbindData runs.
     */
    private void clear() {
        mItemClassicData = null;
        mLevelCardNodeData = null;
        mImgState.setImageDrawable(null);
        mImgButton.setImageDrawable(null);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void handleAttribute() {
        super.handleAttribute();
        // Corners are rounded at 18 dp. The lighting rect spans 0 to 363 dp across, the same card
        // width the container uses to centre cards, and 58 to 262 dp down.
        setCornerRadius(mRaptorContext.getResourceKit().dpToPixel(18));
        mItemFocusParams.getSelectorParam().setAtBottom(false);

        mItemFocusParams.getLightingParam().rect = new Rect(0, mRaptorContext.getResourceKit().dpToPixel(58),
                mRaptorContext.getResourceKit().dpToPixel(363), mRaptorContext.getResourceKit().dpToPixel(262));
        mItemFocusParams.getDarkeningParam().enable(false);
        updateSelectorCard();
    }

    @Override
    public void initViews() {
        setFocusable(true);
        // Descendants never take focus, so the card itself receives key focus and the focus
        // callbacks.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mImgBg = (UrlImageView) findViewById(ResourceIds.levelBg);
        mLevelIcon = (UrlImageView) findViewById(ResourceIds.levelIcon);
        mCurrentContainer = (ViewGroup) findViewById(ResourceIds.container_current);
        mTvLevelCurrent = (TextView) findViewById(ResourceIds.tv_current_level);
        mTvLevelNext = (TextView) findViewById(ResourceIds.tv_next_level);
        mTvHintCurrent = (TextView) findViewById(ResourceIds.tv_hint_current);
        mTvHintUp = (TextView) findViewById(ResourceIds.tv_hint_up);
        mProgressBar = (ProgressBar) findViewById(ResourceIds.progress);
        mImgButton = (UrlImageView) findViewById(ResourceIds.levelButton);
        mImgState = (UrlImageView) findViewById(ResourceIds.levelState);
        tvExpValue = (YKTextView) findViewById(ResourceIds.tv_exp_value);
        tvTitle = (TextView) findViewById(ResourceIds.tv_title);
        updateSelectorByIndex(9);
    }

    @Override
    public void unbindData() {
        // clear drops the data and two of the images first, then each UrlImageView is unbound.
        this.clear();
        mImgState.unbind();
        mLevelIcon.unbind();
        mImgBg.unbind();
        mImgButton.unbind();

    }

    /**
     * Color.parseColor accepts forms such as "#FFCC00"; null or malformed input such as "#FFF"
     * throws, and the catch falls back to white for all six text views.
     */
    private void setTextColor(String fontColor) {
        int fontcolorint;
        try {
            fontcolorint = Color.parseColor(fontColor);
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "pasrecolor error : " + fontColor);
            }
            fontcolorint = Color.WHITE;
        }
        tvExpValue.setTextColor(fontcolorint);
        tvTitle.setTextColor(fontcolorint);
        mTvHintUp.setTextColor(fontcolorint);
        mTvHintCurrent.setTextColor(fontcolorint);
        mTvLevelNext.setTextColor(fontcolorint);
        mTvLevelCurrent.setTextColor(fontcolorint);
    }

    private void setProgress() {
        // Levels at or below 3 get a custom drawable: a rounded background in the white colour
        // token under a fill in fontColor. Higher levels keep whatever progress drawable the bar
        // already has.
        if (mLevelCardNodeData.level <= 3) {
            GradientDrawable shapeCurrent = new GradientDrawable();
            shapeCurrent.setCornerRadius(mRaptorContext.getResourceKit().dpToPixel(2));
            // An unparsable or null fontColor falls back to white here, as in setTextColor.
            int progressColor;
            try {
                progressColor = Color.parseColor(mLevelCardNodeData.fontColor);
            } catch (Exception e) {
                progressColor = Color.WHITE;
            }
            shapeCurrent.setColor(progressColor);

            // With a width scale of 1 the fill's width follows the drawable level, which
            // ProgressBar sets from progress divided by max, so the fill grows from the left edge.
            ScaleDrawable progressDraw = new ScaleDrawable(shapeCurrent, Gravity.LEFT, 1, 0);
            GradientDrawable shapeBg = new GradientDrawable();
            shapeBg.setColor(ColorTokenUtil.getColorInt("color_primaryInfo_white"));
            shapeBg.setCornerRadius(mRaptorContext.getResourceKit().dpToPixel(2));
            LayerDrawable ld = new LayerDrawable(new Drawable[]{shapeBg, progressDraw});
            mProgressBar.setProgressDrawable(ld);
            // The layer ids tell ProgressBar which layer is the background and which one it scales
            // as progress.
            ld.setId(0, android.R.id.background);
            ld.setId(1, android.R.id.progress);
        }
        // Max is set before progress, so the progress value is clamped against the new max rather
        // than the old one.
        mProgressBar.setMax(mLevelCardNodeData.progressBarMax);
        mProgressBar.setProgress(mLevelCardNodeData.progressBarMiddle);

    }

    /**
     * Returns early when nothing is parsed yet, so focus changes on an unbound card leave the
     * button image alone.
     */
    private void handleFocus(final boolean isFocused) {
        if (mLevelCardNodeData == null) {
            return;
        }
        if (isFocused) {
            mImgButton.bind(mLevelCardNodeData.buttonFocusPic);
            UserCenterManager.getLevelCardAlphaSwitch();
        } else {
            mImgButton.bind(mLevelCardNodeData.buttonPic);
        }
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        handleFocus(hasFocus);
    }

    @Override
    public void updateItemSelector() {
        this.updateSelectorCard();
    }
}
