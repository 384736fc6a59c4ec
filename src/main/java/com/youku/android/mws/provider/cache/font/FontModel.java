/*
 * A plain data holder for one font; the no-argument constructor leaves all three fields null, and
 * the other constructor sets them all at once.
 */
package com.youku.android.mws.provider.cache.font;

import android.graphics.Typeface;

/**
 * A loaded font kept in the font cache: its name, the file it came from and the typeface.
 */
public class FontModel {
    public String name;
    public String path;
    public Typeface typeface;

    public FontModel() {
    }

    public FontModel(String name, String path, Typeface typeface) {
        this.name = name;
        this.path = path;
        this.typeface = typeface;
    }
}
