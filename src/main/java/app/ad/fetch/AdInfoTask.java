/*
 * Parses a successful ad response off the calling thread and decides what to keep. With no usable
 * first item it wipes all stored ad state. With a resource URL and a positive duration it saves
 * the raw JSON, starts the resource download and marks an ad as available.
 */
package app.ad.fetch;

import android.text.TextUtils;

import com.alimm.xadsdk.base.model.AdvInfo;
import com.alimm.xadsdk.base.model.AdvItem;
import com.alimm.xadsdk.base.utils.LogUtils;

/**
 * AdInfo解析任务
 */
public class AdInfoTask implements Runnable {
    public final AdRequestCallback requestCallback;
    public final String content;
    public final Object response;

    public AdInfoTask(AdRequestCallback requestCallback, String content, Object response) {
        this.requestCallback = requestCallback;
        this.content = content;
        this.response = response;
    }

    @Override
    public void run() {
        LogUtils.d("AdFetch", "NetRequestCallback.onSuccess : content = "
                        + content);
        // Only the first item of the list is used; a non-AdvInfo response, a null list or an empty
        // list all yield null and lead to reset.
        final AdvInfo adInfo =
                response instanceof AdvInfo ? ((AdvInfo) response) : null;
        final AdvItem itemInfo =
                (adInfo != null && adInfo.getAdvItemList() != null && adInfo.getAdvItemList().size() > 0) ?
                        adInfo.getAdvItemList().get(0) : null;
        if (itemInfo == null) {
            requestCallback.manager.reset();
            return;
        }
        // An item with an empty URL or a duration of zero or less falls through with no change, so
        // earlier stored state stays.
        if (!TextUtils.isEmpty(itemInfo.getResUrl()) && itemInfo.getDuration() > 0) {
            StartAdManager.saveAdJsonFor(requestCallback.manager, content);
            StartAdManager.startDownloadFor(requestCallback.manager, itemInfo.getResUrl(), itemInfo.getVideoId());
            StartAdManager.setHasAdFor(requestCallback.manager, true);
        }
    }
}
