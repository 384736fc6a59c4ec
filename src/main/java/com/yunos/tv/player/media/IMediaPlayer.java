/*
 * Groups eight nested listener interfaces and declares no methods of its own. The error, info and
 * info-extend callbacks return a boolean; the prepared, completion, seek, buffering and position
 * callbacks return nothing. Error listeners get an IMediaError instead of a sender, and position
 * updates carry both the current position and the total.
 */
package com.yunos.tv.player.media;

import com.yunos.tv.player.error.IMediaError;

/**
 * The listeners of a media player. The sender handed to them is the player (or its view).
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(Object sender);
    }

    interface OnCompletionListener {
        void onCompletion(Object sender);
    }

    interface OnErrorListener {
        boolean onError(IMediaError error);
    }

    interface OnInfoListener {
        boolean onInfo(Object sender, int infoType, int code);
    }

    interface OnInfoExtendListener {
        boolean onInfoExtend(Object handle, int infoCodeEx, int arg1, Object arg2);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(Object sender, int percent);
    }

    interface OnCurrentPositionChanged {
        void onPositionChanged(int position, int total);
    }
}
