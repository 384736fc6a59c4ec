/*
 * Keeps a process-wide registry of fonts keyed by file name and hands out their typefaces. Fonts
 * arrive in two ways: addFont records a model and calls loadFonts, while addAssetFont builds the
 * typeface at once from the app's fonts asset folder. loadFonts builds typefaces for files already
 * in their store directory and schedules a FontLoadTask on the idle scheduler for the rest. The
 * first named font added through addFont becomes the default unless one was already set, and
 * getTypeface falls back to that default for unknown names.
 */
package app.font2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.scheduler.IdleSchedulerProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FontsManager {
    public static final int FONT_TYPE_AKROBAT = 2;
    public static final int FONT_TYPE_CUSTOM = 1;
    public static final int FONT_TYPE_DEFAULT = 0;
    public static FontsManager instance = null;
    /**
     * This field is static, so it is shared by every instance; setDefaultFontName writes it as
     * well.
     */
    public static String defaultFontName;
    public int fontType = 0;
    /**
     * Keyed by file name, so a second model with the same file name replaces the first.
     */
    public HashMap<String, FontModel2> fontModelMap = null;

    public interface Callback2 {
        void onError(Exception exception);

        void onSuccess();
    }

    public FontsManager() {
        this.fontModelMap = new HashMap();
    }

    /**
     * Double-checked lazy creation of the single instance. The context argument is not used.
     */
    public static FontsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FontsManager.class) {
                if (instance == null) {
                    instance = new FontsManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null name gives null, and an unknown name gives the default font's typeface. A known name
     * gives its own typeface, which stays null until that font is loaded.
     */
    public Typeface getTypeface(String fileName) {
        if (fileName == null) {
            return null;
        }
        FontModel2 fontModel2 = this.fontModelMap.get(fileName);
        if (fontModel2 == null) {
            return getDefaultTypeface();
        }
        return fontModel2.typeface;
    }

    public void setDefaultFontName(String fileName) {
        defaultFontName = fileName;
    }

    @Deprecated
    public Typeface getDefaultTypeface() {
        if (defaultFontName != null) {
            FontModel2 fontModel2 = this.fontModelMap.get(defaultFontName);
            if (fontModel2 == null) {
                return null;
            }
            return fontModel2.typeface;
        }
        return null;
    }

    /**
     * Reads from the fonts folder of the application's assets. Any failure is logged and yields
     * null.
     */
    public Typeface createTypefaceFromAsset(String fileName) {
        try {
            return Typeface.createFromAsset(OneService.getAppCxt().getAssets(), "fonts/" + fileName);
        } catch (Exception e) {
            Log.e("FontsManager", e.getMessage());
            return null;
        }
    }

    /**
     * Returns false only for a null model. A model without a file name is not stored, but
     * loadFonts still runs. The true result says nothing about loading; the callback reports that.
     */
    public boolean addFont(FontModel2 fontModel2, Callback2 callback) {
        if (fontModel2 == null || this.fontModelMap == null) {
            return false;
        }
        if (fontModel2.fileName != null) {
            this.fontModelMap.put(fontModel2.fileName, fontModel2);
            // Only the first named font becomes the default: adding a.ttf and then b.ttf leaves
            // a.ttf as the default.
            if (defaultFontName == null) {
                defaultFontName = fontModel2.fileName;
            }
        }
        loadFonts(callback);
        return true;
    }

    public Typeface getCurrentTypeface() {
        if (defaultFontName != null) {
            FontModel2 fontModel2 = this.fontModelMap.get(defaultFontName);
            if (fontModel2 == null) {
                return null;
            }
            return fontModel2.typeface;
        }
        return null;
    }

    // Creates typefaces for fonts already on disk and schedules a download for the missing ones.
    public final void loadFonts(Callback2 callback) {
        if (this.fontModelMap == null) {
            Log.e("FontsManager", "ERROR: mFontModelMaps == null");
            return;
        }
        try {
            Set<Map.Entry<String, FontModel2>> entrySet = this.fontModelMap.entrySet();
            List arrayList = new ArrayList();
            for (Map.Entry<String, FontModel2> entry : entrySet) {
                FontModel2 fontModel2 = entry.getValue();
                // Fonts that already have a typeface, or that lack a store directory or file name,
                // are skipped, so calling this again only touches fonts still missing.
                if (fontModel2.typeface == null && fontModel2.storeDir != null && fontModel2.fileName != null) {
                    File file = new File(fontModel2.storeDir + "/" + fontModel2.fileName);
                    // Example: with fonts x and y registered and only x on disk, x gets its
                    // typeface now and the scheduled task downloads y alone.
                    if (file.exists()) {
                        fontModel2.typeface = Typeface.createFromFile(file);
                        Log.e("FontsManager", "create typeface success: " + file.getAbsolutePath());
                    } else {
                        arrayList.add(fontModel2);
                    }
                }
            }
            if (arrayList.size() > 0) {
                // In this branch the callback is called later, from FontDownloadListener, not
                // here.
                IdleSchedulerProxy.getProxy().scheduleTask(new FontLoadTask(this, callback, arrayList));
            } else if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
        }
    }

    /**
     * Returns true even when the asset could not be read, leaving the typeface null. A null file
     * name is not stored, and the asset path then becomes fonts/null. The callback is not called
     * here.
     */
    public boolean addAssetFont(FontModel2 fontModel2, Callback2 callback) {
        if (fontModel2 == null || this.fontModelMap == null) {
            return false;
        }
        if (fontModel2.fileName != null) {
            this.fontModelMap.put(fontModel2.fileName, fontModel2);
        }
        fontModel2.typeface = createTypefaceFromAsset(fontModel2.fileName);
        return true;
    }

    /**
     * Adds a font that is downloaded when it is not on disk yet (its url and store directory are
     * in the model); the callback hears when it is ready or failed.
     */
    public void downloadFont(FontModel2 fontModel2, Callback2 callback) {
        // addFont returns false only for a null model, so this error path covers that case.
        if (!addFont(fontModel2, callback) && callback != null) {
            callback.onError(new Exception("font not added: " + (fontModel2 != null ? fontModel2.fileName : null)));
        }
    }

    /**
     * Adds the Akrobat font (the digits font) that ships in the assets; the callback hears
     * whether its typeface could be made.
     */
    public void downloadAkrobatFont(FontModel2 fontModel2, Callback2 callback) {
        boolean added = addAssetFont(fontModel2, callback);
        if (callback == null) {
            return;
        }
        // added is true only for a non-null model, so the typeface is read only in that case. A
        // null model or a null typeface takes the error path.
        if (added && fontModel2.typeface != null) {
            callback.onSuccess();
        } else {
            callback.onError(new Exception("akrobat font not loaded: " + (fontModel2 != null ? fontModel2.fileName : null)));
        }
    }
}
