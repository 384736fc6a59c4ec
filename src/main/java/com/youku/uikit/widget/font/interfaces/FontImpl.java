package com.youku.uikit.widget.font.interfaces;

import android.graphics.Typeface;

import com.youku.android.mws.provider.font.FontModelProxy;

/**
 * Gives the fonts that the app's font provider has loaded.
 */
public class FontImpl implements IFontModel {

}
