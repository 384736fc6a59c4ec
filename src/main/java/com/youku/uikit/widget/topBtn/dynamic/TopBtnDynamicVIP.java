/*
 * Builds a horizontal top-bar button that shows a 40dp icon, a switching gold title, a thin
 * divider and a switching gold description over a background drawable. init creates and adds the
 * four children once and must run before bindData, startTextSwitch, stopTextSwitch or
 * updateStayText, which use mTitle and mDesc without null checks. bindData decides whether the
 * button shows rotating lists, static text or nothing, and sets the width to mExpandWidth or
 * mCollapseWidth. calculateWidth derives both widths from text measured with mPaint. The switcher
 * listeners write the text currently shown back into mData.dynamicTip, and only the description's
 * listener reports switch start and end.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.uiutils.view.ViewUtils;
import com.youku.uikit.R;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.widget.FixedSizeImageView;
import com.youku.uikit.widget.MarqueeTextView;
import com.youku.uikit.widget.topBtn.widget.TopSwitcherView;

import java.util.ArrayList;
import java.util.List;

/**
 * vip样式
 */
public class TopBtnDynamicVIP extends TopBtnDynamicBase {
    public static final String TAG = "TopBtnDynamicVIP";
    /**
     * Used only by calculateWidth to measure text; its size matches the font_size_middle3 size
     * given to both switchers' text views, so measured widths match what is drawn.
     */
    public TextPaint mPaint;
    public ImageView mIcon;
    public TopSwitcherView mTitle;
    public View mDivider;
    public TopSwitcherView mDesc;

    public TopBtnDynamicVIP(Context context) {
        super(context);
    }

    public TopBtnDynamicVIP(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBtnDynamicVIP(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(RaptorContext raptorContext) {
        super.init(raptorContext);
        // The button and every child are set non-focusable, so focus state reaches this view only
        // through the focus flag passed to bindData.
        setFocusable(false);
        setFocusableInTouchMode(false);
        Context context = raptorContext.getContext();
        final ResourceKit rk = ResourceKit.getGlobalInstance();
        setOrientation(HORIZONTAL);
        setBackgroundDrawable(rk.getDrawable(R.drawable.top_button_bg_collapse_vip));
        // The 4dp side padding plus the 40dp icon gives the 48dp collapsed width set in
        // calculateWidth.
        setPadding(rk.dpToPixel(4), 0, rk.dpToPixel(4), 0);

        mIcon = new FixedSizeImageView(context);
        mIcon.setFocusable(false);
        mIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(rk.dpToPixel(40), rk.dpToPixel(40));
        iconLP.gravity = Gravity.CENTER_VERTICAL;
        mIcon.setLayoutParams(iconLP);

        mTitle = new TopSwitcherView(raptorContext);
        mTitle.setFocusable(false);
        mTitle.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                MarqueeTextView view = new MarqueeTextView(mRaptorContext.getContext());
                view.setFocusable(false);
                // This 90dp cap equals the cap on the title width in calculateWidth; a longer
                // title is ellipsized at the end.
                view.setMaxWidth(rk.dpToPixel(90));
                view.setPadding(0, 0, rk.dpToPixel(4), 0);
                view.setGravity(Gravity.LEFT);
                view.setIncludeFontPadding(false);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setSingleLine(true);
                ViewUtils.setFakeBoldText(view, true);
                view.setTextColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenTokenUtil.getDimension("font_size_middle3"));
                return view;
            }
        });
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative left margin pulls the title 4dp back toward the icon.
        titleLP.leftMargin = rk.dpToPixel(-4);
        titleLP.rightMargin = rk.dpToPixel(8);
        titleLP.gravity = Gravity.CENTER_VERTICAL;
        mTitle.setLayoutParams(titleLP);

        mDivider = new View(raptorContext.getContext());
        mDivider.setFocusable(false);
        mDivider.setBackgroundColor(rk.getColor(R.color.top_bar_vip_mini_bg));
        // The 1.3dp divider width and its 12dp right margin sum to the 13.3dp term in the
        // expanded-width formula.
        LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(rk.dpToPixel(1.3f), rk.dpToPixel(23));
        dividerLP.rightMargin = rk.dpToPixel(12);
        dividerLP.gravity = Gravity.CENTER_VERTICAL;
        mDivider.setLayoutParams(dividerLP);

        mDesc = new TopSwitcherView(raptorContext);
        mDesc.setFocusable(false);
        mDesc.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                MarqueeTextView view = new MarqueeTextView(mRaptorContext.getContext());
                view.setPadding(0, 0, rk.dpToPixel(4), 0);
                view.setFocusable(false);
                view.setMaxWidth(rk.dpToPixel(300));
                view.setGravity(Gravity.LEFT);
                view.setIncludeFontPadding(false);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setSingleLine(true);
                view.setTextColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenTokenUtil.getDimension("font_size_middle3"));
                return view;
            }
        });
        // MATCH_PARENT lets the description fill whatever width remains after the icon, title and
        // divider.
        LinearLayout.LayoutParams descLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLP.rightMargin = rk.dpToPixel(8);
        descLP.gravity = Gravity.CENTER_VERTICAL;
        mDesc.setLayoutParams(descLP);

        addView(mIcon);
        addView(mTitle);
        addView(mDivider);
        addView(mDesc);

        mPaint = new TextPaint();
        mPaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle3"));

        // The title listener only records curTitle, or null for empty text; it sends no switch
        // notifications.
        mTitle.setOnSwitchStatusChangeListener(new TopSwitcherView.SwitchStatusChangeListener() {
            @Override
            public void onSwitchBegin() {

            }

            @Override
            public void onSwitchChange(CharSequence txt) {
                if (mData != null && mData.dynamicTip != null) {
                    if (!TextUtils.isEmpty(txt)) {
                        mData.dynamicTip.curTitle = String.valueOf(txt);
                    } else {
                        mData.dynamicTip.curTitle = null;
                    }
                }
            }

            @Override
            public void onSwitchEnd() {

            }
        });
        // Switch start and end are reported from the description, which starts 100ms after the
        // title, so the notifications span the later switcher.
        mDesc.setOnSwitchStatusChangeListener(new TopSwitcherView.SwitchStatusChangeListener() {
            @Override
            public void onSwitchBegin() {
                notifySwitchStart();
            }

            @Override
            public void onSwitchChange(CharSequence txt) {
                if (mData != null && mData.dynamicTip != null) {
                    if (!TextUtils.isEmpty(txt)) {
                        mData.dynamicTip.curTip = String.valueOf(txt);
                    } else {
                        mData.dynamicTip.curTip = null;
                    }
                }
            }

            @Override
            public void onSwitchEnd() {
                notifySwitchEnd();
            }
        });
        // The button starts hidden: background, texts and divider at alpha 0. updateAlpha never
        // touches the icon, so it stays visible.
        updateAlpha(0f);
    }


    @Override
    public int getButtonType() {
        return 31;
    }

    @Override
    public void bindData(EButtonNode data, boolean focus) {
        super.bindData(data, focus);

        if (mRaptorContext == null || data == null) {
            return;
        }

        if (focus && isSupportExpand(data)) {
            // Both switchers share the same scrollCount and scrollStayTime, so they rotate on the
            // same schedule, offset only by the start delay.
            mTitle.bindData(data.dynamicTip.titleList, data.dynamicTip.scrollCount, data.dynamicTip.scrollStayTime);
            mTitle.setStayText(data.dynamicTip.stayTitle);
            mDesc.bindData(data.dynamicTip.tipList, data.dynamicTip.scrollCount, data.dynamicTip.scrollStayTime);
            mDesc.setStayText(data.dynamicTip.stayTip);
            updateAlpha(1.0f);
            updateWidth(mExpandWidth);
        } else {
            String title = data.name;
            String desc = data.subTitle;
            if (isSupportExpand(data)) {
                title = data.dynamicTip.stayTitle;
                desc = data.dynamicTip.stayTip;
            }
            // Static text is shown only when both title and description are non-empty; one missing
            // hides the whole text area.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                mTitle.setCurrentText(title);
                mDesc.setCurrentText(desc);
                updateAlpha(1.0f);
                updateWidth(mExpandWidth);
            } else {
                updateAlpha(0f);
                updateWidth(mCollapseWidth);
            }
        }
        // The icon is loaded in every branch once the null check has passed.
        loadImage(data.picUrl, mIcon);
    }

    @Override
    public void startTextSwitch(int delay) {
        // Switching on the title first and then on the description gives a staggered start between
        // the two.
        mTitle.startTextSwitch(delay);
        mDesc.startTextSwitch(delay + 100);// mDesc比mTitle晚100ms开始切换
    }

    @Override
    public void stopTextSwitch() {
        mTitle.stopTextSwitch();
        mDesc.stopTextSwitch();
    }

    @Override
    public void reset() {
        super.reset();
        if (mTitle != null) {
            mTitle.reset();
        }
        if (mDesc != null) {
            mDesc.reset();
        }
    }

    @Override
    public void calculateWidth() {
        // Must run after mData is set: it reads mData without a null check and fills
        // mCollapseWidth and mExpandWidth, which bindData uses.
        ResourceKit rk = ResourceKit.getGlobalInstance();
        List<String> titles = new ArrayList<>();
        if (isSupportExpand(mData)) {
            // When expandable, the title width covers every rotating title plus the stay title, so
            // no entry is clipped mid-rotation.
            titles.addAll(mData.dynamicTip.titleList);
            titles.add(mData.dynamicTip.stayTitle);
        } else {
            titles.add(mData.name);
        }
        // Adds 2dp slack and caps at 90dp, the title's max width. Example: widest title measuring
        // 100dp gives min(102, 90) = 90dp.
        int titlemaxWidth = Math.min(getMaxTextWidth(titles, mPaint) + rk.dpToPixel(2), rk.dpToPixel(90));
        ViewGroup.LayoutParams params = mTitle.getLayoutParams();
        // The layout params are reassigned only when the width actually changes, so an unchanged
        // width does not trigger another layout pass.
        if (params != null && params.width != titlemaxWidth) {
            params.width = titlemaxWidth;
            mTitle.setLayoutParams(params);
        }
        List<String> tips = new ArrayList<>();
        mCollapseWidth = ResourceKit.getGlobalInstance().dpToPixel(48);
        if (isSupportExpand(mData)) {
            tips.addAll(mData.dynamicTip.tipList);
            tips.add(mData.dynamicTip.stayTip);
        } else {
            tips.add(mData.subTitle);
        }
        // The description width is capped at 300dp, matching its text view's max width, with no
        // slack added.
        int tipmaxwidth = Math.min(getMaxTextWidth(tips, mPaint), rk.dpToPixel(300));

        // 展开宽度 = mCollapseWidth + 间距 + Title + divider + Tip
        mExpandWidth = mCollapseWidth + rk.dpToPixel(8) + titlemaxWidth + rk.dpToPixel(13.3f) + rk.dpToPixel(12) + tipmaxwidth;
    }

    @Override
    public void unBindData() {
        // Views are cleared only when data was bound, and before the base unbind runs.
        if (mData != null) {
            if (mIcon != null) {
                mIcon.setImageDrawable(null);
            }
            if (mTitle != null) {
                mTitle.unbindData();
            }
            if (mDesc != null) {
                mDesc.unbindData();
            }
        }
        super.unBindData();
    }

    @Override
    public void updateAlpha(float value) {
        if (getBackground() != null) {
            // Maps value from 0..1 to a drawable alpha from 0..255; for example 0.5 gives (int)
            // 127.5 = 127.
            getBackground().setAlpha((int) (255 * value));
        }
        if (mTitle != null) {
            mTitle.setAlpha(value);
        }
        if (mDesc != null) {
            mDesc.setAlpha(value);
        }
        if (mDivider != null) {
            mDivider.setAlpha(value);
        }
    }

    @Override
    public void updateStayText() {
        // Prefers the stay text; if it is empty it falls back to the last entry of the list, and
        // if both are missing it leaves the current text unchanged. Title and description are
        // handled the same way, each on its own.
        if (mData != null && mData.dynamicTip != null) {
            if (!TextUtils.isEmpty(mData.dynamicTip.stayTitle)) {
                mTitle.setCurrentText(mData.dynamicTip.stayTitle);
            } else {
                List<String> list = mData.dynamicTip.titleList;
                if (!(list == null || list.size() == 0)) {
                    mTitle.setCurrentText(mData.dynamicTip.titleList.get(mData.dynamicTip.titleList.size() - 1));
                }
            }
            if (!TextUtils.isEmpty(mData.dynamicTip.stayTip)) {
                mDesc.setCurrentText(mData.dynamicTip.stayTip);
            } else {
                List<String> list = mData.dynamicTip.tipList;
                if (!(list == null || list.size() == 0)) {
                    mDesc.setCurrentText(mData.dynamicTip.tipList.get(mData.dynamicTip.tipList.size() - 1));
                }
            }
        }
    }
}
