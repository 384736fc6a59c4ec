/*
 * Ties welcome video playback to the life of its surface through the owner's count.
 */
package app.ad.welcome;

import android.view.SurfaceHolder;

import app.core.log.LogFacade;

/**
 * 视频广告surface的回调。
 */
public class VideoSurfaceCallback implements SurfaceHolder.Callback {

    public final WelcomeAdView owner;

    public VideoSurfaceCallback(WelcomeAdView owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        LogFacade.debug("WelcomeAdView", "mVideoView surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogFacade.debug("WelcomeAdView", "mVideoView surfaceCreated");

        // Playback starts only at count 1; any other value starts nothing. With no video view the
        // count is set to 4 and the ad is finished.
        if (WelcomeAdView.getLastCount(owner) == 1) {
            if (WelcomeAdView.getVideoView(owner) != null) {
                WelcomeAdView.getVideoView(owner).start();
            } else {
                WelcomeAdView.setLastCount(owner, 4);
                WelcomeAdView.doFinishAd(owner);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogFacade.debug("WelcomeAdView", "mVideoView surfaceDestroyed");
        // Count 2 is set by VideoPreparedListener; pausing and setting 1 here lets the next
        // surfaceCreated resume playback.
        if (WelcomeAdView.getLastCount(owner) == 2) {
            WelcomeAdView.getVideoView(owner).pause();
            WelcomeAdView.setLastCount(owner, 1);
        }
    }
}
