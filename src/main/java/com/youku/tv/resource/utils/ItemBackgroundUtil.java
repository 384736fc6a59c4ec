/*
 * Builds item backgrounds as StateListDrawables that show a focus drawable when focused or pressed
 * and a resting drawable otherwise. The common styles use the brand blue gradient for focus and
 * the VIP styles the VIP gold gradient. The resting state is the primary background color with the
 * same corners, or a plain transparent ColorDrawable for the Trans styles. The no-argument
 * variants read the radius_small dimension token and use it on all four corners.
 */
package com.youku.tv.resource.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;

/**
 * Item通用背景。
 */
public class ItemBackgroundUtil {

    public static Drawable getItemBackgroundCommonGrey() {
        // One radius value is used for all four corners.
        float radius = DimenTokenUtil.getDimension("radius_small");
        return getItemBackgroundCommonGrey(radius, radius, radius, radius);
    }

    public static Drawable getItemBackgroundCommonTrans() {
        float radius = DimenTokenUtil.getDimension("radius_small");
        return getItemBackgroundCommonTrans(radius, radius, radius, radius);
    }

    public static Drawable getItemBackgroundVIPGrey() {
        float radius = DimenTokenUtil.getDimension("radius_small");
        return getItemBackgroundVIPGrey(radius, radius, radius, radius);
    }

    public static Drawable getItemBackgroundVIPTrans() {
        float radius = DimenTokenUtil.getDimension("radius_small");
        return getItemBackgroundVIPTrans(radius, radius, radius, radius);
    }
    /**
     * 获取通用的item上的灰色方块背景
     */
    public static Drawable getItemBackgroundCommonGrey(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Drawable focusdDrawable = FocusStyleUtil.getDefaultFocus(topLeft, topRight, bottomRight, bottomLeft);
        Drawable drawable = DrawableTokenUtil.getDrawable("color_bg_primary", topLeft, topRight, bottomRight, bottomLeft);
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state. It is therefore added last as the fallback; added first, it would hide focus and
        // press.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // One focus drawable instance serves both the focused and the pressed state.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusdDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, focusdDrawable);
        stateListDrawable.addState(new int[]{}, drawable);
        return stateListDrawable;
    }

    /**
     * 通用透明色的背景
     */
    public static Drawable getItemBackgroundCommonTrans(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Drawable focusdDrawable = FocusStyleUtil.getDefaultFocus(topLeft, topRight, bottomRight, bottomLeft);
        // The transparent resting color is not rounded, since it draws nothing.
        ColorDrawable colorDrawable = new ColorDrawable(ResourceKit.getGlobalInstance().getColor(R.color.color_transparent));
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusdDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, focusdDrawable);
        stateListDrawable.addState(new int[]{}, colorDrawable);
        return stateListDrawable;
    }

    /**
     * 获取VIP的itembackground,焦点是VIP的背景色，失去焦点是跟灰色方块
     */
    public static Drawable getItemBackgroundVIPGrey(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The VIP gold gradient is the focus look; the resting look is the same primary background
        // as the common grey style.
        Drawable focusdDrawable = DrawableTokenUtil.getDrawable("color_vipGold_gradients", topLeft, topRight, bottomRight, bottomLeft);
        Drawable unfocusdDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", topLeft, topRight, bottomRight, bottomLeft);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusdDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, focusdDrawable);
        stateListDrawable.addState(new int[]{}, unfocusdDrawable);
        return stateListDrawable;
    }

    public static Drawable getItemBackgroundVIPTrans(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Drawable focusdDrawable = DrawableTokenUtil.getDrawable("color_vipGold_gradients", topLeft, topRight, bottomRight, bottomLeft);
        ColorDrawable colorDrawable = new ColorDrawable(ResourceKit.getGlobalInstance().getColor(R.color.color_transparent));
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusdDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, focusdDrawable);
        stateListDrawable.addState(new int[]{}, colorDrawable);
        return stateListDrawable;
    }
}
