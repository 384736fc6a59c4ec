package com.yunos.tv.def;

/**
 * Kind of player page in use. The ordinal is broadcast to other apps (CubicBroadcastSender), so
 * the order of the constants must not change.
 */
public enum VideoPlayType {
    /** No player. */
    none,
    /** 电影 - movie detail player. */
    dianying,
    /** 电视剧 - series detail player. */
    dianshiju,
    /** 综艺 - variety show player. */
    zongyi,
    /** 资讯 - news / short video player. */
    zixun,
    /** 直播 - live player. */
    live,
    /** 回看 - playback of a past live broadcast. */
    playback
}
