/*
 * Draws a single- or multi-line text element on a CloudView canvas, with an optional image placed
 * before the text and a horizontal scrolling (marquee) mode for focused single-line text that is
 * too wide. Numeric attribute keys are stored in fields by setAttribute. onParseValueFinished then
 * moves them into the TextPaint, makeContentRect turns them into a content rectangle and line
 * count, and onDraw splits the text into lines and draws it according to gravity. The marquee runs
 * on a main-looper Handler that advances mStep and asks for a redraw; each draw then schedules the
 * next step. Changing the text or the image clears mContentRect and mDrawTexts so both are rebuilt
 * on the next draw.
 */
package com.youku.cloudview.element.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.Group;
import com.youku.cloudview.model.EElement;
import com.youku.cloudview.proxy.ImageLoaderProxy;
import com.youku.cloudview.utils.ExprUtil;
import com.youku.cloudview.utils.ResUtil;
import com.youku.cloudview.view.CloudView;
import com.youku.tv.uiutils.text.TextMeasurer;

import java.util.ArrayList;
import java.util.List;

/**
 * Text元素
 */
@SuppressLint("RtlHardcoded")
public class TextElement extends Element {
    public final String TAG = "CloudView-" + TextElement.class.getSimpleName();
    /**
     * Message "what" code used for every marquee step message sent to mMarqueeHandler.
     */
    public static final int START_MARQUEE = 1;
    /**
     * Milliseconds between marquee steps once scrolling has started.
     */
    public static final int MARQUEE_DELAY_TIME = 17;
    /**
     * Milliseconds the text rests at its start position before the first scroll step.
     */
    public static final int MARQUEE_DELAY_TIME_FIRST = 2000;
    public int mTextSize;
    public int mTextColor = Color.BLACK;
    public int mTextStyle = 0;
    /**
     * Ellipsize mode: 2 truncates the end with an ellipsis, and 3 enables the marquee when focused
     * (truncating with TruncateAt.MARQUEE otherwise), as used in initDrawText and needMarquee.
     */
    public int mEllipsize = 2;
    public String mText = "";
    /**
     * Rebuilt by initDrawText whenever it is empty, and cleared by onMeasure, setText and the
     * compound setters so that a layout change forces a rebuild.
     */
    public List<String> mDrawTexts = new ArrayList(); // 要绘制的Text
    public int mMaxLines = 1; // 最大显示的行数 (1-x)
    public int mRealLines = 1; // 实际应该占用的行数 (1-x)
    public int mTextLineSpace; // 多行文字时，行间距
    public float mMarqueeInterval; // 跑马灯移动间隔
    public int mMarqueeTextInterval; // 两个字符串间的空格
    /**
     * True until the first marquee frame has been drawn; stopMarquee sets it back so that the next
     * marquee shows the resting frame and the initial delay again.
     */
    public boolean mIsFirst = true;
    public String mMarqueeExcId; // 跑马灯互斥的元素, 为空时不互斥
    public Handler mMarqueeHandler;
    /**
     * Current scroll offset. Text is drawn at x + temp_view_plus_text_length - mStep, so when
     * mStep equals the content width the text sits at its rest position, and each increase moves
     * it left.
     */
    public float mStep = 0f;
    /**
     * Width of one copy of the text (the content width); it is reassigned in makeContentRect.
     */
    public float temp_view_plus_text_length = 0f;
    /**
     * Twice the content width; the second text copy and the loop reset are measured against it.
     */
    public float temp_view_plus_text_two_length = 0f;
    /**
     * Set by the handler's first step message; while false the marquee draws the resting frame.
     */
    public boolean mMarqueeStart = false;
    public boolean mSupportMarquee = true; // 是否支持跑马灯
    /**
     * Completed marquee loops since focus was gained; onContainerFocusChanged resets it to 0 on
     * focus loss.
     */
    public int mCurrentMarqueeCount = 0; // 当前marquee的次数
    /**
     * A negative value means unlimited loops (see needMarquee and drawMarqueeTextInternal).
     */
    public int mMarqueeRepeatLimit = 2; // 2次
    /**
     * Line height in pixels (descent - ascent), computed in onParseValueFinished; each line's
     * baseline sits mDescent above the line's bottom y.
     */
    public int mTextHeight;
    public int mDescent;

    /**
     * Pending image load for the compound drawable; it is cancelled before a new load and in
     * unbindData.
     */
    public ImageLoaderProxy.Ticket mCompoundTicket;
    public Drawable mCompoundDrawable;
    public int mCompoundWidth;
    public int mCompoundHeight;
    public int mCompoundMarginLeft;
    public int mCompoundMarginRight;
    public String mCompoundDrawableUrl;

    /**
     * 创建实例
     */
    public TextElement(CVContext context, DataCache dataPool) {
        // Defaults are given in 1080p-based units and converted to pixels for this device, e.g. a
        // 20-unit text size and an 18x18 compound image.
        super(context, dataPool);
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true); // 默认开启抗锯齿
        mTextSize = ResUtil.getPxBase1080P(context.getContext(), 20); // 默认20px
        mMarqueeInterval = ResUtil.getPxBase1080P(context.getContext(), 1); // 默认1px
        mMarqueeTextInterval = ResUtil.getPxBase1080P(context.getContext(), 33); // 默认33px
        mTextLineSpace = ResUtil.getPxBase1080P(context.getContext(), 5); // 默认5px
        mCompoundWidth = ResUtil.getPxBase1080P(context.getContext(), 18);
        mCompoundHeight = ResUtil.getPxBase1080P(context.getContext(), 18);
        mCompoundMarginLeft = ResUtil.getPxBase1080P(context.getContext(), 2);
        mCompoundMarginRight = ResUtil.getPxBase1080P(context.getContext(), 6);
    }

    /**
     * 复制属性
     */
    @Override
    public void copyAttribute(Element src, DataCache dataPool) {
        // Values flow from this element into the argument: each field assignment writes this
        // instance's value into the passed element.
        super.copyAttribute(src, dataPool);
        if (src instanceof TextElement) {
            TextElement source = (TextElement) src;
            source.mText = mText;
            source.mTextSize = mTextSize;
            source.mTextColor = mTextColor;
            source.mTextStyle = mTextStyle;
            source.mMaxLines = mMaxLines;
            source.mTextLineSpace = mTextLineSpace;
            source.mEllipsize = mEllipsize;
            source.mMarqueeExcId = mMarqueeExcId;
            source.mMarqueeRepeatLimit = mMarqueeRepeatLimit;
            source.mMarqueeInterval = mMarqueeInterval;
            source.mCompoundDrawable = mCompoundDrawable;
            source.mCompoundDrawableUrl = mCompoundDrawableUrl;
            source.mCompoundWidth = mCompoundWidth;
            source.mCompoundHeight = mCompoundHeight;
            source.mCompoundMarginLeft = mCompoundMarginLeft;
            source.mCompoundMarginRight = mCompoundMarginRight;
            // Style bit 1 is bold and bit 8 is strike-through; the paint flags are only turned on
            // here, never off.
            if ((mTextStyle & 1) != 0) { // 粗体
                source.mPaint.setFakeBoldText(true);
            }
            if ((mTextStyle & 8) != 0) {// 删除线
                source.mPaint.setStrikeThruText(true);
            }
            // The typeface object is copied directly instead of being recomputed from the style
            // bits.
            Typeface typeface = mPaint.getTypeface();
            if (source.mPaint.getTypeface() != typeface) {
                source.mPaint.setTypeface(typeface);
            }
            if ((mTextStyle & 0x10) != 0) { // 文字阴影
                source.mPaint.setShadowLayer(2F, 0F, 2F, ResUtil.getColor("#33000000"));
            }
            // Line height and descent are copied together with the size, because they are only
            // recomputed when the size or typeface changes or the height is 0.
            source.mPaint.setTextSize(mTextSize);
            source.mPaint.setColor(mTextColor);
            source.mTextHeight = mTextHeight;
            source.mDescent = mDescent;
        }
    }

    @Override
    public boolean canMergeLayer() {
        // Text that can scroll redraws on its own schedule, so layer merging is refused for it.
        return super.canMergeLayer() && !canMarquee();
    }

    public String getText() {
        return mText;
    }

    @Override
    public boolean setAttribute(String key, Object value) {
        // Keys the base Element does not handle are parsed as decimal codes; a non-numeric or
        // unknown code leaves ok false.
        boolean ok = super.setAttribute(key, value);
        if (!ok) {
            Context ctx = mContext.getContext();
            if (ExprUtil.isNumeric(key)) {
                int attr = Integer.parseInt(key);
                switch (attr) {
                    case 200: // 文字内容
                        setText(ExprUtil.toString(value));
                        ok = true;
                        break;
                    case 202: // 文字尺寸
                        Integer textSize = ExprUtil.toInteger(value);
                        // The size is in 1080p-based units, e.g. 20 becomes about 20 px on a 1080p
                        // screen; a missing value falls back to 20.
                        mTextSize = ResUtil.getPxBase1080P(ctx, textSize != null ? textSize : 20);
                        ok = true;
                        break;
                    case 203: // 文字颜色
                        Integer textColor = ExprUtil.toColor(value);
                        mTextColor = textColor != null ? textColor : Color.BLACK;
                        ok = true;
                        break;
                    case 204: // 文字样式
                        Integer textStyle;
                        if (value instanceof String) {
                            // A style given as text goes through parseTextStyle first; the result
                            // is a bit mask (1 bold, 2 italic, 8 strike, 0x10 shadow, 0x20/0x40
                            // special typefaces).
                            textStyle = ExprUtil.toInteger(ExprUtil.parseTextStyle((String) value));
                        } else {
                            textStyle = ExprUtil.toInteger(value);
                        }
                        mTextStyle = textStyle != null ? textStyle : 0;
                        ok = true;
                        break;
                    case 205: // 最大显示的行数
                        Integer maxLines = ExprUtil.toInteger(value);
                        mMaxLines = maxLines != null ? maxLines : 1;
                        ok = true;
                        break;
                    case 206: // 文字尾省
                        Integer ellipsize;
                        if (value instanceof String) {
                            ellipsize = ExprUtil.toInteger(ExprUtil.parseEllipsize((String) value));
                        } else {
                            ellipsize = ExprUtil.toInteger(value);
                        }
                        // An unparseable ellipsize keeps the previous mode, unlike the other keys,
                        // which reset to a default.
                        if (ellipsize != null) {
                            mEllipsize = ellipsize;
                        }
                        ok = true;
                        break;
                    case 213: // 多行文字时，行距
                        Integer lineSpacing = ExprUtil.toInteger(value);
                        mTextLineSpace = ResUtil.getPxBase1080P(ctx, lineSpacing != null ? lineSpacing : 5);
                        ok = true;
                        break;
                    case 214: // 跑马灯移动间隔
                        Float marqueeInterval = ExprUtil.toFloat(value);
                        // An explicit interval is stored as raw pixels per step without 1080p
                        // scaling; only the default of 1 is scaled.
                        mMarqueeInterval = marqueeInterval != null ? marqueeInterval : ResUtil.getPxBase1080P(ctx, 1);
                        ok = true;
                        break;
                    case 207: // 跑马灯互斥的元素
                        // Any non-String value, including null, turns marquee exclusion off.
                        if (value instanceof String) {
                            mMarqueeExcId = (String) value;
                        } else {
                            mMarqueeExcId = null;
                        }
                        ok = true;
                        break;
                    case 215:// 跑马的次数
                        Integer limit = ExprUtil.toInteger(value);
                        mMarqueeRepeatLimit = limit != null ? limit : 2;
                        ok = true;
                        break;
                    case 208: // 复合图片
                        // The old image and URL are cleared first, so a null or unsupported value
                        // removes the image, and a String always differs from the now-null URL and
                        // triggers a load.
                        mCompoundDrawable = null;
                        mCompoundDrawableUrl = null;
                        if (value instanceof String) {
                            setCompoundDrawable((String) value);
                        } else if (value instanceof Drawable) {
                            setCompoundDrawable((Drawable) value);
                        }
                        ok = true;
                        break;
                    case 209: // 复合图片宽度
                        Integer compoundWidth = ExprUtil.toInteger(value);
                        mCompoundWidth =
                                compoundWidth != null ? ResUtil.getPxBase1080P(ctx, compoundWidth) : ResUtil.getPxBase1080P(ctx, 18);
                        ok = true;
                        break;
                    case 210: // 复合图片高度
                        Integer compoundHeight = ExprUtil.toInteger(value);
                        mCompoundHeight = compoundHeight != null ?
                                ResUtil.getPxBase1080P(ctx, compoundHeight) : ResUtil.getPxBase1080P(ctx, 18);
                        ok = true;
                        break;
                    case 211: // 复合图片左边距
                        Integer compoundMarginLeft = ExprUtil.toInteger(value);
                        mCompoundMarginLeft = compoundMarginLeft != null ?
                                ResUtil.getPxBase1080P(ctx, compoundMarginLeft) : ResUtil.getPxBase1080P(ctx, 2);
                        ok = true;
                        break;
                    case 212: // 复合图片右边距
                        Integer compoundMarginRight = ExprUtil.toInteger(value);
                        mCompoundMarginRight = ResUtil.getPxBase1080P(ctx,
                                compoundMarginRight != null ? compoundMarginRight : 6);
                        ok = true;
                        break;
                }
            }
        }
        return ok;
    }

    @Override
    public void initAttribute(EElement eObject) {
        super.initAttribute(eObject);
        if (eObject != null) {
            // Image size and margins (209-212) are applied before the image itself (208) because
            // loadCompoundDrawable requests the image at mCompoundWidth x mCompoundHeight.
            setAttribute(200, eObject.text); // 文字内容
            setAttribute(201, eObject.typeface); // 字体
            setAttribute(202, eObject.textSize); // 文字尺寸
            setAttribute(203, eObject.textColor); // 文字颜色
            setAttribute(204, eObject.textStyle); // 文字样式
            setAttribute(205, eObject.maxLines); // 最大行数
            setAttribute(213, eObject.lineSpacingExtra); // 行距
            setAttribute(206, eObject.ellipsize); // 文字尾省
            setAttribute(207, eObject.marqueeExcId); // 跑马灯互斥的元素
            setAttribute(215, eObject.marqueeRepeatLimit); // 跑马的次数
            setAttribute(214, eObject.marqueeInterval); // 跑马灯移动间隔
            setAttribute(209, eObject.compoundWidth);
            setAttribute(210, eObject.compoundHeight);
            setAttribute(211, eObject.compoundMarginLeft);
            setAttribute(212, eObject.compoundMarginRight);
            setAttribute(208, eObject.compoundDrawable);
        }
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        // Each paint property is compared before it is set, and reset records typeface or size
        // changes, the only cases that need fresh font metrics.
        boolean boldFakeBold = (mTextStyle & 1) != 0;
        if (boldFakeBold != mPaint.isFakeBoldText()) {
            mPaint.setFakeBoldText(boldFakeBold);
        }
        boolean boldStrikeThru = (mTextStyle & 8) != 0;
        if (boldStrikeThru != mPaint.isStrikeThruText()) {
            mPaint.setStrikeThruText(boldStrikeThru);
        }
        Typeface typeface = null;
        // Italic takes precedence over the Akrobat bits; when none of these bits is set, or a
        // special typeface is unavailable, the default normal typeface is used.
        if ((mTextStyle & 2) != 0) { // 倾斜体
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        } else if ((mTextStyle & 0x20) != 0) { // Akrobat(Regular)
            typeface = ResUtil.getSpecialTypeface("akrobat");
        } else if ((mTextStyle & 0x40) != 0) { // AkrobatBold
            typeface = ResUtil.getSpecialTypeface("akrobat_bold.ttf");
        }
        if (typeface == null) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }
        boolean reset = false;
        // Typefaces are compared by reference, so a newly created but equal Typeface still counts
        // as a change and forces the metrics to be recomputed.
        boolean boldTypeface = mPaint.getTypeface() != typeface;
        if (boldTypeface) {
            mPaint.setTypeface(typeface);
            reset = true;
        }
        boolean shadow = (mTextStyle & 0x10) != 0;
        if (shadow) {// 文字阴影
            mPaint.setShadowLayer(2F, 0F, 2F, ResUtil.getColor("#33000000"));
        } else {
            mPaint.clearShadowLayer();
        }
        boolean textSize = mPaint.getTextSize() != mTextSize;
        if (textSize) {
            mPaint.setTextSize(mTextSize);
            reset = true;
        }
        boolean textColor = mPaint.getColor() != mTextColor;
        if (textColor) {
            mPaint.setColor(mTextColor);
        }
        // Line height is descent minus the negative ascent, e.g. ascent -19 and descent 5 give 24
        // px.
        if (mTextHeight == 0 || reset) {
            Paint.FontMetricsInt metric = mPaint.getFontMetricsInt();
            mTextHeight = metric.descent - metric.ascent;
            mDescent = metric.descent;
        }
    }

    @Override
    public void makeContentRect() {
        // Empty or null text leaves mContentRect unchanged, so onDraw may still find it null and
        // skip drawing.
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        // 获取可以占据宽度
        int textWidth = mMeasuredWidth - mPaddingLeft - mPaddingRight;
        // 绘制文本的长度
        float textLen = TextMeasurer.measureText(mText, mPaint) + getCompoundWidth();
        // 计算实际绘制行数（宽度为 wrap_content(-2) 时只占一行）
        if (textLen > 0 && textWidth > 0 && mMaxLines > 1 && mLayoutParams.mLayoutWidth != -2) {
            // Line count is the rounded-up ratio of text length (including the compound image) to
            // available width, capped at mMaxLines. Example: 500 px of text in 200 px gives 2 with
            // a remainder of 100, so 3 lines, or 2 if mMaxLines is 2. Wrap-content width or
            // mMaxLines <= 1 always gives one line.
            mRealLines = (int) (textLen / textWidth);
            float lineOver = textLen % textWidth;
            if (lineOver > 0) {
                mRealLines++;
            }
            if (mRealLines > mMaxLines) {
                mRealLines = mMaxLines;
            }
        } else {
            mRealLines = 1;
        }
        // 计算矩形大小
        int contentWidth = mRealLines == 1 ? (int) textLen : mMeasuredWidth;
        // Example: 3 lines of 24 px with 5 px spacing give 24*3 + 5*2 = 82 px.
        int contentHeight = mTextHeight * mRealLines + mTextLineSpace * (mRealLines - 1);
        if (mContentRect == null) {
            mContentRect = new Rect(0, 0, contentWidth, contentHeight);
        } else {
            mContentRect.set(0, 0, contentWidth, contentHeight);
        }
        // The compound image is never taller than one text line.
        if (mCompoundHeight > mTextHeight) {
            mCompoundHeight = mTextHeight;
        }
        // The marquee offsets start from the content width, which puts the text at its rest
        // position.
        mStep = getRawTextWidth();
        temp_view_plus_text_length = getRawTextWidth();
        temp_view_plus_text_two_length = getRawTextWidth() * 2f;
    }

    public int getRawTextWidth() {
        return mContentRect != null ? mContentRect.width() : 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measurement can change the available width, so the cached lines are dropped and rebuilt
        // on the next draw.
        mDrawTexts.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // mContentRect is cleared by text and image changes, so it is rebuilt lazily here before
        // positioning.
        if (mContentRect == null) {
            makeContentRect();
        }
        if (mMeasuredWidth <= 0 || mMeasuredHeight <= 0 || mContentRect == null) {
            return;
        }

        int x = mPaddingLeft; // 需要绘制的X
        // 右对齐
        if ((mGravity & 7) == 5) {
            x = mMeasuredWidth - mContentRect.width() - mPaddingRight;
        }
        // 居中对齐
        else if ((mGravity & 7) == 1) {
            x = (mMeasuredWidth - mContentRect.width() - mPaddingLeft - mPaddingRight) / 2 + mPaddingLeft;
            // Content wider than the space would give a negative offset, so it is clamped to the
            // left padding.
            if (x < mPaddingLeft) {
                x = mPaddingLeft;
            }
        }

        // y is the bottom of the first line, not the baseline; drawing subtracts mDescent.
        int y = mPaddingTop + mTextHeight; // 需要绘制的Y
        // 底部对齐
        if ((mGravity & 0x70) == 80) {
            y = mMeasuredHeight - mContentRect.height() - mPaddingBottom + mTextHeight;
        }
        // 居中对齐
        else if ((mGravity & 0x70) == 16) {
            y = (mMeasuredHeight - mContentRect.height() - mPaddingTop - mPaddingBottom) / 2 + mPaddingTop + mTextHeight;
            if (y < mPaddingTop + mTextHeight) {
                y = mPaddingTop + mTextHeight;
            }
        }
        // Lines are rebuilt on every draw that happens off the main thread, and otherwise only
        // when the cache is empty.
        if (mDrawTexts.isEmpty() || Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // 开始初始化要绘制的文本
            initDrawText();
        }
        // 设置透明度
        float alpha = getFinalAlpha();
        // The text color's own alpha is scaled by the element's final alpha, e.g. 255 * 0.5 gives
        // 127.
        mPaint.setAlpha((int) (Color.alpha(mTextColor) * alpha));
        // 绘制内容
        if (mRealLines == 1) {
            if (needMarquee()) {
                drawMarqueeText(canvas, x, y);
            } else {
                drawStaticText(canvas, x, y);
            }
        } else {
            // 绘制多行文字
            drawMultiLineText(canvas, x, y);
        }
        // 绘制边框
        drawBorder(canvas, alpha);
    }

    private void initDrawText() {
        List<String> drawTexts = new ArrayList<String>();
        // 获取可以占据宽度
        int textWidth = mMeasuredWidth - mPaddingLeft - mPaddingRight;
        // 如果是单行
        if (mRealLines == 1) {
            String engineText;
            // Overflowing text is truncated for mode 2, and for mode 3 only when it is not
            // scrolling; scrolling text keeps the full string so that it can move through the
            // view.
            if (getRawTextWidth() > textWidth && (mEllipsize == 2 || (mEllipsize == 3 && !needMarquee()) /* 需要补上"..." */)) {
                engineText = TextMeasurer
                        .ellipsize(mText, (TextPaint) mPaint, textWidth - getCompoundWidth(),
                                (mEllipsize == 3 ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END));
            } else {
                engineText = mText;
            }
            drawTexts.add(engineText);
        } else {
            // 多行文本，逐行截取剩余的文字，仅最后一行补上"..."
            String surplusText = mText;
            for (int i = 0; i < mRealLines; i++) { // 循环每一行的Text
                // The first line loses the compound image's width. Every line except the last is
                // cut with TruncateAt.MARQUEE, and only the last uses END.
                String engineText = TextMeasurer.ellipsize(
                        surplusText,
                        (TextPaint) mPaint,
                        (i == 0) ? textWidth - getCompoundWidth() : textWidth,
                        (i == mRealLines - 1 ? TextUtils.TruncateAt.END :
                                TextUtils.TruncateAt.MARQUEE));
                drawTexts.add(engineText);
                if (i != mRealLines - 1) {
                    // The characters already placed on this line are removed from the remaining
                    // text, so the next line starts where this one stopped.
                    surplusText = surplusText.substring(drawTexts.get(i).length());
                }
            }
        }
        // The list is swapped in whole instead of filled in place, so draws see either the old or
        // the new lines.
        mDrawTexts = drawTexts;
    }

    /**
     * 判断是否需要以跑马灯文本绘制
     * @return true则是跑马灯，false不是跑马灯
     */
    public boolean needMarquee() {
        // Scrolling needs a focused CloudView and ellipsize mode 3, and any exclusive partner must
        // not be able to scroll.
        if (mCloudView != null && mCloudView.isFocused() && mEllipsize == 3) { // 需要尾省
            boolean excItemChecked = false;
            if (!TextUtils.isEmpty(mMarqueeExcId)) {
                Element item = null;
                Element root = getRoot();
                if (root instanceof Group) {
                    // The partner is looked up by id from the root group; if it is missing or not
                    // a TextElement, there is no exclusion.
                    item = root.findElementById(mMarqueeExcId);
                }
                if (item instanceof TextElement) {
                    excItemChecked = ((TextElement) item).canMarquee();
                }
            }
            // A negative repeat limit allows endless loops; otherwise scrolling stops once
            // mCurrentMarqueeCount reaches the limit.
            if ((mMarqueeRepeatLimit < 0 || mCurrentMarqueeCount < mMarqueeRepeatLimit) && canMarquee() && !excItemChecked) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onContainerFocusChanged(boolean focused) {
        super.onContainerFocusChanged(focused);
        // Losing focus puts the text back at rest and resets the loop count, so the next focus
        // starts a full series of loops.
        if (!focused) {
            stopMarquee();
            mCurrentMarqueeCount = 0;
        }
    }

    /**
     * 是否有跑马灯的效果
     */
    public boolean canMarquee() {
        // True only for single-line elements whose one-line content width exceeds the measured
        // width while marquee support is on.
        return mSupportMarquee && mEllipsize == 3 && mContentRect != null
                && mMeasuredWidth > 0 && mContentRect.width() > mMeasuredWidth
                && mMaxLines == 1;
    }

    private void drawMultiLineText(Canvas canvas, int x, int y) {
        canvas.save();
        // Drawing is clipped to the element's own bounds.
        canvas.clipRect(0, 0, mMeasuredWidth, mMeasuredHeight);
        for (int i = 0; i < mRealLines; i++) {
            if (mDrawTexts.size() <= i || TextUtils.isEmpty(mDrawTexts.get(i))) {
                continue;
            }
            boolean drawCompound = false;
            // The image appears only before the first line and is centered on that line's vertical
            // middle (y - mTextHeight / 2).
            if (i == 0 && mCompoundDrawable != null) {
                drawCompound = true;
                mCompoundDrawable.setBounds(
                        x + mCompoundMarginLeft,
                        y - mTextHeight / 2 - mCompoundHeight / 2,
                        x + mCompoundMarginLeft + mCompoundWidth,
                        y - mTextHeight / 2 + mCompoundHeight / 2);
                mCompoundDrawable.draw(canvas);
            }
            // Each following line moves down by one line height plus the line spacing.
            canvas.drawText(mDrawTexts.get(i), drawCompound ? x + getCompoundWidth() : x,
                    y - mDescent + (mTextHeight + mTextLineSpace) * i,
                    mPaint);
        }
        canvas.restore();
    }

    private int getCompoundWidth() {
        // Total horizontal space the image takes (width plus both margins), or 0 with no image.
        return mCompoundDrawable != null ? mCompoundWidth + mCompoundMarginLeft + mCompoundMarginRight : 0;
    }

    private void drawStaticText(Canvas canvas, int x, int y) {
        // A static draw cancels any pending marquee steps and resets the offset.
        stopMarquee();
        canvas.save();
        canvas.clipRect(0, 0, mMeasuredWidth, mMeasuredHeight);
        if (mCompoundDrawable != null) {
            // Here the image is centered on the whole element height, not on the text line.
            mCompoundDrawable.setBounds(
                    x + mCompoundMarginLeft,
                    mMeasuredHeight / 2 - mCompoundHeight / 2,
                    x + mCompoundMarginLeft + mCompoundWidth,
                    mMeasuredHeight / 2 + mCompoundHeight / 2);
            mCompoundDrawable.draw(canvas);
        }
        canvas.drawText(mDrawTexts.get(0), x + getCompoundWidth(), y - mDescent, mPaint);
        canvas.restore();
    }

    private void drawMarqueeText(Canvas canvas, int x, int y) {
        if (mMarqueeHandler == null) {
            // Each step message sets mMarqueeStart, advances the offset by mMarqueeInterval and
            // requests a redraw; the redraw then schedules the next step.
            mMarqueeHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    removeMessages(0);
                    mMarqueeStart = true;
                    mStep += mMarqueeInterval;
                    refresh();
                }
            };
        }
        if (mIsFirst) {
            // 首次绘制时
            drawMarqueeTextInternal(canvas, x, y, true);
            mMarqueeHandler.removeMessages(START_MARQUEE);
            mMarqueeHandler.sendEmptyMessageDelayed(START_MARQUEE, MARQUEE_DELAY_TIME_FIRST);
            mIsFirst = false;
            refresh();
        } else if (mMarqueeStart) {
            drawMarqueeTextInternal(canvas, x, y, false); // 绘制
            // Only one step message is kept pending, so extra redraws do not speed up the scroll.
            if (!mMarqueeHandler.hasMessages(START_MARQUEE)) {
                mMarqueeHandler.sendEmptyMessageDelayed(START_MARQUEE, MARQUEE_DELAY_TIME);
            }
        } else {
            // During the initial delay the text is drawn at rest.
            drawMarqueeTextInternal(canvas, x, y, true);// 不绘制跑马灯效果
        }
    }

    private void drawMarqueeTextInternal(Canvas canvas, int x, int y, boolean needRefresh) {
        // The image is drawn before the clip is set, so it stays fixed while the text scrolls.
        if (mCompoundDrawable != null) {
            mCompoundDrawable.setBounds(
                    x + mCompoundMarginLeft,
                    mMeasuredHeight / 2 - mCompoundHeight / 2,
                    x + mCompoundMarginLeft + mCompoundWidth,
                    mMeasuredHeight / 2 + mCompoundHeight / 2);
            mCompoundDrawable.draw(canvas);
        }
        canvas.save();
        // The clip starts after the image width, which hides scrolled text under the image area.
        canvas.clipRect(mCompoundDrawable != null ? getCompoundWidth() : 0, 0, mMeasuredWidth, mMeasuredHeight); // 剪切要绘制的位置
        canvas.drawText(mDrawTexts.get(0), x + temp_view_plus_text_length - mStep + getCompoundWidth(), y - mDescent, mPaint);
        // 如果是宽度越界了就开始另一个文字的绘制
        if (mMeasuredWidth + mStep - temp_view_plus_text_two_length > mMarqueeTextInterval) {
            canvas.drawText(mDrawTexts.get(0), x + temp_view_plus_text_two_length - mStep + mMarqueeTextInterval + getCompoundWidth(), y - mDescent, mPaint);
        }
        canvas.restore();
        if (!needRefresh) {
            // When the second copy reaches the first copy's rest spot (mStep about 2L + gap, e.g.
            // 633), mStep jumps back to L plus the leftover, so the first copy takes its place
            // with no visible jump, and one loop is counted.
            float distance = temp_view_plus_text_two_length - mStep;
            distance += mMarqueeTextInterval;
            if (Math.abs(distance) < mMarqueeInterval) {
                mStep = temp_view_plus_text_length + distance;
                // 记录并检测 marquee 循环次数
                mCurrentMarqueeCount++;
                if (mMarqueeRepeatLimit >= 0 && mCurrentMarqueeCount >= mMarqueeRepeatLimit) {
                    stopMarquee();
                }
            }
        }
    }

    @Override
    public void unbindData() {
        // Scrolling, any pending image load and any image animation are all stopped before the
        // base class unbinds.
        stopMarquee();
        if (mCompoundTicket != null) {
            mCompoundTicket.cancel();
            mCompoundTicket = null;
        }
        stopCompoundAnimation();
        super.unbindData();
    }

    private void stopMarquee() {
        mMarqueeStart = false;
        mIsFirst = true;
        // Resetting to the content width puts the next drawn frame at rest.
        mStep = getRawTextWidth();
        if (mMarqueeHandler != null) {
            mMarqueeHandler.removeMessages(START_MARQUEE);
        }
    }

    private void loadCompoundDrawable(final String path) {
        if (mCloudView != null) {
            // A cached drawable for the same path is used at once without a new load.
            Drawable cacheDrawable = mCloudView.getResCache().getCachedDrawable(path);
            if (cacheDrawable != null) {
                setCompoundDrawable(cacheDrawable);
                return;
            }
        }
        if (mCompoundTicket != null) {
            mCompoundTicket.cancel();
        }
        // The image is requested at the current compound size; on success it is shown and cached
        // by path, and a failed load leaves no image.
        mCompoundTicket = ResUtil.loadImage(this, path, mCompoundWidth, mCompoundHeight, null, new ImageLoaderProxy.Listener() {
            @Override
            public void onImageLoadSuccess(Drawable drawable) {
                setCompoundDrawable(drawable);
                if (mCloudView != null) {
                    mCloudView.getResCache().cacheDrawable(path, drawable);
                }
            }

            @Override
            public void onImageLoadFailed(Exception e, Drawable errorDrawable) {

            }
        }, null);
    }

    public void setCompoundDrawable(Drawable drawable) {
        mCompoundDrawable = drawable;
        // The image width changes the text length and line breaks, so the content rect and lines
        // are rebuilt on the next draw.
        mContentRect = null;
        mDrawTexts.clear();
        startCompoundAnimation();
        refresh();
    }

    public void setCompoundDrawable(String path) {
        // Repeating the current URL does nothing, and a new URL clears the old image until the
        // load finishes.
        if (!TextUtils.equals(mCompoundDrawableUrl, path)) {
            mCompoundDrawableUrl = path;
            mCompoundDrawable = null;
            loadCompoundDrawable(path);
        }
    }

    private void startCompoundAnimation() {
        if (mCompoundDrawable instanceof AnimationDrawable && mCloudView != null) {
            // The view becomes the drawable's callback so that frame changes redraw it; stopping
            // before starting restarts the animation from its first frame.
            mCompoundDrawable.setCallback(mCloudView);
            mCloudView.addGifDrawable(mCompoundDrawable, this);
            ((AnimationDrawable) mCompoundDrawable).stop();
            ((AnimationDrawable) mCompoundDrawable).start();
        }
    }

    private void stopCompoundAnimation() {
        if (mCompoundDrawable instanceof AnimationDrawable && mCloudView != null) {
            mCompoundDrawable.setCallback(null);
            mCloudView.removeGifDrawable(mCompoundDrawable);
            ((AnimationDrawable)mCompoundDrawable).stop();
        }
    }

    public void setText(String content) {
        // Setting the same text skips invalidation; a change clears the layout caches and redraws.
        if (TextUtils.equals(content, mText)) {
            return;
        }
        mText = content;
        mDrawTexts.clear();
        mContentRect = null;
        refresh();
    }

    @Override
    public String getContentKey() {
        return mText;
    }

    /**
     * 设置跑马灯标签是否要开启
     */
    public void enableTextMarquee(boolean isEnable) {
        // Only read by canMarquee; it has no effect on a marquee that is already scrolling until
        // the next check.
        mSupportMarquee = isEnable;
    }

    public void hideCompoundDrawable() {
        // Removing the image frees its width, so the layout caches are invalidated as with
        // setCompoundDrawable.
        mCompoundDrawable = null;
        mContentRect = null;
        mDrawTexts.clear();
        refresh();
    }

    @Override
    public void applyAttributesAfterFocusChange(EElement element) {
        if (element != null) {
            // Only non-empty fields are applied, so an empty focus-state field keeps the current
            // value instead of resetting it to a default.
            if (!TextUtils.isEmpty(element.text)) {
                setAttribute(200, element.text);
            }
            if (!TextUtils.isEmpty(element.textSize)) {
                setAttribute(202, element.textSize);
            }
            if (!TextUtils.isEmpty(element.textColor)) {
                setAttribute(203, element.textColor);
            }
            if (!TextUtils.isEmpty(element.textStyle)) {
                setAttribute(204, element.textStyle);
            }
            if (!TextUtils.isEmpty(element.ellipsize)) {
                setAttribute(206, element.ellipsize);
            }
        }
        super.applyAttributesAfterFocusChange(element);
    }

}
