/*
 * Supplies the concurrent map of tracking properties that VideoHolderBase merges into the tracking
 * of its window.
 */
package com.youku.uikit.item.impl.video.interfaces;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the tracking properties of the video that an item plays.
 */
public interface IVideoUTGetter {

    ConcurrentHashMap<String, String> getVideoUTProperties();
}
