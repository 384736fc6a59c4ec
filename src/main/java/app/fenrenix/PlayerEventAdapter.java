/*
 * Routes player events into AppMonitorReporter. State changes drive the timing metrics,
 * setVideoInfo starts the first-frame clock, and errors are counted. setVideoInfo must come before
 * state 2 events for a first-frame sample to fall under the cutoff.
 */
package app.fenrenix;

import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.error.IMediaError;

import app.player.events.PlayerEventDispatcher;

public final class PlayerEventAdapter implements PlayerEventDispatcher.PlayerEventListener {
    @Override public void onEvent(int currentPlayState, PlayerEventDispatcher.PlaybackEvent streamInfo) {
        AppMonitorReporter.onStateChange(currentPlayState, streamInfo);
    }

    @Override public void setVideoInfo(PlaybackInfo detailStreamInfo) {
        AppMonitorReporter.markPlaybackStart(detailStreamInfo);
    }

    @Override public void onError(IMediaError playerError, PlayerEventDispatcher.PlaybackEvent detailStreamInfo) {
        AppMonitorReporter.reportError(playerError, detailStreamInfo);
    }
}
