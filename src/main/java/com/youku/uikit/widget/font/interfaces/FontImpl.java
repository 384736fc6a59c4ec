package com.youku.uikit.widget.font.interfaces;

import android.graphics.Typeface;

import com.youku.android.mws.provider.font.FontModelProxy;

/**
 * Gives the fonts that the app's font provider has loaded.
 */
public class FontImpl implements IFontModel {

    @Override
    public Typeface getDefaultTypeface() {
        return FontModelProxy.getProxy() != null ? FontModelProxy.getProxy().getDefaultTypeface() : null;
    }

    @Override
    public Typeface getAkrobatTypeface() {
        return FontModelProxy.getProxy() != null ? FontModelProxy.getProxy().getAkrobatTypeface() : null;
    }
}
