/*
 * Runnable that switches playback to the video at a given index of a program detail. When the
 * video exists, is valid and is allowed, it rewrites the detail's PlayStatus to that video and
 * position 0, then refreshes the presenter's view so the new status takes effect. Otherwise it
 * logs a warning and opens a menu on the player's media controller.
 */
package app.detail.asr.ui;

import app.core.log.LogFacade;
import app.detail.callback.DetailHost;
import app.control.ui.ControllerComponent;
import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramVideo;
import com.youku.child.tv.video.mediacontroller.ChildMediaController;
import com.youku.child.tv.video.view.KVideoView;

public class SelectPlayTask implements Runnable {

    public final DetailAsrPlayDirective owner;
    public final ProgramDetail programDetail;
    public final int videoIndex;

    public SelectPlayTask(DetailAsrPlayDirective directive, ProgramDetail detail, int index) {
        this.owner = directive;
        this.programDetail = detail;
        this.videoIndex = index;
    }

    @Override
    public void run() {
        // getPlayVideo may return null for an index it cannot resolve, which sends control to the
        // else branch.
        ProgramVideo video = programDetail.getPlayVideo(videoIndex);
        if (video != null && video.isValid() && programDetail.hasPlayRight(video)) {
            // The status object returned by the detail is changed in place, so the changes are
            // seen by whatever refreshView reads next.
            PlayStatus currentStatus = programDetail.getPlayStatus();
            currentStatus.sequence = video.sequence;
            currentStatus.videoId = video.extVideoStrId;
            // Position 0 makes the selected video start from its beginning rather than carrying
            // over the previous offset.
            currentStatus.position = 0L;
            LogFacade.debug("DetailAsr_Play", "selectPlay:" + currentStatus);
            owner.presenter.refreshView();
        } else {
            LogFacade.warn("DetailAsr_Play", "selectPlay: invalid video or not hasRight" + videoIndex);
            // Each step down to the media controller may be null; any null simply skips showing
            // the menu.
            DetailHost ui = owner.presenter.getView();
            if (ui != null) {
                KVideoView view = ui.getVideoView();
                if (view != null) {
                    ControllerComponent contoller = view.getMediaController();
                    // Only a ChildMediaController gets showMenu(2); any other controller type is
                    // left alone.
                    if (contoller instanceof ChildMediaController) {
                        ((ChildMediaController) contoller).showMenu(2);
                    }
                }
            }
        }
    }
}
