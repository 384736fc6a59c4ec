/*
 * Playback callbacks that VideoHolderBase fires in order: prepareStart before the video is handed
 * to the player, onVideoStart after start, then first frame, ad count-down, and stop, completion
 * or error.
 */
package com.youku.uikit.item.impl.video.interfaces;

/**
 * Told about the playing of an item's video: before the start, at the start, the first frame, ad
 * count-down, stop, completion and errors.
 */
public interface OnVideoActionListener {

    void prepareStart();

    void onVideoStart(boolean isAutoStart, int videoIndex);

    void onFirstFrame();

    void onAdCountDown(int count);

    void onVideoStop(boolean hasPlayer, int videoIndex);

    /**
     * @return true when the listener has handled the completion itself
     */
    boolean onVideoComplete();

    void onVideoError(int errorCode, String desc);
}
