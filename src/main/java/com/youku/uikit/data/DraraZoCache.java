/*
 * Keeps a process-wide in-memory cache of content pulled from CDN urls, keyed by the MD5 of each
 * url. updateCdnCache replaces the pending url list with up to 12 non-empty urls and schedules
 * preloadCdnContent on the async handler 500 ms later. preloadCdnContent posts one task per url;
 * under the lock, each task skips urls already cached, skips urls no longer pending, and otherwise
 * pulls the content synchronously and stores it if it is non-empty. getCdnContent reads the cache
 * under the same lock. release drops queued work and quits the handler.
 */
package com.youku.uikit.data;

import android.text.TextUtils;
import android.util.LruCache;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.raptor.foundation.idleScheduler.IdleRunnable;
import com.youku.raptor.framework.handler.AsyncHandler;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.md5.MD5Utils;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.dao.CdnDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局单例的内存缓存，使用一个统一的LruCache，里面包括需要cdn延迟加载内容的地址md5 和 内容
 */

public class DraraZoCache {

    public static final int DURATION_DELAY = 500; //延迟多久执行这次缓存预加载任务

    public static final int MAX_CACHE_COUNT = 12; //预加载地址最大数量

    /**
     * Pending urls of the current preload round; queued tasks check it when they run, so a later
     * update that drops a url turns that url's task into a no-op.
     */
    public List<String> mCdnUrls; //不是内存缓存，是需要加载的来自cdn的延迟加载任务列表

    public static DraraZoCache globalInstance; // 全局单例

    public AsyncHandler mAsyncHandler;

    /**
     * Guards cache reads and each task's whole check, fetch and store, so a getCdnContent call
     * waits while a fetch is in progress.
     */
    public Object lock = new Object();

    public Runnable preloadTask = new Runnable() {
        @Override
        public void run() {
            preloadCdnContent();
        }
    };

    /**
     * Holds 24 entries, since the default LruCache size counts each entry as one; that is twice
     * MAX_CACHE_COUNT, so older content can outlive one round before eviction.
     */
    public LruCache<String, String> mCdnMemCache = new LruCache<String, String>(24); //中飞缓存，key：md5，value：内容

    public DraraZoCache() {
        mAsyncHandler = new AsyncHandler();
    }

    /**
     * Creates the instance lazily, checking again inside the class lock so that two first callers
     * cannot both create one.
     */
    public static DraraZoCache getGlobalInstance() {
        if (globalInstance == null) {
            synchronized (DraraZoCache.class) {
                if (globalInstance == null) {
                    globalInstance = new DraraZoCache();
                }
            }
        }
        return globalInstance;
    }

    /**
     * 根据url返回cdn的内容
     */
    public String getCdnContent(String cdnUrl) {
        // Null and empty urls return null without hashing; a cache miss also returns null.
        if (TextUtils.isEmpty(cdnUrl)) {
            return null;
        }
        synchronized (lock) {
            String md5 = MD5Utils.md5String(cdnUrl);
            return mCdnMemCache.get(md5);
        }
    }

    public void release() {
        if (mAsyncHandler != null) {
            mAsyncHandler.removeCallbacksAndMessages(null);
            mAsyncHandler.quit();
        }
    }

    /**
     * Does nothing when the feature is disabled or the list is null or empty, so such a call keeps
     * the previous pending list. Otherwise it drops all queued handler work, including per-url
     * tasks of an earlier round, and refills the list in order. For example, 20 urls of which 2
     * are empty keep the first 12 non-empty ones.
     */
    public void updateCdnCache(List<String> cdnUrls) {
        if (!isCdnCacheEnabled()) {
            return;
        }
        if (cdnUrls != null && cdnUrls.size() > 0) {
            mAsyncHandler.removeCallbacksAndMessages(null);
            if (mCdnUrls != null) {
                mCdnUrls.clear();
            } else {
                mCdnUrls = new ArrayList<>(MAX_CACHE_COUNT);
            }
            for (String cdnUrl : cdnUrls) {
                if (cdnUrl == null || TextUtils.isEmpty(cdnUrl)) {
                    continue;
                }
                if (mCdnUrls.size() < MAX_CACHE_COUNT) {
                    mCdnUrls.add(cdnUrl);
                } else {
                    break;
                }
            }
            mAsyncHandler.removeCallbacks(preloadTask);
            mAsyncHandler.postDelayed(preloadTask, DURATION_DELAY); //500毫秒延迟执行
        }
    }

    /**
     * 可以通过MWS动态开启关闭这个
     */
    public final boolean isCdnCacheEnabled() {
        String isEnabled = ConfigProxy.getProxy().getValue("enable_cdn_mem_cache", "true");
        if (UIKitConfig.isDebugMode()) {
            Log.d("DraraZoCache", "isEnabled: " + isEnabled);
        }
        if (TextUtils.isEmpty(isEnabled)) {
            return false;
        }
        if ("true".equals(isEnabled)) {
            return true;
        }
        return false;
    }

    /**
     * 执行预加载操作
     */
    public final void preloadCdnContent() {
        if (mCdnUrls == null || mCdnUrls.size() <= 0) {
            return;
        }
        // Iterates a copy so that an updateCdnCache call clearing and refilling mCdnUrls during
        // this loop does not disturb the iteration.
        List<String> urls = new ArrayList<>(mCdnUrls);
        for (String url : urls) {
            // Each task is built with its url and reads it back as key.
            mAsyncHandler.post(new IdleRunnable(url) {
                @Override
                public void run() {
                    synchronized (lock) {
                        String md5 = MD5Utils.md5String(key);
                        if (mCdnMemCache.get(md5) != null) {
                            Log.i("DraraZoCache", "already cached: " + key);
                            return;
                        } else {
                            if (mCdnUrls != null && mCdnUrls.contains(key)) {
                                //当前要加载的url存在与cdn预加载任务中，所以需要去请求数据，否则不做请求
                                String data = CdnDao.syncPullDataFromCdn(key);
                                // A null or empty result is not stored, so a later round tries
                                // that url again.
                                if (!TextUtils.isEmpty(data)) {
                                    Log.i("DraraZoCache", "cache success:" + key);
                                    mCdnMemCache.put(md5, data);
                                } else {
                                    Log.i("DraraZoCache", "cache fail:" + key);
                                }
                            } else {
                                //当前要加载的url不存在与cdn预加载任务中，所以需要丢弃，不做处理
                                Log.i("DraraZoCache", "changed, ignore: " + key);
                            }
                        }
                    }
                }
            });
        }
    }

}
