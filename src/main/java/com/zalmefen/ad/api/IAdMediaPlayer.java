/*
 * Read-only view of a video player that ad code queries for playback state, position, duration,
 * screen mode, quality and per-ad-type values. The one setter registers a listener for player
 * events, and several members are deprecated.
 */
package com.zalmefen.ad.api;

import com.zalmefen.ad.event.IAdPlayerListener;
import com.zalmefen.ad.model.VideoInfo;

import java.util.Map;

public interface IAdMediaPlayer {
    int getCurrentPosition();

    String getDE(int adType);

    long getDuration();

    @Deprecated
    Map<String, String> getAdParamsMap(int adType);

    @Deprecated
    String getUk();

    String getPlayerVersion();

    String getStoken();

    VideoInfo getVideoInfo();

    int getVideoQuality();

    boolean isControllerBarVisible();

    boolean isFloatScreen();

    boolean isFullScreen();

    boolean isLoading();

    boolean isPlaying();

    boolean isPrepared();

    boolean isPreparing();

    boolean isRealVideoStarted();

    boolean isReleased();

    @Deprecated
    boolean isVip();

    void setPlayerListener(IAdPlayerListener listener);
}
