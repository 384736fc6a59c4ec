/*
 * On a playback error, sets the count to 4, stops the video, reports a loss under "welcome" and
 * finishes the ad.
 */
package app.ad.welcome;

import android.media.MediaPlayer;

import app.core.log.LogFacade;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final WelcomeAdView owner;

    public VideoErrorListener(WelcomeAdView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogFacade.info("WelcomeAdView", "showVideo, onError" + " what=" + what + " ,extra=" + extra);
        WelcomeAdView.setLastCount(owner, 4);
        WelcomeAdView.getVideoView(owner).stopPlayback();
        WelcomeAdView.getAdInfo(owner).lossUt("welcome", "视频播放失败");
        WelcomeAdView.doFinishAd(owner);
        // True tells MediaPlayer the error is handled, so the completion listener is not called as
        // well.
        return true;
    }
}
