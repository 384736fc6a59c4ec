/*
 * Holds process-wide settings as public mutable static fields, together with the string keys used
 * to look them up. The initial values are only starting points. BusinessConfigInit overwrites many
 * of them at startup and on each refresh, passing each current value as the fallback for its key.
 * Readers therefore see whatever the latest pass left, and a value taken from a key can persist
 * into later passes whose lookups fall back.
 */
package com.youku.tv.common;

import com.youku.tv.uiutils.DebugConfig;

/**
 * Apart from most key names nothing here is final, so any code can change a flag at runtime;
 * BusinessConfigInit does so on each pass.
 */
public class Config {
    // default for official
    public static boolean ENABLE_DEBUG_MODE     = DebugConfig.isDebug();

    // default for home
    public static boolean ENABLE_HOME_TAB_SWITCH_ANIMATION              = true;
    /**
     * Delay before a tab switch. Lite mode and level-0 devices raise it to 400, and experience
     * level 2 or higher drops it to 0, before the key lookup.
     */
    public static int HOME_TAB_SWITCH_DELAY                             = 10;
    /**
     * Stays 0 unless experience level 2 raises it to 600 or the key supplies a value.
     */
    public static int HOME_TAB_SWITCH_ANIM_DURATION                     = 0;
    /**
     * Replaced by 400, 100 or 50, depending on experience level and device level, before its key
     * is read.
     */
    public static int HOME_TAB_SWITCH_LOAD_NEXT_DELAY                   = 100;
    /**
     * Cut to 0 on level-0 devices and two specific models, and reset to 6 on a third model, before
     * the key lookup.
     */
    public static int HOME_TAB_RES_PRELOAD_COUNT                        = 6;
    /**
     * Together with ENABLE_SUPPORT_PROGRAM_VIDEO, this decides UIKitConfig.ENABLE_VIDEO_ITEM. All
     * four video flags are cleared in lite mode unless the lite video key enables them.
     */
    public static boolean ENABLE_SUPPORT_VIDEO                          = true;
    public static boolean ENABLE_SUPPORT_LIVE_VIDEO                     = true;
    public static boolean ENABLE_SUPPORT_PROGRAM_VIDEO                  = true;
    public static boolean ENABLE_SUPPORT_CAROUSEL_VIDEO                 = true;
    /**
     * 是否要保存最后一次焦点视频，默认为false。
     */ 
    public static boolean ENABLE_CAROUSEL_SAVE_LAST_CHANNEL             = false;
    /**
     * 小窗默认为高清
     */ 
    public static boolean ENABLE_CAROUSEL_HIGH_DEFINITION_DEFAULT       = true;

    /**
     * 隐藏channel的左右箭头
     */ 
    public static boolean ENABLE_CAROUSEL_HIDE_CHANNEL_SWITCH           = false;
    /**
     * 小窗是否无需缩放
     */ 
    public static boolean ENABLE_CAROUSEL_MINI_NO_NEED_SCALE           = false;
    /**
     * 是否修改home的线程优先级
     */ 
    public static boolean ENABLE_CHANGE_MAIN_THREAD_PRIORITY            = true;
    public static boolean ENABLE_START_AD                               = true;
    public static boolean ENABLE_AD_TIME_LIMIT                          = true;
    public static int MAIN_THREAD_PRIORITY_ON_ANIM                      = -8;
    /**
     * Recomputed from device performance level as 0, 1 or 2 on every pass before its key is read.
     */
    public static int BACKGROUND_EFFECT_TYPE                            = 0;
    /**
     * Read from the sleep-duration key, with this value as the initial fallback.
     */
    public static int GO_TO_DEFAULT_TAB_SLEEP_DURATION                  = 300;
    public static boolean ENABLE_ASR_SUPPORT                            = true;
    /**
     * Stays false until experience level 1 or the key turns it on; it is always forced false in a
     * lite app.
     */
    public static boolean ENABLE_PREBIND_TAB_DATA                       = false;
    public static boolean ENABLE_BIND_TAB_DATA_SWITCH                   = false;
    /**
     * Written only by syncCheckGrayDevice.
     */
    public static boolean IS_GRAY_DEVICE                                = false;
    public static boolean ENABLE_SET_DATA_BEFORE_SWITCH                 = true;
    public static boolean ENABLE_MEMORY_TRIM                            = true;

    public static boolean ENABLE_DATA_ROTATE                            = true;
    /**
     * Raised to 10 or 30 by the experience tiers and then overridable by its key, which is read
     * last.
     */
    public static int NUM_OFFSCREEN_PAGE_LIMIT                          = 1;

    /**
     * These keys are passed to ConfigProxy by BusinessConfigInit. Several carousel and darkening
     * keys here equal literal strings used there, so both must stay identical.
     */
    public static String PROP_ABILITY_HOME_TAB_SWITCH_DELAY             = "home_tab_switch_delay";
    public static final String PROP_ABILITY_ENABLE_TAB_SWITCH_ANIM            = "home_enable_tab_switch_anim";
    public static final String PROP_ABILITY_ENABLE_PREBIND_TAB_DATA           = "home_prebind_tab_data";
    public static final String PROP_ABILITY_ENABLE_BIND_TAB_DATA_SWITCH       = "home_bind_data_switch";
    public static final String PROP_ABILITY_TAB_SWITCH_LOAD_NEXT_DELAY        = "home_tab_switch_load_delay";
    public static final String PROP_ABILITY_TAB_RES_PRELOAD_COUNT             = "home_tab_preload_res_count";
    public static final String PROP_ABILITY_TAB_SWITCH_ANIM_DURATION          = "home_tab_switch_anim_duration";
    public static final String PROP_ABILITY_ENABLE_VIDEO_ITEM                 = "home_enable_video_item";
    public static final String PROP_ABILITY_ENABLE_VIDEO_CAROUSEL_ITEM        = "home_enable_carousel_video_item";
    public static final String PROP_ABILITY_ENABLE_VIDEO_PROGRAM_ITEM         = "home_enable_program_video_item";
    public static final String PROP_ABILITY_ENABLE_VIDEO_LIVE_ITEM            = "home_enable_live_video_item";
    public static final String PROP_ABILITY_ENABLE_CAROUSEL_SAVE_LAST_CHANNEL = "home_mini_carousel_save_last";
    public static final String PROP_ABILITY_ENABLE_HIDE_CHANNEL_SWITCH        = "home_enable_hide_channel_switch";
    public static final String PROP_ABILITY_CAROUSEL_HIGH_DEFINITION_DEFAULT  = "home_carousel_high_definition";
    public static final String PROP_ABILITY_ENABLE_CAROUSEL_MINI_NEED_SCALE   = "home_mini_carousel_need_scale";
    public static final String PROP_ABILITY_DARKENING_EFFECT_DELAY_DURATION   = "delay_turn_off_light_duration";
    public static final String PROP_ABILITY_ENABLE_DARKENING_EFFECT           = "enable_turn_off_light_effect";
    public static String PROP_ABILITY_ENABLE_SET_DATA_BEFORE_SWITCH     = "home_set_data_switch";
    public static String PROP_ABILITY_GO_TO_DEFAULT_TAB_SLEEP_DURATION  = "duration_goto_home_sleep";
    /**
     * Checked only in lite mode, and ignored there for the original home type.
     */
    public static String PROP_ABILITY_ENABLE_VIDEO_LITE                 = "enable_video_on_lite";
    public static String PROP_ABILITY_ENABLE_DATA_ROTATE                = "enable_data_rotate";
    public static String PROP_ABILITY_ENABLE_MEMORY_TRIM                = "enable_memory_trim_home";
    public static String PROP_ABILITY_ENABLE_CHANGE_MAIN_THREAD_PRIORITY = "enable_change_thread";
    public static String PROP_ABILITY_BACKGROUND_EFFECT_TYPE            = "background_effect";
    public static String PROP_ABILITY_NUM_OFFSCREEN_PAGE_LIMIT         = "num_offscreen_page_limit";

    /**
     * A second group of key names under a different prefix, covering carousel and live-group
     * timing and display.
     */
    public static final String PROP_ORANGE_CAROUSEL_ENABLE_ALL_CATEGORY       = "home_carousel_enable_all_category";
    public static final String PROP_ORANGE_CAROUSEL_ENABLE_DEFINATION_4K      = "home_carousel_enable_defination_4k";
    public static final String PROP_ORANGE_CAROUSEL_ENABLE_PLAY_TIME          = "home_carousel_enable_play_time";
    public static final String PROP_ORANGE_LIVE_GROUP_UPDATE_DURATION         = "home_live_group_update_duration";
    public static final String PROP_ORANGE_CAROUSEL_REFRESH_CATALOG_LIST_DURATION = "home_carousel_refresh_catalog_duration";
    public static final String PROP_ORANGE_CAROUSEL_REFRESH_CHANNEL_LIST_DURATION = "home_carousel_refresh_channel_duration";
    public static final String PROP_ORANGE_CAROUSEL_CORNER_TYPE               = "home_carousel_corner_type";
    public static final String PROP_ORANGE_CAROUSEL_START_DELAY               = "home_carousel_start_delay";
    public static final String PROP_ORANGE_CAROUSEL_SWITCH_DELAY              = "home_carousel_switch_delay";
    public static final String PROP_ORANGE_CAROUSEL_CONTINUE_SWITCH_DELAY     = "home_carousel_continue_switch_delay";

    public static boolean ENABLE_IOT                                    = true;

    public static boolean ENABLE_SMART_HOME                             = true;
}
