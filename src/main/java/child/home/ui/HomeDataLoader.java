/*
 * Supplies home page data to the Raptor data framework: it fetches raw JSON per cache key from the
 * server or a preset file, parses it into entities, and reacts when a load finishes. The server
 * and parse steps handle only the top-bar key and the two homepage keys, and return null for any
 * other key. Homepage JSON goes through the PageNodeParser given at construction, top-bar JSON
 * through EResult with a ToolBarGetter. On completion it marks the homepage loaded, notifies the
 * optional CacheListener, and may pass a parsed page node to the DraraZo update helper.
 */
package child.home.ui;

import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import child.lifecycle.AppConfig;
import app.account.NetworkMonitor;
import drarazo.update.DraraZoUpdateHelper;
import app.core.context.AppContext;
import app.core.context.FileUtils2;
import home.request.HomeRequestFactory;

import com.youku.raptor.framework.data.CacheUnit;
import com.youku.raptor.framework.data.interfaces.IDataLoader;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.EResult;
import com.youku.uikit.model.parser.PageNodeParser;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.io.File;
import java.io.Serializable;

public class HomeDataLoader extends IDataLoader {
    private static final String TAG = "ChildHome_DataLoader";

    public static final String CACHE_KEY_KIDS_TOP_BAR = "kids_top_bar";
    public static final String CACHE_KEY_HOMEPAGE = "homepage";
    public static final String CACHE_KEY_HOMEPAGE_EN = "homepage_en";

    public PageNodeParser parser;

    /**
     * Volatile so a thread other than the loading one sees the flag once onLoaded sets it; nothing
     * here clears it again.
     */
    public volatile boolean homepageLoaded;

    /**
     * Optional; onLoaded skips it when null.
     */
    public CacheListener listener;

    public HomeDataLoader(PageNodeParser paserPageNodeParserr) {
        super();
        parser = paserPageNodeParserr;
    }

    public PageNodeParser getParser() {
        return parser;
    }

    public boolean isHomepageLoaded() {
        return homepageLoaded;
    }

    public void setListener(CacheListener listener) {
        this.listener = listener;
    }

    @Override
    public String loadFromServer(String namespace, String cacheKey) {
        if (AppConfig.debug) {
            Log.d(TAG, "loadFromServer:" + cacheKey);
        }
        String serverData = null;
        // The top bar gets an empty string from the server path, which stringToEntity turns into
        // null data.
        if (CACHE_KEY_KIDS_TOP_BAR.equals(cacheKey)) {
            serverData = "";
        } else if (CACHE_KEY_HOMEPAGE.equals(cacheKey) || CACHE_KEY_HOMEPAGE_EN.equals(cacheKey)) {
            // Both homepage keys request page type 1, which gets one retry in requestHomeData;
            // null means both attempts failed.
            serverData = requestHomeData(1);
        }
        return serverData;
    }

    @Override
    public boolean isCdnEnabled(String namespace, String cacheKey) {
        return false;
    }

    @Override
    public boolean isPresetEnabled(String cacheKey, String requestKey) {
        return true;
    }

    @Override
    public String loadFromCdn(String namespace, String cacheKey) {
        return null;
    }

    @Override
    public String loadFromPreset(String namespace, String cacheKey) {
        if (AppConfig.debug) {
            Log.d(TAG, "loadFromPreset:" + cacheKey);
        }
        String preset = null;
        if (TextUtils.isEmpty(preset)) {
            // Presets are read through FileUtils2 from the path getCachePath builds, e.g.
            // data_cache/homepage for the homepage key.
            preset = FileUtils2.readFile(AppContext.getContext(), getCachePath(cacheKey));
        }
        return preset;
    }

    @Override
    public Serializable stringToEntity(String namespace, String cacheKey, String jsonStr,
                                       String srcType) {
        if (AppConfig.debug) {
            Log.d(TAG, "stringToEntity, cacheKey: " + cacheKey);
        }
        final long start = SystemClock.elapsedRealtime();
        Serializable data = null;
        // Null or empty JSON skips parsing and returns null.
        if (!TextUtils.isEmpty(jsonStr)) {
            // Any Throwable thrown while parsing is caught and logged, so a bad payload yields
            // null data instead of an exception.
            try {
                if (CACHE_KEY_KIDS_TOP_BAR.equals(cacheKey)) {
                    data = EResult.deserializeResult(jsonStr, new ToolBarGetter(this));
                } else if (CACHE_KEY_HOMEPAGE.equals(cacheKey) || CACHE_KEY_HOMEPAGE_EN.equals
                        (cacheKey)) {
                    data = parser.parseFromResultJson(jsonStr, true);
                }
            } catch (Throwable e) {
                Log.d(TAG, cacheKey + " stringToEntity", e);
            }
        }

        // Parse time is logged on every call, even when AppConfig.debug is off.
        Log.d(TAG, "stringToEntity cost:" + (SystemClock.elapsedRealtime() - start));
        return data;
    }

    @Override
    public void onLoaded(String namespace, String cacheKey, CacheUnit cacheUnit, String
            srcType, long loadTime) {
        if (AppConfig.debug) {
            Log.d(TAG, "onLoaded cacheKey:" + cacheKey + " srcType:" + srcType + " cost:" + loadTime);
        }
        if (CACHE_KEY_HOMEPAGE_EN.equals(cacheKey) || CACHE_KEY_HOMEPAGE.equals(cacheKey)) {
            // Set before the listener runs, so a listener calling isHomepageLoaded already sees
            // true.
            homepageLoaded = true;
        }
        if (listener != null) {
            listener.onCacheUpdated(cacheKey, cacheUnit, srcType);
        }

        // Only parsed page nodes go on to the DraraZo update; top bar results and failed parses
        // stop here.
        if(cacheUnit == null || cacheUnit.getData() == null || !(cacheUnit.getData() instanceof ENode)){
            return;
        }

        // When DRARAZO_WITH_PAGE is set, this loader skips the DraraZo update entirely.
        if(!UIKitConfig.DRARAZO_WITH_PAGE){
            if (!DraraZoDataManager.getInstance().isEnabled()) {
                return;
            }
            DraraZoUpdateHelper.updateNodeAsync(null, (ENode) cacheUnit.getData(), false);
        }

    }

    public final String getCachePath(String key) {
        // Relative path built with the platform separator, e.g. key homepage gives
        // data_cache/homepage.
        return "data_cache" + File.separator + key;
    }

    /**
     * 请求首页数据，首页请求失败且有网络时重试一次
     *
     * @param pagetype 页面类型，1 为首页
     * @return 首页数据
     */
    @Nullable
    public static String requestHomeData(int pagetype) {
        String aggre = null;
        try {
            aggre = HomeRequestFactory.buildHomePageRequest(pagetype).executeSync();
        } catch (Throwable e) {
            // Stack traces are attached to the log only when AppConfig.debug is set.
            Log.e(TAG, "Request home data fail " + pagetype, AppConfig.debug ? e : null);
            // retry
            if (pagetype == 1 && NetworkMonitor.hasConnection()) {
                try {
                    aggre = HomeRequestFactory.buildHomePageRequest(pagetype).executeSync();
                } catch (Throwable te) {
                    Log.e(TAG, "Retry homepage request fail", AppConfig.debug ? te : null);
                }
            }
        }
        return aggre;
    }

    public interface CacheListener {
        /**
         * Called from onLoaded after every load with the key, the cache unit (possibly null) and
         * the source type.
         */
        void onCacheUpdated(String key, CacheUnit cacheUnit, String srcType);
    }
}
