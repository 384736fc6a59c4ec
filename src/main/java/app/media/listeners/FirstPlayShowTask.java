/*
 * Looks up the view's controller when it runs and calls showOnFirstPlay on it; if no controller is
 * attached by then, it does nothing.
 */
package app.media.listeners;

import com.yunos.tv.media.view.TVBoxVideoView;

/**
 * Shows the controller bar as it shows at the start of a playback, once a controller is attached
 * to a view that already plays.
 */
public class FirstPlayShowTask implements Runnable {

    public final TVBoxVideoView view;

    public FirstPlayShowTask(TVBoxVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mMediaController != null) {
            view.mMediaController.showOnFirstPlay();
        }
    }
}
