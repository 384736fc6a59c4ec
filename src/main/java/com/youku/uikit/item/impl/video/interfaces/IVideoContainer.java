package com.youku.uikit.item.impl.video.interfaces;

/**
 * A page (activity or dialog) that owns the video holders of its items, so that items of one type
 * share one player.
 */
public interface IVideoContainer {

    IVideoHolder getVideoHolder(int videoType, String template);
}
