/*
 * Contract for theme providers: one-time initialization, access to the theme config entity, and a
 * selector drawable looked up by index.
 */
package com.youku.uikit.theme.interfaces;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public interface ITheme {
    void init();
    IETheme getTheme();

    /**
     * 获取九宫格资源
     */
    Drawable getSelectorDrawable(Resources resources, int index);
}
