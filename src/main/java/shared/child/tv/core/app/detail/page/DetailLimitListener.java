package shared.child.tv.core.app.detail.page;

import app.core.log.LogFacade;

import child.limit.LimitListener;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.youku.child.tv.info.LimitType;
import com.youku.child.tv.video.view.KVideoView;

/**
 * Limit listener of the detail page. It never takes a limit event over: the limit page and the
 * reminder always follow. While a video plays, a time-up is put off once (the flexible delay that
 * ChildDurationManager grants), and playback is stopped before the limit page opens.
 */
public class DetailLimitListener implements LimitListener {
    public final ChildDetailActivity activity;

    public DetailLimitListener(ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFlexibleDelay() {
        LogFacade.debug("DetailLimitListener", "time is up, the playing video gets a flexible delay");
        return true;
    }

    @Override
    public boolean interceptTimeUp(LimitType type) {
        KVideoView videoView = ChildDetailActivity.accessVideoView(activity);
        // Playback stops and its progress is kept; the limit page still opens.
        if (videoView != null && videoView.isPlaying()) {
            videoView.saveHistory(false);
            videoView.pause();
        }
        return false;
    }

    @Override
    public boolean interceptLimitPage(LimitType type) {
        return false;
    }

    @Override
    public boolean interceptRemind() {
        return false;
    }

    @Override
    public boolean isBlocking() {
        KVideoView videoView = ChildDetailActivity.accessVideoView(activity);
        return videoView != null && videoView.isPlaying();
    }
}
