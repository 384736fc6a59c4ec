/*
 * VideoHolderBase calls onVideoChanged before each video goes to the player, onVideoInfoUpdated
 * when the player prepares, and onVideoStateChanged for every player state.
 */
package com.youku.uikit.item.impl.video.interfaces;

import com.youku.uikit.item.impl.video.entity.EVideo;

/**
 * Told by a video holder when its player state, its current video or that video's info changes.
 */
public interface OnVideoChangedListener {

    void onVideoStateChanged(int videoState);

    void onVideoChanged(EVideo video);

    void onVideoInfoUpdated(EVideo video);
}
