package com.yunos.tv.player.media;

/**
 * A video view: the player's states and the listeners told of them.
 */
public interface IVideo extends IBaseVideo {

    interface VideoStateChangeListener {
        void onStateChange(int state);
    }

    interface OnLoadingOverTimeListener {
        void onOverTime();

        void onTimeOut();
    }

    interface OnPreparingTimeoutListener {
    }
}
