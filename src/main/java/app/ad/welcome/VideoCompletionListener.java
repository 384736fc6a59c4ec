/*
 * When the welcome video ends, sets the owner's count to 4, a value neither VideoSurfaceCallback
 * check matches, before finishing the ad.
 */
package app.ad.welcome;

import android.media.MediaPlayer;

import app.core.log.LogFacade;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final WelcomeAdView owner;

    public VideoCompletionListener(WelcomeAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogFacade.info("WelcomeAdView", "showVideo, onCompletion()");
        WelcomeAdView.setLastCount(owner, 4);
        WelcomeAdView.doFinishAd(owner);
    }
}
