/*
 * Carries the cashier skin's colors and image URLs. Paired accessors pick the dark or light font
 * color and the focused or normal component color or image. Each has* check needs both members of
 * its pair to be non-empty.
 */
package com.youku.business.cashier.model.base;

import android.text.TextUtils;

public class CashierSkinDTO implements BaseDTO {
    public String backgroundImage;
    public String resultPageBackgroundImage;
    public String darkFontColor;
    public String lightFontColor;
    public String generalTitleFontColor;
    public String generalSubTitleFontColor;
    public String componentBackgroundColor;
    public String focusedComponentBackgroundColor;
    public String componentBackgroundImage;
    public String focusedComponentBackgroundImage;

    public String qrCodeFontColor;
    public String qrCodeBackgroundColor;
    public String markBg;

    /**
     * Always false, whatever fields are set.
     */
    @Override public boolean isValid() {
        return false;
    }

    public boolean hasSkinFontColor() {
        return !TextUtils.isEmpty(darkFontColor) && !TextUtils.isEmpty(lightFontColor);
    }

    /**
     * Returns the field as it is, possibly null or empty, so check hasSkinFontColor first.
     * getSkinItemColor works the same way with hasSkinItemColor.
     */
    public String getSkinFontColor(boolean darkFont) {
        return darkFont ? darkFontColor : lightFontColor;
    }

    public boolean hasSkinItemColor() {
        return !TextUtils.isEmpty(componentBackgroundColor) && !TextUtils.isEmpty(focusedComponentBackgroundColor);
    }

    public String getSkinItemColor(boolean itemViewFocused) {
        return itemViewFocused ? focusedComponentBackgroundColor : componentBackgroundColor;
    }

    public boolean hasSkinItemImageUrl() {
        return !TextUtils.isEmpty(componentBackgroundImage) && !TextUtils.isEmpty(focusedComponentBackgroundImage);
    }

    /**
     * Unlike the color getters, this returns an empty string unless both images are set, so a lone
     * normal image is never returned.
     */
    public String getSkinItemImageUrl(boolean itemViewFocused) {
        if (!hasSkinItemImageUrl()) {
            return "";
        }
        return itemViewFocused ? focusedComponentBackgroundImage : componentBackgroundImage;
    }
}
