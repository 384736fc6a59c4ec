/*
 * Callbacks for the start of a timed mute, each update of the remaining seconds, and the end of
 * the mute.
 */
package com.youku.uikit.item.impl.video.interfaces;

/**
 * Told while an item's video plays muted for a while before its sound comes back.
 */
public interface OnVideoMuteListener {

    void onVideoMuteStart();

    void onVideoMuteRemainTimeUpdate(int remainSeconds);

    void onVideoMuteEnd();
}
