/*
 * No-op ITheme that Theme.getProxy returns when no implementation was set: init does nothing, and
 * getTheme and getSelectorDrawable always return null, so callers must handle null.
 */
package com.youku.uikit.theme.impl;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.youku.uikit.theme.interfaces.IETheme;
import com.youku.uikit.theme.interfaces.ITheme;

/**
 * 未设置代理时使用的空实现
 */
public class FackThemeImpl implements ITheme {

    @Override
    public void init() {

    }

    @Override
    public IETheme getTheme() {
        return null;
    }

    @Override
    public Drawable getSelectorDrawable(Resources res, int index) {
        return null;
    }
}
