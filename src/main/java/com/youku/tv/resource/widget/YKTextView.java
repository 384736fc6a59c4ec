/*
 * Extends TextView with three features: a font choice resolved through FontModelProxy, bold and
 * text size that follow the view's drawable state, and marquee start/stop helpers.
 * drawableStateChanged reapplies the optional bold and size lists on every state change, such as
 * selection or focus, so a list set here takes effect at the next state change. setViewStyle
 * accepts a style name but only logs it.
 */
package com.youku.tv.resource.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.android.mws.provider.font.FontModelProxy;
import com.youku.tv.resource.R;
import com.youku.tv.resource.ResConfig;
import com.youku.tv.resource.widget.text.BoldStateList;
import com.youku.tv.resource.widget.text.SizeStateList;
import com.youku.tv.uiutils.log.Log;

public class YKTextView extends TextView implements CustomizedView {

    public static final String TAG = "YKTextView";

    public static final int FONT_TYPE_DEFAULT = 0;
    public static final int FONT_TYPE_CUSTOM = 1;
    public static final int FONT_TYPE_AKROBAT = 2;

    /**
     * The field starts at the default type, so a first setFontType with FONT_TYPE_DEFAULT changes
     * nothing.
     */
    public int mFontType = FONT_TYPE_DEFAULT;
    public BoldStateList mBoldStateList;
    public SizeStateList mSizeStateList;

    public YKTextView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public YKTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YKTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        if (null != mBoldStateList) {
            // States with no matching entry fall back to false, which turns fake bold off.
            enableBoldText(mBoldStateList.getBoldForState(getDrawableState(), false));
        }

        if (null != mSizeStateList) {
            // The size list falls back to -1 when no entry matches, and the current text size is
            // then kept.
            float size = mSizeStateList.getTextSizeForState(getDrawableState(), -1);
            if (size >= 0) {
                // TextView's single-argument setTextSize takes scaled-pixel units.
                setTextSize(size);
            }
        }
    }

    public void enableBoldText (boolean enable) {
        try {
            // Fake bold thickens the strokes of the current typeface instead of switching to a
            // bold face.
            getPaint().setFakeBoldText(enable);
        } catch (Exception e) {

        }
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.YKTextView);
            // With no font_type attribute the default is passed, which leaves the typeface
            // unchanged.
            setFontType(array.getInt(R.styleable.YKTextView_font_type, FONT_TYPE_DEFAULT));
            array.recycle();
        }
    }

    /**
     * Scrolls the text with TextView's own marquee: it runs while the view is selected.
     */
    public void startMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
    }

    public void stopMarquee() {
        // Deselecting stops TextView's marquee before truncation goes back to an end ellipsis.
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setBoldStateList (BoldStateList boldStateList) {
        mBoldStateList = boldStateList;
        // A cleared list turns bold off at once. A new list only applies at the next drawable
        // state change.
        if (null == mBoldStateList) {
            enableBoldText(false);
        }
    }

    public void setFontType(int type) {
        if (type != mFontType) {
            mFontType = type;

            // Any type other than custom or Akrobat, including unknown values, passes a null
            // typeface, which TextView treats as its default face.
            Typeface typeface = null;
            if (mFontType == FONT_TYPE_CUSTOM) {
                typeface = FontModelProxy.getProxy().getDefaultTypeface();
            } else if (mFontType == FONT_TYPE_AKROBAT) {
                typeface = FontModelProxy.getProxy().getAkrobatTypeface();
            }
            setTypeface(typeface);
        }
    }

    public void setTextSizeStateList (SizeStateList sizeStateList) {
        // Clearing the list keeps the last size applied; a new list acts at the next state change.
        mSizeStateList = sizeStateList;
    }

    @Override
    public void setViewStyle(String style) {
        if (TextUtils.isEmpty(style)) {
            return;
        }

        if (ResConfig.DEBUG) {
            Log.d(TAG, "setViewStyle: style = " + style);
        }

    }
}
