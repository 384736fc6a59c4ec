/*
 * Checks when it runs, not when it is posted, that the view still has a controller and is full
 * screen, and only then shows the bar.
 */
package app.media.listeners;

import com.yunos.tv.media.view.TVBoxVideoView;

/**
 * Shows the controller bar when the view has gone full screen (on devices without a remote, the
 * bar is how the video is driven).
 */
public class ControllerShowTask implements Runnable {

    public final TVBoxVideoView view;

    public ControllerShowTask(TVBoxVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mMediaController != null && view.isFullScreen()) {
            view.mMediaController.show();
        }
    }
}
