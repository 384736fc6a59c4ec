/*
 * Returns the default typeface from FontModelProxy, or null when no proxy is registered.
 */
package app.message.util;

import android.graphics.Typeface;

import com.youku.android.mws.provider.font.FontModelProxy;

public class DefaultFont {
    public static Typeface getTypeface() {
        if (FontModelProxy.getProxy() != null) {
            return FontModelProxy.getProxy().getDefaultTypeface();
        }
        return null;
    }
}
