/*
 * Page style entity whose raw server strings, which may be literal '#' colors or color tokens, are
 * turned into usable colors on demand. The color getters pass values through
 * getColorStringFromToken and write the result back into the field, so later reads see the
 * resolved string. parseAtmosphere splits comma-separated pairs into gradient start and end
 * colors. It then primes the cached wave colors and pixel offsets, which use 0 and
 * Integer.MAX_VALUE to mean "not yet computed".
 */
package com.youku.uikit.model.entity.page;

import android.graphics.Color;
import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.uikit.model.entity.EAssistantInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 页面风格
 */
public class EPageStyle extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001017L;
    public static String TAG="EPageStyle";

    /**
     * Fallback wave icon Y offset in dp, used when moire.y is missing or not an integer.
     */
    public static final int DEFAULT_Y_OFFSET = 14;

    /**
     * 背景图
     */
    public String wallPaper;
    /**
     * 背景色
     */
    public String bgColor;

    public static class Corner implements Serializable {
        /**
         * 选中效果角标url
         */
        public String url;
    }

    /**
     * 选中效果角标
     */
    public Corner corner;

    public float radius = -1;
    public int selector = -1;

    public static class Title implements Serializable  {
        public String color;
    }

    /**
     * 选中效果文案
     */
    public Title title;
    /**
     * 选中文案二级标题
     */
    public Title subtitle;

    /**
     * "1" 时开启显示当前时间
     */
    public String appearNowTime;

    /**
     * 提示文字颜色 #FFFFFF
     */
    public String tipColor;

    /**
     * 全局帮用户气泡列表
     */
    public List<EAssistantInfo> assistantTextList;

    /**
     * 选中蒙层色+图标色, eg:{"backgroundColor":"#FFFFFFFF,#19FFFFFF","iconColor":"#66FFFFFF,#EE000000"}
     */
    public static class Atmosphere implements Serializable  {
        public String backgroundColor;
        public String iconColor;
    }

    public Atmosphere atmosphere;

    /**
     * 推荐理由颜色
     */
    public String reasonColor;

    /**
     * 空气感背景渐变色 startColor, endColor
     */
    public String pageBgStartColor;
    public String pageBgEndColor;

    /**
     * 一级tab选中态渐变色
     */
    public String focusTitleBgStartColor;
    public String focusTitleBgEndColor;

    /**
     * 一级tab选中态图标渐变色
     */
    public String focusTabIconStartColor;
    public String focusTabIconEndColor;

    public String topLineColor;

    public boolean isNeedVipAtmosphere;

    public static class Moire implements  Serializable {
        public String enable;
        public String inner;
        public String outer;
        public String x;
        public String y;
    }

    public Anchor anchor;

    public static class Anchor implements Serializable {
        public String visibility;
    }

    /**
     * 翻牌图
     */
    public String functionGuideFrontPic;

    /**
     * 翻牌背景图
     */
    public String functionGuideBgPic;

    /**
     * wave
     */
    public Moire moire;

    /**
     * Integer.MAX_VALUE marks an offset not yet converted to pixels; the first getWaveIconXOffInt
     * or getWaveIconYOffInt call replaces it.
     */
    public int moireOffsetX = Integer.MAX_VALUE;
    public int moireOffsetY = Integer.MAX_VALUE;
    /**
     * 0 marks a color not yet parsed, so a color that parses to 0 is parsed again on every call.
     */
    public int moireInnerColorInt;
    public int moireOuterColorInt;


    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Empty input gives null, a value starting with '#' is returned as is, and anything else is
     * looked up as a token through ColorTokenUtil.
     */
    private String getColorStringFromToken(String value){
        if(TextUtils.isEmpty(value)) {
            return null;
        }
        if(value.startsWith("#")) {
            return value;
        }
        return ColorTokenUtil.getColorString(value);
    }

    /**
     * Resolves the title color and stores it back, so toString, which calls this, also rewrites
     * the field.
     */
    public String getFocusTitleColor(){
        if(this.title !=null){
            this.title.color = getColorStringFromToken(this.title.color);
            return this.title.color;
        }
        return null;
    }

    public String getFocusSubTitleColor(){
        if(this.subtitle !=null){
            this.subtitle.color = getColorStringFromToken(this.subtitle.color);
            return this.subtitle.color;
        }
        return null;
    }

    public String getSelectIcon(){
        if(this.corner !=null){
            return this.corner.url;
        }
        return null;
    }

    public boolean getNowTimeEnable(){
        return TextUtils.equals(this.appearNowTime, "1");
    }

    /**
     * Empty values are returned unchanged and may be null, unlike getTopLineColor, which turns
     * empty into null.
     */
    public String getReasonColor(){
        if(TextUtils.isEmpty(this.reasonColor)){
            return this.reasonColor;
        }

        this.reasonColor = getColorStringFromToken(this.reasonColor);
        return this.reasonColor;
    }

    public String getTopLineColor() {
        if (TextUtils.isEmpty(this.topLineColor)) {
            return null;
        }
        this.topLineColor = getColorStringFromToken(this.topLineColor);
        return this.topLineColor;
    }

    /**
     * Example: backgroundColor "#FFFFFFFF,#19FFFFFF" sets the start to #FFFFFFFF and the end to
     * #19FFFFFF. A single value is used for both ends, and parts past the second are ignored. An
     * input such as "," splits into no parts and keeps the previous values, which are then
     * resolved again. Call this after the style is filled; it also fills the cached wave colors
     * and offsets.
     */
    public void parseAtmosphere(){
        if(this.atmosphere!=null){
            if(!TextUtils.isEmpty(this.atmosphere.backgroundColor)){
                String[] bgColors = this.atmosphere.backgroundColor.split(",");
                if(bgColors.length==1){
                    this.focusTitleBgStartColor = bgColors[0];
                    this.focusTitleBgEndColor = bgColors[0];
                } else if(bgColors.length>1){
                    this.focusTitleBgStartColor = bgColors[0];
                    this.focusTitleBgEndColor = bgColors[1];
                }

                this.focusTitleBgStartColor = getColorStringFromToken(this.focusTitleBgStartColor);
                this.focusTitleBgEndColor = getColorStringFromToken(this.focusTitleBgEndColor);
            }

            if(!TextUtils.isEmpty(this.atmosphere.iconColor)){
                String[] iconColors = this.atmosphere.iconColor.split(",");
                if(iconColors.length == 1){
                    this.focusTabIconStartColor = iconColors[0];
                    this.focusTabIconEndColor = iconColors[0];
                } else if(iconColors.length > 1){
                    this.focusTabIconStartColor = iconColors[0];
                    this.focusTabIconEndColor = iconColors[1];
                }
                this.focusTabIconStartColor = getColorStringFromToken(this.focusTabIconStartColor);
                this.focusTabIconEndColor = getColorStringFromToken(this.focusTabIconEndColor);
            }
        }

        // bgColor follows the same split rule to fill the page gradient colors, whether or not
        // atmosphere exists.
        if(!TextUtils.isEmpty(this.bgColor)){
            String[] bgColors = this.bgColor.split(",");
            if(bgColors.length==1){
                this.pageBgStartColor = bgColors[0];
                this.pageBgEndColor = bgColors[0];
            } else if(bgColors.length>1){
                this.pageBgStartColor = bgColors[0];
                this.pageBgEndColor = bgColors[1];
            }
            this.pageBgStartColor = getColorStringFromToken(this.pageBgStartColor);
            this.pageBgEndColor = getColorStringFromToken(this.pageBgEndColor);
        }

        // These calls are made for their caching side effect; the return values are dropped.
        getWaveAnimOutColorInt();
        getWaveAnimInColorInt();
        getWaveIconXOffInt();
        getWaveIconYOffInt();
    }

    /**
     * A missing anchor counts as visible; only "hidden" or "invisible" hide it.
     */
    public boolean isAnchorVisible() {
        if(anchor == null) {
            return true;
        }

        return !(TextUtils.equals(anchor.visibility, "hidden") || TextUtils.equals(anchor.visibility, "invisible"));
    }

    //获取moire相关
    public boolean getWaveAnimEnable() {
        // A missing moire enables the wave animation; when moire is present, only enable "1" does.
        if(moire == null) {
            return true;
        }
        return TextUtils.equals(moire.enable, "1");
    }

    /**
     * Without moire the inner default color string is returned. With moire the inner value is
     * resolved and written back, and it may be null when empty.
     */
    public String getWaveAnimInColor() {
        if(moire == null) {
            return "#4D24CAFF";
        }
        moire.inner = getColorStringFromToken(moire.inner);
        return moire.inner;
    }
    /**
     * Same as the inner color but for the outer ring, with its own default.
     */
    public String getWaveAnimOutColor(){
        if(moire == null) {
            return "#9924CAFF";
        }

        moire.outer = getColorStringFromToken(moire.outer);
        return moire.outer;
    }

    /**
     * Computed once and cached in moireOuterColorInt; if the resolved string is null or
     * Color.parseColor rejects it, the outer default is used instead.
     */
    public int getWaveAnimOutColorInt() {
        if (moireOuterColorInt != 0) {
            return moireOuterColorInt;
        }

        try {
            moireOuterColorInt = Color.parseColor(getWaveAnimOutColor());
        } catch (Exception e) {
            moireOuterColorInt = Color.parseColor("#9924CAFF");
        }

        return moireOuterColorInt;
    }

    /**
     * Mirrors the outer version for the inner color and its default.
     */
    public int getWaveAnimInColorInt() {
        if (moireInnerColorInt != 0) {
            return moireInnerColorInt;
        }

        try {
            moireInnerColorInt = Color.parseColor(getWaveAnimInColor());
        } catch (Exception e) {
            moireInnerColorInt = Color.parseColor("#4D24CAFF");
        }
        return moireInnerColorInt;
    }

    /**
     * Reads moire.x as a dp value; missing or non-integer text gives 0. For example, "12" gives 12
     * and "12.5" gives 0.
     */
    public int getWaveIconXOff() {
        if (moire != null && !TextUtils.isEmpty(moire.x)) {
            try {
                return Integer.parseInt(moire.x);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public int getWaveIconXOffInt() {
        if (moireOffsetX == Integer.MAX_VALUE) {
            // Converted to pixels on first use with the global ResourceKit, so the value stays
            // fixed after that even if moire changes.
            moireOffsetX = ResourceKit.getGlobalInstance().dpToPixel(getWaveIconXOff());
        }
        return moireOffsetX;
    }


    //得到的是dp值
    public int getWaveIconYOff(){
        // Same parsing as the X offset, but missing or non-integer text falls back to 14 dp
        // instead of 0.
        if(moire!=null && !TextUtils.isEmpty(moire.y)){
            try {
                return Integer.parseInt(moire.y);
            } catch (NumberFormatException e) {
                return DEFAULT_Y_OFFSET;
            }
        }
        return DEFAULT_Y_OFFSET;
    }

    public int getWaveIconYOffInt(){
        if(moireOffsetY == Integer.MAX_VALUE) {
            moireOffsetY = ResourceKit.getGlobalInstance().dpToPixel(getWaveIconYOff());
        }
        return  moireOffsetY;
    }

    /**
     * Reading the title colors here resolves and stores them as a side effect; topLineColor is
     * printed raw and unresolved.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("wallPaper: ").append(this.wallPaper);
        builder.append(" bgColor: ").append(this.bgColor);
        builder.append(" tipColor: ").append(this.tipColor);
        builder.append(" focusTitleColor: ").append(getFocusTitleColor());
        builder.append(" focusSubTitleColor: ").append(getFocusSubTitleColor());
        builder.append(" corner: ").append(getSelectIcon());
        builder.append(" isNeedVipAtmosphere: ").append(this.isNeedVipAtmosphere);
        builder.append(" topLineColor: ").append(this.topLineColor);
        return builder.toString();
    }
}
