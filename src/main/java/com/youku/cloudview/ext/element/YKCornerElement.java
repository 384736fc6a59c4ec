/*
 * Binds declarative attributes to a YKCorner native view. setAttribute fills the style, text,
 * image URL, ranking number and mark. onParseValueFinished then applies the inherited corner radii
 * and picks exactly one content mode by priority: ranking number, then image URL, then mark, then
 * plain text. Validity checks, copyAttribute and unbindData follow the same fields.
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
import com.youku.tv.resource.widget.YKCorner;

public class YKCornerElement extends NElement {
    public final String TAG = "YKCornerElement";
    public static final String ATTR_NAME_corner_style = "viewStyle";
    public static final String ATTR_NAME_corner_text = "cornerText";
    public static final String ATTR_NAME_corner_url = "cornerUrl";
    public static final String ATTR_NAME_corner_no = "cornerNo";
    public static final String ATTR_NAME_corner_mark = "cornerMark";

    public String mViewStyle;
    public String mCornerTxt;
    public String mCornerUrl;
    public int mCornerNo;
    public String mCornerMark;

    public YKCornerElement(CVContext context, DataCache cache) {
        super(context, cache);
    }

    @Override
    public View createNativeView(Context context) {
        return new YKCorner(context);
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        if (mNativeView instanceof YKCorner) {
            YKCorner corner = (YKCorner) mNativeView;
            // Radius fields come from the base element, so they are set before any style.
            corner.setRadius(mTopLeftRadius, mTopRightRadius, mBottomRightRadius, mBottomLeftRadius);

            // An explicit style is applied first but can be overridden by the ranking or image
            // branches below.
            if (!TextUtils.isEmpty(mViewStyle)) {
                corner.setViewStyle(mViewStyle);
            }

            // A ranking number from 1 to 12 wins over everything. For example, cornerNo 3 with a
            // URL set shows a ranking badge, while cornerNo 13 with text "x" falls through to the
            // text.
            if (mCornerNo >= 1 && mCornerNo <= 12) {
                corner.setViewStyle("CornerTag_ranking");
                corner.setRankingNo(mCornerNo);
            } else if (!TextUtils.isEmpty(mCornerUrl)) {
                corner.setViewStyle("CornerTag_expand");
                corner.setCornerImageUrl(mCornerUrl);
            } else if (!TextUtils.isEmpty(mCornerMark)) {
                // A mark is used only when there is no valid ranking number and no URL; its string
                // is handed to the corner to interpret.
                corner.parseMark(mCornerMark);
            } else {
                corner.setCornerText(mCornerTxt);
            }

            if (CVConfig.DEBUG) {
                Log.d(TAG, "onParseValueFinished: viewStyle = " + mViewStyle
                        + ", cornerTxt = " + mCornerTxt
                        + ", cornerUrl = " + mCornerUrl
                        + ", mCornerNo = " + mCornerNo
                        + ", mCornerMark = " + mCornerMark
                );
            }
        }
    }

    @Override
    public boolean isNativeElementValid() {
        boolean valid = super.isNativeElementValid();
        if (valid) {
            // The element is valid if any text, URL or mark is present, or if the ranking number
            // alone is in the 1 to 12 range used by onParseValueFinished.
            valid = !TextUtils.isEmpty(mCornerTxt) || !TextUtils.isEmpty(mCornerUrl) || !TextUtils.isEmpty(mCornerMark);
            if (!valid) {
                valid = (mCornerNo >= 1 && mCornerNo <= 12);
            }
        }

        return valid;
    }

    @Override
    public boolean setAttribute(String attr, Object value) {
        boolean processed = super.setAttribute(attr, value);

        if (!processed) {
            if (ATTR_NAME_corner_style.equals(attr)) {
                mViewStyle = ExprUtil.toString(value);
            } else if (ATTR_NAME_corner_text.equals(attr)) {
                mCornerTxt = ExprUtil.toString(value);
            } else if (ATTR_NAME_corner_url.equals(attr)) {
                mCornerUrl = ExprUtil.toString(value);
            } else if (ATTR_NAME_corner_no.equals(attr)) {
                Integer num = ExprUtil.toInteger(value);
                // A value that does not parse becomes 0, which lies outside 1 to 12 and so turns
                // the ranking mode off.
                mCornerNo = num != null ? num.intValue() : 0;
            } else if (ATTR_NAME_corner_mark.equals(attr)) {
                mCornerMark = ExprUtil.toString(value);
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

        if (dst instanceof YKCornerElement) {
            YKCornerElement ykCornerDst = (YKCornerElement) dst;
            ykCornerDst.mViewStyle = mViewStyle;
            ykCornerDst.mCornerTxt = mCornerTxt;
            ykCornerDst.mCornerUrl = mCornerUrl;
            // The ranking number is copied as-is, so the target picks the same display branch.
            ykCornerDst.mCornerNo = mCornerNo;
            ykCornerDst.mCornerMark = mCornerMark;
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        // The corner is reset so a reused view drops the previous item's content.
        if (mNativeView instanceof YKCorner) {
            ((YKCorner) mNativeView).reset();
        }
    }
}
