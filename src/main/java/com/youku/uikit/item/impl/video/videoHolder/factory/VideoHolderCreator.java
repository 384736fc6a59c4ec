/*
 * Factory base for one video type: it creates holders, names the holder class, checks whether
 * playback is supported in a context, and parses item data into a VideoList. Only the overload
 * that takes a parent has a body, and it forwards to the context-only overload.
 */
package com.youku.uikit.item.impl.video.videoHolder.factory;

import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;

/**
 * Makes the video holders of one video type, and reads the videos of that type from item data.
 */
public abstract class VideoHolderCreator {

    public abstract IVideoHolder createVideoHolder(RaptorContext raptorContext);

    /**
     * A holder for the given parent; by default the same as createVideoHolder(raptorContext), since
     * the holder adds itself to its parent later.
     */
    public IVideoHolder createVideoHolder(RaptorContext raptorContext, ViewGroup parent) {
        // The parent is dropped here; a subclass that needs it when the holder is created
        // overrides this overload.
        return createVideoHolder(raptorContext);
    }

    public abstract Class getVideoHolderClassType();

    /**
     * Whether this kind of video can play in the given context (for example, video items enabled)
     */
    public abstract boolean isSupport(RaptorContext raptorContext);

    /**
     * The videos in the data, or null when it holds no valid video
     */
    public abstract VideoList parseVideoListFromData(Object data);
}
