/*
 * Binds declarative attributes to a YKTag native view that shows a left and a right text, an
 * optional icon for the right text and a maximum width for the left text. setAttribute collects
 * the values, converting the width to pixels at parse time. onParseValueFinished then applies all
 * of them to the tag. copyAttribute clones the fields, and unbindData resets the tag.
 */
package com.youku.cloudview.ext.element;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.NElement;
import com.youku.cloudview.utils.ExprUtil;
import com.youku.cloudview.utils.ResUtil;
import com.youku.tv.resource.widget.YKTag;

public class YKTagElement extends NElement {

    public final String TAG = "YKTagElement";

    public static final String ATTR_NAME_tag_style = "viewStyle";
    public static final String ATTR_NAME_tag_left_text = "leftText";
    public static final String ATTR_NAME_tag_right_text = "rightText";
    public static final String ATTR_NAME_tag_right_icon_url = "rightIconUrl";
    public static final String ATTR_NAME_tag_left_max_width = "leftMaxWidth";

    public String mViewStyle;
    public String mLeftText;
    public String mRightText;
    public String mRightTextDrawableUrl;
    /**
     * Integer.MAX_VALUE is the default and is also what the attribute falls back to when its value
     * cannot be parsed.
     */
    public int mLeftMaxWidth = Integer.MAX_VALUE;

    public YKTagElement(CVContext context, DataCache cache) {
        super(context, cache);
    }

    @Override
    public View createNativeView(Context context) {
        return new YKTag(context);
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();

        if (mNativeView instanceof YKTag) {
            YKTag tag = (YKTag) mNativeView;
            // All fields are set even when null, so values from an earlier bind are overwritten.
            tag.setViewStyle(mViewStyle);
            tag.setLeftTxt(mLeftText);
            tag.setRightTxt(mRightText);
            tag.setRightTxtDrawableUrl(mRightTextDrawableUrl);
            tag.setLeftMaxWidth(mLeftMaxWidth);

            if (CVConfig.DEBUG) {
                Log.d(TAG, "onParseValueFinished: viewStyle = " + mViewStyle
                                + ", leftText = " + mLeftText
                                + ", rightText = " + mRightText
                                + ", rightTextDrawableUrl = " + mRightTextDrawableUrl
                                + ", leftMaxWidth = " + mLeftMaxWidth
                );
            }
        }
    }

    @Override
    public boolean isNativeElementValid() {
        // Only one of the two texts needs to be non-empty; the style is not required, unlike in
        // the button element.
        return super.isNativeElementValid()
                && (!TextUtils.isEmpty(mLeftText) || !TextUtils.isEmpty(mRightText));
    }

    @Override
    public boolean setAttribute(String attr, Object value) {
        boolean processed = super.setAttribute(attr, value);

        if (!processed) {
            if (ATTR_NAME_tag_style.equals(attr)) {
                mViewStyle = ExprUtil.toString(value);
            } else if (ATTR_NAME_tag_left_text.equals(attr)) {
                mLeftText = ExprUtil.toString(value);
            } else if (ATTR_NAME_tag_right_text.equals(attr)) {
                mRightText = ExprUtil.toString(value);
            } else if (ATTR_NAME_tag_right_icon_url.equals(attr)) {
                mRightTextDrawableUrl = ExprUtil.toString(value);
            } else if (ATTR_NAME_tag_left_max_width.equals(attr)) {
                Integer num = ExprUtil.toInteger(value);
                // The width is converted by ResUtil.getPxBase1080P when parsed, so the field holds
                // pixels; a value that does not parse reverts to the default.
                mLeftMaxWidth = num != null ? ResUtil.getPxBase1080P(mContext.getContext(), num.intValue()) : Integer.MAX_VALUE;
            } else {
                return false;
            }
            processed = true;
        }

        return processed;
    }

    @Override
    public void copyAttribute(Element dst, DataCache cache) {
        super.copyAttribute(dst, cache);

        if (dst instanceof YKTagElement) {
            YKTagElement tagDst = (YKTagElement) dst;
            tagDst.mViewStyle = mViewStyle;
            tagDst.mLeftText = mLeftText;
            tagDst.mRightText = mRightText;
            tagDst.mRightTextDrawableUrl = mRightTextDrawableUrl;
            // The width is copied in pixels, which the target uses without converting it again.
            tagDst.mLeftMaxWidth = mLeftMaxWidth;
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        if (mNativeView instanceof YKTag) {
            YKTag tag = (YKTag) mNativeView;
            // The tag is reset so a reused view does not keep the last item's texts or icon.
            tag.reset();
        }
    }
}
