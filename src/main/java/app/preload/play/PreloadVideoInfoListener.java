/*
 * Receives the video info result of a playback preload and, only in debug builds, logs success
 * with the owning callable's program id; the returned info itself is not used.
 */
package app.preload.play;

import app.core.log.LogFacade;
import child.lifecycle.AppConfig;

import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.listener.OnVideoInfoListener;

public class PreloadVideoInfoListener implements OnVideoInfoListener {

    public final PreloadPlayCallable callable;

    public PreloadVideoInfoListener(PreloadPlayCallable callable) {
        this.callable = callable;
    }

    @Override
    public void onVideoInfoReady(OttVideoInfo ottVideoInfo) {
        if (AppConfig.debug) {
            LogFacade.debug("PreloadPlayCallable", "preloadUps for " + PreloadPlayCallable.getProgramId(callable) + " success.");
        }
    }
}
