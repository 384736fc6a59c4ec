/*
 * Declares typeface lookup by font-type code or by file path, direct getters for two built-in
 * typefaces, and an init method taking a Context; the three FONT_TYPE constants are the int codes
 * for getTypeface(int).
 */
package com.youku.android.mws.provider.font;

import android.content.Context;
import android.graphics.Typeface;

public interface FontModel {
    int FONT_TYPE_AKROBAT = 2;
    int FONT_TYPE_CUSTOM = 1;
    int FONT_TYPE_DEFAULT = 0;

    Typeface getAkrobatTypeface();

    Typeface getDefaultTypeface();

    Typeface getTypeface(int fontType);

    Typeface getTypeface(String fontPath);

    void init(Context ctx);
}
