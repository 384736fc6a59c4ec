/*
 * Holds one video of a program and gives ProgramRBO the tests it filters and matches on. isEpisode
 * separates regular episodes from extras, getEnhanceVideoType turns the stored name into an
 * EnhanceVideoType, and getPlayInfo_webUrl reads the nested play info so callers need no null
 * check.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * One video (episode, trailer, extra) of a program, as listed in ProgramRBO's video groups.
 */
public class SequenceRBO implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Video id (vid) used to request the play url. */
    public String videoId;
    public String title;
    /** Episode number, counted from 1. */
    public int sequence;
    /** See VideoTypeEnum: 1 for a regular episode. */
    public int videoType;
    /** 0 when this video is free, otherwise it has to be paid for. */
    public int paid;
    /** Whether this entry comes from the "around" (周边) list. */
    public boolean isAround;
    /** Whether this video is a VR video. */
    public boolean isVr;
    public String thumbUrl;
    public String subtitle;
    public long duration;
    public String mark;
    /** Name of the enhanced format (EnhanceVideoType label), empty for an ordinary video. */
    public String enhanceVideoType;
    public PlayInfo playInfo;

    public String getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    /** True for a regular episode (正片). */
    public boolean isEpisode() {
        // Any other videoType, including 0 from a missing field, counts as an extra in
        // ProgramRBO's lists.
        return videoType == VideoTypeEnum.EPISODE.ValueOf();
    }

    public EnhanceVideoType getEnhanceVideoType() {
        // Looked up from the stored text on every call; ProgramRBO.getCurrentEnhanceVideoType
        // returns this result unchanged.
        return EnhanceVideoType.getTypeByValue(enhanceVideoType);
    }

    /** Web url of the play info, or null when there is none. */
    public String getPlayInfo_webUrl() {
        return playInfo == null ? null : playInfo.webUrl;
    }

    /** Play information of one video. */
    public static class PlayInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String webUrl;
        public String playUrl;
    }
}
