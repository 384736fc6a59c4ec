/*
 * The playback contract of a video view: transport calls, state and capability queries, and
 * setters for the buffering and extended-info listeners. It inherits the frame, ad-time and audio
 * listener types of IBaseVideo. It also reports which kind of player is in use as a
 * MediaPlayer.Type.
 */
package com.yunos.tv.player.media;

import com.yunos.tv.player.error.IMediaError;

/**
 * A video view: it plays, pauses and seeks its video, tells its state, position and error, and
 * the listeners told of them.
 */
public interface IVideo extends IBaseVideo {

    interface VideoStateChangeListener {
        void onStateChange(int state);
    }

    /**
     * Two callbacks: one for loading that runs over time and one for a timeout.
     */
    interface OnLoadingOverTimeListener {
        void onOverTime();

        void onTimeOut();
    }

    interface OnPreparingTimeoutListener {
    }

    void start();

    void pause();

    void resume();

    void seekTo(int position);

    boolean isPlaying();

    boolean isPause();

    boolean isInPlaybackState();

    boolean isAdPlaying();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    int getCurrentState();

    int getCurrentPosition();

    int getDuration();

    int getCurrentDefinition();

    int getAudioType();

    long getDownloadSpeed();

    int getVideoViewType();

    MediaPlayer.Type getMediaPlayerType();

    IMediaError getMediaError();

    void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener);

    void setOnInfoExtendListener(IMediaPlayer.OnInfoExtendListener listener);
}
