/*
 * Holds only three nested one-method listener interfaces: for the first frame, the ad time left
 * and an audio id. IVideo extends it.
 */
package com.yunos.tv.player.media;

/**
 * The listeners of a video view that are told of its first frame, its ads' remaining time and
 * its audio.
 */
public interface IBaseVideo {

    interface OnFirstFrameListener {
        void onFirstFrame();
    }

    interface OnAdRemainTimeListener {
        void onAdRemainTime(int remainTime);
    }

    interface OnAudioInfoListener {
        void onAudioInfo(int id);
    }
}
