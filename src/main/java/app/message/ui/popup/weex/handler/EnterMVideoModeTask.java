/*
 * Runs on the main looper, posted by MVideoModeHandler.enterMVideoMode, and shrinks a full-screen
 * video into a fixed small window on detail pages. It reads and writes the handler's state through
 * MVideoModeHandler's static accessors. The first time it runs, it records the full-screen view
 * size so that ExitMVideoModeTask can later tell that a slide happened.
 */
package app.message.ui.popup.weex.handler;

import android.util.Log;

import com.youku.tv.uiutils.DebugConfig;

public class EnterMVideoModeTask implements Runnable {
    public final MVideoModeHandler handler;

    public EnterMVideoModeTask(MVideoModeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (DebugConfig.DEBUG) {
            Log.d("WXMVideoModeHandler", "weex_for_detail enterMVideoMode isDetail:" + MVideoModeHandler.isDetailPage(handler));
        }
        if (!MVideoModeHandler.isDetailPage(handler)) {
            return;
        }
        // Target rect of the small video window: x, y, width, height
        int px = MVideoModeHandler.dpToPx(Math.round(0.0F));
        // Each dp value is rounded to a whole dp before scaling, so at density 1.5 the value
        // 147.333 becomes 147 and then 221 px.
        int py = MVideoModeHandler.dpToPx(Math.round(147.333F));
        int vw = MVideoModeHandler.dpToPx(Math.round(757.333F));
        int vh = MVideoModeHandler.dpToPx(Math.round(426.0F));
        final int[] dp = {px, py, vw, vh};

        if (MVideoModeHandler.getVideoManager(handler).isFullScreen()) {
            // Both sizes start at -1, so this capture happens once, and later runs keep the first
            // size.
            if (MVideoModeHandler.getVideoManager(handler).getVideoView() != null && MVideoModeHandler.getVideoWidth(handler) < 0 && MVideoModeHandler.getVideoHeight(handler) < 0) {
                MVideoModeHandler.setVideoWidth(handler, MVideoModeHandler.getVideoManager(handler).getVideoView().getWidth());
                MVideoModeHandler.setVideoHeight(handler, MVideoModeHandler.getVideoManager(handler).getVideoView().getHeight());
            }

            Log.d("WXMVideoModeHandler", "weex_for_detail, enterMVideoMode, bw = " + MVideoModeHandler.getVideoWidth(handler) + ", bh = " + MVideoModeHandler.getVideoHeight(handler) + ", px = " + px + ", py = " + py + ", vw = " + vw + ", vh = " + vh);
            MVideoModeHandler.slideVideo(handler,dp);
        }
    }
}
