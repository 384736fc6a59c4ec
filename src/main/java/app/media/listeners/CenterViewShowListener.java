/*
 * Holds the controller it was built with and calls its show() on every pause-view show, with no
 * check, so the controller must not be null.
 */
package app.media.listeners;

import com.yunos.tv.media.view.IMediaCenterView;
import com.yunos.tv.media.view.MediaController;

/**
 * When the pause view shows, the controller bar shows with it, so the position can be seen.
 */
public class CenterViewShowListener implements IMediaCenterView.IPauseShowCallback {

    public final MediaController controller;

    public CenterViewShowListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onShow() {
        controller.show();
    }
}
