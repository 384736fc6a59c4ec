/*
 * Keeps font models in a map keyed by name or path and answers typeface lookups from it. The
 * default typeface is looked up by name on each call, so it yields a typeface only once a model
 * has been put under the name given to setDefaultTypefaceName.
 */
package app.cache;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.youku.android.mws.provider.cache.FontCache;
import com.youku.android.mws.provider.cache.font.FontModel;

import java.util.HashMap;

public class FontCacheProvider implements FontCache {

    /**
     * Shared by putFontModel, getFontModel and getTypeface. putFontModel never adds an empty key
     * or a null model, and the lookups skip the map for an empty name and return null.
     */
    public HashMap<String, FontModel> fontModels = null;
    public String defaultTypefaceName;

    public FontCacheProvider() {
        fontModels = new HashMap<String, FontModel>();
    }

    @Override
    public Typeface getDefaultTypeface() {
        return getTypeface(defaultTypefaceName);
    }

    @Override
    @Deprecated
    public FontModel getFontModel(String path) {
        if (!TextUtils.isEmpty(path)) {
            return fontModels.get(path);
        }
        return null;
    }

    @Override
    public Typeface getTypeface(String name) {
        if (!TextUtils.isEmpty(name)) {
            FontModel fontModel = fontModels.get(name);
            if (fontModel != null) {
                return fontModel.typeface;
            }
        }
        return null;
    }

    @Override
    @Deprecated
    public void putFontModel(String key, FontModel fontModel) {
        if (!TextUtils.isEmpty(key) && fontModel != null) {
            fontModels.put(key, fontModel);
        }
    }

    @Override
    public void setDefaultTypefaceName(String name) {
        defaultTypefaceName = name;
    }
}
