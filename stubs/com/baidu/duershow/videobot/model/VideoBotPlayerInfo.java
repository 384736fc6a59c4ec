// Stand-in for the Baidu VideoBot voice SDK: what the player is showing, as told to the voice service.
package com.baidu.duershow.videobot.model;

public class VideoBotPlayerInfo {
    public String videoId;
    public String albumId;
    public String videoName;
    public long currentPosition;
    public long duration;
    public int currentEpisode;
    public int status;

    @Override
    public String toString() {
        return "VideoBotPlayerInfo{videoId=" + videoId + ", albumId=" + albumId + ", videoName=" + videoName
                + ", currentPosition=" + currentPosition + ", duration=" + duration
                + ", currentEpisode=" + currentEpisode + ", status=" + status + "}";
    }
}
