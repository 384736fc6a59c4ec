/*
 * Runnable that opens the menu of the given video view's media controller through showMenu(0). The
 * controller is cast to ChildMediaController without a check, so it must be non-null and of that
 * type.
 */
package app.detail.asr.ui;

import com.youku.child.tv.video.mediacontroller.ChildMediaController;
import com.youku.child.tv.video.view.KVideoView;

public class ShowMenuTask implements Runnable {


    public final KVideoView videoView;

    public final DetailAsrUiControl owner;

    public ShowMenuTask(DetailAsrUiControl owner, KVideoView videoView) {
        this.owner = owner;
        this.videoView = videoView;
    }

    @Override
    public void run() {
        ChildMediaController chid = (ChildMediaController) videoView
                .getMediaController();
        chid.showMenu(0);
    }
}
