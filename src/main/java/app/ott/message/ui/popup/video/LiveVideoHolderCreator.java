/*
 * Plugs a live-room video holder into the video holder factory. isSupport decides whether this
 * creator serves a given RaptorContext. createVideoHolder and getVideoHolderClassType both rest on
 * VideoHolderCommon. parseVideoListFromData turns one item's data into a VideoList with a single
 * entry, or null when no usable room is found.
 */
package app.ott.message.ui.popup.video;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.video.entity.EVideo;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.videoHolder.VideoHolderRegister;
import com.youku.uikit.item.impl.video.videoHolder.factory.VideoHolderCreator;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the video holders of the live recommendation (video type 132) for the page that the
 * message register is bound to: only that page's context is supported, and the live room is read
 * from the item's extra "liveId" or from the roomId/liveId of its uri.
 */
public class LiveVideoHolderCreator extends VideoHolderCreator {

    public final BaseActivity page;

    public LiveVideoHolderCreator(BaseActivity page) {
        this.page = page;
    }

    @Override
    public IVideoHolder createVideoHolder(RaptorContext raptorContext) {
        return new VideoHolderCommon(raptorContext);
    }

    @Override
    public Class getVideoHolderClassType() {
        return VideoHolderCommon.class;
    }

    @Override
    public boolean isSupport(RaptorContext raptorContext) {
        // All five checks must hold. A page that is finishing is refused, and the context is
        // compared by identity, so an equal context from another page is refused too.
        return UIKitConfig.ENABLE_VIDEO_ITEM && page != null && !page.isFinishing()
                && raptorContext != null && raptorContext == page.getRaptorContext();
    }

    @Override
    public VideoList parseVideoListFromData(Object data) {
        IXJsonObject extra = VideoHolderRegister.getExtraObject(data);
        Uri uri = VideoHolderRegister.getVideoUri(data);
        String liveId = extra != null ? extra.optString("liveId") : null;
        // The lookup order is extra "liveId", then the uri's "roomId", then the uri's "liveId".
        // For example, an extra without liveId and a uri with roomId= and liveId=7 gives "7",
        // because an empty roomId counts as missing.
        if (TextUtils.isEmpty(liveId) && uri != null) {
            liveId = uri.getQueryParameter("roomId");
            if (TextUtils.isEmpty(liveId)) {
                liveId = uri.getQueryParameter("liveId");
            }
        }
        // With no id from any source, no list is made rather than an entry without a room.
        if (TextUtils.isEmpty(liveId)) {
            return null;
        }
        EVideo video = new EVideo();
        video.liveId = liveId;
        // Name and start url come only from the extra; with no extra both stay null, and isValid
        // alone decides whether such an entry is kept.
        video.videoName = extra != null ? extra.optString("name") : null;
        video.startUrl = extra != null ? extra.optString("uri") : null;
        if (!video.isValid()) {
            return null;
        }
        // The list always holds exactly one entry.
        List<EVideo> videoList = new ArrayList<>();
        videoList.add(video);
        return new VideoList(videoList);
    }
}
