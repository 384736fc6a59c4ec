/*
 * Fetches one program's horizontal picture over MTop on a worker thread, resizes it, stores it in
 * the helper's static cache, then has the helper apply it to every node waiting on that program
 * id.
 */
package app.uikit.refresh;

import android.text.TextUtils;

import com.youku.tv.uiutils.image.ImageUrlUtil;
import c.o.m.f.mtop.MTopCommonRequests;

/**
 * 创建异步任务，获取bgPic
 */
public class HorizontalPicLoader implements Runnable {

    /**
     * 辅助类
     */
    public final PersonalRelatedHelper helper;

    /**
     * 节目ID
     */
    public final String programId;

    public HorizontalPicLoader(PersonalRelatedHelper helper, String programId) {
        this.helper = helper;
        this.programId = programId;
    }

    @Override
    public void run() {
        // 0. 根据programId获取bgPic
        String bgPic = MTopCommonRequests.requestProgramHorizontalPicUrl(programId);
        // The URL is sized to 396 by 222 before caching. An empty result is neither cached nor
        // notified.
        bgPic = ImageUrlUtil.getSizedImageUrlDefined(bgPic, 396, 222);
        if (TextUtils.isEmpty(bgPic))
            return;

        // 1. 将请求后的缓存放到cacheMap中
        PersonalRelatedHelper.getBgPicCache().put(programId, bgPic);

        // 2. 通知pendingNodes中挂起的节点刷新
        PersonalRelatedHelper.triggerNotifyHorizontalPic(helper, programId);
    }
}
