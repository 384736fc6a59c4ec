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

    public String getResType() {
        return resType;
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

    public long getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public long getEffectiveEndTime() {
        return effectiveEndTime;
    }

}
