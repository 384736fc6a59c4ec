/*
 * Supplies focus-style backgrounds and icon names for play controls. Shape drawing is delegated to
 * FocusStyleUtil, and a red select icon is chosen under one theme.
 */
package com.youku.uikit.utils;

import android.graphics.drawable.Drawable;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.FocusStyleUtil;

public class PlayBackgroundConfig {

    public static Drawable getBackgroundDrawable(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        return FocusStyleUtil.getDefaultFocus(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    public static String getSelectIconName() {
        String selectIconName;
        if (FocusStyleUtil.isHaierLeaderTheme()) {
            selectIconName = "red_select_icon";
        } else {
            selectIconName = "select_icon";
        }
        return selectIconName;
    }

    public static Drawable getPlayIconBg() {
        // Uses a 36dp radius on all four corners, converted to pixels for the current screen, so
        // the icon background is fully rounded at that radius.
        float radius = ResourceKit.getGlobalInstance().dpToPixel(36.0f);
        return getBackgroundDrawable(radius, radius, radius, radius);
    }
}
