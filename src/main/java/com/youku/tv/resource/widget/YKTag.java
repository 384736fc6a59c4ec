/*
 * Draws a one-line tag from two pieces placed side by side: an optional left piece (a background
 * and text) and a right piece (a background and text). setViewStyle turns a style name into
 * backgrounds, text paints, padding, height and font metrics. setLeftTxt and setRightTxt measure
 * each text with its side's paint at call time and request layout or a redraw. onMeasure adds the
 * text widths and padding into the tag width, and drawTag lays the left piece at x = 0 with the
 * right piece after it. Because setViewStyle does not measure the stored texts again, a style is
 * normally applied before text is set.
 */
package com.youku.tv.resource.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;
import com.youku.tv.resource.ResConfig;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.text.TextMeasurer;
import com.yunos.tv.bitmap.Ticket;

public class YKTag extends View implements CustomizedView {

    private static final String TAG = "YKTagView";

    /**
     * Four of the names setViewStyle handles; it also handles tag_recommend_ranking and
     * tag_ranking_capsule, and any other non-empty name gets the default look.
     */
    public static String [] sTagTokenIndex = {"tag_recommend_variety",
            "tag_recommend_movie",
            "tag_recommend_drama",
            "tag_recommend_other",
    };

    /**
     * Pixel sizes filled in by setViewStyle: a 4dp corner radius, 6dp padding on each side of each
     * text, and a 24dp height. mTagWidth is recomputed on every onMeasure, and drawTag also uses
     * it as the right edge of the right background.
     */
    public int mRadius;
    public int mPaddingLR;
    public int mTagWidth;
    public int mTagHeight;

    public String mTagStyle;
    public String mLeftTxt;

    public String mRightTxt;

    /**
     * In this class the ticket is only cancelled and cleared by reset.
     */
    public Ticket mTicket;

    public TextPaint mLeftTxtPaint;

    public TextPaint mRightTxtPaint;

    public Drawable mLeftBgDrawable;

    public Drawable mRightBgDrawable;

    /**
     * Widths are measured when the text is set; heights are descent minus ascent from the paint's
     * font metrics, taken in setViewStyle.
     */
    public float mLeftTxtWidth;
    public float mRightTxtWidth;
    public float mLeftTxtHeight;

    public float mRightTxtHeight;
    public Paint.FontMetrics mLeftTxtMetrics;
    public Paint.FontMetrics mRightTxtMetrics;

    /**
     * Created on first use by a style branch, so this paint stays null until a style that
     * configures the left side has been applied.
     */
    private Paint getLeftTextPaint() {
        if (null == mLeftTxtPaint) {
            mLeftTxtPaint = new TextPaint();
            mLeftTxtPaint.setAntiAlias(true);
        }

        return mLeftTxtPaint;
    }

    private Paint getRightTextPaint() {
        if (null == mRightTxtPaint) {
            mRightTxtPaint = new TextPaint();
            mRightTxtPaint.setAntiAlias(true);
        }

        return mRightTxtPaint;
    }

    public YKTag(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public YKTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YKTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawTag(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, with padding 12 px, right text 60 px and left text 40 px, the width is 60 +
        // 24 + 40 + 24 = 148. Without left content it is 60 + 24 = 84.
        float w = mRightTxtWidth;
        int padding = mPaddingLR * 2;

        if (hasLeftContent()) {
            w += mLeftTxtWidth;
            padding += mPaddingLR * 2;
        }

        mTagWidth = (int) (w + padding);

        // The measure specs are ignored: the height is whatever setViewStyle set, and it stays 0
        // until a style has been applied.
        setMeasuredDimension(mTagWidth, mTagHeight);
    }

    /**
     * A left piece exists if it has a background or non-empty text, so a style with no left
     * background plus empty left text gives a single-piece tag.
     */
    public final boolean hasLeftContent() {
        return mLeftBgDrawable != null
                || !TextUtils.isEmpty(mLeftTxt);
    }

    public void drawTag(Canvas canvas) {
        int leftWidth = 0;
        if (hasLeftContent()) {
            // With only a left background and no left text, the left piece gets one padding
            // instead of two. For example, with padding 12 px and text 40 px, leftWidth is 64;
            // with no text it is 12.
            int productedTxtWidth = TextUtils.isEmpty(mLeftTxt)
                    ? mPaddingLR
                    : mPaddingLR * 2;
            leftWidth = (int) ((mLeftTxtWidth + productedTxtWidth));

            if (null != mLeftBgDrawable) {
                mLeftBgDrawable.setBounds(0, 0, leftWidth, mTagHeight);
                mLeftBgDrawable.draw(canvas);
            }

            if (!TextUtils.isEmpty(mLeftTxt)) {
                // The metrics exist only after setViewStyle has found a left paint, so text set
                // before any style is not drawn.
                if (null != mLeftTxtMetrics) {
                    // The ascent is negative, so this gives the baseline that centres the text box
                    // vertically. For example, with height 48, ascent -20 and descent 6, the text
                    // height is 26 and y = 11 + 20 = 31.
                    float y = (mTagHeight - mLeftTxtHeight) / 2f - mLeftTxtMetrics.ascent;
                    canvas.drawText(mLeftTxt, mPaddingLR, y, mLeftTxtPaint);
                }
            }
        }

        if (null != mRightBgDrawable) {
            // The right background runs from the end of the left piece (0 when there is none) to
            // the measured width, so with the numbers above it spans 64 to 148. The right text
            // starts at 76.
            mRightBgDrawable.setBounds(leftWidth, 0, mTagWidth, mTagHeight);
            mRightBgDrawable.draw(canvas);
        }

        if (!TextUtils.isEmpty(mRightTxt)) {
            if (null != mRightTxtMetrics) {
                float y = (mTagHeight - mRightTxtHeight) / 2f - mRightTxtMetrics.ascent;
                canvas.drawText(mRightTxt, leftWidth + mPaddingLR, y, mRightTxtPaint);
            }
        }
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // The tag_style attribute goes through the same setViewStyle path as code callers, so
            // a style given in XML is in place before any text is set.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.YKTag);
            setViewStyle(array.getString(R.styleable.YKTag_tag_style));
            array.recycle();
        }

        // The tag is display-only and never takes focus, in either focus mode.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    public void reset () {
        // Cleared texts also drop their measured widths, so the tag is laid out again; the
        // heights are kept.
        mLeftTxt = null;
        mRightTxt = null;
        mLeftTxtWidth = 0;
        mRightTxtWidth = 0;
        requestLayout();

        // Any pending ticket is cancelled before the reference is dropped.
        if (null != mTicket) {
            mTicket.cancel();
            mTicket = null;
        }

        // Clearing the style name lets the next setViewStyle with the same name apply again
        // instead of returning early. The paints, metrics, radius, padding and height are kept.
        mTagStyle = null;
        mLeftBgDrawable = null;
        mRightBgDrawable = null;
    }

    public void setLeftMaxWidth(int maxWidth) {

    }

    public void setLeftTxt(String text) {
        // Setting the same text again (including null to null) does nothing.
        if (!TextUtils.equals(text, mLeftTxt)) {
            mLeftTxt = text;

            final float leftTxtWidth = TextMeasurer.measureText(text, mLeftTxtPaint);
            // Only a width change alters the measured size, so it needs a new layout. Text of
            // equal width only needs a redraw.
            if (mLeftTxtWidth != leftTxtWidth) {
                Log.d(TAG, "setLeftTxt: width changed, need requestLayout");
                mLeftTxtWidth = leftTxtWidth;
                requestLayout();
            } else {
                invalidate();
            }
        }
    }

    public void setRightTxt(String text) {
        if (!TextUtils.equals(text, mRightTxt)) {
            mRightTxt = text;

            final float rightTxtWidth = TextMeasurer.measureText(text, mRightTxtPaint);
            if (mRightTxtWidth != rightTxtWidth) {
                Log.d(TAG, "setRightTxt: width changed, need requestLayout");
                mRightTxtWidth = rightTxtWidth;
                requestLayout();
            } else {
                invalidate();
            }
        }
    }

    public void setRightTxtDrawableUrl(String url) {

    }

    @Override
    public void setViewStyle(String style) {
        // Empty names and the style already applied are ignored, so repeated calls do not rebuild
        // the drawables.
        if (TextUtils.isEmpty(style) || TextUtils.equals(mTagStyle, style)) {
            return;
        }

        if (ResConfig.DEBUG) {
            Log.d(TAG, "setViewStyle: style = " + style);
        }

        mTagStyle = style;

        final ResourceKit resKit = ResourceKit.getGlobalInstance();
        // These values are set again on every style change, from the global ResourceKit's
        // dp-to-pixel conversion.
        mRadius = resKit.dpToPixel(4.0F);
        mPaddingLR = resKit.dpToPixel(6.0F);

        mTagHeight = resKit.dpToPixel(24.0F);
        // Each branch picks a gradient background for each side and sets the text size and color
        // of the paints it uses. tag_recommend_other produces the same look as the default branch.
        switch (mTagStyle) {
            case "tag_recommend_variety":
                mLeftBgDrawable = ResourceKit.getDrawable("#FFA577FE", "#FFA679FE", GradientDrawable.Orientation.TL_BR, mRadius, 0, 0, mRadius);
                getLeftTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getLeftTextPaint().setColor(resKit.getColor(R.color.color_white));

                mRightBgDrawable = ResourceKit.getDrawable("#991E1E2B", "#991E1E2B", GradientDrawable.Orientation.TL_BR, 0, mRadius, mRadius, 0);
                getRightTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getRightTextPaint().setColor(resKit.getColor(R.color.color_white));
                break;
            case "tag_recommend_movie":
                mLeftBgDrawable = ResourceKit.getDrawable("#FF1E6FFF", "#FF78AFFF", GradientDrawable.Orientation.TL_BR, mRadius, 0, 0, mRadius);
                getLeftTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getLeftTextPaint().setColor(resKit.getColor(R.color.color_white));

                mRightBgDrawable = ResourceKit.getDrawable("#991E1E2B", "#991E1E2B", GradientDrawable.Orientation.TL_BR, 0, mRadius, mRadius, 0);
                getRightTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getRightTextPaint().setColor(resKit.getColor(R.color.color_white));
                break;
            case "tag_recommend_drama":
                mLeftBgDrawable = ResourceKit.getDrawable("#FFE68C3E", "#FFEE604D", GradientDrawable.Orientation.TL_BR, mRadius, 0, 0, mRadius);
                getLeftTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getLeftTextPaint().setColor(resKit.getColor(R.color.color_white));

                mRightBgDrawable = ResourceKit.getDrawable("#991E1E2B", "#991E1E2B", GradientDrawable.Orientation.TL_BR, 0, mRadius, mRadius, 0);
                getRightTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getRightTextPaint().setColor(resKit.getColor(R.color.color_white));
                break;
            case "tag_recommend_ranking":
                // The ranking style neither removes nor configures the left paint, so any left
                // text keeps the paint from an earlier style, or is not drawn if none existed.
                mLeftBgDrawable = null;
                mRightBgDrawable = ResourceKit.getDrawable("#33FF6F3B", "#33FF6F3B", GradientDrawable.Orientation.TL_BR, 0, mRadius, mRadius, 0);
                getRightTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getRightTextPaint().setColor(resKit.getColor(R.color.color_button_rank_list_title));
                break;
            case "tag_recommend_other":
                mLeftBgDrawable = ResourceKit.getDrawable("#FF1FB8DC", "#FF90D6E2", GradientDrawable.Orientation.TL_BR, mRadius, 0, 0, mRadius);
                getLeftTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getLeftTextPaint().setColor(resKit.getColor(R.color.color_white));

                mRightBgDrawable = ResourceKit.getDrawable("#991E1E2B", "#991E1E2B", GradientDrawable.Orientation.TL_BR, 0, mRadius, mRadius, 0);
                getRightTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getRightTextPaint().setColor(resKit.getColor(R.color.color_white));
                break;
            case "tag_ranking_capsule":
                // The capsule style has no left background but still styles left text, so its left
                // piece appears only when left text is set.
                mLeftBgDrawable = null;
                getLeftTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getLeftTextPaint().setColor(resKit.getColor(R.color.color_white));

                mRightBgDrawable = ResourceKit.getDrawable("#991E1E2B", "#991E1E2B", GradientDrawable.Orientation.TL_BR, 0, mRadius, mRadius, 0);
                getRightTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getRightTextPaint().setColor(resKit.getColor(R.color.color_white));
                break;
            default:
                mLeftBgDrawable = ResourceKit.getDrawable("#FF1FB8DC", "#FF90D6E2", GradientDrawable.Orientation.TL_BR, mRadius, 0, 0, mRadius);
                getLeftTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getLeftTextPaint().setColor(resKit.getColor(R.color.color_white));

                mRightBgDrawable = ResourceKit.getDrawable("#991E1E2B", "#991E1E2B", GradientDrawable.Orientation.TL_BR, 0, mRadius, mRadius, 0);
                getRightTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small2"));
                getRightTextPaint().setColor(resKit.getColor(R.color.color_white));
                break;
        }

        // Metrics are read after the switch, so each existing paint's height reflects the text
        // size just applied. A paint still null leaves its old metrics in place.
        if (null != mLeftTxtPaint) {
            mLeftTxtMetrics = mLeftTxtPaint.getFontMetrics();
            mLeftTxtHeight = mLeftTxtMetrics.descent - mLeftTxtMetrics.ascent;
        }

        if (null != mRightTxtPaint) {
            mRightTxtMetrics = mRightTxtPaint.getFontMetrics();
            mRightTxtHeight = mRightTxtMetrics.descent - mRightTxtMetrics.ascent;
        }

    }

}
