/*
 * Holds layout identifiers as int constants, one per name, with no methods or instance state.
 * Callers read them directly, such as LayoutIds.dialog_common. Each is a compile-time constant, so
 * the Java compiler copies its value into every class that uses it. A changed number here reaches
 * a caller only once that caller is recompiled. Values do not rise in declaration order, so code
 * should look constants up by name and never rely on their position in the file.
 */
package app.res.drawable3;

/**
 * 定義layout文件ID
 */
public final class LayoutIds {

    /** 按鈕 */
    public final static int activity_button = 2131427328;

    /** 蒙層 */
    public final static int activity_mask = 2131427354;

    /** 電影日歷 */
    public final static int activity_movie_calendar = 2131427355;

    /** 普通dialog */
    public final static int dialog_common = 2131427459;

    /** 更多dialog */
    public final static int dialog_more = 2131427463;

    /**
     * This value, 2131427697, is far above activity_container's 2131427341 declared just below it,
     * so numeric order says nothing about where a constant sits in the file.
     */
    public final static int uikit_dialog_alert_default = 2131427697;

    /** 容器activity */
    public final static int activity_container = 2131427341;

    public final static int activity_tag = 2131427365;

    /**
     * layout_corner (2131427609) and activity_corner (2131427342) hold different values, so the
     * two names cannot be swapped for each other.
     */
    public final static int layout_corner = 2131427609;

    public final static int activity_corner = 2131427342;

    public final static int activity_demo = 2131427344;

    /** 目錄列表頁 */
    public final static int activity_catalog_list = 2131427331;
    /**
     * These are plain ints, so the compiler cannot catch one passed in place of another. The two
     * tab items differ by only one, 2131427688 against 2131427689, so a swapped name still
     * compiles.
     */
    public final static int rvitem_catalog_list_tab = 2131427688;
    public final static int rvitem_catalog_vip_list_tab = 2131427689;

    /** 篩選項布局 */
    public static final int filter_item_layout = 2131427479;
    /**
     * This group writes static final instead of final static, which Java treats the same. Its
     * seven values cover each number from 2131427479 to 2131427485 exactly once, though not in
     * declaration order.
     */
    public static final int filter_vertical_item_layout = 2131427484;
    public static final int filter_item_txt = 2131427480;
    public static final int filter_vip_item_txt = 2131427485;
    public static final int filter_key_horizontal_item = 2131427481;
    public static final int filter_key_vip_horizontal_item = 2131427483;
    public static final int filter_key_horizontal_txt_item = 2131427482;

    /** 循环滚动卡片列表 */
    public final static int item_cycle_scroll_head_list = 2131427531;
    public final static int item_cycle_scroll_list = 2131427532;
    /**视频自动滚动列表*/
    public final static int item_video_auto_scroll_list = 2131427586;
    /**会员权益卡片*/
    public final static int item_head_vip_gain = 2131427543;
    public final static int item_head_vip_multi_account = 2131427544;
    public final static int item_head_vip_account = 2131427541;
    public final static int item_head_vip_function = 2131427542;
    public final static int item_head_task = 2131427540;
    /**
     * These four fill 2131427501 through 2131427504 with no gap. The dolby entry holds 501 and
     * zreal_play holds 504, with the two log entries at 502 and 503.
     */
    public final static int full_screen_dolby_play_animation_layout = 2131427501;
    public final static int full_screen_zreal_play_animation_layout = 2131427504;
    public final static int full_screen_zreal_log_ch_animation_layout = 2131427502;
    public final static int full_screen_zreal_log_cm_animation_layout = 2131427503;




    public final static int item_head_movie = 2131427538;
    public final static int item_head_movie_list = 2131427539;

    /**
     * These three are consecutive and rise in declaration order: 2131427490, 2131427491,
     * 2131427492.
     */
    public final static int form_sub_list_item = 2131427490;
    public final static int form_tab_list_item = 2131427491;
    public final static int form_tab_list_vertical_item = 2131427492;
    /**视频预览布局*/
    public final static int item_video_preview = 2131427594;

    public final static int item_head_4k = 2131427537;
    public final static int item_vs_match = 2131427605;
    public final static int item_rec_tab_head_welcome = 2131427556;

    public final static int item_desc_text_detail = 2131427533;
    public final static int item_not_vs_match = 2131427551;
    /**滚动列表*/
    public final static int item_scroll_list = 2131427559;
    /**多行滚动列表*/
    public final static int item_scroll_mutil_rows_list = 2131427560;
    /**推荐tab头部*/
    public final static int item_rec_tab_head = 2131427555;
    /**全局菜单dialog*/
    public final static int global_menu_dialog_layout = 2131427505;
    public final static int item_video_window_holder = 2131427602;

    /**标准状态栏*/
    public final static int status_bar_standard = 2131427691;
    /**滑动返回引导layout*/
    public final static int swipe_back_guide_dialog_layout = 2131427692;

    /** 加载框 */
    public final static int loading_base = 2131427614;

    /** 视频菜单容器*/
    public final static int video_menu_container = 2131427703;
    public final static int video_holder_frame = 2131427701;

    /**
     * From logos to media_pause_ad_plugin the six values rise by exactly one each, 2131427615
     * through 2131427620, in the order declared.
     */
    public final static int logos = 2131427615;
    public final static int media_center = 2131427616;
    public final static int media_center_mirror = 2131427617;
    public final static int media_controller = 2131427618;
    public final static int media_pause_action_plugin = 2131427619;
    public final static int media_pause_ad_plugin = 2131427620;

    public final static int item_video_scg_feed = 2131427600;

    //visitor
    //提示框
    public final static int visitor_dialog_account = 2131427772;
    //进度条
    public final static int visitor_dialog_progressbar = 2131427773;

    /**空布局*/
    public final static int yk_empty_view_content = 2131427792;
    /**天气label样式*/
    public final static int weather_label = 2131427776;
    /**天气日细节样式*/
    public final static int weather_day_info = 2131427775;
    /**天气卡片日细节样式*/
    public final static int item_weather_card_day_info = 2131427606;

    /**
     * Every value in the class is positive and fits in an int. The smallest is activity_button at
     * 2131427328, and the largest is yk_empty_view_content at 2131427792, which is 16055855 below
     * Integer.MAX_VALUE.
     */
    public final static int item_category_list = 2131427529;

    public final static int item_user_info = 2131427569;

    /** 视频背景*/
    public final static int item_video_background = 2131427587;
    /** 预览视频背景*/
    public final static int item_preview_video_background = 2131427552;
    public final static int item_video_rec_feed = 2131427595;

    //智能家居
    public final static int item_smarthome_app = 2131427561;
    public final static int item_smarthome_card = 2131427562;
    
    /**
     * As constant expressions these can serve directly as case labels in a switch over an int. A
     * switch may not repeat a label value, and the six values in this group are all distinct: 613,
     * 546, 534, 521, 601 and 568 after the shared 2131427 prefix.
     */
    public final static int layout_toast = 2131427613;
    public final static int item_loading = 2131427546;
    public final static int item_empty = 2131427534;
    public final static int item_bottom = 2131427521;
    public final static int item_video_scg_flex = 2131427601;
    public final static int item_type_special_topic = 2131427568;
    /**视频卡片流*/
    public final static int item_video_scg = 2131427599;
    public final static int item_video_dynamic = 2131427589;
    //静音倒计时
    public final static int item_video_mute_count_down = 2131427593;
    public final static int item_auto_roll_layout = 2131427519;
    /**视频卡片流*/
    public final static int item_video_classic = 2131427588;
    /**
     * The three info holders are consecutive at 2131427590, 2131427591 and 2131427592. The three
     * lines after them run backward: reserve 2131427598, feedback 2131427597, recommend
     * 2131427596.
     */
    public final static int item_video_info_holder_common = 2131427590;
    public final static int item_video_info_holder_recommend = 2131427591;
    public final static int item_video_info_holder_scg = 2131427592;
    public final static int item_video_reserve = 2131427598;
    public final static int item_video_recommend_feedback = 2131427597;
    public final static int item_video_recommend = 2131427596;
    public final static int cubic_layout = 2131427454;

    public final static int item_reserve_list = 2131427557;
    public final static int item_reserve_list_content = 2131427558;


    public final static int item_to_play_pivture_view = 2131427567;
    public final static int item_to_play_ad_view = 2131427566;
    public final static int item_flexible_list = 2131427536;

    public final static int layout_detail_dmode_guide = 2131427610;
    public final static int user_dialog_reserve = 2131427699;

    public final static int video_buy_hint_new = 2131427700;
    public final static int item_news = 2131427550;
    public final static int item_tag_list = 2131427563;
    public final static int item_medal_charts_scroll = 2131427547;
    public final static int item_layout_medal = 2131427545;
    public final static int item_rank_list = 2131427553;
    public final static int item_rank_list_tab = 2131427554;
    /**
     * item_new_head_task (2131427549) and item_head_task (2131427540) are separate constants, so
     * changing a reference from one to the other changes which layout is meant.
     */
    public final static int item_new_head_task = 2131427549;

    /**无数据兜底页面*/
    public final static int include_unires_nodata_layout = 2131427517;

}
