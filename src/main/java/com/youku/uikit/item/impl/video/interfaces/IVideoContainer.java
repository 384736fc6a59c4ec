/*
 * Looks up a shared video holder by video type and template, plus an optional container state that
 * answers 0 for implementations that do not override it.
 */
package com.youku.uikit.item.impl.video.interfaces;

/**
 * A page (activity or dialog) that owns the video holders of its items, so that items of one type
 * share one player.
 */
public interface IVideoContainer {

    IVideoHolder getVideoHolder(int videoType, String template);

    /**
     * The state of the page for its video windows, in the form states (0 idle, 4 resumed / shown,
     * 6 stopped / hidden, 7 destroyed); a container that does not track it answers 0.
     */
    default int getVideoWindowContainerState() {
        return 0;
    }
}
