/*
 * Answers focus-style questions about the device and hands out focus backgrounds. Every get…Focus
 * method returns the brand blue gradient from DrawableTokenUtil with the caller's corner radii.
 * The int variant for the function view widens its radii to float. The theme check combines a
 * device-type check from DModeProxy with the vendor UI style system property, and in debug builds
 * a debug property can force it on.
 */
package com.youku.tv.resource.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;

/**
 * 获取焦点样式
 */
public class FocusStyleUtil {

    public static boolean hasVendorUiStyle() {
        // Reads the vendor UI style system property.
        String vendorStyle = SystemProperties.get("sys.haier.ui.style");
        // An empty value, or the literal text null in any letter case, counts as not set; any
        // other value counts as set.
        if (TextUtils.isEmpty(vendorStyle) || vendorStyle.toLowerCase().equals("null")) {
            return false;
        }
        return true;
    }

    public static Drawable getDefaultFocus(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return DrawableTokenUtil.getDrawable("color_brandBlue_gradients", topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Int radii are widened to float for the shared getDrawable call.
     */
    public static Drawable getFuncViewBackgroundFocus(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        return DrawableTokenUtil.getDrawable("color_brandBlue_gradients", topLeft, topRight, bottomRight, bottomLeft);
    }

    public static Drawable getSubListDefaultFocus(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return DrawableTokenUtil.getDrawable("color_brandBlue_gradients", topLeft, topRight, bottomRight, bottomLeft);
    }

    public static Drawable getToolbarDefaultFocus(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return DrawableTokenUtil.getDrawable("color_brandBlue_gradients", topLeft, topRight, bottomRight, bottomLeft);
    }

    public static Drawable getYKButtonDefaultFocus(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return DrawableTokenUtil.getDrawable("color_brandBlue_gradients", topLeft, topRight, bottomRight, bottomLeft);
    }

    public static Drawable getYKDialogDefaultFocus(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return DrawableTokenUtil.getDrawable("color_brandBlue_gradients", topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * 判断是否为leader主题：设备类型匹配且有对应的主题属性；调试模式下可通过属性强制开启
     */
    public static boolean isHaierLeaderTheme() {
        // The device type check and the vendor style property must both hold.
        boolean isLeaderTheme = DModeProxy.getProxy().isTaitanType() && FocusStyleUtil.hasVendorUiStyle();
        boolean isDebugThemeHaier = false;
        // Only in debug builds, debug.mock.enable.theme set to exactly 1 forces true. The default
        // 0 when unset, or any other value, leaves the real check in charge.
        if(DebugConfig.DEBUG){
            int value = SystemProperties.getInt("debug.mock.enable.theme", 0);
            if(value == 1){
                isDebugThemeHaier = true;
            }
        }
        if(isDebugThemeHaier)
            return true;
        return isLeaderTheme;
    }
}
