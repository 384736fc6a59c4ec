/*
 * Tints drawable resources by multiplying their colour channels by a colour. The colour comes from
 * ColorTokenUtil (theme 0, own alpha kept) or from a fixed value. Each helper pairs a resource id
 * with one colour token.
 */
package com.youku.tv.resource.utils;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import com.youku.raptor.framework.resource.ResourceKit;

/**
 * 实现功能：
 * 提供修改图片颜色的方法
 */
public class ColorMatrixTokenUtil {

    public static int getPrimaryBlackColor(){
        return ColorTokenUtil.getColorInt("color_primaryInfo_black");
    }

    public static int getSecondaryWhiteColor(){
        return ColorTokenUtil.getColorInt("color_secondaryInfo_white");
    }

    public static int getPrimaryWhiteColor(){
        return ColorTokenUtil.getColorInt("color_primaryInfo_white");
    }

    public static int getBrandBlueColor(){
        return ColorTokenUtil.getColorInt("color_brandBlue_pure");
    }

    public static int getVipGoldColor(){
        return ColorTokenUtil.getColorInt("color_vipGold_pure");
    }

    public static int getDarkColor() {
        return 0xff513338;
    }

    public static Drawable getDrawable(int resId, int colorInt) {
        Drawable drawable = ResourceKit.getGlobalInstance().getDrawable(resId,false);
        // -1 is 0xFFFFFFFF, opaque white, and clears any filter; the scale below would give the
        // identity matrix for that colour anyway.
        if (colorInt == -1) {
            drawable.setColorFilter(null);
        }else{
            ColorMatrix colorMatrix = new ColorMatrix();
            // Each channel is multiplied by the colour's component over 255; a red of 0x80 gives a
            // red scale of about 0.502, so white source pixels take on the colour and darker
            // pixels scale in proportion. A missing token makes ColorTokenUtil return 0, which
            // zeroes every scale, alpha included, and leaves the drawable invisible.
            colorMatrix.setScale(
                    1f * Color.red(colorInt) / 0xFF,
                    1f * Color.green(colorInt) / 0xFF,
                    1f * Color.blue(colorInt) / 0xFF,
                    1f * Color.alpha(colorInt) / 0xFF);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.setColorFilter(filter);
        }
        return drawable;
    }

    public static Drawable black(int resId) {
        return getDrawable(resId, getPrimaryBlackColor());
    }
    public static Drawable white(int resId) {
        return getDrawable(resId, getPrimaryWhiteColor());
    }
    public static Drawable secondaryInfoWhite(int resId) {
        return getDrawable(resId, getSecondaryWhiteColor());
    }

    public static Drawable brandColor(int resId){
        return getDrawable(resId, getBrandBlueColor());
    }

    public static Drawable gloden(int resId){
        return getDrawable(resId, getVipGoldColor());
    }

    public static Drawable darken(int resId){
        return getDrawable(resId, getDarkColor());
    }
}
