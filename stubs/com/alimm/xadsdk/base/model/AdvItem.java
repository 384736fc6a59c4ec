// Stand-in for the ad SDK: one ad of an ad answer (its resource, kind, length and time window).
package com.alimm.xadsdk.base.model;

public class AdvItem {
    private String resUrl;
    private String resType;
    private int duration;
    private String videoId;
    private long effectiveStartTime;
    private long effectiveEndTime;

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public long getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public void setEffectiveStartTime(long effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public long getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(long effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }
}
