/*
 * Caches per-page ad configurations in memory and in PreferenceStore under "adInfo" plus the page
 * name, and keeps video and Lottie files in an "ad" folder of the app files directory. preloadAds
 * schedules a PageLoadTask that hands each fetched page to savePage, which preloads images,
 * enqueues missing files and stores the page. getPageInfo, getValidResource and getResourceAt read
 * memory first, then preferences, and drop invalid resources by reporting them and deleting their
 * files in the background. Every file name comes from getFileName, so download and deletion paths
 * match.
 */
package app.ad.welcome;

import android.net.Uri;

import anetwork.channel.download.DownloadManager;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.scheduler.IdleSchedulerProxy;
import com.youku.child.tv.app.ad.AdPageInfoDto;
import com.youku.child.tv.app.ad.AdvertResourceInfoDTO;

import app.core.config.PreferenceStore;
import app.core.context.AppContext;
import app.history.JsonUtils;
import app.core.thread.ThreadUtils;
import app.core.context.StringUtils2;
import image.loader.ImageLoadHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告缓存管理。
 */

public final class AdCache {

    public static final String AD_PATH = "ad";

    /**
     * The app files directory, a separator and "ad"; savePage downloads into it and
     * CacheDeleteTask resolves paths against it.
     */
    public String cacheDir;

    public ConcurrentHashMap<String, AdPageInfoDto> pageInfoMap = new ConcurrentHashMap<>();

    public AdCache() {
        cacheDir = AppContext.getContext().getFilesDir() + File.separator + AD_PATH;
    }

    /**
     * 获取单例
     */
    public static AdCache getInstance() {
        // The holder class is initialised on first use, so the instance is created then, and
        // AppContext must already have its context.
        return InstanceHolder.getInstance();
    }

    /**
     * 预加载各页广告资源。
     */
    public void preloadAds() {
        IdleSchedulerProxy.getProxy().scheduleTask(new PageLoadTask(this));
    }

    /**
     * 缓存单页广告
     */
    public final void savePage(AdPageInfoDto page) {

        if (page == null) {
            return;
        }

        //页面不再有广告，清楚缓存中该页面的配置
        if (page.resourceInfoMap == null || page.resourceInfoMap.isEmpty()) {
            // Both layers are cleared so getPageInfo cannot reload the dropped page from
            // preferences later.
            PreferenceStore.getInstance().remove("adInfo" + page.pageName);
            pageInfoMap.remove(page.pageName);
            return;
        }

        if (!page.resourceInfoMap.isEmpty()) {
            //预加载操作，保存配置，加入缓存队列
            for (ConcurrentHashMap.Entry<Integer, AdvertResourceInfoDTO> entry : page.resourceInfoMap.entrySet()) {
                AdvertResourceInfoDTO dto = entry.getValue();
                // Images go to the image loader's preload, video and Lottie content is downloaded
                // as files, and other types are only stored.
                if (dto.isImgAd()) {
                    ImageLoadHelper.preloadImage(dto.content);
                } else if (dto.isVideoAd() || dto.isLottieAd()) {
                    //判断是否已经缓存过前端动画
                    String path = buildLocalPath(dto.content, AdCache.getInstance().getCacheDir());
                    File f = new File(path);
                    // An existing file is reused; otherwise the download is named by getFileName,
                    // the same name buildLocalPath checked, and only a failure is reported.
                    if (!f.exists()) {
                        //下载前端动画
                        DownloadManager.getInstance().enqueue(dto.content, cacheDir, getFileName(dto.content), new AdDownloadListener(page.pageName, dto));
                    }
                }
            }

            //将广告信息保存到缓存
            PreferenceStore.getInstance().putString("adInfo" + page.pageName, JSON.toJSONString(page));
            pageInfoMap.put(page.pageName, page);
        }

    }

    /**
     * 广告下载的监听器。
     */
    public static class AdDownloadListener implements DownloadManager.DownloadListener {

        public String pageName;
        public AdvertResourceInfoDTO resource;

        public AdDownloadListener(String pageName, AdvertResourceInfoDTO resource) {
            this.pageName = pageName;
            this.resource = resource;
        }

        @Override
        public void onSuccess(int requestId, String filePath) {
        }

        @Override
        public void onFail(int requestId, int errCode, String errMsg) {
            resource.lossUt(pageName, "本地下载失败");
        }

        @Override
        public void onProgress(int requestId, long currentSize, long totalSize) {
        }
    }

    /**
     * Memory first; on a miss the preference string is parsed and, if it yields a page, kept in
     * memory, so a missing or unparsable entry returns null and is tried again on the next call.
     */
    public AdPageInfoDto getPageInfo(String pageName) {
        if (pageInfoMap.containsKey(pageName)) {
            return pageInfoMap.get(pageName);
        }

        String infoStr = PreferenceStore.getInstance().getString("adInfo" + pageName);
        AdPageInfoDto dto = JsonUtils.parseObject(infoStr, AdPageInfoDto.class);
        if (dto != null) {
            pageInfoMap.put(pageName, dto);
        }

        return dto;
    }

    /**
     * 返回页面中第一个有效的广告资源，无效的资源上报并移除其缓存文件。
     */
    public static AdvertResourceInfoDTO getValidResource(String pageName) {
        AdvertResourceInfoDTO result = null;
        AdPageInfoDto dto = AdCache.getInstance().getPageInfo(pageName);

        if (dto != null && dto.resourceInfoMap != null) {

            // The map's iteration order decides which valid resource wins; each invalid entry met
            // before it is reported and its file deletion scheduled, but it stays in the map.
            for (Map.Entry<Integer, AdvertResourceInfoDTO> entry : dto.resourceInfoMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().isValid()) {
                    return entry.getValue();
                }

                if (entry.getValue() != null) {
                    entry.getValue().lossUt(pageName, "广告无效");
                }
                AdCache.removeCachedFile(entry.getValue());
            }
        }

        return result;
    }

    public static AdvertResourceInfoDTO getResourceAt(String pageName, int pos) {
        AdPageInfoDto dto = AdCache.getInstance().getPageInfo(pageName);

        if (dto != null) {
            AdvertResourceInfoDTO res = dto.resourceInfoMap.get(pos);

            // Absent and invalid resources both return null; an invalid one is reported, and
            // either is handed to removeCachedFile, whose task does nothing for null.
            if (res == null || !res.isValid()) {
                if (res != null) {
                    res.lossUt(pageName, "广告无效");
                }

                AdCache.removeCachedFile(res);
                return null;
            }

            return res;
        }

        return null;
    }

    public static void removeCachedFile(AdvertResourceInfoDTO dto) {
        ThreadUtils.submitBackgroundTask(new CacheDeleteTask(dto));
    }

    /**
     * Rewrites the stored entry from the memory copy, for use after that copy was changed in
     * place.
     */
    public void persistPage(String pageName) {
        PreferenceStore.getInstance().putString("adInfo" + pageName, JSON.toJSONString(pageInfoMap.get(pageName)));
    }

    public static String resolveLocalPath(String content, String parent) {
        return buildLocalPath(content, parent);
    }

    public static String buildLocalPath(String content, String parent) {
        return parent + File.separator + getFileName(content);
    }

    /**
     * Prefixes the last path segment with StringUtils2.md5 of the whole content string: a URL
     * ending in /a/b.mp4 gives that hash followed by b.mp4, so URLs sharing a file name get
     * different files.
     */
    public static String getFileName(String content) {
        Uri uri = Uri.parse(content);
        String name = uri.getLastPathSegment();
        return StringUtils2.md5(content) + name;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * 获取动画开屏的缓存文件，无缓存时发起下载并返回null。
     */
    public static File getCachedFile(String pageName, AdvertResourceInfoDTO resource) {
        // Returns the file only if it is on disk; otherwise it reports a loss under "welcome",
        // starts the same download savePage would, and returns null so the caller goes on without
        // it.
        String path = buildLocalPath(resource.content, AdCache.getInstance().getCacheDir());
        File f = new File(path);
        if (f.exists()) {
            return f;
        } else {
            //发起下载
            resource.lossUt("welcome", "本地无缓存");
            DownloadManager.getInstance().enqueue(resource.content, AdCache.getInstance().getCacheDir(),
                    getFileName(resource.content),
                    new AdDownloadListener(pageName, resource));
            return null;
        }
    }

    //单例持有者
    private static final class InstanceHolder {
        private static final AdCache instance = new AdCache();

        private static AdCache getInstance() {
            return instance;
        }
    }
}
