/*
 * Keeps loaded fonts: FontModel entries are stored by key and fetched by path, typefaces are
 * looked up by name, and a default typeface is chosen by name.
 */
package com.youku.android.mws.provider.cache;

import android.graphics.Typeface;
import com.youku.android.mws.provider.cache.font.FontModel;

/**
 * The cache of downloaded fonts.
 */
public interface FontCache {

    Typeface getDefaultTypeface();

    FontModel getFontModel(String path);

    Typeface getTypeface(String name);

    void putFontModel(String key, FontModel fontModel);

    void setDefaultTypefaceName(String name);
}
