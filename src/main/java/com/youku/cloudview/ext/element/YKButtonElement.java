/*
 * Binds declarative attributes to a YKButton native view. setAttribute collects the style, normal
 * and focused text, bubble text and color, and icon URLs into fields. onParseValueFinished pushes
 * them onto the button, and focus changes are forwarded to the button before the element
 * refreshes. copyAttribute clones the fields onto another instance, and unbindData resets the
 * button for reuse.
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
import com.youku.cloudview.model.EElement;
import com.youku.cloudview.utils.ExprUtil;
import com.youku.tv.resource.widget.YKButton;

public class YKButtonElement extends NElement {
    public final String TAG = "YKButtonElement";
    public static final String ATTR_NAME_button_style = "viewStyle";
    public static final String ATTR_NAME_button_text_normal = "buttonTextNormal";
    public static final String ATTR_NAME_button_text_focus = "buttonTextFocus";
    public static final String ATTR_NAME_bubble_text = "bubbleText";
    public static final String ATTR_NAME_bubble_color = "bubbleColor";
    public static final String ATTR_NAME_button_icon_normal = "buttonIconNormal";
    public static final String ATTR_NAME_button_icon_focus = "buttonIconFocus";

    public String mViewStyle;
    public String mButtonTxtNormal;
    public String mButtonTxtFocus;
    public String mBubbleTxt;
    public int mBubbleBg;
    public String mButtonIconUrlNormal;
    public String mButtonIconUrlFocus;

    public YKButtonElement(CVContext context, DataCache cache) {
        super(context, cache);
    }

    @Override
    public View createNativeView(Context context) {
        return new YKButton(context);
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();

        if (mNativeView instanceof YKButton) {
            YKButton button = (YKButton) mNativeView;
            // The native view is created by createNativeView, so this check only skips the setup
            // if some other view type is in place.
            button.setViewStyle(mViewStyle);

            // The fallback is written into the field itself, so later copies made by copyAttribute
            // carry it as an explicit focus text.
            if (mButtonTxtFocus == null)
                mButtonTxtFocus = mButtonTxtNormal;

            button.setTitle(mButtonTxtNormal, mButtonTxtFocus);
            button.setBubbleTip(mBubbleTxt, mBubbleBg);
            button.setIconImageUrl(mButtonIconUrlNormal, mButtonIconUrlFocus);

            if (CVConfig.DEBUG) {
                Log.d(TAG, "onParseValueFinished: viewStyle = " + mViewStyle
                        + ", buttonTxtNormal = " + mButtonTxtNormal
                        + ", buttonTxtFocus = " + mButtonTxtFocus
                        + ", bubbleTxt = " + mBubbleTxt
                        + ", bubbleBg = " + mBubbleBg
                        + ", buttonIconUrlNormal = " + mButtonIconUrlNormal
                        + ", buttonIconUrlFocus = " + mButtonIconUrlFocus
                );
            }
        }
    }

    @Override
    public void applyAttributesAfterFocusChange(EElement ele) {
        if (mNativeView instanceof YKButton) {
            YKButton nele = (YKButton) mNativeView;
            // The button gets the element's current focus flag before refresh redraws it.
            nele.handleFocusState(mIsFocused);
        }
        refresh();
    }

    @Override
    public boolean isNativeElementValid() {
        // Both a style and a normal text are required; a button with only icons or only focus text
        // counts as invalid.
        return super.isNativeElementValid() && !TextUtils.isEmpty(mViewStyle)
                && !TextUtils.isEmpty(mButtonTxtNormal);
    }

    @Override
    public boolean setAttribute(String attr, Object value) {
        boolean processed = super.setAttribute(attr, value);

        if (!processed) {
            if (ATTR_NAME_button_style.equals(attr)) {
                mViewStyle = ExprUtil.toString(value);
            } else if (ATTR_NAME_button_text_normal.equals(attr)) {
                mButtonTxtNormal = ExprUtil.toString(value);
            } else if (ATTR_NAME_button_text_focus.equals(attr)) {
                mButtonTxtFocus = ExprUtil.toString(value);
            } else if (ATTR_NAME_bubble_text.equals(attr)) {
                mBubbleTxt = ExprUtil.toString(value);
            } else if (ATTR_NAME_bubble_color.equals(attr)) {
                // A color that does not parse becomes 0 instead of keeping the old value.
                Integer num = ExprUtil.toColor(value);
                mBubbleBg = num != null ? num.intValue() : 0;
            } else if (ATTR_NAME_button_icon_normal.equals(attr)) {
                mButtonIconUrlNormal = ExprUtil.toString(value);
            } else if (ATTR_NAME_button_icon_focus.equals(attr)) {
                mButtonIconUrlFocus = ExprUtil.toString(value);
            } else {
                // Unknown names return false so a caller can try other handlers.
                return false;
            }
            processed = true;
        }

        return processed;
    }

    @Override
    public void copyAttribute(Element dst, DataCache cache) {
        super.copyAttribute(dst, cache);

        // Only a YKButtonElement target receives the button fields; other targets get just the
        // base copy.
        if (dst instanceof YKButtonElement) {
            YKButtonElement ykButtonDst = (YKButtonElement) dst;
            ykButtonDst.mViewStyle = mViewStyle;
            ykButtonDst.mButtonTxtNormal = mButtonTxtNormal;
            ykButtonDst.mButtonTxtFocus = mButtonTxtFocus;
            ykButtonDst.mButtonIconUrlNormal = mButtonIconUrlNormal;
            ykButtonDst.mButtonIconUrlFocus = mButtonIconUrlFocus;
            ykButtonDst.mBubbleTxt = mBubbleTxt;
            ykButtonDst.mBubbleBg = mBubbleBg;
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        if (mNativeView instanceof YKButton) {
            YKButton button = (YKButton) mNativeView;
            // The button is reset so that a reused view does not show the previous item's text or
            // icons.
            button.reset();
        }
    }
}
