/*
 * Once the welcome video is prepared, sets the owner's count to 2, the value VideoSurfaceCallback
 * pauses on, shows the close tip, reports the show and starts the countdown.
 */
package app.ad.welcome;

import android.media.MediaPlayer;
import android.view.View;

import app.core.log.LogFacade;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final WelcomeAdView owner;

    public VideoPreparedListener(WelcomeAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogFacade.info("WelcomeAdView", "showVideo, onPrepared()");
        WelcomeAdView.setLastCount(owner, 2);
        WelcomeAdView.getCloseTipView(owner).setVisibility(View.VISIBLE);

        WelcomeAdView.getAdInfo(owner).showUt("welcome");

        WelcomeAdView.doStartCountdown(owner);
    }
}
