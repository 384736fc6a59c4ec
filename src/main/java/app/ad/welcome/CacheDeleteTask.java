/*
 * Deletes the cached file of a video or Lottie resource on the background thread used by
 * AdCache.removeCachedFile, resolving the same path the download used; null and other types are
 * skipped.
 */
package app.ad.welcome;

import com.youku.child.tv.app.ad.AdvertResourceInfoDTO;

import app.core.context.FileUtils2;

import java.io.File;

public final class CacheDeleteTask implements Runnable {

    public final AdvertResourceInfoDTO dto;

    public CacheDeleteTask(AdvertResourceInfoDTO dto) {
        this.dto = dto;
    }

    @Override
    public void run() {
        if (dto != null) {
            if (dto.isLottieAd() || dto.isVideoAd()) {
                File file = new File(AdCache.resolveLocalPath(dto.content, AdCache.getInstance().getCacheDir()));
                FileUtils2.delete(file);
            }
        }
    }
}
