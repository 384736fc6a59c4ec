/*
 * Caches fonts loaded from the assets in a static map keyed by asset path and shared by all
 * callers; the method is synchronized, so concurrent callers never load the same path twice while
 * a load succeeds.
 */
package app.tv.biz.widget;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads font files from the assets once and keeps them; a font that can't be loaded gives null
 * and is tried again on the next call.
 */
public class MastheadReceiver {
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    public static synchronized Typeface getTypeface(AssetManager assets, String path) {
        Typeface typeface = sTypefaces.get(path);
        // With no AssetManager, only an already cached font can come back; otherwise the result is
        // null.
        if (typeface == null && assets != null) {
            try {
                typeface = Typeface.createFromAsset(assets, path);
                sTypefaces.put(path, typeface);
            } catch (Exception e) {
                Log.e("MastheadReceiver", "load typeface " + path + " failed", e);
            }
        }
        return typeface;
    }
}
