/*
 * Player error handler that reloads the program only in one case. The video view reports
 * noTrialUrl, and the program is either missing or not a movie.
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.media.IMediaPlayer;

public class DetailErrorListener implements IMediaPlayer.OnErrorListener {
    public final ChildDetailActivity activity;

    public DetailErrorListener(ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaError error) {
        if (ChildDetailActivity.accessVideoView(this.activity).noTrialUrl()) {
            if (ChildDetailActivity.accessVideoView(this.activity).getProgram() == null
                    || !ChildDetailActivity.accessVideoView(this.activity).getProgram().isMovie()) {
                // Returns true only on this reload path; every other case returns false.
                ChildDetailActivity.accessPresenter(this.activity).reloadProgram(true);
                return true;
            }
            return false;
        }
        return false;
    }
}
