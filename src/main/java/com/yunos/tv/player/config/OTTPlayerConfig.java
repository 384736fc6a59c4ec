/*
 * A plain holder of public fields with no logic: the app fills it and the player reads it. Unset
 * fields keep Java's defaults of false, zero or null.
 */
package com.yunos.tv.player.config;

/**
 * The settings that the app gives the player at its start: the app's keys and codes, the server
 * and licence, and the switches of the player's features.
 */
public class OTTPlayerConfig {
    public boolean isDebug;
    public int serverType;
    public int license;
    public String ccode;
    public String liveCcode;
    public String appKey;
    public String accsAppKey;
    public String appId;
    public String pid;
    public String authCode;
    public String drmAuthCode;
    public String mtopAuthCode;
    public boolean isDefinitionSmoothSwitch;
    public boolean isOpenP2P;
    public boolean isNeedWsg;
    public boolean isNeedConfigCenter;
    public boolean enableAsyncStop;
    public int asyncStopRetryTime;
    public boolean isDisableMergeUrl;
    public boolean isDisableSurfaceBlack;
    /**
     * Unlike the other switches, the TS proxy and PCDN default to on, so a config that leaves them
     * untouched keeps both enabled.
     */
    public boolean enableTsProxy = true;
    public boolean enablePcdn = true;
    public int adShowType;
}
