/*
 * Keeps the start-ad state in the default preferences and a private files directory: a has-ad
 * flag, the raw ad JSON and the path of the downloaded resource. AdInfoTask writes the JSON and
 * flag and starts the download, and the download's finish handler stores the path. getCachedAd
 * later rebuilds the first item from the JSON and memoizes it while it is within its effective
 * window. reset clears the flag, JSON, files and memoized item together.
 */
package app.ad.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alimm.xadsdk.base.model.AdvInfo;
import com.alimm.xadsdk.base.model.AdvItem;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import app.xad.sdk.base.net.RequestCallback;
import app.xad.sdk.base.util.UrlHashUtils;

import java.io.File;

public class StartAdManager {
    public static final String PREF_KEY_HAS_AD = "pref.key.has.ad";
    public static final String PREF_KEY_AD_INFO = "pref.key.ad.json";
    public static final String PREF_KEY_CACHE_PATH = "pref.key.startad.path";
    public static final int DEFAULT_CONNECT_TIMEOUT = 2000;
    public static final int DEFAULT_READ_TIMEOUT = 2000;

    /**
     * Memoized result of getCachedAd; once set it is returned without rechecking the time window
     * until reset clears it.
     */
    public AdvItem cachedItem = null;

    /**
     * One callback per manager, so the responses it receives update this instance.
     */
    public RequestCallback callback = new AdRequestCallback(this);

    public File cacheDir;
    public Context context;

    public StartAdManager(Context context) {
        this.context = context;
        // Resource files go to an ad_cache folder under the app's files directory, which is
        // created here if absent.
        cacheDir = new File(context.getFilesDir().toString(), File.separator + "ad_cache" + File.separator);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public AdvItem getCachedAd() {
        if (cachedItem != null) {
            return cachedItem;
        }
        // With the flag false, or the JSON missing, unparsable or without items, nothing is cached
        // and null comes back.
        if (hasAd()) {
            String jsonStr = PrefStore.getString(PREF_KEY_AD_INFO);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    final AdvInfo adInfo = JSON.parseObject(jsonStr, AdvInfo.class);
                    if (adInfo != null && adInfo.getAdvItemList() != null && adInfo.getAdvItemList().size() > 0) {
                        AdvItem advItem = adInfo.getAdvItemList().get(0);
                        long start = advItem.getEffectiveStartTime();
                        long end = advItem.getEffectiveEndTime();
                        // Effective times are compared in seconds and the window is inclusive:
                        // with start 100 and end 200, now 200 is accepted and 201 is rejected and
                        // logged.
                        long now = System.currentTimeMillis() / 1000;
                        if (now < start || now > end) { //广告不在有效期内
                            LogUtils.a("AdFetch", "ad effective end.");
                        } else {
                            cachedItem = advItem;
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("AdFetch", "parseAd failed.", e);
                }
            }
        }
        return cachedItem;
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public final boolean hasAd() {
        boolean result = PrefStore.getBoolean(PREF_KEY_HAS_AD, false);
        LogUtils.d("AdFetch", "hasAdInfo = " + result);
        return result;
    }

    public final void startDownload(String url, String name) {
        //download rs
        final DownloadRequest requestDR = new DownloadRequest();
        // All downloads land in cacheDir, the folder that clearCache empties.
        requestDR.downloadParam.fileStorePath = cacheDir.getAbsolutePath();
        requestDR.downloadParam.bizId = "start_ad";
        requestDR.downloadParam.useCache = true;
        requestDR.downloadParam.network = 7;
        requestDR.downloadParam.callbackCondition = 1;
        requestDR.downloadParam.foreground = true;
        requestDR.downloadParam.priority = 10;
        Item drItem = new Item();
        drItem.url = url;
        // The file is named by the given name, the video id when called from AdInfoTask, or by a
        // T_ prefix plus a hash of the URL when the name is empty.
        if (!TextUtils.isEmpty(name)) {
            drItem.name = name;
        } else {
            drItem.name = "T_" + UrlHashUtils.hash(url);
        }
        requestDR.downloadList.add(drItem);
        LogUtils.d("AdFetch", "downloadRs fileStorePath = " + requestDR.downloadParam.fileStorePath + ",url = " + url);
        Downloader.getInstance().download(requestDR, new DownloadListener() {
            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadStateChange(String downloadUrl, boolean downloading) {
            }

            @Override
            public void onDownloadError(String downloadUrl, int errorCode, String msg) {
                LogUtils.d("AdFetch", "onDownloadError errorCode = " + errorCode + ",msg = " + msg);
            }

            @Override
            public void onDownloadFinish(String downloadUrl, String filePath) {
                LogUtils.d("AdFetch", "onDownloadFinish filePath = " + filePath);
                // The stored path is what preDecodeImage later reads; until this runs,
                // getCachePath may return an older path or the empty string.
                saveCachePathFor(StartAdManager.this, filePath);
            }

            @Override
            public void onFinish(boolean success) {
                LogUtils.d("AdFetch", "onDownloadFinish success = " + success);
            }

            @Override
            public void onNetworkLimit(int netType, Param param, NetworkLimitCallback networkLimitCallback) {
            }
        });
    }

    public void clearCache() {
        // Deletes each entry directly in cacheDir; a missing folder or a null listing does
        // nothing.
        if (cacheDir != null&&cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
    }

    public String getCachePath() {
        return PrefStore.getString(PREF_KEY_CACHE_PATH);
    }

    /**
     * The flag, JSON and files are cleared together with the memoized item, so a later getCachedAd
     * finds nothing to rebuild.
     */
    public void reset() {
        setHasAd(false);
        saveAdJson("");
        clearCache();
        cachedItem = null;
    }

    public final void setHasAd(boolean hasAd) {
        PrefStore.putBoolean(PREF_KEY_HAS_AD, hasAd);
    }


    public final void saveAdJson(String json) {
        PrefStore.putString(PREF_KEY_AD_INFO, json);
    }


    public final void saveCachePath(String path) {
        PrefStore.putString(PREF_KEY_CACHE_PATH, path);
    }

    /**
     * Static forwarders that take the manager explicitly, used by AdInfoTask and the download
     * listener.
     */
    public static void saveCachePathFor(StartAdManager startAdManager, String path) {
        startAdManager.saveCachePath(path);
    }

    public static void startDownloadFor(StartAdManager startAdManager, String url, String name) {
        startAdManager.startDownload(url, name);
    }

    public static void setHasAdFor(StartAdManager startAdManager, boolean has) {
        startAdManager.setHasAd(has);
    }

    public static void saveAdJsonFor(StartAdManager startAdManager, String json) {
        startAdManager.saveAdJson(json);
    }
}
