// Stand-in for the ad SDK: the facts of a request for an ad shown around a video.
package com.alimm.xadsdk.request.builder;

public class PasterAdRequestInfo {
    private String liveId;
    private boolean fullScreen;
    private int adType;
    private int mediaType;
    private int quality;
    private String sessionId;
    private boolean needAddCookie;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setNeedAddCookie(boolean needAddCookie) {
        this.needAddCookie = needAddCookie;
    }
}
