/*
 * Records which non-episode video the player was asked to play, its sequence entry, and whether
 * that playback is pending. It is a plain mutable holder with null and false defaults. Unlike its
 * neighbours it is not Serializable.
 */
package com.yunos.tv.entity;

/**
 * State of an "extra" video (one that is not a regular episode) the player was asked to play.
 */
public class VideoExtraInfo {
    private String videoId;
    private SequenceRBO sequenceRBO;
    private boolean toPlayExtraVideo;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public SequenceRBO getSequenceRBO() {
        return sequenceRBO;
    }

    public void setSequenceRBO(SequenceRBO sequenceRBO) {
        this.sequenceRBO = sequenceRBO;
    }

    public boolean isToPlayExtraVideo() {
        return toPlayExtraVideo;
    }

    public void setToPlayExtraVideo(boolean toPlayExtraVideo) {
        this.toPlayExtraVideo = toPlayExtraVideo;
    }
}
