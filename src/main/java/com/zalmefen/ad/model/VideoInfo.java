/*
 * Plain data holder; every field stays null until a caller assigns it.
 */
package com.zalmefen.ad.model;

/**
 * The video an ad is asked for: video id, show id, live id and play session id.
 */
public class VideoInfo {
    public String vid;
    public String s;
    public String lid;
    public String sid;
}
