/*
 * Player state listener that passes each int state code unchanged to the activity's state-change
 * handler.
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.yunos.tv.player.media.IVideo;

public class VideoStateChangeListener implements IVideo.VideoStateChangeListener {
    public final ChildDetailActivity activity;

    public VideoStateChangeListener(ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChange(int state) {
        ChildDetailActivity.accessOnVideoStateChange(this.activity, state);
    }
}
