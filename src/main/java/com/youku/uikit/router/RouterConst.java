/*
 * Shared string constants for routing: data host names, entrance tags and Android package names.
 * IntentBuilder pairs six of the entrance tags with URI prefixes and writes the matching one into
 * an intent's Entrance extra. It uses the settings, TV-settings, child and recently-used package
 * names to decide how to launch an app or whether to replace an intent.
 */
package com.youku.uikit.router;

/**
 * 路由常见所用常量
 */

public class RouterConst {
    //Data host
    public static final String HOST_LIVE = "live_room";
    /**
     * The two host values are plain identifiers; the class itself holds no state, so every member
     * is a fixed constant.
     */
    public static final String HOST_DETAIL = "yingshi_detail";

    // Entrance
    public static final String ENTRANCE_SOUND = "SOUND";//智能音箱
    /**
     * SIGNAL, MULTIMODE, HDMI, SETTINGS, MYAPPS and LOGIN are the tags IntentBuilder's prefix
     * table stores; a matching URI copies one of them into the Entrance extra.
     */
    public static final String ENTRANCE_SIGNAL_MODE = "SIGNAL";
    public static final String ENTRANCE_MULTI_MODE = "MULTIMODE";
    public static final String ENTRANCE_HDMI = "HDMI";
    public static final String ENTRANCE_START_SMART = "SMART";
    public static final String ENTRANCE_SETTINGS = "SETTINGS";
    public static final String ENTRANCE_MYAPPS = "MYAPPS";
    public static final String ENTRANCE_TVMANAGER = "TVMANAGER";
    public static final String ENTRANCE_LOGIN = "LOGIN";
    public static final String ENTRANCE_LIVE_MIC = "LIVEMIC";
    public static final String ENTRANCE_IGNORE = "IGNORE";
    public static final String ENTRANCE_HELPER = "HELPER";

    // 优酷(盒)子
    public static final String PACKAGE_YINGSHI = "com.yunos.tv.yingshi.boutique";
    // 桌面
    public static final String PACKAGE_HOMESHELL = "com.yunos.tv.homeshell";
    // taitan
    public static final String PACKAGE_TAITAN = "com.youku.taitan.tv";
    // 淘宝
    public static final String PACKAGE_TAOBAO = "com.yunos.tvtaobao";
    // 设置
    public static final String PACKAGE_SETTINGS = "com.android.settings";
    // TV版设置
    public static final String PACKAGE_SETTINGS_TV = "com.android.tv.settings";
    // 游戏中心
    public static final String PACKAGE_GAMECENTER = "com.ali.tv.gamecenter";
    // 最近使用
    public static final String PACKAGE_DATACENTER = "com.yunos.datacenter";
    // 电视管家
    public static final String PACKAGE_TVMANAGER = "com.yunos.tvmgr";
    // hdmi
    public static final String PACKAGE_HDMI = "com.yunos.hdmiin";
    // xiami
    public static final String PACKAGE_XIAMI = "com.xiami.tv";
    // localfolder
    public static final String PACKAGE_LOCALZONE = "com.yunos.localzone";
    // child hall
    public static final String PACKAGE_CHILD = "com.yunos.tv.edu";
    // cibn
    public static final String PACKAGE_CIBN = "com.cibn.tv";
    // alitv asr
    public static final String PACKAGE_ASR = "com.yunos.tv.alitvasr";
    // 阿里影音
    public static final String PACKAGE_MUSIC = "com.yunos.tv.music";

}
