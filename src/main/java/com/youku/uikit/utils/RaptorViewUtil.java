/*
 * Applies focus styling to views through FocusRender. Rectangular buttons share one transparent
 * dialog-focus selector, and FocusParams make a view scale by the given factors when it gains
 * focus.
 */
package com.youku.uikit.utils;

import android.view.View;
import android.widget.TextView;

import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.tv.resource.R;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ResUtil;

public class RaptorViewUtil {

    /**
     * Created once when the class loads and shared by every view passed to setRectBtnSelector.
     */
    public static StaticSelector defaultSelector = new StaticSelector(ResUtil.getDrawable(R.drawable.dialog_focus_transparent));

    @Deprecated
    public static void enableBoldText(TextView textView, boolean enable) {
        BoldTextStyleUtils.setFakeBoldText(textView, enable);
    }

    public static void setFocusParams(View view, float scaleX, float scaleY) {
        // A left padding of 0 means no manual padding rect is set.
        setFocusParams(view, scaleX, scaleY, 0);
    }

    public static void setRectBtnSelector(View view) {
        if (view != null) {
            FocusRender.setSelector(view, defaultSelector);
        }
    }

    /**
     * selectorLeftPadding 是焦点边框左部的手动内边距像素，为0时不设置
     */
    public static void setFocusParams(View view, float widthScale, float heightScale, int selectorLeftPadding) {
        if (view != null) {
            FocusParams focusParams = new FocusParams();
            focusParams.getScaleParam().setScale(widthScale, heightScale);
            focusParams.getScaleParam().enableScale(true);
            focusParams.getSelectorParam().setAtBottom(false);
            // Only the left edge gets padding; top, right and bottom stay 0.
            if (selectorLeftPadding != 0) {
                focusParams.getSelectorParam().setManualPaddingRect(selectorLeftPadding, 0, 0, 0);
            }
            FocusRender.setFocusParams(view, focusParams);
        }
    }
}
