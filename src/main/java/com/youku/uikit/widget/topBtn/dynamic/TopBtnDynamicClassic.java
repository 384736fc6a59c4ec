/*
 * Lays out a horizontal button with a fixed-size icon and a switching title, sized 48dp collapsed
 * and widened to fit the longest tip when expanded. init builds the views and a TextPaint matching
 * the title text size, and calculateWidth uses that paint to size the expanded state. bindData
 * loads the tip texts into the switcher and always leaves the button in its collapsed look.
 * updateAlpha fades the background and title but not the icon, so the collapsed button shows only
 * the icon.
 */
package com.youku.uikit.widget.topBtn.dynamic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.uikit.R;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.widget.FixedSizeImageView;
import com.youku.uikit.widget.MarqueeTextView;
import com.youku.uikit.widget.topBtn.widget.TopSwitcherView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片+文字横向展示的顶部按钮
 */
public class TopBtnDynamicClassic extends TopBtnDynamicBase {
    public static final String TAG = "TopBtnDynamicClassic";

    public ImageView mIcon;
    public TopSwitcherView mTitle;
    public TextPaint mPaint;

    public TopBtnDynamicClassic(Context context) {
        super(context);
    }

    public TopBtnDynamicClassic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBtnDynamicClassic(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(EButtonNode data, boolean isNotLoadImg) {
        super.bindData(data, isNotLoadImg);
        if (mRaptorContext != null && data != null) {
            // Tip texts are bound only in the pass that skips image loading, and only when the
            // data supports expansion.
            if (isNotLoadImg && isSupportExpand(data)) {
                //绑定文字数据
                mTitle.bindData(data.dynamicTip.tipList, data.dynamicTip.scrollCount, data.dynamicTip.scrollStayTime);
                mTitle.setStayText(data.dynamicTip.stayTip);
            }

            // Each bind starts collapsed; updateWidth does nothing when both widths are equal, as
            // for non-expandable data.
            this.updateAlpha(0);
            this.updateWidth(mCollapseWidth);

            //加载图片
            loadImage(data.picUrl, mIcon);
        }
    }

    @Override
    public void calculateWidth() {
        ResourceKit resourceKit = ResourceKit.getGlobalInstance();
        // 48dp holds the 4dp side paddings plus the 40dp icon.
        mCollapseWidth = resourceKit.dpToPixel(48);
        if (isSupportExpand(mData)) {
            // The stay tip is measured along with the rotating tips, so the widest of all fits.
            // The extra 8dp matches the title margins (-4dp left, 8dp right) plus the 4dp right
            // padding of each text view. Example at density 2: 96 + 16 + 120px text = 232px.
            List<String> textList = new ArrayList<>(mData.dynamicTip.tipList);
            textList.add(mData.dynamicTip.stayTip);
            mExpandWidth = mCollapseWidth + resourceKit.dpToPixel(8) + getMaxTextWidth(textList, mPaint);
        } else {
            mExpandWidth = mCollapseWidth;
        }
    }

    @Override
    public void init(RaptorContext raptorContext) {
        super.init(raptorContext);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        final ResourceKit rk = ResourceKit.getGlobalInstance();
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundDrawable(rk.getDrawable(R.drawable.top_button_bg_collapse_normal, false));
        this.setPadding(rk.dpToPixel(4f), 0, rk.dpToPixel(4f), 0);

        mIcon = new FixedSizeImageView(raptorContext.getContext());
        mIcon.setFocusable(false);
        mIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(rk.dpToPixel(40f), rk.dpToPixel(40f));
        imgLp.gravity = Gravity.CENTER_VERTICAL;
        mIcon.setLayoutParams(imgLp);

        mTitle = new TopSwitcherView(raptorContext);
        mTitle.setFocusable(false);
        mTitle.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                MarqueeTextView t = new MarqueeTextView(mRaptorContext.getContext());
                t.setPadding(0, 0, rk.dpToPixel(4f), 0);
                t.setFocusable(false);
                t.setGravity(Gravity.LEFT);
                t.setIncludeFontPadding(false);
                t.setEllipsize(TextUtils.TruncateAt.END);
                t.setSingleLine(true);
                t.setTextColor(rk.getColor(R.color.white_opt70));
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenTokenUtil.getDimension("font_size_middle3"));
                return t;
            }
        });
        LinearLayout.LayoutParams titlelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titlelp.leftMargin = rk.dpToPixel(-4);
        titlelp.rightMargin = rk.dpToPixel(8f);
        titlelp.gravity = Gravity.CENTER_VERTICAL;
        mTitle.setLayoutParams(titlelp);

        this.addView(mIcon);
        this.addView(mTitle);

        mPaint = new TextPaint();
        // Must use the same text size as the views made in makeView, or measured widths would not
        // match the drawn text.
        mPaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle3"));

        mTitle.setOnSwitchStatusChangeListener(new TopSwitcherView.SwitchStatusChangeListener() {
            @Override
            public void onSwitchBegin() {
                notifySwitchStart();
            }

            @Override
            public void onSwitchChange(CharSequence text) {
            }

            @Override
            public void onSwitchEnd() {
                notifySwitchEnd();
            }
        });

        // Starts transparent, so the button shows only its icon until expanded.
        updateAlpha(0);
    }

    @Override
    public void reset() {
        super.reset();
        if (mTitle != null) {
            mTitle.reset();
        }
    }

    @Override
    public void startTextSwitch(int width) {
        mTitle.startTextSwitch(width);
    }

    @Override
    public void stopTextSwitch() {
        mTitle.stopTextSwitch();
    }

    @Override
    public void unBindData() {
        // The views are cleared before the base unbind, and only when data was bound.
        if (mData != null) {
            if (mIcon != null) {
                mIcon.setImageDrawable(null);
            }
            if (mTitle != null) {
                mTitle.unbindData();
            }
        }
        super.unBindData();
    }

    @Override
    public void updateAlpha(float alpha) {
        if (getBackground() != null) {
            // Maps 0..1 to 0..255, so alpha 0.5 gives 127 after truncation.
            getBackground().setAlpha((int) (alpha * 255));
        }
        if (mTitle != null) {
            mTitle.setAlpha(alpha);
        }
    }

    @Override
    public void updateStayText() {
        if (mData != null && mData.dynamicTip != null) {
            // Prefers the stay tip; otherwise shows the last rotating tip. If both are empty, the
            // text is left unchanged.
            if (!TextUtils.isEmpty(mData.dynamicTip.stayTip)) {
                mTitle.setCurrentText(mData.dynamicTip.stayTip);
            } else if (mData.dynamicTip.tipList != null && mData.dynamicTip.tipList.size() != 0) {
                mTitle.setCurrentText(mData.dynamicTip.tipList.get(mData.dynamicTip.tipList.size() - 1));
            }
        }
    }

    @Override
    public int getButtonType() {
        // Type 30 is not 31, so the base class arms the stay timeout for this button.
        return 30;
    }

}
