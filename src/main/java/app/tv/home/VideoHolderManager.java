package app.tv.home;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.callback2.Releasable;
import app.callback2.VideoHolderListener;
import app.live.holder.LiveVideoHolderManager;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.videoHolder.factory.VideoHolderFactory;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderFake;

/**
 * Owns one video holder at a time and swaps it only when needed. createVideoHolder2 compares the
 * holder class mapped from the old and new video type and the live id; when both match it keeps
 * the current holder, otherwise it releases it and builds a new one through VideoHolderFactory.
 * Live holders of type 2 are registered with LiveVideoHolderManager, and release unregisters and
 * falls back to a VideoHolderFake.
 */
public class VideoHolderManager implements Releasable {

    public String liveId;
    /**
     * -1 marks that no real holder has been created.
     */
    public int videoType = -1;
    public IVideoHolder videoHolder= new VideoHolderFake();

    public VideoHolderListener listener;

    public IVideoHolder getVideoHolder() {
        if (videoHolder == null) {
            videoHolder = new VideoHolderFake();
        }
        return videoHolder;
    }

    public int getVideoType() {
        return videoType;
    }

    public IVideoHolder createVideoHolder3(RaptorContext raptorContext, int videoType, String liveId) {
        // Same as createVideoHolder2 with no root view.
        return createVideoHolder2(raptorContext, videoType, liveId, null);
    }

    // 创建视频播放器
    public IVideoHolder createVideoHolder2(RaptorContext raptorContext, int videoType, String liveId, ViewGroup root) {
        Class oldClassType = VideoHolderFactory.getInstance().getVideoHolderType(this.videoType);
        Class newClassType = VideoHolderFactory.getInstance().getVideoHolderType(videoType);
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("VideoHolderManager", "createVideoHolder: activity = " + raptorContext.getContext());
            Log.d("VideoHolderManager", "createVideoHolder: new videoType = " + videoType + ", old videoType = " + this.videoType);
            Log.d("VideoHolderManager", "createVideoHolder: new classType = " + newClassType + ", old classType = " + oldClassType);
            Log.d("VideoHolderManager", "createVideoHolder: new liveId = " + liveId + ", old liveId = " + this.liveId);
        }
        // Example: switching from type 1 to type 3 where both map to the same holder class and the
        // live id is unchanged only records type 3; the holder is reused and the listener is not
        // told.
        if (oldClassType == newClassType && TextUtils.equals(this.liveId, liveId)) {
            this.videoType = videoType;
        } else {
            // The old holder is destroyed and unregistered before the new one is built.
            release();
            this.liveId = liveId;
            this.videoType = videoType;
            this.videoHolder = VideoHolderFactory.getInstance().createVideoHolder(raptorContext, videoType, root);
            if (videoType == 2) {
                LiveVideoHolderManager.getInstance().registerHolder(raptorContext, this);
            }

            if (listener != null) {
                // The listener is notified only when a new holder has actually been created.
                listener.onVideoHolderBound(videoHolder);
            }
        }
        return videoHolder;
    }

    @Override
    public void release() {
        if (videoHolder != null) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("VideoHolderManager", "release: mVideoHolder = " + videoHolder);
            }
            // Runs for the fake placeholder as well, and the live registry is asked to unregister
            // whatever the current type.
            videoHolder.destroy();
            LiveVideoHolderManager.getInstance().unregisterHolder(this);
            liveId = null;
            videoType = -1;
            // Replaced by a fake rather than null so callers can keep using the field.
            videoHolder = new VideoHolderFake();
        }
    }
}
