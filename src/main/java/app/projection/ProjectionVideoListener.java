package app.projection;

import com.yunos.tv.playvideo.BaseVideoManager;

import java.lang.ref.WeakReference;

/**
 * Callbacks a projection session uses to follow the local player.
 */
public interface ProjectionVideoListener {
    /**
     * set the BaseVideoManager instance
     *
     * @param videoManager
     */
    public void setProjectVideoManager(WeakReference<BaseVideoManager> videoManager);

    /**
     * callback the state change of video player
     *
     * @param state
     */
    public void onVideoStateChange(int state);

    /**
     * callback when seek to some position
     *
     * @param pos
     */
    public void onSeekTo(int pos);
}
