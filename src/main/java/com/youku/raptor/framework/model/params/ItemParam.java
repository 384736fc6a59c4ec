/*
 * Mutable set of page-wide look settings for items. -1 and null mean unset. The focus flags use -1
 * to defer to configuration, 0 to turn the effect off and 1 to turn it on. The arrays are read by
 * position in the order their comments give.
 */
package com.youku.raptor.framework.model.params;

import android.graphics.drawable.Drawable;

import com.youku.raptor.framework.focus.interfaces.ISelector;

/**
 * The look that the items of a page share, set by the page before its items are made; a negative
 * or null value leaves an item's own default in place.
 */
public class ItemParam {
    // 圆角，dp
    public float cornerRadius = -1;
    // 焦点放大比例
    public float scaleValue = -1;
    // 标题布局类型，0 到 3
    public int titleType = -1;
    // 焦点扫光：-1 跟随配置，0 关闭，1 打开
    public int enableFocusLight = -1;
    // 焦点动画：-1 跟随配置，0 关闭，1 打开
    public int enableFocusAnim = -1;
    public boolean enableXmlBg;
    public String bizType;
    public ISelector defaultSelector;
    public Drawable defaultBackground;
    public Drawable titleFocusBg;
    public String titleFocusColor;
    public String subTitleFocusColor;
    // 排行角标，依次为第 1、2、3 名
    public int[] rankCornerResId;
    // 角标边距：左、上、右、下
    public int[] markMargin;
}
