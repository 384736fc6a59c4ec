/*
 * Restores the video from small-window mode, run on the main looper by
 * MVideoModeHandler.exitMVideoMode.
 */
package app.message.ui.popup.weex.handler;

public class ExitMVideoModeTask implements Runnable {

    public final MVideoModeHandler handler;

    public ExitMVideoModeTask(MVideoModeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Positive sizes mean EnterMVideoModeTask captured the full-screen view earlier; without
        // them nothing is undone.
        if (MVideoModeHandler.isDetailPage(handler) && MVideoModeHandler.getVideoManager(handler) != null && MVideoModeHandler.getVideoManager(handler).isFullScreen() && MVideoModeHandler.getVideoWidth(handler) > 0 && MVideoModeHandler.getVideoHeight(handler) > 0) {
            MVideoModeHandler.getVideoManager(handler).getVideoView().exitMMode(true);
        }
    }
}
