/*
 * Loads a theme resource package from a plugin APK into a separate Resources object. Colors, color
 * state lists and drawables are resolved by entry name, first from that package and then from the
 * app's own resources. init must run first: it reads the debug and custom-theme switches, fetches
 * the plugin and calls loadTheme, which builds the remote Resources and sets remoteReady.
 * isRemoteReady gates the remote lookups in getDrawable, getColor, getColorStateList and
 * hasRemoteResource. The getters map a local id to its entry name with getResourceName and look
 * that name up under the resource package name. Each load outcome is reported as a plugin_init
 * event when a plugin object exists.
 */
package app.skin.binding;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.childmode.ChildModeUtils;

import com.calbetra.agileplugin.AgilePlugin;
import com.calbetra.agileplugin.AgilePluginManager;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.utils.SystemProUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class ChildThemeManager {
    /**
     * Lazily created singleton, returned by getInstance.
     */
    public static ChildThemeManager instance;

    /**
     * Set true only in loadTheme after remoteResources is built; nothing in this class resets it.
     */
    public boolean remoteReady = false;
    public boolean debugEnabled = false;
    /**
     * Guards init so that any later call only logs and returns.
     */
    public boolean initialized = false;

    //本地资源插件包名
    private static final String RESOURCE_PLUGIN_PACKAGE_NAME = "com.youku.tv.child.resourceplugin";
    /**
     * Package name used for every getIdentifier lookup in remoteResources; loadTheme sets it to
     * the resource plugin package constant.
     */
    public String remotePackageName;
    public Resources remoteResources;
    public boolean customThemeEnabled; //是否支持自定义资源包
    private static final String PLUGIN_NAME = "com.youku.tv.childresource.plugin";

    public ChildThemeManager() {
    }

    public static ChildThemeManager getInstance() {
        if (instance == null) {
            synchronized (ChildThemeManager.class) {
                if (instance == null) {
                    instance = new ChildThemeManager();
                }
            }
        }
        return instance;
    }

    // 加载资源包
    public void loadTheme(AgilePlugin plugin) {
        // A null plugin is treated like an empty path and gets error code 2, but
        // reportPluginResult ignores null plugins, so nothing is sent.
        String themePackagePath = plugin == null ? null : plugin.getApkFilePath();
        if (debugEnabled) {
            Log.d("ChildThemeManager", "loadTheme apkPath=" + themePackagePath);
        }
        if (TextUtils.isEmpty(themePackagePath)) {
            Log.e("ChildThemeManager", "loadTheme fail:themePackagePath is empty");
            reportPluginResult(plugin, false, 2, null);
            return;
        }

        long start = System.currentTimeMillis();

        try {
            File file = new File(themePackagePath);
            // Code 3 marks a missing path or a path that is a directory.
            if (!file.exists() || !file.isFile()) {
                reportPluginResult(plugin, false, 3, null);
                Log.e("ChildThemeManager", "loadTheme fail:file not exist: " + themePackagePath);
                return;
            }

            remotePackageName = RESOURCE_PLUGIN_PACKAGE_NAME;

            // Both the AssetManager constructor and addAssetPath are hidden platform API, hence
            // reflection. Adding the APK path lets a Resources built on this manager read the
            // package's resources.
            AssetManager assetManager = AssetManager.class.newInstance();
            assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, themePackagePath);

            ContextWrapper applicationContext = ChildModeUtils.getApplication();
            // Uses the application's display metrics and configuration, so remote values resolve
            // for the same density and configuration as local ones.
            remoteResources = new Resources(assetManager, applicationContext.getResources()
                    .getDisplayMetrics(), applicationContext.getResources().getConfiguration());

            // Set only after the Resources object exists, so a failure at any earlier step leaves
            // remote lookups off.
            remoteReady = true;
            reportPluginResult(plugin, true, 0, null);
        } catch (Exception e) {
            // Code 4 carries the exception message.
            reportPluginResult(plugin, false, 4, e.getMessage());
            Log.e("ChildThemeManager", "loadTheme fail:" + e);
            if (debugEnabled) {
                e.printStackTrace();
            }
        }
        if (debugEnabled) {
            long cost = System.currentTimeMillis() - start;
            Log.d("ChildThemeManager", "loadTheme cost:" + cost);
        }
    }

    public void init() {
        // The check-and-set is synchronized so only the first caller goes on; the rest of init
        // runs outside the lock.
        synchronized (this) {
            if (initialized) {
                Log.w("ChildThemeManager", "has inited, ignore");
                return;
            }
            initialized = true;
        }

        debugEnabled = SystemProperties.getInt("debug.child.theme", 0) == 1;
        // The compliance property defaults to "true", so custom themes are on unless the property
        // holds some other value.
        customThemeEnabled = "true".equals(SystemProUtils.getComplianceSystemProperties("child_custom_theme_enable", "true"));
        if (debugEnabled) {
            Log.d("ChildThemeManager", "init mIsCustomThemeEnable=" + customThemeEnabled);
        }
        AgilePluginManager agileManager = AgilePluginManager.instance();
        AgilePlugin plugin = agileManager.getPlugin(PLUGIN_NAME);
        if (!customThemeEnabled) {
            Log.e("ChildThemeManager", "init ignore, mIsCustomThemeEnable=false!");
            // Code 1 marks the feature as switched off. The plugin is still looked up first, so
            // the report can name it.
            reportPluginResult(plugin, false, 1, null);
            return;
        }
        loadTheme(plugin);
    }

    public boolean isRemoteReady() {
        // All three conditions must hold; customThemeEnabled false disables remote lookups even
        // after a successful load.
        boolean result = customThemeEnabled && remoteReady && remoteResources != null;
        if (debugEnabled && !result) {
            Log.e("ChildThemeManager", "isRemoteResourcesReady=false");
        }
        return result;
    }

    public void updateTheme() {
        if (!customThemeEnabled) {
            Log.e("ChildThemeManager", "updateTheme ignore,mIsCustomThemeEnable=false");
            return;
        }
        if (debugEnabled) {
            Log.d("ChildThemeManager", "updateTheme start");
        }
        AgilePluginManager agileManager = AgilePluginManager.instance();
        // Only asks the plugin manager to update the plugin; this method does not reload
        // remoteResources itself.
        agileManager.updatePlugin(PLUGIN_NAME);
    }

    public String getResourceName(int resId) {
        Context context = getContext();
        // Entry name comes from the application's resources; an unknown id throws
        // Resources.NotFoundException.
        return com.calbetra.agileplugin.redirect.Resources.getResourceEntryName(context.getResources(), resId);
    }

    public final int getRemoteColor(String name) {
        if (TextUtils.isEmpty(name)) {
            // Integer.MAX_VALUE - 1 is the not-found sentinel that getColor checks for.
            return Integer.MAX_VALUE - 1;
        }
        // getIdentifier returns 0 when the remote package has no color of this name. Within this
        // class, getRemoteColor is called only after isRemoteReady has passed.
        int colorId = remoteResources.getIdentifier(name, "color", remotePackageName);
        if (colorId == 0) {
            // 远端无这个资源
            return Integer.MAX_VALUE - 1;
        }

        int color = Integer.MAX_VALUE - 1;
        try {
            color = com.calbetra.agileplugin.redirect.Resources.getColor(remoteResources, colorId);
            if (debugEnabled) {
                Log.d("ChildThemeManager", "getRemoteColor success: " + name + "  #" + Integer.toHexString(color));
            }
        } catch (Exception e) {
            if (debugEnabled) {
                Log.e("ChildThemeManager", "getRemoteColor fail: " + name + "  " + e);
            }
            e.printStackTrace();
        }
        return color;
    }

    public ColorStateList getColorStateList(int resId) {
        // Order of lookup: the remote state list by name if remote is ready, otherwise the local
        // one. If the chosen lookup throws NotFoundException, control falls through to a one-state
        // list built from the local color.
        boolean remoteResView = isRemoteReady();
        String resName = getResourceName(resId);
        if (remoteResView) {
            int cResId = remoteResources.getIdentifier(resName, "color", remotePackageName);
            if (cResId == 0) {
                // 远端无这个资源
                try {
                    return com.calbetra.agileplugin.redirect.Resources.getColorStateList(getContext()
                            .getResources(), resId);
                } catch (Resources.NotFoundException e) {
                    Log.e("ChildThemeManager", "getColorStateList from local fail: " + resName + " " + e);
                }
            } else {
                try {
                    return com.calbetra.agileplugin.redirect.Resources.getColorStateList(remoteResources, cResId);
                } catch (Resources.NotFoundException e) {
                    if (debugEnabled) {
                        Log.e("ChildThemeManager", "getColorStateList from remote fail: " + resName + " " + e);
                    }
                }
            }
        } else {
            try {
                return com.calbetra.agileplugin.redirect.Resources.getColorStateList(getContext().getResources(), resId);
            } catch (Resources.NotFoundException e) {
                Log.e("ChildThemeManager", "getColorStateList from local fail:  " + resName + " " + e);
            }
        }

        int[][] states = new int[1][1];
        // If the local id is unknown as well, the NotFoundException from this lookup propagates to
        // the caller.
        int[] colors = new int[]{com.calbetra.agileplugin.redirect.Resources.getColor(getContext().getResources(), resId),};
        return new ColorStateList(states, colors);
    }

    public Drawable getDrawable(int resId) {
        // Before the remote package is ready, only local resources are used, and an unknown id
        // yields null.
        if (!isRemoteReady()) {
            try {
                return com.calbetra.agileplugin.redirect.Resources.getDrawable(getContext().getResources(), resId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }

        String name = getResourceName(resId);
        // 远端没有时使用本地资源
        Drawable d = getRemoteDrawable(name);
        if (d == null) {
            try {
                d = com.calbetra.agileplugin.redirect.Resources.getDrawable(getContext().getResources(), resId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return d;
    }

    public final Drawable getRemoteDrawable(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int resId = remoteResources.getIdentifier(name, "drawable", remotePackageName);
        if (resId == 0) {
            // 远端无这个资源
            return null;
        }
        Drawable drawable = null;
        try {
            // The getDrawable overload is chosen by API level; from 22 on, a null theme is passed.
            if (Build.VERSION.SDK_INT < 22) {
                drawable = com.calbetra.agileplugin.redirect.Resources.getDrawable(remoteResources, resId);
            } else {
                drawable = com.calbetra.agileplugin.redirect.Resources.getDrawable(remoteResources, resId, null);
            }
            if (debugEnabled) {
                Log.d("ChildThemeManager", "getRemoteDrawable success: " + name + "  " + drawable);
            }
        } catch (Exception e) {
            if (debugEnabled) {
                Log.e("ChildThemeManager", "getRemoteDrawable fail: " + name + "  " + e);
            }
        }
        return drawable;
    }

    public final Context getContext() {
        return ChildModeUtils.getApplication();
    }

    public boolean hasRemoteResource(String name) {
        if (!isRemoteReady()) {
            return false;
        }
        int resId = remoteResources.getIdentifier(name, "color", remotePackageName);
        // A color is looked for first, then a drawable with the same name; true if either exists.
        // getIdentifier returns 0 for a missing name, and -1 is treated the same way.
        if (resId == -1 || resId == 0) {
            resId = remoteResources.getIdentifier(name, "drawable", remotePackageName);

            if (resId == -1 || resId == 0) {
                return false;
            } else
                return true;
        } else {
            return true;
        }
    }

    public int getColor(int resId) {
        boolean remoteResView = isRemoteReady();
        if (!remoteResView) {
            try {
                return com.calbetra.agileplugin.redirect.Resources.getColor(getContext().getResources(), resId);
            } catch (Resources.NotFoundException e) {
                return Integer.MAX_VALUE - 1;
            }
        }

        String name = getResourceName(resId);
        // Example: when remote is ready and the package lacks a color of this name, getRemoteColor
        // returns the sentinel and the local color is read instead. If that also fails, the
        // sentinel is returned.
        int color = getRemoteColor(name);
        if (color == Integer.MAX_VALUE - 1) {
            try {
                color = com.calbetra.agileplugin.redirect.Resources.getColor(getContext().getResources(), resId);
            } catch (Exception e) {
                color = Integer.MAX_VALUE - 1;
            }
        }

        return color;
    }

    /**
     * @param resId         资源id，按名称在远端查找
     * @param defaultResId  本地资源id
     */
    public Drawable getDrawableWithFallback(int resId, int defaultResId) {
        // Any miss returns getDrawable(defaultResId), which itself tries remote and then local for
        // that id. A miss is any of: not ready, resId 0 or negative, empty name, or no remote
        // drawable.
        boolean remoteResView = isRemoteReady() && resId > 0;
        if (!remoteResView) {
            return getDrawable(defaultResId);
        }

        String name = getResourceName(resId);
        if (TextUtils.isEmpty(name)) {
            return getDrawable(defaultResId);
        }
        Drawable d = getRemoteDrawable(name);
        if (d == null) {
            return getDrawable(defaultResId);
        }

        return d;

    }

    public void loadImage(int resId, ImageUser target) {
        if (target == null || resId <= 0) {
            return;
        }

        // A drawable found remotely or locally is handed to target at once. Only when none is
        // found is the id mapped to a URL through SkinResourceMap and loaded with ImageLoader into
        // target.
        Drawable failDrawable = getDrawable(resId);
        if (failDrawable == null) {
            String resYkUrl = SkinResourceMap.resolveString(resId);
            ImageLoader.create().load(resYkUrl).into(target).start();
        } else {
            target.onImageReady(failDrawable);
        }
    }

    //上报agilePlugin
    public final void reportPluginResult(AgilePlugin plugin, boolean productInited, int errorCode, String errorMessage) {
        // Nothing is reported without a plugin object.
        if (plugin == null) return;

        ConcurrentHashMap<String, String> property = new ConcurrentHashMap<>();
        property.put("plugin_name", plugin.getPluginName());
        property.put("plugin_version_code", plugin.getVersionCode());
        property.put("plugin_version_name", plugin.getVersionName());
        property.put("plugin_init_result", String.valueOf(productInited));
        // error_code and extra_msg are added only on failure. A null message becomes an empty
        // string, because ConcurrentHashMap rejects null values.
        if (!productInited) {
            property.put("error_code", String.valueOf(errorCode));
            property.put("extra_msg", errorMessage == null ? "" : errorMessage);
        }
        UTReporter.getGlobalInstance().reportCustomizedEvent("plugin_init", property, "child_plugin_page", null);
    }
}
