/*
 * Holds the text, image and tracking values for a prompt that offers to open a paid benefit. These
 * cover short and long player-bar descriptions, a button label, a bubble, tab and purchase text,
 * and a larger tip with background, title, subtitle, side images and a display time. parseInstance
 * fills every field from an IXJsonObject, each from the key with the same name. toString prints
 * only the descriptions, the button text and the two player-bar scm values.
 */
package com.yunos.tv.entity;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;

/**
 * 开通权益提示Bean
 */
public class OpenBuyTips {

    public String shortPlayerBarDesc;

    public String longPlayerBarDesc;

    public String buttonDesc;

    public String bubble;

    public String tabDesc;

    public String buyDesc;

    public String imgUrl;

    public String shortPlayerBarScm;

    public String longPlayerBarScm;

    public String spm;

    public String en_spm;

    public String en_scm;

    public String bigTipsBgUrl;

    public String bigTipsTitle;

    public String bigTipsSubtitle;

    public String bigTipsLeftImgUrl;

    public String bigTipsRightImgUrl;

    public int bigTipsTime;

    /**
     * Returns a non-null instance even for null input, which leaves every string null and
     * bigTipsTime 0. Otherwise each string field is read with optString and bigTipsTime with
     * optInt, so whatever those getters return for an absent key ends up in the field.
     */
    public static OpenBuyTips parseInstance(IXJsonObject jsonData) {
        OpenBuyTips tips = new OpenBuyTips();
        if (jsonData != null) {
            tips.shortPlayerBarDesc = jsonData.optString("shortPlayerBarDesc");
            tips.longPlayerBarDesc = jsonData.optString("longPlayerBarDesc");
            tips.longPlayerBarScm = jsonData.optString("longPlayerBarScm");
            tips.bigTipsBgUrl = jsonData.optString("bigTipsBgUrl");
            tips.bigTipsTitle = jsonData.optString("bigTipsTitle");
            tips.bigTipsSubtitle = jsonData.optString("bigTipsSubtitle");
            tips.bigTipsLeftImgUrl = jsonData.optString("bigTipsLeftImgUrl");
            tips.bigTipsRightImgUrl = jsonData.optString("bigTipsRightImgUrl");
            tips.bigTipsTime = jsonData.optInt("bigTipsTime");
            tips.buttonDesc = jsonData.optString("buttonDesc");
            tips.bubble = jsonData.optString("bubble");
            tips.tabDesc = jsonData.optString("tabDesc");
            tips.imgUrl = jsonData.optString("imgUrl");
            tips.buyDesc = jsonData.optString("buyDesc");
            tips.shortPlayerBarScm = jsonData.optString("shortPlayerBarScm");
            tips.en_scm = jsonData.optString("en_scm");
            tips.en_spm = jsonData.optString("en_spm");
            tips.spm = jsonData.optString("spm");
        }
        return tips;
    }

    @Override
    public String toString() {
        // Leaves out the big-tip fields, the images, bubble, tab and purchase text, and the spm
        // and en_ tracking values.
        return "OpenBuyTips > shortPlayerBarDesc : " + this.shortPlayerBarDesc
                + ", longPlayerBarDesc : " + this.longPlayerBarDesc
                + ", buttonDesc : " + this.buttonDesc
                + ", shortPlayerBarScm : " + this.shortPlayerBarScm
                + "， longPlayerBarScm : " + this.longPlayerBarScm;
    }
}
