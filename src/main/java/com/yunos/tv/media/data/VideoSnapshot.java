/*
 * Holds the server's description of a video's seek bar preview pictures. Callers build each
 * picture's address from these four fields.
 */
package com.yunos.tv.media.data;

/**
 * The preview pictures of a video for the seek bar: thumbNum pictures, one for each sectiontime
 * ms of the video, at domainName + thumbIdPrefix + "-" + the five-digit number (from 1) + ".jpg".
 */
public class VideoSnapshot {
    public String domainName;
    public String thumbIdPrefix;
    public int thumbNum;
    public int sectiontime;
}
