/*
 * Lays a theme apk's resources over the app's own, matching them by resource name. init must be
 * called before loadTheme and before any getter, since the getters read mContext without a check.
 * loadTheme builds a separate Resources over the apk and notifies the attached ThemeRefreshable
 * listeners. Each getter turns the app's id into "type/name" and looks that name up in the theme
 * package. It reads from the theme when the name is found, and from the app otherwise.
 */
package com.yunos.tv.titantheme.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import app.theme.callback.ThemeRefreshable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The vendor's theme package (an apk of resources): once loaded, a resource of the app whose name
 * the theme also has is taken from the theme; everything else stays the app's own.
 */
public class ThemeManager {
    private static final String TAG = "TitanThemeManager";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile ThemeManager sInstance;

    public static ThemeManager getInstance() {
        if (sInstance == null) {
            synchronized (ThemeManager.class) {
                if (sInstance == null) {
                    sInstance = new ThemeManager();
                }
            }
        }
        return sInstance;
    }

    private Context mContext;
    private Resources mThemeResources;
    private String mThemePackage;
    private final List<ThemeRefreshable> mListeners = new ArrayList<>();

    public void init(Context context) {
        // The application context is kept so that the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Loads the theme package at path and tells the listeners; a missing or unreadable package
     * leaves the app's own resources in use.
     */
    public void loadTheme(String path) {
        // Returns before the listeners are told; a theme loaded earlier, if any, stays as it was.
        if (mContext == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            Log.w(TAG, "no theme package at " + path);
            return;
        }
        try {
            // Only the package name is used from this info; it is the package that getIdentifier
            // searches.
            PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            // The AssetManager is created by reflection and pointed at the apk through
            // addAssetPath.
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, path);
            Resources appResources = mContext.getResources();
            // Uses the app's display metrics and configuration so theme values resolve for the
            // same screen density and locale.
            mThemeResources = new Resources(assets, appResources.getDisplayMetrics(), appResources.getConfiguration());
            mThemePackage = info != null ? info.packageName : null;
        } catch (Exception e) {
            Log.e(TAG, "can't load theme package " + path, e);
            mThemeResources = null;
            mThemePackage = null;
        }
        // Listeners are told after a failure as well. The loop runs over a copy, so a listener can
        // detach itself during refresh.
        for (ThemeRefreshable listener : new ArrayList<>(mListeners)) {
            listener.refresh();
        }
    }

    /**
     * Whether a vendor theme is in use.
     */
    public boolean isCustomerTheme() {
        // A null package name, for example when the archive info could not be read, also counts as
        // no theme.
        return mThemeResources != null && mThemePackage != null;
    }

    public void attach(ThemeRefreshable listener) {
        // Duplicates are ignored, so each listener is refreshed once per load.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void detach(ThemeRefreshable listener) {
        mListeners.remove(listener);
    }

    /**
     * The "type/name" of the app's resource resId, the key by which the theme overrides it.
     */
    public String getOriginalResName(int resId) {
        Resources resources = mContext.getResources();
        return resources.getResourceTypeName(resId) + "/" + resources.getResourceEntryName(resId);
    }

    /**
     * Whether the theme has a resource of this "type/name".
     */
    public boolean containResValue(String resName) {
        return themeId(resName) != 0;
    }

    private int themeId(String resName) {
        if (!isCustomerTheme() || TextUtils.isEmpty(resName) || !resName.contains("/")) {
            return 0;
        }
        // Splits at the first slash only: "drawable/bg_main" gives the type "drawable" and the
        // name "bg_main".
        String[] parts = resName.split("/", 2);
        // getIdentifier returns 0 when the theme lacks the name, which the callers read as not
        // overridden.
        return mThemeResources.getIdentifier(parts[1], parts[0], mThemePackage);
    }

    private int themeIdOf(int resId) {
        try {
            return themeId(getOriginalResName(resId));
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public int getColor(int resId) {
        int id = themeIdOf(resId);
        // Only the name is matched. The theme value is read with the theme's own id, so a resource
        // in the two packages must share its type and name, not its id.
        return id != 0 ? mThemeResources.getColor(id) : mContext.getResources().getColor(resId);
    }

    public ColorStateList convertToColorStateList(int resId) {
        int id = themeIdOf(resId);
        return id != 0 ? mThemeResources.getColorStateList(id) : mContext.getResources().getColorStateList(resId);
    }

    public Drawable getDrawable(int resId) {
        int id = themeIdOf(resId);
        return id != 0 ? mThemeResources.getDrawable(id) : mContext.getResources().getDrawable(resId);
    }

    /**
     * Mipmaps go through the same drawable lookup, keyed by the type "mipmap".
     */
    public Drawable getMipmap(int resId) {
        return getDrawable(resId);
    }

    public String getString(int resId) {
        int id = themeIdOf(resId);
        return id != 0 ? mThemeResources.getString(id) : mContext.getResources().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        int id = themeIdOf(resId);
        // formatArgs are applied to whichever string is chosen, so the theme's string must take
        // the same placeholders.
        return id != 0 ? mThemeResources.getString(id, formatArgs) : mContext.getResources().getString(resId, formatArgs);
    }
}
